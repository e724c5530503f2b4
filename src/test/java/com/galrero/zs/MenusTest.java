/*
 * Exercises the home icons and plates, tilt control in sniper view and the activity lifecycle,
 * using the harness's touches, keys and hand-fed updates. A shadow orientation sensor is added to
 * the system sensor manager, so the game has one to register with, and tilt() sends readings
 * through it to every listener. Settings are read back from the default shared preferences, which
 * checks that taps store them and that a relaunch or restart follows them.
 */
package com.galrero.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class MenusTest extends GameHarness {
	/**
	 * Created once and shared by sensors() and tilt(), so every reading names the sensor that was
	 * registered.
	 */
	private Sensor orientation;

	/** Gives the device the orientation sensor that the game listens to. */
	private ShadowSensorManager sensors() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		if (orientation == null) {
			orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
			shadowOf(manager).addSensor(orientation);
		}
		return shadowOf(manager);
	}

	/**
	 * The values array is azimuth 0, then pitch, then roll.
	 */
	private void tilt(float pitch, float roll) {
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
				.setValues(new float[] { 0, pitch, roll }).setTimestamp(1).build());
	}

	/**
	 * A key that was never written reads as false, so an unset setting counts as off.
	 */
	private boolean settingOf(String key) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(game).getBoolean(key, false);
	}

	@Test
	public void tiltingPansTheZoomedRangeFromTheFirstReadingInSniperView() {
		setSetting("enable_rotate", true);
		// The sensor is added before startPlay, ahead of the launch that reads the rotate setting.
		sensors();
		startPlay();
		// A tap near the centre enters sniper view; with rotate on, no analog control is attached
		// as the child scene.
		tap(400, 215);
		assertNull(scene().getChildScene());
		Sprite background = field("mRangeBG");
		float x = background.getX();
		// The first reading is the reference, so a roll of 10 leaves the range where it was.
		tilt(0, 10);
		update(0.1f);
		assertEquals(x, background.getX(), 0.001);
		// A roll of 14, four degrees past the reference, gives a non-zero x speed, and one 0.1 s
		// update moves the background by speed × 0.1.
		tilt(0, 14);
		update(0.1f);
		float speed = ((SniperSensorManager) field("mSniperSensorManager")).GetXSpeed();
		assertTrue(speed != 0);
		assertEquals(x + speed * 0.1f, background.getX(), 0.01);

		// Upside down, the pitch is folded and the roll leaves the vertical speed alone.
		SniperSensorManager sniper = field("mSniperSensorManager");
		tilt(-100, 14);
		float y = sniper.GetYSpeed();
		tilt(-100, 20);
		assertEquals(y, sniper.GetYSpeed(), 0.001);
		// Ten more degrees of pitch, from -100 to -110, add exactly 50 to the y speed, which is 5
		// per degree.
		tilt(-110, 20);
		assertEquals(y + 50, sniper.GetYSpeed(), 0.001);
	}

	@Test
	public void soundIconFlipsTheSettingIconsMusicAndEffectsAndTheSettingHolds() {
		launch();
		Sprite on = field("mSoundOn");
		Music music = field("mBGHomePageMusic");
		Sound fire = field("mFire");
		// Every tap lands on the same spot, so it toggles whichever icon now shows; turning sound
		// off stores false, swaps the icons, stops the music and sets the fire effect's volume to
		// 0.
		tap(on);
		assertFalse(settingOf("enable_sound"));
		assertFalse(on.isVisible());
		assertTrue(((Sprite) field("mSoundOff")).isVisible());
		assertFalse(music.isPlaying());
		assertEquals(0, fire.getVolume(), 0);
		tap(on);
		assertTrue(settingOf("enable_sound"));
		assertTrue(on.isVisible());
		assertTrue(music.isPlaying());
		// Turning sound back on gives the effects the music's volume, not a fixed level.
		assertEquals(music.getVolume(), fire.getVolume(), 0);

		// Sound is left off, then launch() builds a fresh activity, which must read the stored
		// setting and start silent.
		tap(on);
		launch();
		assertFalse(((Sprite) field("mSoundOn")).isVisible());
		assertFalse(((Music) field("mBGHomePageMusic")).isPlaying());
		assertEquals(0, ((Sound) field("mFire")).getVolume(), 0);
	}

	@Test
	public void rotateIconFlipsTheSettingIconsAndListenerAndRotationLeavesOutTheAnalogControl() {
		ShadowSensorManager sensors = sensors();
		launch();
		Sprite on = field("mRotateOn");
		// Turning rotate on stores the setting, swaps the icons and registers exactly one sensor
		// listener; the next tap removes it.
		tap(on);
		assertTrue(settingOf("enable_rotate"));
		assertTrue(on.isVisible());
		assertFalse(((Sprite) field("mRotateOff")).isVisible());
		assertEquals(1, sensors.getListeners().size());
		tap(on);
		assertFalse(on.isVisible());
		assertTrue(sensors.getListeners().isEmpty());

		// With rotate on again, entering sniper view attaches no analog control, whereas the play
		// tests see the velocity control as the child scene.
		tap(on);
		tap(field("mPlatePlay"));
		tap(400, 215);
		assertNull(scene().getChildScene());
	}

	@Test
	public void howToPlayPlateOpensTheFullScreenImageWithBannersAndATouchClosesIt() {
		launch();
		tap(field("mPlateHowToPlay"));
		// The How To Play plate starts HowToPlayActivity and pauses the home music. That activity
		// is then built from the captured intent and checked: its image is sized to the camera,
		// each banner gets one request, and a click on the image finishes it.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(HowToPlayActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(((Music) field("mBGHomePageMusic")).isPlaying());

		HowToPlayActivity howTo = Robolectric.buildActivity(HowToPlayActivity.class, intent).setup().get();
		ViewGroup.LayoutParams size = howTo.findViewById(R.id.howToPlayImage).getLayoutParams();
		assertEquals(GlobalObject.CAMERA_WIDTH, size.width);
		assertEquals(GlobalObject.CAMERA_HEIGHT, size.height);
		assertEquals(1, ((MobclixMMABannerXLAdView) howTo.findViewById(R.id.adhowtoplay)).getAdRequestCount());
		assertNotNull(((AdView) howTo.findViewById(R.id.admob)).getLastAdRequest());
		howTo.findViewById(R.id.howToPlayImage).performClick();
		assertTrue(howTo.isFinishing());
	}

	@Test
	public void sharePlateStartsAChooserForAnEmail() {
		launch();
		tap(field("mPlateShare"));
		// The send intent arrives wrapped in a chooser; the subject is matched whole, the body
		// only by its opening.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("Good game for you - ZombieShoot", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("This program is great."));
	}

	@Test
	public void pauseResumeAndStopFollowTheSceneTheSoundAndTheRotateSettings() {
		setSetting("enable_rotate", true);
		ShadowSensorManager sensors = sensors();
		startPlay();
		Music play = field("mBGPlayPageMusic");
		Music home = field("mBGHomePageMusic");
		assertEquals(1, sensors.getListeners().size());
		// Pausing stops the play music. Resume may start the engine's update thread again, so it
		// is stopped here to keep time in the test's hands.
		controller.pause();
		assertFalse(play.isPlaying());
		controller.resume();
		engine.stop();
		assertTrue(play.isPlaying());
		assertFalse(home.isPlaying());

		// Stopping the activity unregisters the sensor listener. Sound is turned off while the
		// activity is stopped, so the restart must keep the play music silent and register the
		// listener again.
		controller.pause().stop();
		assertTrue(sensors.getListeners().isEmpty());
		setSetting("enable_sound", false);
		controller.restart().resume();
		engine.stop();
		assertFalse(play.isPlaying());
		assertEquals(1, sensors.getListeners().size());
	}

	@Test
	public void pressedLabelReturnsToRestAfterHalfASecond() throws InterruptedException {
		launch();
		Sprite plate = field("mPlatePlay");
		// Touching down on the Play plate enlarges its label to 1.5 and sets green to 0. The real
		// update thread then runs for 1.5 s, after which the label is back at scale 1.3 with green
		// and blue both 1.
		touch(MotionEvent.ACTION_DOWN, plate.getX() + 5, plate.getY() + 5);
		assertEquals(1.5f, game.mPlayText.getScaleX(), 0);
		assertEquals(0, game.mPlayText.getGreen(), 0);
		engine.start();
		Thread.sleep(1500);
		engine.stop();
		assertEquals(1.3f, game.mPlayText.getScaleX(), 0);
		assertEquals(1, game.mPlayText.getGreen() * game.mPlayText.getBlue(), 0);
	}
}
