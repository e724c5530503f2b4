package com.galrero.zs;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start, not a test: launches the game as Android's launcher does, on a landscape 800x480
 * display, lets the engine run a few seconds and prints which scene shows and its visible texts.
 * Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartGame {
	@Test
	public void start() throws InterruptedException {
		ZombieShootActivity game = Robolectric.buildActivity(ZombieShootActivity.class).setup().get();
		Thread.sleep(3000);
		Scene scene = game.getEngine().getScene();
		String name = scene == game.mHomePageScene ? "home" : scene == game.mPlayPageScene ? "play"
				: scene == game.mGameOverPageScene ? "game over" : "unknown";
		System.out.println("Scene showing: " + name + " (camera " + GlobalObject.CAMERA_WIDTH + "x" + GlobalObject.CAMERA_HEIGHT + ")");
		for (Scene.Layer layer : new Scene.Layer[] { scene.getBottomLayer(), scene.getTopLayer() }) {
			for (int i = 0; i < layer.getEntityCount(); i++) {
				IEntity entity = layer.getEntity(i);
				if (entity instanceof ChangeableText && ((ChangeableText) entity).isVisible()) {
					System.out.println("  text: " + ((ChangeableText) entity).getText());
				}
			}
		}
		game.getEngine().stop();
	}
}
