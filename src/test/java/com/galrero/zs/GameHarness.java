package com.galrero.zs;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the game as Android's launcher does and plays it as a player does: touches on the render
 * surface view in camera coordinates, keys, and engine time that the test hands on itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameHarness {
	protected ActivityController<ZombieShootActivity> controller;
	protected ZombieShootActivity game;
	protected Engine engine;

	/** Launches the game, then stops the update thread so that the test hands on the time. */
	protected void launch() {
		controller = Robolectric.buildActivity(ZombieShootActivity.class).setup();
		game = controller.get();
		engine = game.getEngine();
		engine.stop();
	}

	/** Launches the game and touches the Play plate. */
	protected void startPlay() {
		launch();
		tap(field("mPlatePlay"));
	}

	@After
	public void stopEngine() {
		if (engine != null) {
			engine.stop();
		}
	}

	protected static void setSetting(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
	}

	protected Scene scene() {
		return engine.getScene();
	}

	protected void update(float seconds) {
		engine.onUpdate(seconds);
	}

	/** A touch on the render surface view at camera point (x, y). */
	protected void touch(int action, float x, float y) {
		View view = game.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		float scaleX = view.getWidth() / (float) GlobalObject.CAMERA_WIDTH;
		float scaleY = view.getHeight() / (float) GlobalObject.CAMERA_HEIGHT;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * scaleX, y * scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(RectangularShape shape) {
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	protected void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A field of the game that it keeps private. */
	protected <T> T field(String name) {
		return field(game, name);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
