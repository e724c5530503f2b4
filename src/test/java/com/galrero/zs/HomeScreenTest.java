/*
 * Launches the game and checks the home scene as it first appears: the three plate labels, the
 * sound icon on, the rotate icon off, the home music playing and one request to each banner. It
 * then checks that the clouds drift to a larger x as the test hands on engine time.
 */
package com.galrero.zs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class HomeScreenTest extends GameHarness {
	@Test
	public void launchShowsHomeSceneWithMusicIconsCloudsAndBanners() {
		launch();
		assertSame(game.mHomePageScene, scene());
		assertEquals("Play Game", game.mPlayText.getText());
		assertEquals("How To Play", game.mHowToPlayText.getText());
		assertEquals("Share", game.mShareText.getText());
		assertTrue(((Sprite) field("mSoundOn")).isVisible());
		assertFalse(((Sprite) field("mSoundOff")).isVisible());
		assertFalse(((Sprite) field("mRotateOn")).isVisible());
		assertTrue(((Sprite) field("mRotateOff")).isVisible());
		assertTrue(((Music) field("mBGHomePageMusic")).isPlaying());
		assertEquals(1, ((MobclixMMABannerXLAdView) game.findViewById(R.id.mobclixPlay)).getAdRequestCount());
		assertNotNull(((AdView) game.findViewById(R.id.admobPlay)).getLastAdRequest());

		// The first cloud's x is read after one short update and again after another half second;
		// with the update thread stopped, only these calls move it.
		update(0.1f);
		List<ZoomableSprite> clouds = field("mActiveClouds");
		float x = clouds.get(0).sprite.getX();
		update(0.5f);
		assertTrue(clouds.get(0).sprite.getX() > x);
	}

}
