/*
 * Checks rules on their own: each zombie type's hit regions, the end-of-level bonus, the HP bar's
 * red part and how the sensor folds the roll.
 */
package com.galrero.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.hardware.SensorManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class RulesTest extends GameHarness {
	@Test
	public void shootTypeTriesTheHeadFirstUsesEachTypesRegionsAndMisses() {
		// On a 100×100 sprite the coordinates are percentages. For type 0, (50,39) gives 1 and
		// (50,40) gives 2, so the first region ends at 40%; for type 1, (30,30) gives 1 and
		// (50,10) misses.
		ZoomableSprite zombie = new ZoomableSprite(new Sprite(0, 0, new TextureRegion(null, 0, 0, 100, 100)), 0, 0);
		assertEquals(1, zombie.GetShootType(50, 39));
		assertEquals(2, zombie.GetShootType(50, 40));
		assertEquals(0, zombie.GetShootType(30, 30));
		zombie.zombieType = 1;
		assertEquals(1, zombie.GetShootType(30, 30));
		assertEquals(2, zombie.GetShootType(30, 60));
		assertEquals(0, zombie.GetShootType(50, 10));
	}

	@Test
	public void levelBonusLeavesOutThePerfectBonusOnceHPIsLost() {
		startPlay();
		LevelControl level = game.mLevelControl;
		// Level 3 with 30 of 50 HP gives 330 with no perfect bonus, and the zombie count set for
		// the next level is 20.
		level.mCurrentLevel.set(3);
		game.mHPBar.HPPointsLeft.set(30);
		assertEquals(330, level.Show());
		assertFalse(level.mPerfectBonus.isVisible());
		level.UpdateZombieNumber();
		assertEquals(20, level.mTotalZombieInThisLevel.get());
	}

	@Test
	public void hpBarRedPartCoversTheLostShareUpToTheWholeBar() {
		HPBar bar = new HPBar();
		bar.AddToScene(new Scene(2));
		// With 25 of 50 left, the red part starts at the bar's midpoint and covers half the bar;
		// at 0 it covers the whole bar from its left edge.
		bar.HPPointsLeft.set(25);
		bar.UpdateHPBar();
		assertEquals(bar.HPAll.getX() + bar.HPAll.getWidth() / 2, bar.HPLost.getX(), 0.01);
		assertEquals(bar.HPAll.getWidth() / 2, bar.HPLost.getWidth(), 0.01);
		bar.HPPointsLeft.set(0);
		bar.UpdateHPBar();
		assertEquals(bar.HPAll.getX(), bar.HPLost.getX(), 0.01);
		assertEquals(bar.HPAll.getWidth(), bar.HPLost.getWidth(), 0.01);
	}

	@Test
	public void sensorFoldsTheRollIntoPlusMinusNinety() {
		SniperSensorManager sensor = new SniperSensorManager();
		sensor.SetSniperMode();
		sensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 0, 0, 0, 0, 0 });
		// After a zero reading as reference, a roll of 100 gives 5 × 80 and a roll of −100 gives 5
		// × −80, so rolls past ±90 fold back: 180 − 100 = 80.
		sensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 0, 100, 0, 0, 0 });
		assertEquals(5 * 80, sensor.GetXSpeed(), 0.001);
		sensor.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 0, 0, -100, 0, 0, 0 });
		assertEquals(5 * -80, sensor.GetXSpeed(), 0.001);
	}
}
