/*
 * Plays the game through the harness from the Play plate onward: spawning zombies, zooming into
 * sniper view and back out, firing, panning with the analog knob, zombies biting the house, game
 * over, finishing a level and the back key. Zombies are let in by moving mLevelStartedTime back
 * and handing on a short update. A zombie is placed so that a chosen head or body region lies
 * under the scope at the screen centre. Timed behaviour such as bites, death frames and the flash
 * is moved on by shifting stored times back rather than by waiting.
 */
package com.galrero.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayingTest extends GameHarness {
	/**
	 * Screen width and height in the camera units the assertions use; (W/2, H/2) = (400, 215) is
	 * where the scope aims.
	 */
	private static final float W = 800, H = 430;

	/** Lets the next zombie in: the level is set back far enough in time to allow one more. */
	private ZoomableSprite spawnZombie() {
		List<ZoomableSprite> active = field("mActiveZombies");
		// With 0 zombies active the start time is now, and with 2 active it is 40,000 ms back; the
		// newest zombie is then the last one in the list.
		game.mLevelStartedTime = System.currentTimeMillis() - 20000L * active.size();
		update(0.1f);
		return active.get(active.size() - 1);
	}

	/** Puts the zombie so that the middle of region r of it lies at the screen centre. */
	private static void aimAt(ZoomableSprite zombie, ZombieRect r) {
		// Region sides are fractions of the sprite size, so the region's middle lies
		// ((left+right)/2·width, (top+bottom)/2·height) from the sprite's corner. Subtracting that
		// offset from (400, 215) puts the middle at the centre.
		zombie.sprite.setPosition(W / 2 - (r.left + r.right) / 2 * zombie.sprite.getWidth(), H / 2 - (r.top + r.bottom) / 2 * zombie.sprite.getHeight());
	}

	private static int frame(ZoomableSprite zombie) {
		return ((AnimatedSprite) zombie.sprite).getCurrentTileIndex();
	}

	private boolean scopeShown() {
		// Only the first entity in the calibration's list is checked for visibility.
		List<Entity> scope = field(field("m_sniperCalibration"), "allEntities");
		return scope.get(0).isVisible();
	}

	@Test
	public void playShowsThePlaySceneWhereZombiesWalkLeftAndASecondGameReusesIt() {
		startPlay();
		Scene play = scene();
		assertSame(game.mPlayPageScene, play);
		assertEquals("Score: 0", game.mScoreText.getText());
		assertEquals("Level: 1", game.mLevelText.getText());
		assertEquals(0, game.mHPBar.HPLost.getWidth(), 0.001);
		ZoomableSprite zombie = spawnZombie();
		// A new zombie enters at the right edge, x = W within 2 units, and a one-second update
		// walks it more than 10 units left.
		assertEquals(W, zombie.sprite.getX(), 2);
		update(1);
		assertTrue(zombie.sprite.getX() < W - 10);

		// The level is set to 3. The first back asks and the second goes home, as the back test
		// shows. Playing again must reuse the same play scene, but with the level text back at 1
		// and no zombies.
		game.mLevelControl.mCurrentLevel.set(3);
		back();
		back();
		tap(field("mPlatePlay"));
		assertSame(play, scene());
		assertEquals("Level: 1", game.mLevelText.getText());
		assertEquals(0, ((List<?>) field("mActiveZombies")).size());
	}

	@Test
	public void touchZoomsIntoSniperViewAndTheNextTouchZoomsOut() {
		startPlay();
		Sprite background = field("mRangeBG");
		Sprite fire = field("mFireControl");
		float x = background.getX(), y = background.getY(), width = background.getWidth();
		// Zooming by 4 about the tapped point brings it to the centre: new x = (x − 300)·4 + 400,
		// so a background at x = 0 ends at −800. The scope, the fire button and the analog control
		// child scene also appear.
		tap(300, 200);
		assertEquals(width * 4, background.getWidth(), 0.01);
		assertEquals((x - 300) * 4 + W / 2, background.getX(), 0.01);
		assertEquals((y - 200) * 4 + H / 2, background.getY(), 0.01);
		assertTrue(scopeShown());
		assertTrue(fire.isVisible());
		assertSame(field("mVelocityOnScreenControl"), scene().getChildScene());

		// A second tap, wherever it lands, restores the size and position and hides the sniper
		// controls.
		tap(500, 100);
		assertEquals(width, background.getWidth(), 0.01);
		assertEquals(x, background.getX(), 0.01);
		assertEquals(y, background.getY(), 0.01);
		assertFalse(scopeShown());
		assertFalse(fire.isVisible());
		assertNull(scene().getChildScene());
	}

	@Test
	public void sniperCentreIsClampedSoTheZoomStopsAtTheBackgroundEdges() {
		startPlay();
		Sprite background = field("mRangeBG");
		// Working back from x = W/2 − H/2 = 185: (0 − c)·4 + 400 = 185 gives c = 53.75 = H/8, and
		// y = 0 gives the same c. So the zoom centre is kept H/8 inside each edge, which is the
		// scope radius H/2 divided by the 4× zoom.
		background.setPosition(0, 0);
		tap(1, 1);
		assertEquals(W / 2 - H / 2, background.getX(), 0.01);
		assertEquals(0, background.getY(), 0.01);
		// This tap only zooms out, so the far-corner case starts from the normal view.
		tap(1, 1);
		background.setPosition(W - background.getWidth(), H - background.getHeight());
		tap(W - 1, H - 1);
		// At the far corner the same limit puts the background's right edge at W/2 + H/2 = 615 and
		// its bottom at H.
		assertEquals(W / 2 + H / 2, background.getX() + background.getWidth(), 0.01);
		assertEquals(H, background.getY() + background.getHeight(), 0.01);
	}

	@Test
	public void fireKillsWhatIsUnderTheScopeWithSoundVibrationFlashAndScore() {
		startPlay();
		ZoomableSprite head = spawnZombie();
		ZoomableSprite body = spawnZombie();
		// Zooming in first shows the fire control. Each zombie is then placed using its own type's
		// regions, one with its head under the scope and one with its body.
		tap(W / 2, H / 2);
		aimAt(head, head.zombieType == 1 ? ZoomableSprite.zombie1Head : ZoomableSprite.zombie0Head);
		aimAt(body, body.zombieType == 1 ? ZoomableSprite.zombie1Body : ZoomableSprite.zombie0Body);
		// One shot kills both zombies: one fire sound, two kill sounds, a 200 ms vibration and a
		// score of 3.
		tap(field("mFireControl"));

		assertEquals(1, ((Sound) field("mFire")).getPlayCount());
		assertEquals(2, ((Sound) field("mKillZombie")).getPlayCount());
		assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(head.isDead && body.isDead);
		assertEquals("Score: 3", game.mScoreText.getText());
		assertEquals("Head Shot", game.mShotType.getText());
		// The death frames start at 8 after the head shot and 10 after the body shot, and each
		// moves on by one after 0.2 s.
		assertEquals(8, frame(head));
		assertEquals(10, frame(body));
		update(0.2f);
		assertEquals(9, frame(head));
		assertEquals(11, frame(body));
		Entity flash = field("mFlash");
		assertTrue(flash.getAlpha() > 0.5f && flash.getAlpha() < 1);
		assertEquals(1, flash.getRed() * flash.getGreen() * flash.getBlue(), 0);
		// Moving the last shot time back 1.1 s lets the flash fade to 0 over the next two updates.
		GlobalObject.LastShootTime -= 1100;
		update(0.1f);
		update(0.1f);
		assertEquals(0, flash.getAlpha(), 0);

		// Firing with nothing under the scope still plays the fire sound but leaves the score at
		// 3.
		tap(field("mFireControl"));
		assertEquals(2, ((Sound) field("mFire")).getPlayCount());
		assertEquals("Score: 3", game.mScoreText.getText());
	}

	@Test
	public void analogKnobPansTheZoomedRangeTheOtherWayAndStopsAtTheEdge() {
		startPlay();
		tap(W / 2, H / 2);
		Sprite background = field("mRangeBG");
		Sprite base = ((AnalogOnScreenControl) field("mVelocityOnScreenControl")).getControlBase();
		float centreX = base.getX() + base.getWidth() / 2, centreY = base.getY() + base.getHeight() / 2;
		float x = background.getX();
		// Pushing the knob a quarter of its width to the right moves the zoomed background 5 units
		// left over 0.1 s, the opposite way to the knob.
		touch(MotionEvent.ACTION_DOWN, centreX + base.getWidth() / 4, centreY);
		update(0.1f);
		assertEquals(x - 5, background.getX(), 0.01);

		// The background is placed 1 unit past the limit W/2 − H/2 = 185. A left push, which would
		// move it further right, leaves it at 186.
		background.setPosition(W / 2 - H / 2 + 1, background.getY());
		touch(MotionEvent.ACTION_MOVE, centreX - base.getWidth() / 4, centreY);
		update(0.1f);
		assertEquals(W / 2 - H / 2 + 1, background.getX(), 0.01);
	}

	@Test
	public void zombieAtTheHouseStopsAndBitesEveryOneAndAHalfSeconds() {
		startPlay();
		ZoomableSprite zombie = spawnZombie();
		Sprite house = field("mHouse");
		// The bite line is 80% of the way across the house. A zombie 1 unit short of it is put at
		// line + 1, starts eating on frame 4 and takes 1 of the 50 HP at once.
		float line = house.getX() + house.getWidth() * 0.8f;
		zombie.sprite.setPosition(line - 1, zombie.sprite.getY());
		update(0.1f);
		assertTrue(zombie.isEating);
		assertEquals(line + 1, zombie.sprite.getX(), 0.01);
		assertEquals(4, frame(zombie));
		assertEquals(49, game.mHPBar.HPPointsLeft.get());
		float red = game.mHPBar.HPLost.getWidth();
		assertTrue(red > 0);
		// 0.4 s later there is no second bite, only the animation moving on to frame 7.
		update(0.4f);
		assertEquals(49, game.mHPBar.HPPointsLeft.get());
		assertEquals(7, frame(zombie));

		// Moving the last bite back 1.6 s, past the 1.5 s interval, makes the next update bite
		// again: 48 HP and a wider red part.
		zombie.lastEatTime -= 1600;
		update(0.1f);
		assertEquals(48, game.mHPBar.HPPointsLeft.get());
		assertTrue(game.mHPBar.HPLost.getWidth() > red);
	}

	@Test
	public void lastBiteEndsTheGameAndRestartOrBackFollow() {
		startPlay();
		((AtomicInteger) field("mScore")).set(7);
		ZoomableSprite zombie = spawnZombie();
		// With 1 HP left and the zombie at x = 0, past the bite line, one update ends the game.
		// The home plates are reused: the score shows with no space, the middle plate reads
		// Restart, and the Share plate is empty and hidden.
		game.mHPBar.HPPointsLeft.set(1);
		zombie.sprite.setPosition(0, zombie.sprite.getY());
		update(0.1f);
		assertSame(game.mGameOverPageScene, scene());
		assertEquals("Score:7", game.mPlayText.getText());
		assertEquals("Restart", game.mHowToPlayText.getText());
		assertEquals("", game.mShareText.getText());
		assertFalse(((Sprite) field("mPlateShare")).isVisible());

		// Restart resets the score, the level and the HP to 50; two backs then return home with
		// the labels restored.
		tap(field("mPlateHowToPlay"));
		assertSame(game.mPlayPageScene, scene());
		assertEquals("Score: 0", game.mScoreText.getText());
		assertEquals("Level: 1", game.mLevelText.getText());
		assertEquals(50, game.mHPBar.HPPointsLeft.get());
		back();
		back();
		assertSame(game.mHomePageScene, scene());
		assertEquals("Play Game", game.mPlayText.getText());
		tap(field("mPlatePlay"));

		// When the game ends a second time, back from game over goes to a newly built home scene.
		zombie = spawnZombie();
		game.mHPBar.HPPointsLeft.set(1);
		zombie.sprite.setPosition(0, zombie.sprite.getY());
		update(0.1f);
		Scene home = game.mHomePageScene;
		back();
		assertNotSame(home, scene());
		assertSame(game.mHomePageScene, scene());
		assertEquals("Play Game", game.mPlayText.getText());
	}

	@Test
	public void lastZombieGoneShowsTheLevelPlateAndATouchOnItStartsTheNextLevel() {
		startPlay();
		LevelControl level = game.mLevelControl;
		// With one zombie in the level, dead 600 ms ago, the next update ends the level.
		level.mTotalZombieInThisLevel.set(1);
		ZoomableSprite zombie = spawnZombie();
		zombie.isDead = true;
		zombie.deadTime = System.currentTimeMillis() - 600;
		update(0.1f);
		// At level 1 with full HP the bonuses are 100 for the level, 50 for the score and 100 for
		// perfect, 250 in all, which is added to a score of 0.
		assertEquals("Level 1 complete!", level.mCongratulations.getText());
		assertEquals("Level Bonus: 100", level.mLevelBonus.getText());
		assertEquals("Score Bonus: 50", level.mScoreBonus.getText());
		assertEquals("Perfect Bonus: 100", level.mPerfectBonus.getText());
		assertEquals("250", level.mTotalScore.getText());
		assertEquals("Touch here to continue", level.mContinue.getText());
		assertEquals("Score: 250", game.mScoreText.getText());
		boolean shown = level.mContinue.isVisible();
		// The continue text blinks, so its visibility changes within 0.25 s.
		update(0.25f);
		assertNotEquals(shown, level.mContinue.isVisible());

		// A touch at (5,5), away from the level plate, leaves the level at 1; the plate itself
		// starts level 2 with 10 zombies.
		tap(5, 5);
		assertEquals(1, level.mCurrentLevel.get());
		assertTrue(level.mPlateFloatLevel.isVisible());
		tap(level.mPlateFloatLevel);
		assertEquals(2, level.mCurrentLevel.get());
		assertEquals(10, level.mTotalZombieInThisLevel.get());
		assertFalse(level.mPlateFloatLevel.isVisible());
		assertEquals("Level: 2", game.mLevelText.getText());
	}

	@Test
	public void backLeavesSniperViewThenAsksAgainThenGoesHome() {
		startPlay();
		Scene play = scene();
		tap(W / 2, H / 2);
		// In sniper view the first back only zooms out. The second shows a toast and stays, and
		// the third returns home, switching the music from play to home.
		back();
		assertFalse(((Sprite) field("mFireControl")).isVisible());
		assertSame(play, scene());
		back();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertSame(play, scene());
		back();
		assertSame(game.mHomePageScene, scene());
		assertTrue(((Music) field("mBGHomePageMusic")).isPlaying());
		assertFalse(((Music) field("mBGPlayPageMusic")).isPlaying());
	}
}
