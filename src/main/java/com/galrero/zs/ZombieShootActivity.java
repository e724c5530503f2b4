/*
 * Runs a landscape zombie shooting game with three scenes: a home menu, a play field and a
 * game-over menu. The background, clouds, land and house sprites are created once and added to
 * each scene, while every scene object is built anew by its Load method. Each scene gets a
 * repeating 0.1 s timer whose callback holds this activity. The public onXTimePassed methods spawn
 * and recycle pooled zombies and clouds, fade the shot flash, reset pressed menu labels and apply
 * panning velocities. A touch-down on the play scene toggles a zoomed sniper view, which scales
 * every sprite in mZoomableSprites around the touch point and pans the world by an on-screen stick
 * or by the orientation sensor. Zombie and sprite lists are shared by timer methods and touch
 * handlers under a lock on mActiveZombies, and clouds use a lock on mActiveClouds.
 */
package com.galrero.zs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Implements the scene touch listener so the play scene sends touch-downs to onSceneTouchEvent.
 * That method also receives centered events with a null scene from Back presses, level end and
 * game over.
 */
public class ZombieShootActivity extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera mCamera;
	/**
	 * Attached as a child scene of the play scene only while in sniper view with rotation control
	 * off; its listener pans the world.
	 */
	private AnalogOnScreenControl mVelocityOnScreenControl;

	private Texture mOnScreenDirectionControlTexture;
	private TextureRegion mOnScreenDirectionControlBaseTextureRegion;
	private TextureRegion mOnScreenDirectionControlKnobTextureRegion;
	/**
	 * A 1024x1024 atlas holding the background, land, clouds, type 0 zombie sheet, house and fire
	 * button, packed by onLoadResources.
	 */
	private Texture mAllTexture;
	private TextureRegion mBGTextureRegion;
	private TextureRegion mLandTombTextureRegion;
	private Sprite mRangeBG;
	private Sprite mLandTomb;

	private List<TextureRegion> mCloudTextureRegions;
	/**
	 * Every sprite that ZoomInEverything scales and the velocity code drives: background, 20
	 * clouds, land, house, then the 30 zombies from AddZombie. Each entry keeps its unzoomed base
	 * velocity in velocityX and velocityY.
	 */
	private List<ZoomableSprite> mZoomableSprites;
	/**
	 * Cloud pool. Sprites move between mFreeClouds and mActiveClouds under the mActiveClouds lock,
	 * and a free cloud keeps its last position until it is spawned again.
	 */
	private List<ZoomableSprite> mFreeClouds;
	private List<ZoomableSprite> mActiveClouds;
	private TiledTextureRegion mZombie0TextureRegion;
	/**
	 * Zombie pool, moved between free and active under the mActiveZombies lock. Only active
	 * zombies are checked for house contact, death cleanup and hits.
	 */
	private List<ZoomableSprite> mFreeZombies;
	private List<ZoomableSprite> mActiveZombies;
	private Sprite mHouse;

	private TextureRegion mHouseTextureRegion;
	Font mNeverwinterNightsFont;
	private Texture mNeverwinterNightsFontTexture;
	private Sprite mFireControl;

	private Rectangle mFlash;
	private Music mBGPlayPageMusic;
	private Music mBGHomePageMusic;

	/**
	 * Wall-clock start of the current level. The spawn allowance and maximum speed in
	 * onZombieTimePassed grow with the time since it.
	 */
	long mLevelStartedTime;
	/**
	 * Scale for background and land so that they exceed the camera by a quarter of the camera
	 * height on each axis; set at the end of onLoadResources.
	 */
	static float widthFactorToShow;
	static float heightFactorToShow;
	private Sound mZombieEat;
	private Sound mKillZombie;
	private Texture mHomePageTexture;
	private TextureRegion mStickTextureRegion;
	private Sprite mStick;
	private TextureRegion mPlatePlayTextureRegion;
	private Sprite mPlatePlay;
	private TextureRegion mPlateHowToPlayTextureRegion;
	ChangeableText mScoreText;
	ChangeableText mLevelText;
	private Texture mCalibrationBase;
	private SniperCalibration m_sniperCalibration;
	private NormalCalibration m_normalCalibration;
	private Sprite mPlateHowToPlay;
	private Sprite mPlateShare;
	ChangeableText mPlayText;
	ChangeableText mHowToPlayText;
	ChangeableText mShareText;
	Scene mPlayPageScene;
	Scene mHomePageScene;
	private TextureRegion mFireTextureRegion;
	private Sound mFire;
	/**
	 * True while the zoomed view is shown; each play-scene touch-down that passes the
	 * level-complete check flips it.
	 */
	private boolean isSniperView = false;
	/**
	 * Set true in onLoadEngine and not changed later in this class, so onSceneTouchEvent handles
	 * every touch-down.
	 */
	private boolean isSniperGun;
	private boolean isShotGun;
	/**
	 * Zombie bites decrement HPPointsLeft; reaching zero switches to the game-over scene.
	 */
	HPBar mHPBar;
	/**
	 * Score as an AtomicInteger. Hits and the level bonus add to it, and ResetGame sets it to 0.
	 */
	private AtomicInteger mScore;
	long mLastShotTypeTime;

	private Random mRandom = new Random();
	ChangeableText mShotType;
	private TextureRegion mSoundOnTextureRegion;
	private Sprite mSoundOn;
	private TextureRegion mSoundOffTextureRegion;
	private Sprite mSoundOff;
	int m_currentFireSoundId;
	/**
	 * Wall-clock time of the last DOWN or MOVE on the play plate. It is read, with the two other
	 * plate times, by onResetTextTimePassed.
	 */
	private long mPlatePlayLastPressedTime;
	private TextureRegion mCalibrationBaseRegion;
	private TextureRegion mPlateShareTextureRegion;
	private long mPlateHowToPlayLastPressedTime;
	private long mPlateShareLastPressedTime;
	private TextureRegion mRotateOnTextureRegion;
	private Sprite mRotateOn;
	private TextureRegion mRotateOffTextureRegion;
	private Sprite mRotateOff;
	private TiledTextureRegion mZombie1TextureRegion;
	private Texture mTextureForZombie1;

	/**
	 * Its mSensorManager is set in onSetContentView. The listener is registered in onResume and by
	 * the rotate toggle, and unregistered in onStop, each only while rotation is enabled.
	 */
	private SniperSensorManager mSniperSensorManager = new SniperSensorManager();
	Scene mGameOverPageScene;
	/**
	 * Scene being built by the Load methods. AddMenus reads it through IsHomePageScene to pick the
	 * home or game-over labels and touch areas.
	 */
	private Scene currentScene;
	/**
	 * Set to LastActionMenuBack by one Back press on the play scene. Any scene touch-down, sniper
	 * exit or level reset sets it to LastActionNotMenuBack.
	 */
	private int lastAction;

	/**
	 * Back is handled in three cases; other keys and other scenes fall through to the base class.
	 * In sniper view, a centered touch with a null scene skips the level-complete check and only
	 * toggles the zoom off. On the play scene, the first Back shows a toast. A second Back with no
	 * touch-down in between pauses the play music and builds a new home scene. On game over, Back
	 * goes home at once. Handled presses return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSniperView) {
				lastAction = GlobalObject.LastActionNotMenuBack;
				TouchEvent SceneTouchEvent = new TouchEvent();
				// The point only matters when zooming in; zooming out centers on the background,
				// so this position is unused.
				SceneTouchEvent.set(GlobalObject.CAMERA_WIDTH/2, GlobalObject.CAMERA_HEIGHT/2);
				onSceneTouchEvent(null, SceneTouchEvent);
			} else if (getEngine().getScene() == mPlayPageScene) {
				if (lastAction == GlobalObject.LastActionMenuBack) {
					if (mBGPlayPageMusic != null && mBGPlayPageMusic.isPlaying()) {
						mBGPlayPageMusic.pause();
					}
					// Home music restarts from the beginning only when sound is on; otherwise it
					// stays paused.
					if (!mBGHomePageMusic.isPlaying() && GlobalObject.IsSoundEnabled()) {
						mBGHomePageMusic.seekTo(0);
						mBGHomePageMusic.resume();
					}
					this.getEngine().setScene(LoadHomePage());
				} else {
					Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
					lastAction = GlobalObject.LastActionMenuBack;
				}
			} else if (getEngine().getScene() == mGameOverPageScene) {
				if (mBGPlayPageMusic != null && mBGPlayPageMusic.isPlaying()) {
					mBGPlayPageMusic.pause();
				}
				if (!mBGHomePageMusic.isPlaying() && GlobalObject.IsSoundEnabled()) {
					mBGHomePageMusic.seekTo(0);
					mBGHomePageMusic.resume();
				}
				this.getEngine().setScene(LoadHomePage());
			} else {
				return super.onKeyDown(keyCode, msg);
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, msg);
		}
	}

	/**
	 * Runs before resources load. It registers this activity globally, creates the score, level
	 * control, calibration helpers and the empty sprite lists, then sizes the camera from the
	 * display. CAMERA_WIDTH and CAMERA_HEIGHT are written here and are read by the layout code
	 * throughout this class, so they must be set before any scene is built.
	 */
	@Override
	public Engine onLoadEngine() {
		GlobalObject.SetActivity(this);

		isSniperGun = true;
		isShotGun = false;
		mScore = new AtomicInteger();
		mScore.set(0);

		mLevelControl = new LevelControl(this);

		if (isSniperGun) {
			m_sniperCalibration = new SniperCalibration();
			m_normalCalibration = new NormalCalibration(15, 30, 30);
		}

		mZoomableSprites = new LinkedList<ZoomableSprite>();
		mCloudTextureRegions = new LinkedList<TextureRegion>();
		mFreeClouds = new LinkedList<ZoomableSprite>();
		mActiveClouds = new LinkedList<ZoomableSprite>();
		mFreeZombies = new LinkedList<ZoomableSprite>();
		mActiveZombies = new LinkedList<ZoomableSprite>();

		final Display display = this.getWindowManager().getDefaultDisplay();
		GlobalObject.CAMERA_WIDTH = display.getWidth();
		// The camera is 50 pixels shorter than the display; for example, a display 480 pixels high
		// gives CAMERA_HEIGHT 430.
		GlobalObject.CAMERA_HEIGHT = display.getHeight() - 50;

		this.mCamera = new ZoomCamera(0, 0, GlobalObject.CAMERA_WIDTH, GlobalObject.CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the camera's aspect ratio when the render view is sized.
		final EngineOptions option = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(GlobalObject.CAMERA_WIDTH, GlobalObject.CAMERA_HEIGHT), this.mCamera);
		option.setNeedsMusic(true);
		option.setNeedsSound(true);
		option.getRenderOptions().disableExtensionVertexBufferObjects();

		mHPBar = new HPBar();

		final Engine engine = new Engine(option);
		engine.enableVibrator(this);

		// Without multitouch the engine keeps its default touch controller, so the stick and the
		// fire button can't be held together. Both toasts only inform the player.
		try {
			if (MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
			} else {
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!\n\nYou need to RELEASE the direction control when you fire.", Toast.LENGTH_LONG).show();
			}
		} catch (MultiTouchException e) {
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.", Toast.LENGTH_LONG).show();
		}

		return engine;
	}

	/**
	 * Pauses whichever background track is playing; pause keeps the position, so resumeBGMusic
	 * continues from the same place.
	 */
	private void pauseBGMusic() {
		if (mBGPlayPageMusic != null && mBGPlayPageMusic.isPlaying()) {
			mBGPlayPageMusic.pause();
		}
		if (mBGHomePageMusic != null && mBGHomePageMusic.isPlaying()) {
			mBGHomePageMusic.pause();
		}
	}

	@Override
	protected void onStop() {
		// Unregistering depends on the same rotate setting that onResume checks before
		// registering.
		if (GlobalObject.IsRotateEnabled()) {
			mSniperSensorManager.mSensorManager.unregisterListener(mSniperSensorManager);
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		// Music is paused before the base class pauses. onResume brings back only the track for
		// the scene being shown.
		pauseBGMusic();
		super.onPause();
	}

	private void resumeBGMusic() {
		// Resumes only the track that belongs to the shown scene, so on the game-over scene
		// neither track resumes.
		if (getEngine().getScene() == mPlayPageScene && mBGPlayPageMusic != null) {
			if (!mBGPlayPageMusic.isPlaying()) {
				mBGPlayPageMusic.resume();
			}
		}
		if (getEngine().getScene() == mHomePageScene && mBGHomePageMusic != null) {
			if (!mBGHomePageMusic.isPlaying()) {
				mBGHomePageMusic.resume();
			}
		}
	}

	@Override
	public void onResume() {
		// While sound is off, music stays paused through a resume.
		if (GlobalObject.IsSoundEnabled()) {
			resumeBGMusic();
		}
		super.onResume();

		if (GlobalObject.IsRotateEnabled()) {
			// Orientation readings at the fastest rate feed GetXSpeed and GetYSpeed, which
			// onUpdateSensorTimePassed uses as pan velocities.
			mSniperSensorManager.mSensorManager.registerListener(mSniperSensorManager, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	/**
	 * Packs the home-page images into one 512x512 texture. The stick sits at the origin, the three
	 * plates are stacked in a column to its right, and the sound and rotate icons form a row under
	 * the plates starting at the stick's width. Each origin is a running sum of earlier widths or
	 * heights, so regions don't overlap as long as the sums fit in 512.
	 */
	private void LoadHomePageResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		mHomePageTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mStickTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "stick.png", 0, 0);
		int startX = 0;
		int startY = 0;
		mPlatePlayTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "plate_play.png", startX
				+ mStickTextureRegion.getWidth(), startY);
		startY += mPlatePlayTextureRegion.getHeight();
		mPlateHowToPlayTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "plate_under_0.png", startX
				+ mStickTextureRegion.getWidth(), startY);
		startY += mPlateHowToPlayTextureRegion.getHeight();
		mPlateShareTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "plate_under_1.png", startX
				+ mStickTextureRegion.getWidth(), startY);
		startY += mPlateShareTextureRegion.getHeight();
		startX = mStickTextureRegion.getWidth();
		mSoundOnTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "sound_on.png", startX, startY);
		startX += mSoundOnTextureRegion.getWidth();
		mSoundOffTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "sound_off.png", startX, startY);
		startX += mSoundOffTextureRegion.getWidth();
		mRotateOnTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "rotate_on.png", startX, startY);
		startX += mRotateOnTextureRegion.getWidth();
		mRotateOffTextureRegion = TextureRegionFactory.createFromAsset(mHomePageTexture, this, "rotate_off.png", startX, startY);
		startX += mRotateOffTextureRegion.getWidth();

		// Loading has to come after every createFromAsset call on this texture.
		this.mEngine.getTextureManager().loadTextures(mHomePageTexture);
	}

	/**
	 * Loads music and sound effects, the home-page texture, then the main atlas and the smaller
	 * textures, and last computes the background scale factors from the background size. An
	 * exception while creating audio is only printed, so any audio field after the failing call
	 * stays unset.
	 */
	@Override
	public void onLoadResources() {

		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mBGPlayPageMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "zombie_bg.ogg");
			mBGPlayPageMusic.setLooping(true);
			mBGHomePageMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "homepage_bg.ogg");
			mBGHomePageMusic.setLooping(true);

			mZombieEat = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "zombie_eat.ogg");
			mKillZombie = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "kill_zombie.ogg");
			mFire = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "fire.ogg");

			// With sound off, the effects are muted through volume 0; the sound toggle later
			// copies the home music volume back.
			if (!GlobalObject.IsSoundEnabled()) {
				mZombieEat.setVolume(0);
				mKillZombie.setVolume(0);
				mFire.setVolume(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LoadHomePageResources();

		// Main atlas layout: background at the origin, land under it, clouds in a row under the
		// land with 1-pixel gaps, the zombie sheet under the tallest cloud, and the house and fire
		// button to the right of the background.
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mAllTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBGTextureRegion = TextureRegionFactory.createFromAsset(this.mAllTexture, this, "background.png", 0, 0);
		this.mLandTombTextureRegion = TextureRegionFactory.createFromAsset(this.mAllTexture, this, "land_tomb.png", 0, this.mBGTextureRegion.getHeight());
		int startX = 0;
		int maxHeight =0;
		// Loads at most five cloud images and stops at the first one that gives no region or a
		// zero width.
		for (Integer i = 0; i < 5; i++) {
			String fileName = "cloud_" + i.toString() + ".png";
			final TextureRegion textureRegion = TextureRegionFactory.createFromAsset(this.mAllTexture, this, fileName, startX, this.mBGTextureRegion.getHeight() + 1 + this.mLandTombTextureRegion.getHeight());
			if (textureRegion == null || textureRegion.getWidth() == 0)
				break;
			mCloudTextureRegions.add(textureRegion);
			startX += textureRegion.getWidth() + 1;
			maxHeight = Math.max(maxHeight, textureRegion.getHeight());
		}
		// Adds a 1-pixel gap below the tallest cloud before the zombie sheet.
		maxHeight++;

		//2 rows, 6 columns
		int startY = this.mBGTextureRegion.getHeight() + this.mLandTombTextureRegion.getHeight() + maxHeight+ 1;
		// Frames 0-3 walk, 4-7 eat, and 8-9 and 10-11 are the two death sequences, as the animate
		// calls in this class use them.
		this.mZombie0TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mAllTexture, this, "zombie_0.png", 0, startY, 6, 2);

		this.mHouseTextureRegion = TextureRegionFactory.createFromAsset(this.mAllTexture, this, "house.png", this.mBGTextureRegion.getWidth() + 1, 0);
		this.mFireTextureRegion = TextureRegionFactory.createFromAsset(this.mAllTexture, this, "fire.png", this.mBGTextureRegion.getWidth() + this.mHouseTextureRegion.getWidth() + 1, 0);

		this.mOnScreenDirectionControlTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenDirectionControlBaseTextureRegion = TextureRegionFactory.createFromAsset(this.mOnScreenDirectionControlTexture, this, "onscreen_control_base.png", 0, 0);
		this.mOnScreenDirectionControlKnobTextureRegion = TextureRegionFactory.createFromAsset(this.mOnScreenDirectionControlTexture, this, "onscreen_control_knob.png", 128, 0);

		FontFactory.setAssetBasePath("font/");
		this.mNeverwinterNightsFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNeverwinterNightsFont = FontFactory.createFromAsset(this.mNeverwinterNightsFontTexture, this, "NeverwinterNights.ttf",
				20, true, Color.WHITE);

		mCalibrationBase = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCalibrationBaseRegion = TextureRegionFactory.createFromAsset(mCalibrationBase, this, "calibration_base.png", 0, 0);

		mTextureForZombie1 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Type 1 zombies use their own 1024x512 texture with the same 6x2 frame layout.
		this.mZombie1TextureRegion = TextureRegionFactory.createTiledFromAsset(mTextureForZombie1, this, "zombie_1.png", 0, 0, 6, 2);

		this.mEngine.getTextureManager().loadTextures(this.mAllTexture, this.mOnScreenDirectionControlTexture, this.mNeverwinterNightsFontTexture,
				mCalibrationBase, mTextureForZombie1);
		this.mEngine.getFontManager().loadFont(this.mNeverwinterNightsFont);

		// Example: an 800x430 camera gives (800 + 107.5) / bgWidth and (430 + 107.5) / bgHeight.
		// InitializeCommonSprites places the scaled background at -53.75 on both axes, so it
		// overhangs the camera by 53.75 on every side.
		widthFactorToShow = (1.0f * GlobalObject.CAMERA_WIDTH + GlobalObject.CAMERA_HEIGHT / 4.0f) / mBGTextureRegion.getWidth();
		heightFactorToShow = (1.0f * GlobalObject.CAMERA_HEIGHT + GlobalObject.CAMERA_HEIGHT / 4.0f) / mBGTextureRegion.getHeight();
		mLevelControl.OnLoadResource();
	}

	/**
	 * Returns the background bounds shrunk on each side by half the camera height, divided by
	 * zoomInFactor outside sniper view. Zombies spawn at its right edge, in its lower part.
	 * Example: a background at x -53.75 with width 907.5, camera height 430 and a zoomInFactor of
	 * 4 give left (int)(-53.75 + 53.75) = 0 and right (int)(853.75 - 53.75) = 800.
	 */
	private Rect GetRegularBGRectangle() {
		Rect rect = new Rect();
		if (isSniperView) {
			rect.left = (int) (mRangeBG.getX() + GlobalObject.CAMERA_HEIGHT / 2.0f);
			rect.top = (int) (mRangeBG.getY() + GlobalObject.CAMERA_HEIGHT / 2.0f);
			rect.right = (int) (mRangeBG.getX() + mRangeBG.getWidth() - GlobalObject.CAMERA_HEIGHT / 2.0f);
			rect.bottom = (int) (mRangeBG.getY() + mRangeBG.getHeight() - GlobalObject.CAMERA_HEIGHT / 2.0f);
		} else {
			rect.left = (int) (mRangeBG.getX() + GlobalObject.CAMERA_HEIGHT / 2.0f / GlobalObject.zoomInFactor);
			rect.top = (int) (mRangeBG.getY() + GlobalObject.CAMERA_HEIGHT / 2.0f / GlobalObject.zoomInFactor);
			rect.right = (int) (mRangeBG.getX() + mRangeBG.getWidth() - GlobalObject.CAMERA_HEIGHT / 2.0f / GlobalObject.zoomInFactor);
			rect.bottom = (int) (mRangeBG.getY() + mRangeBG.getHeight() - GlobalObject.CAMERA_HEIGHT / 2.0f / GlobalObject.zoomInFactor);
		}

		return rect;
	}

	/**
	 * On the play scene outside sniper view, resets every zoomable sprite to its stored base
	 * velocity, which drops any pan offset. It takes the mActiveZombies lock, like the other code
	 * that writes sprite velocities.
	 */
	public void onCheckTimePassed(final TimerHandler pTimerHandler) {
		if (getEngine().getScene() != mPlayPageScene || isSniperView) return;
		synchronized (mActiveZombies) {
			for (ZoomableSprite sprite : mZoomableSprites) {
				sprite.sprite.setVelocity(sprite.velocityX, sprite.velocityY);
			}
		}
	}

	/**
	 * With rotation enabled, turns the sensor speeds into a pan that is zero outside sniper view.
	 * In sniper view, a direction is zeroed once the background edge on that side comes within
	 * half the camera height of the screen center. Every zoomable sprite then gets its base
	 * velocity times zoomInFactor plus the pan, so zoomed sprites keep their pace relative to
	 * their enlarged size.
	 */
	public void onUpdateSensorTimePassed(final TimerHandler pTimerHandler) {
		if (!GlobalObject.IsRotateEnabled()) return;

		float movingDirectionX = mSniperSensorManager.GetXSpeed();
		float movingDirectionY = mSniperSensorManager.GetYSpeed();

		if (isSniperView) {
			float min_height = GlobalObject.CAMERA_HEIGHT / 2;
			float min_width = min_height;
			// Example: an 800x430 camera gives min 215, so a positive X pan stops once the
			// background's left edge is right of 400 - 215 = 185.
			if (mRangeBG.getX() > GlobalObject.CAMERA_WIDTH / 2 - min_width && movingDirectionX > 0) {
				movingDirectionX = 0;
			}
			if (mRangeBG.getX() + mRangeBG.getWidthScaled() < GlobalObject.CAMERA_WIDTH / 2 + min_width && movingDirectionX < 0) {
				movingDirectionX = 0;
			}
			if (mRangeBG.getY() > GlobalObject.CAMERA_HEIGHT / 2 - min_height && movingDirectionY > 0) {
				movingDirectionY = 0;
			}
			if (mRangeBG.getY() + mRangeBG.getHeight() < GlobalObject.CAMERA_HEIGHT / 2 + min_height && movingDirectionY < 0) {
				movingDirectionY = 0;
			}
		} else {
			movingDirectionX = 0;
			movingDirectionY = 0;
		}

		float speedFactor = 1;
		if (isSniperView) {
			speedFactor = GlobalObject.zoomInFactor;
		}
		synchronized (mActiveZombies) {
			for (ZoomableSprite sprite : mZoomableSprites) {
				sprite.sprite.setVelocity(sprite.velocityX * speedFactor + movingDirectionX, sprite.velocityY * speedFactor + movingDirectionY);
			}
		}
	}

	/**
	 * On the home and game-over scenes, restores any label that still has its pressed scale once
	 * resetIntervalTime has passed since its plate's last DOWN or MOVE. It does this by sending
	 * that plate an ACTION_OUTSIDE event, whose handler resets the scale and color. This way a
	 * label left pressed without an UP or CANCEL returns to normal.
	 */
	public void onResetTextTimePassed(final TimerHandler pTimerHandler) {
		if (getEngine().getScene() != mHomePageScene && getEngine().getScene() != mGameOverPageScene) 
			return;

		long now = System.currentTimeMillis();
		long[] lastPressedTime = new long[] { mPlatePlayLastPressedTime, mPlateHowToPlayLastPressedTime, mPlateShareLastPressedTime };
		ChangeableText[] relatedText = new ChangeableText[3];
		relatedText[0] = mPlayText;
		relatedText[1] = mHowToPlayText;
		relatedText[2] = mShareText;

		// The pressed scales that the DOWN/MOVE branches in AddMenus set, compared exactly. Index
		// 0..2 is play, how-to-play and share in all three arrays.
		float[] relatedScale = new float[] { GlobalObject.playTextClickTextScale, GlobalObject.howToPlayTextClickTextScale,
				GlobalObject.shareTextClickTextScale };

		Sprite[] relatedSprites = new Sprite[3];
		relatedSprites[0] = mPlatePlay;
		relatedSprites[1] = mPlateHowToPlay;
		relatedSprites[2] = mPlateShare;

		for (int i = 0; i < lastPressedTime.length; i++) {
			// Example: with a resetIntervalTime of 500, a label pressed 600 ms ago that still has
			// its pressed scale is reset on this tick; one pressed 400 ms ago waits for a later
			// tick.
			if (Float.compare(relatedText[i].getScaleX(), relatedScale[i]) == 0 && now - lastPressedTime[i] > GlobalObject.resetIntervalTime) {
				Log.v("touchEvent", "Generate outside event");
				long time = SystemClock.uptimeMillis();
				MotionEvent motionEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
				// The event's position is 0,0; the plate handlers read only the action.
				TouchEvent event = TouchEvent.obtain(0, 0, TouchEvent.ACTION_OUTSIDE, 0,  motionEvent);
				relatedSprites[i].onAreaTouched(event, 0, 0);
				event.recycle();
			}
		}
	} 

	/**
	 * Holds the level number and the count of zombies still to spawn in this level; created in
	 * onLoadEngine.
	 */
	LevelControl mLevelControl;

	/**
	 * One play-scene tick. It spawns at most one free zombie when the active count is below a
	 * time-based allowance. It then walks the active list to start eating at the house, keep
	 * eaters pinned, recycle zombies dead for over 500 ms and take bites. When the last zombie of
	 * the level is recycled, the level panel is shown and its bonus is added. When bites drain HP
	 * to zero, the game-over scene replaces the play scene.
	 */
	public void onZombieTimePassed(final TimerHandler pTimerHandler) {
		if (getEngine().getScene() != mPlayPageScene || mHouse == null) 
			return;
		final int currentLevel = mLevelControl.mCurrentLevel.get();
		long now = System.currentTimeMillis();
		// The allowance grows by one every 20000 / sqrt(level) ms. Example: at level 4, 30 s into
		// the level, 20000 / 2 = 10000, so 1 + 30000 / 10000 = 4 zombies may be active.
		final int allowedZombies = (int) (1.0 + 
				(now - mLevelStartedTime) / (20000.0 / Math.sqrt(currentLevel)));
		int minSpeed = 10 + 3 * currentLevel;
		// Example: level 4 at 30 s gives minSpeed 22 and maxSpeed (int)(23 + 2 * 30000 / 5000) =
		// 35. The clamps then cap it at 80 and raise it to at least minSpeed + 1, and the second
		// clamp wins. For example, level 25 gives minSpeed 85 and maxSpeed 86, so the nextInt
		// bound below is always at least 1.
		int maxSpeed = (int) (minSpeed + 1 + (Math.sqrt(currentLevel) * (now - mLevelStartedTime)) / 5000.0); 
		maxSpeed = Math.min(maxSpeed, 80);
		maxSpeed = Math.max(maxSpeed, minSpeed + 1);
		boolean eaten = false;
		synchronized (mActiveZombies) {
			// With nothing left to spawn and no zombie on the field, the level is over and the
			// tick does nothing.
			if (mLevelControl.mTotalZombieInThisLevel.get() <= 0 && mActiveZombies.size() == 0)
				return;

			if (mActiveZombies.size() < allowedZombies && 
					mFreeZombies.size() != 0 &&
					mLevelControl.mTotalZombieInThisLevel.get() > 0) {
				ZoomableSprite zoomableZombie = mFreeZombies.get(0);
				zoomableZombie.isDead = false;
				zoomableZombie.isEating = false;
				AnimatedSprite zombie = (AnimatedSprite) zoomableZombie.sprite;

				Rect rect = GetRegularBGRectangle();
				float nextFloat = mRandom.nextFloat();
				// The sprite's bottom edge lands in the lower 35% of the rectangle: top plus 65%
				// to 100% of its height, minus the sprite height.
				float y = rect.top +(0.65f + 0.35f * nextFloat) * rect.height() - zombie.getHeight();
				zombie.setPosition(
						rect.right, y);

				// Maps the same fraction to a zIndex from 1 to 1000, so zombies placed lower get
				// larger values. Example: rect height 400, sprite 40 and nextFloat 0.5 give (0.825
				// * 400 - 40) * 1000 / 400 = 725, which stays far below the offset AdjustZIndex
				// gave the other top-layer entities.
				int zIndex = (int) (1000 * ((0.65f + 0.35f * nextFloat) * rect.height() - zombie.getHeight()) / rect.height());
				if (zIndex <= 0) {
					zIndex = 1;
				}
				zombie.setZIndex(zIndex);
				mPlayPageScene.getTopLayer().sortEntities();

				// Leftward speed from minSpeed up to maxSpeed - 1. Type 1 zombies get up to 20%
				// more, and the compound assignment truncates the result back to int.
				int xSpeed = (mRandom.nextInt(maxSpeed - minSpeed) + minSpeed) * -1;
				if(zoomableZombie.zombieType != 0) {
					xSpeed *= (1 + 0.2f * mRandom.nextFloat());
				}
				zombie.setVelocityX(xSpeed);
				zoomableZombie.velocityX = xSpeed;

				// Four equal frame times for frames 0 to 3, looped.
				final long[] timeFrame = new long[4];
				for (int j = 0; j < timeFrame.length; j++) {
					timeFrame[j] = GlobalObject.frameTime;
				}
				zombie.animate(timeFrame, 0, 3, true);
				mActiveZombies.add(zoomableZombie);
				mFreeZombies.remove(0);
				mLevelControl.mTotalZombieInThisLevel.decrementAndGet();
			}

			// An index loop is used because entries are removed during the walk; each removal is
			// followed by i-- so the next entry isn't skipped.
			for (int i = 0; i < mActiveZombies.size(); i++) {
				ZoomableSprite zoomableZombie = mActiveZombies.get(i);
				AnimatedSprite zombie = (AnimatedSprite) zoomableZombie.sprite;
				if (zombie.getX() <= mHouse.getX() + mHouse.getWidth() * GlobalObject.houseFactor) {
					zoomableZombie.isEating = true;
					zoomableZombie.velocityX = 0;
					zombie.setVelocityX(0);
					zombie.setPosition(mHouse.getX() + mHouse.getWidth() * GlobalObject.houseFactor + 1, zombie.getY());
					// This i-- re-examines the same zombie. Now pinned 1 pixel past the edge with
					// lastEatTime 0, it reaches the last branch and takes its first bite in this
					// same tick.
					i--;

					zoomableZombie.lastEatTime = 0;

					zombie.animate(new long[] { GlobalObject.frameTime, GlobalObject.frameTime, GlobalObject.frameTime, GlobalObject.frameTime }, 4, 7, true);
				} else if (zoomableZombie.isEating && zombie.getX() > mHouse.getX() + mHouse.getWidth() * GlobalObject.houseFactor + 1) {
					zombie.setPosition(mHouse.getX() + mHouse.getWidth() * GlobalObject.houseFactor + 1, zombie.getY());
				} else if (zoomableZombie.isDead && System.currentTimeMillis() - zoomableZombie.deadTime > 500) {
					// Moves the sprite to a coordinate far beyond the background before returning
					// it to the free pool.
					zombie.setPosition(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f);
					mActiveZombies.remove(i);
					i--;
					mFreeZombies.add(zoomableZombie);

					if (mLevelControl.mTotalZombieInThisLevel.get() <= 0 && mActiveZombies.size() == 0) {
						// Leaves sniper view first with a centered touch. Its null scene skips the
						// level-complete check, so the touch only toggles the zoom.
						if (isSniperView) {
							lastAction = GlobalObject.LastActionNotMenuBack;
							TouchEvent SceneTouchEvent = new TouchEvent();
							SceneTouchEvent.set(GlobalObject.CAMERA_WIDTH/2, GlobalObject.CAMERA_HEIGHT/2);
							onSceneTouchEvent(null, SceneTouchEvent);
						}
						// Show returns the bonus for the finished level, which is added to the
						// score.
						int totalBonus = mLevelControl.Show();
						mScore.addAndGet(totalBonus);
						UpdateScore();
					}
				} else if (zoomableZombie.isEating && now - zoomableZombie.lastEatTime > 1500) {
					zoomableZombie.lastEatTime = now;
					mZombieEat.play();
					if (mHPBar.HPPointsLeft.get() > 0) {
						eaten = true;
						mHPBar.HPPointsLeft.decrementAndGet(); 
					}

				}
			}
			// The bar is redrawn once per tick, however many bites landed.
			if (eaten) {
				mHPBar.UpdateHPBar();
				if (mHPBar.HPPointsLeft.get() <= 0) {
					if (isSniperView) {
						// leave the sniper view before switching scenes
						TouchEvent SceneTouchEvent = new TouchEvent();
						SceneTouchEvent.set(GlobalObject.CAMERA_WIDTH / 2, GlobalObject.CAMERA_HEIGHT / 2);
						onSceneTouchEvent(null, SceneTouchEvent);
					}
					// LoadGameOverPage builds a new scene each time it is called.
					getEngine().setScene(LoadGameOverPage());
				}
			}
		}
	}

	/**
	 * Unlike the other tick methods, has no scene check. While fewer than 10 clouds are active, it
	 * spawns one free cloud per tick: 0 to 19 cloud widths left of x 0, in the top third of the
	 * camera, moving right at 10 to 39 px/s. Clouds whose left edge passes the background's right
	 * edge go back to the free pool.
	 */
	public void onCloudTimePassed(final TimerHandler pTimerHandler) {
		synchronized (mActiveClouds) {
			if (mActiveClouds.size() < 10 && mFreeClouds.size() != 0) {
				ZoomableSprite zoomableCloud = mFreeClouds.get(0);
				BaseSprite cloud = zoomableCloud.sprite;
				cloud.setPosition(-1 * cloud.getWidth() * mRandom.nextInt(20), mRandom.nextFloat() * GlobalObject.CAMERA_HEIGHT / 3);
				int xSpeed = mRandom.nextInt(30) + 10;
				cloud.setVelocityX(xSpeed);
				zoomableCloud.velocityX = xSpeed;
				mActiveClouds.add(zoomableCloud);
				mFreeClouds.remove(0);
			}

			for (int i = 0; i < mActiveClouds.size(); i++) {
				ZoomableSprite zoomableCloud = mActiveClouds.get(i);
				BaseSprite cloud = zoomableCloud.sprite;
				if (cloud.getX() > mRangeBG.getX() + mRangeBG.getWidth()) {
					mActiveClouds.remove(i);
					mFreeClouds.add(zoomableCloud);
					i--;
				}
			}
		}
	}

	/**
	 * Fades the white flash and the shot-type text over the second after LastShootTime, then
	 * clears isShooting and sets both alphas to 0. Example: 500 ms after a shot, alpha is (250 /
	 * 255) * 0.5, about 0.49.
	 */
	public void onShootTimePassed(final TimerHandler pTimerHandler) {
		if (getEngine().getScene() != mPlayPageScene) 
			return;

		if (!GlobalObject.isShooting) {
			if (mFlash.getAlpha() > 0) {
				mFlash.setAlpha(0);
				mShotType.setAlpha(0);
			}
		} else {
			final long now = System.currentTimeMillis();
			final long passed = now - GlobalObject.LastShootTime;
			final long total = 1000;
			if (passed > total) {
				GlobalObject.isShooting = false;
			} else {
				final int white = 250;
				float alpha = (white / 255.0f) * (1 - (passed * 1.0f) / total);
				mFlash.setAlpha(alpha);
				mShotType.setAlpha(alpha);
			}
		}
	}

	/**
	 * The calibration overlay starts hidden; entering sniper view shows it.
	 */
	private void AddCalibrationToScene(Scene scene) {
		m_sniperCalibration.AddToScene(scene, mCalibrationBaseRegion);
		m_sniperCalibration.Hide();
	}

	/**
	 * Adds the HP bar and three yellow text lines to the play scene's top layer: score near the
	 * right, shot type and level at the top center. Each ChangeableText holds up to 100
	 * characters.
	 */
	private void AddAccessories() {
		mHPBar.AddToScene(mPlayPageScene);

		mScoreText = new ChangeableText(GlobalObject.CAMERA_WIDTH / 3, GlobalObject.CAMERA_HEIGHT / 10, this.mNeverwinterNightsFont, "", 100);
		mScoreText.setPosition(GlobalObject.CAMERA_WIDTH * 0.8f, 0);
		mScoreText.setColor(1, 1, 0);
		UpdateScore();
		mPlayPageScene.getTopLayer().addEntity(mScoreText);

		// onShootTimePassed drives its alpha together with the flash.
		mShotType = new ChangeableText(GlobalObject.CAMERA_WIDTH / 3, GlobalObject.CAMERA_HEIGHT / 10, this.mNeverwinterNightsFont, "", 100);
		mShotType.setPosition(GlobalObject.CAMERA_WIDTH / 2, 0);
		mShotType.setColor(1, 1, 0);
		mPlayPageScene.getTopLayer().addEntity(mShotType);

		mLevelText = new ChangeableText(GlobalObject.CAMERA_WIDTH / 3, GlobalObject.CAMERA_HEIGHT / 10, this.mNeverwinterNightsFont, "", 100);
		mLevelText.setPosition(GlobalObject.CAMERA_WIDTH / 2, 0);
		mLevelText.setColor(1, 1, 0);
		mPlayPageScene.getTopLayer().addEntity(mLevelText);
	}

	private void AddRange(Scene scene) {
		scene.getBottomLayer().addEntity(mRangeBG);
		synchronized (mActiveClouds) {
			for (ZoomableSprite zsprite : mFreeClouds) {
				scene.getBottomLayer().addEntity(zsprite.sprite);
			}
			for (ZoomableSprite zsprite : mActiveClouds) {
				scene.getBottomLayer().addEntity(zsprite.sprite);
			}
		}
		scene.getBottomLayer().addEntity(mLandTomb);
		scene.getBottomLayer().addEntity(mHouse);
	}

	/**
	 * Builds the analog stick and the fire button for the play scene. The stick pans the world
	 * only in sniper view with rotation control off. The fire button stays hidden, with no touch
	 * area, until sniper view begins.
	 */
	private void AddControls() {
		final int y1 = GlobalObject.CAMERA_HEIGHT - this.mOnScreenDirectionControlBaseTextureRegion.getHeight();
		this.mVelocityOnScreenControl = new AnalogOnScreenControl(0, y1, this.mCamera, this.mOnScreenDirectionControlBaseTextureRegion, this.mOnScreenDirectionControlKnobTextureRegion, 0.1f, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				if (GlobalObject.IsRotateEnabled()) {
					return;
				}
				// Values are negated and scaled by 100, so pushing right moves every sprite left
				// and pans the view right. Example: full right, pValueX 1, adds -100 px/s to the
				// scaled base velocities.
				float movingDirectionX = -pValueX * 100;
				float movingDirectionY = -pValueY * 100;

				if (isSniperView) {
					float min_height = GlobalObject.CAMERA_HEIGHT / 2;
					float min_width = min_height;
					if (mRangeBG.getX() > GlobalObject.CAMERA_WIDTH / 2 - min_width && movingDirectionX > 0) {
						movingDirectionX = 0;
					}
					if (mRangeBG.getX() + mRangeBG.getWidthScaled() < GlobalObject.CAMERA_WIDTH / 2 + min_width && movingDirectionX < 0) {
						movingDirectionX = 0;
					}
					if (mRangeBG.getY() > GlobalObject.CAMERA_HEIGHT / 2 - min_height && movingDirectionY > 0) {
						movingDirectionY = 0;
					}
					if (mRangeBG.getY() + mRangeBG.getHeight() < GlobalObject.CAMERA_HEIGHT / 2 + min_height && movingDirectionY < 0) {
						movingDirectionY = 0;
					}
				} else {
					movingDirectionX = 0;
					movingDirectionY = 0;
				}

				float speedFactor = 1;
				if (isSniperView) {
					speedFactor = GlobalObject.zoomInFactor; 
				}
				synchronized (mActiveZombies) {
					for (ZoomableSprite sprite : mZoomableSprites) {
						sprite.sprite.setVelocity(sprite.velocityX * speedFactor + movingDirectionX, sprite.velocityY * speedFactor + movingDirectionY);
					}
				}

			}

			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {
				/* Nothing. */
			}
		});
		// Half-transparent stick base with standard alpha blending.
		this.mVelocityOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mVelocityOnScreenControl.getControlBase().setAlpha(0.5f);

		AddCalibrationToScene(mPlayPageScene);

		this.mFireControl = new Sprite(GlobalObject.CAMERA_WIDTH - mFireTextureRegion.getWidth(), GlobalObject.CAMERA_HEIGHT - this.mFireTextureRegion.getHeight(), this.mFireTextureRegion) {
			// Returns true only for a first-pointer DOWN or a second-pointer DOWN; MOVE never sets
			// fire to true, so holding a finger on the button doesn't repeat fire.
			private boolean shouldFire(MotionEvent event) {
				boolean fire = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
					fire = true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					long now = System.currentTimeMillis();
					long interval = 200;
					if (now - GlobalObject.LastShootTime >= interval) {
						fire = false;
					}
				}
				return fire;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				Log.v("DEBUGTAG", String.valueOf(pSceneTouchEvent.getMotionEvent().getAction()));
				if (shouldFire(pSceneTouchEvent.getMotionEvent())) {
					mFire.play();

					getEngine().vibrate(200);

					// Aim jitter of up to 3 px in sniper view and 1 px otherwise, around the
					// camera center.
					final float ver = isSniperView ? 3 : 1;

					final float x = GlobalObject.CAMERA_WIDTH / 2.0f + (mRandom.nextFloat() * 2 - 1) * ver;
					final float y = GlobalObject.CAMERA_HEIGHT / 2.0f + (mRandom.nextFloat() * 2 - 1) * ver;

					GlobalObject.isShooting = true;
					GlobalObject.LastShootTime = System.currentTimeMillis();
					int scoreIncrement = 0;
					boolean hasHeadShot = false;
					// Every live active zombie under the shot point is killed, so a single shot
					// can hit several.
					synchronized (mActiveZombies) {
						for (int i = 0; i < mActiveZombies.size(); i++) {
							ZoomableSprite zsprite = mActiveZombies.get(i);
							AnimatedSprite sprite = (AnimatedSprite) zsprite.sprite;
							if (zsprite.isDead) continue;
							// 0 means a miss. 1 is scored 2 points and announced as a head shot,
							// and any other non-zero value scores 1 point.
							int shootType = zsprite.GetShootType(x, y);

							if (shootType != 0) {
								mKillZombie.play();
								if (shootType == 1) {
									scoreIncrement = 2;
									mScore.addAndGet(2);
									hasHeadShot = true;
								} else {
									scoreIncrement++;
									mScore.addAndGet(1);
								}
								zsprite.isEating = false;
								zsprite.isDead = true;
								// deadTime starts the 500 ms delay after which onZombieTimePassed
								// recycles the zombie.
								zsprite.deadTime = System.currentTimeMillis();
								zsprite.velocityX = 0;
								if (shootType == 1) {
									// Frames 8-9 for a type 1 hit and 10-11 for a type 2 hit,
									// played once without looping.
									sprite.animate(new long[] { GlobalObject.frameTime, GlobalObject.frameTime }, 8, 9, false);
								}
								if (shootType == 2) {
									sprite.animate(new long[] { GlobalObject.frameTime, GlobalObject.frameTime }, 10, 11, false);
								}
							}
						}
					}
					if (hasHeadShot) {
						UpdateShotType();
					}
					if (scoreIncrement > 0) {
						UpdateScore();
					}
				}
				return true;
			}
		};
		mPlayPageScene.getTopLayer().addEntity(mFireControl);
		// Hidden until sniper view; onSceneTouchEvent registers its touch area at that point.
		mFireControl.setVisible(false);
	}

	/**
	 * Each scene gets its own repeating 0.1 s TimerHandler; SetObject gives the callback this
	 * activity.
	 */
	private void AddCallbacks(Scene scene) {
		ZombieShootingTimerCallback callBack = new ZombieShootingTimerCallback();
		callBack.SetObject(this);
		scene.registerUpdateHandler(new TimerHandler(0.1f, true, callBack));
	}

	/**
	 * A white rectangle covering the whole camera, starting at alpha 0; onShootTimePassed raises
	 * and fades it after each shot.
	 */
	private void AddFlash() {
		mFlash = new Rectangle(0, 0, GlobalObject.CAMERA_WIDTH, GlobalObject.CAMERA_HEIGHT);
		mFlash.setColor(1, 1, 1);
		mFlash.setAlpha(0);
		mPlayPageScene.getTopLayer().addEntity(mFlash);
	}

	/**
	 * Returns every active zombie to the free pool, zeroing base velocities and moving sprites far
	 * beyond the background. The dead and eating flags are cleared when a zombie is next spawned.
	 */
	private void ResetZombie() {
		synchronized (mActiveZombies) {
			while (mActiveZombies.size() > 0) {
				ZoomableSprite zsprite = mActiveZombies.get(0);
				zsprite.velocityX = 0;
				zsprite.velocityY = 0;
				zsprite.sprite.setPosition(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f);
				mActiveZombies.remove(0);
				mFreeZombies.add(zsprite);
			}
		}
	}

	/**
	 * Creates the 30-zombie pool for the play scene. Each zombie has a 1-in-4 chance of type 1,
	 * gets its own clone of the tiled region so its frame index is independent, and is scaled to
	 * 5% of the camera width. All start in the free pool, far off the background, and also join
	 * mZoomableSprites.
	 */
	private void AddZombie() {
		synchronized (mActiveZombies) {
			for (int i = 0; i < 30; i++) {

				int zombieType = 0;
				if (mRandom.nextInt(4) == 0) {
					zombieType = 1;					}
				AnimatedSprite zombie;
				if (zombieType == 1) {
					zombie = new AnimatedSprite(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f, this.mZombie1TextureRegion.clone());
				} else {
					zombie = new AnimatedSprite(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f, this.mZombie0TextureRegion.clone());
				}
				zombie.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				// Example: a camera 800 px wide and a 64 px frame give factor 40 / 64 = 0.625, so
				// the sprite becomes 40 px wide.
				final float factor = GlobalObject.CAMERA_WIDTH * 0.05f / zombie.getWidth();
				zombie.setSize(zombie.getWidth() * factor, zombie.getHeight() * factor);
				mPlayPageScene.getTopLayer().addEntity(zombie);
				ZoomableSprite zSprite = new ZoomableSprite(zombie, 0, 0);
				zSprite.zombieType = zombieType;
				mZoomableSprites.add(zSprite);
				mFreeZombies.add(zSprite);
			}
		}
	}

	/**
	 * Starts the level held in mCurrentLevel, which the caller has already set. It restarts the
	 * shot timers and level clock, refreshes and hides the level panel, and recycles all zombies.
	 * It then refreshes the score and level text, refills HP, and restarts play music from the
	 * beginning when sound is on.
	 */
	private void ResetLevel() {
		// With lastAction at LastActionNotMenuBack, the next Back press only shows the toast.
		lastAction = GlobalObject.LastActionNotMenuBack;
		mLastShotTypeTime = 0;
		GlobalObject.LastShootTime = 0;
		mLevelStartedTime = System.currentTimeMillis();
		GlobalObject.isShooting = false;

		mLevelControl.UpdateZombieNumber();
		mLevelControl.Hide();
		ResetZombie();
		UpdateScore();
		UpdateLevel();

		if (mHPBar != null) {
			mHPBar.HPPointsLeft.set(mHPBar.totalHPPoints);
			mHPBar.UpdateHPBar();
		}

		if (GlobalObject.IsSoundEnabled()) {
			mBGPlayPageMusic.seekTo(0);
			if (!mBGPlayPageMusic.isPlaying()) {
				mBGPlayPageMusic.resume();
			}
		}
	}

	/**
	 * New game: score 0 and level 1, then ResetLevel.
	 */
	private void ResetGame() {
		mScore.set(0);
		mLevelControl.mCurrentLevel.set(1);
		ResetLevel();
	}

	/**
	 * Centers "Head Shot" horizontally at a fifth of the camera height and moves it upward at
	 * CAMERA_HEIGHT / 2.5 px/s while onShootTimePassed fades it. For example, a height of 430
	 * gives 172 px/s.
	 */
	private void UpdateShotType() {
		String text = "Head Shot"; 
		final int width = mNeverwinterNightsFont.getStringWidth(text);
		mShotType.setText(text);
		mShotType.setPosition(GlobalObject.CAMERA_WIDTH / 2 - width / 2, GlobalObject.CAMERA_HEIGHT / 5);
		mShotType.setVelocityY(-1 * GlobalObject.CAMERA_HEIGHT / 2.5f);
		mLastShotTypeTime = System.currentTimeMillis();
	}

	/**
	 * Does nothing until AddAccessories has created the score text.
	 */
	private void UpdateScore() {
		if (mScoreText != null && mScore != null) {
			mScoreText.setText("Score: " + mScore.get());
		}
	}

	/**
	 * Centers the label at x = (CAMERA_WIDTH - text width) / 2, using integer pixels.
	 */
	private void UpdateLevel() {
		if (mLevelText != null && mLevelControl != null && mLevelControl.mCurrentLevel != null) {
			final String text = "Level: " + mLevelControl.mCurrentLevel.toString(); 
			final int displayLen = mNeverwinterNightsFont.getStringWidth(text);
			mLevelText.setPosition(
					(GlobalObject.CAMERA_WIDTH - displayLen)/2, 
					0);
			mLevelText.setText(text);
		}
	}

	/**
	 * Raises the zIndex of every entity currently on the play scene's top layer by
	 * Integer.MAX_VALUE / 10, then resorts the layer. A zombie gets a new zIndex from 1 to 1000
	 * when spawned, so after spawning it sorts below the flash, controls, texts and other entities
	 * raised here.
	 */
	private void AdjustZIndex() {
		int entityCount = mPlayPageScene.getTopLayer().getEntityCount();
		for (int i = 0; i < entityCount; i++) {
			IEntity entity = mPlayPageScene.getTopLayer().getEntity(i);
			entity.setZIndex(entity.getZIndex() + Integer.MAX_VALUE / 10);
		}
		mPlayPageScene.getTopLayer().sortEntities();
	}

	/**
	 * Creates the sprites shared by all scenes, in mZoomableSprites order: background, 20 clouds,
	 * land, house. It needs widthFactorToShow and heightFactorToShow from onLoadResources, and at
	 * least one cloud region, since Random.nextInt throws on a bound of 0.
	 */
	private void InitializeCommonSprites() {
		mRangeBG = new Sprite(
				-0.5f*GlobalObject.CAMERA_HEIGHT/4, 
				-0.5f*GlobalObject.CAMERA_HEIGHT/4,
				this.mBGTextureRegion);
		mRangeBG.setSize(mRangeBG.getWidth() * widthFactorToShow, 
				mRangeBG.getHeight() * heightFactorToShow);

		mZoomableSprites.add(new ZoomableSprite(mRangeBG, 0, 0));

		for (int i = 0; i < 20; i++) {
			final int index = mRandom.nextInt(mCloudTextureRegions.size());
			Sprite cloud = new Sprite(1024*1024*1024*2f, 1024*1024*1024*2f, mCloudTextureRegions.get(index));
			cloud.setAlpha(0.5f);
			// Grey tint with a random alpha from 0.3 to 1.0; this replaces the 0.5 alpha set just
			// before.
			cloud.setColor(0.5f,  0.5f,  0.5f, 0.3f + 0.7f*mRandom.nextFloat());
			ZoomableSprite zbCloud = new ZoomableSprite(cloud, 0, 0);
			mZoomableSprites.add(zbCloud);
			mFreeClouds.add(zbCloud);
		}

		mLandTomb = new Sprite(0, 0, mLandTombTextureRegion);
		mLandTomb.setSize(mLandTomb.getWidth() * widthFactorToShow, mLandTomb.getHeight()*heightFactorToShow);
		// The land is pinned to the bottom edge of the scaled background.
		mLandTomb.setPosition(mRangeBG.getX(), mRangeBG.getY() + mRangeBG.getHeight() - mLandTomb.getHeight());
		mZoomableSprites.add(new ZoomableSprite(mLandTomb, 0, 0));

		mHouse = new Sprite(0, 0, mHouseTextureRegion);
		// The house uses heightFactorToShow on both axes, which keeps its aspect ratio, and its
		// bottom sits at 90% of the camera height.
		mHouse.setSize(mHouse.getWidth() * 0.65f * heightFactorToShow, mHouse.getHeight() * 0.65f * heightFactorToShow);
		mHouse.setPosition(0, GlobalObject.CAMERA_HEIGHT*0.9f - mHouse.getHeight());
		mZoomableSprites.add(new ZoomableSprite(mHouse, 0, 0));
	}

	/**
	 * Compares against the scene being built, so the answer is correct while a Load method is
	 * running AddMenus.
	 */
	private boolean IsHomePageScene() {
		return currentScene == mHomePageScene;
	}

	/**
	 * Builds the home or game-over menu, chosen by currentScene. It places sound and rotate
	 * toggles at the right, a stick and three plates down the center, and three rotated labels. On
	 * game over, the first label shows the score, the second reads Restart, and the share plate is
	 * hidden with empty text. The play and share plates get touch areas only on the home page.
	 */
	private void AddMenus(Scene scene) {
		List<Sprite> sprites = new LinkedList<Sprite>();
		mSoundOn = new Sprite(0, 0, mSoundOnTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				final int event = pSceneTouchEvent.getAction();
				if (event == TouchEvent.ACTION_DOWN) {
					// ReverseSoundStatus returns the new state; turning sound on copies the home
					// music volume to the three effects.
					boolean status = GlobalObject.ReverseSoundStatus();
					mSoundOn.setVisible(status);
					mSoundOff.setVisible(!status);
					if (status) {
						resumeBGMusic();
						final float volume = mBGHomePageMusic.getVolume();
						mZombieEat.setVolume(volume);
						mKillZombie.setVolume(volume);
						mFire.setVolume(volume);
					} else {
						pauseBGMusic();
						mZombieEat.setVolume(0);
						mKillZombie.setVolume(0);
						mFire.setVolume(0);
					}	
				}
				return true;
			}
		};
		// Scales the icon to soundHeightFactor of the camera height, keeping its aspect ratio, and
		// places it two icon widths from the right edge.
		final float soundFactor = GlobalObject.CAMERA_HEIGHT * GlobalObject.soundHeightFactor / mSoundOn.getHeight();
		mSoundOn.setSize(mSoundOn.getWidth() * soundFactor, 
				mSoundOn.getHeight() * soundFactor);
		mSoundOn.setPosition(GlobalObject.CAMERA_WIDTH - 2 * mSoundOn.getWidth(), GlobalObject.CAMERA_HEIGHT * GlobalObject.soundStartFactor);

		scene.getTopLayer().addEntity(mSoundOn);
		scene.registerTouchArea(mSoundOn);

		// Drawn in the same place but with no touch area; only mSoundOn is registered to receive
		// toggle touches.
		mSoundOff = new Sprite(0, 0, mSoundOffTextureRegion);
		mSoundOff.setSize(mSoundOff.getWidth() * soundFactor, 
				mSoundOff.getHeight() * soundFactor);
		mSoundOff.setPosition(GlobalObject.CAMERA_WIDTH - 2 * mSoundOff.getWidth(),GlobalObject.CAMERA_HEIGHT * GlobalObject.soundStartFactor);
		scene.getTopLayer().addEntity(mSoundOff);

		mRotateOn= new Sprite(0, 0, mRotateOnTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				final int event = pSceneTouchEvent.getAction();
				if (event == TouchEvent.ACTION_DOWN) {
					boolean status = GlobalObject.ReverseRotateStatus();
					mRotateOn.setVisible(status);
					mRotateOff.setVisible(!status);
					if (GlobalObject.IsRotateEnabled()) {
						// The sensor listener follows the toggle immediately, consistent with
						// onResume and onStop.
						mSniperSensorManager.mSensorManager.registerListener(mSniperSensorManager, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_FASTEST);
					} else {
						mSniperSensorManager.mSensorManager.unregisterListener(mSniperSensorManager);
					}
				}
				return true;
			}
		};
		final float rotateFactor = GlobalObject.CAMERA_HEIGHT * GlobalObject.rotateHeightFactor / mRotateOn.getHeight();
		mRotateOn.setSize(mRotateOn.getWidth() * rotateFactor,mRotateOn.getHeight() * rotateFactor); 
		mRotateOn.setPosition(GlobalObject.CAMERA_WIDTH - 2 * mRotateOn.getWidth(),GlobalObject.CAMERA_HEIGHT * GlobalObject.rotateStartFactor);

		scene.getTopLayer().addEntity(mRotateOn);
		scene.registerTouchArea(mRotateOn);

		mRotateOff = new Sprite(0, 0, mRotateOffTextureRegion);
		mRotateOff.setSize(mRotateOff.getWidth() * rotateFactor, 
				mRotateOff.getHeight() * rotateFactor);
		mRotateOff.setPosition(GlobalObject.CAMERA_WIDTH - 2 * mRotateOff.getWidth(),GlobalObject.CAMERA_HEIGHT * GlobalObject.rotateStartFactor);
		scene.getTopLayer().addEntity(mRotateOff);

		// Initial visibility shows exactly one icon from each pair, matching the stored settings.
		boolean status = GlobalObject.IsSoundEnabled();
		mSoundOn.setVisible(status);
		mSoundOff.setVisible(!status);
		status = GlobalObject.IsRotateEnabled();
		mRotateOn.setVisible(status);
		mRotateOff.setVisible(!status);

		mStick = new Sprite(0, 0, mStickTextureRegion);
		sprites.add(mStick);

		mPlatePlay = new Sprite(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f, mPlatePlayTextureRegion)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				final int event = pSceneTouchEvent.getAction();
				// DOWN and MOVE mark the plate as pressed: red, enlarged text, and a press time
				// for onResetTextTimePassed.
				if (event == TouchEvent.ACTION_DOWN || event == TouchEvent.ACTION_MOVE) {
					mPlatePlayLastPressedTime = System.currentTimeMillis();
					mPlayText.setScale(GlobalObject.playTextClickTextScale);
					mPlayText.setColor(1, 0, 0);
				}
				if (event == TouchEvent.ACTION_UP) {
					if (mBGHomePageMusic != null && mBGHomePageMusic.isPlaying()) {
						mBGHomePageMusic.pause();
					}
					// An empty zombie pool means the play scene hasn't been built, so it is built
					// now; otherwise the existing play scene is reset and reused.
					if (mActiveZombies.size() + mFreeZombies.size() == 0) {
						getEngine().setScene(LoadPlayPage());
					} else {
						ResetGame();
						getEngine().setScene(mPlayPageScene);
					}
				}
				// CANCEL, and the OUTSIDE event sent by onResetTextTimePassed, restore the normal
				// scale and white color.
				if (event == TouchEvent.ACTION_CANCEL || event == TouchEvent.ACTION_OUTSIDE) {
					mPlayText.setScale(GlobalObject.playTextNormalTextScale);
					mPlayText.setColor(1, 1, 1);
				}
				return true;
			}
		};
		mPlatePlayLastPressedTime = 0;
		sprites.add(mPlatePlay);
		if (IsHomePageScene()) {
			scene.registerTouchArea(mPlatePlay);
		}

		mPlateHowToPlay = new Sprite(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f, mPlateHowToPlayTextureRegion)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				final int event = pSceneTouchEvent.getAction();
				if (event == TouchEvent.ACTION_DOWN || event == TouchEvent.ACTION_MOVE) {
					mPlateHowToPlayLastPressedTime = System.currentTimeMillis();
					mHowToPlayText.setScale(GlobalObject.howToPlayTextClickTextScale);
					mHowToPlayText.setColor(1, 0, 0);
				}
				if (event == TouchEvent.ACTION_UP) {

					if (mBGHomePageMusic != null && mBGHomePageMusic.isPlaying()) {
						mBGHomePageMusic.pause();
					}
					// On the home page this opens the how-to-play activity. On game over, the
					// plate works as Restart, with the same build-or-reuse rule as Play.
					if (IsHomePageScene()) {
						try {
							Intent game = new Intent(GlobalObject.GetCurrentActivity(), HowToPlayActivity.class);
							GlobalObject.GetCurrentActivity().startActivity(game);
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						if (mActiveZombies.size() + mFreeZombies.size() == 0) {
							getEngine().setScene(LoadPlayPage());
						} else {
							ResetGame();
							getEngine().setScene(mPlayPageScene);
						}
					}
				}
				if (event == TouchEvent.ACTION_CANCEL || event == TouchEvent.ACTION_OUTSIDE) {
					mHowToPlayText.setScale(GlobalObject.howToPlayTextNormalTextScale);
					mHowToPlayText.setColor(1, 1, 1);
				}
				return true;
			}
		};
		mPlateHowToPlayLastPressedTime = 0;
		sprites.add(mPlateHowToPlay);
		// Registered on both scenes because it serves as Restart on game over.
		scene.registerTouchArea(mPlateHowToPlay);

		mPlateShare = new Sprite(1024 * 1024 * 1024 * 2f, 1024 * 1024 * 1024 * 2f, mPlateShareTextureRegion)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				final int event = pSceneTouchEvent.getAction();
				if (event == TouchEvent.ACTION_DOWN || event == TouchEvent.ACTION_MOVE) {
					mPlateShareLastPressedTime = System.currentTimeMillis();
					mShareText.setScale(GlobalObject.shareTextClickTextScale);
					mShareText.setColor(1, 0, 0);
				}
				if (event == TouchEvent.ACTION_UP) {

					if (mBGHomePageMusic != null && mBGHomePageMusic.isPlaying()) {
						mBGHomePageMusic.pause();
					}

					try {
						// Opens a chooser for a send intent with an email type and a fixed subject
						// and body; any exception is only printed.
						Intent it = new Intent(Intent.ACTION_SEND);
						it.putExtra(Intent.EXTRA_SUBJECT,
								"Good game for you - ZombieShoot");
						String content = "This program is great. You can get the game here: \n" + 
								"http://market.android.com/search?q=pname:com.example.zombieshoot\n\n" + 
								"And more apps here:\n" + 
								"http://market.android.com/search?q=example-developer .";
						it.putExtra(Intent.EXTRA_TEXT, content);
						it.setType("message/rfc822");
						GlobalObject.GetCurrentActivity().startActivity(
								Intent.createChooser(it, "Choose Email Client"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (event == TouchEvent.ACTION_CANCEL || event == TouchEvent.ACTION_OUTSIDE) {
					mShareText.setScale(GlobalObject.shareTextNormalTextScale);
					mShareText.setColor(1, 1, 1);
				}
				return true;
			}
		};
		mPlateShareLastPressedTime = 0;
		sprites.add(mPlateShare);
		if (IsHomePageScene()) {
			scene.registerTouchArea(mPlateShare);
		}

		// Index order matches the sprites list: stick, play, how-to-play, share.
		final float[] startFactor = new float[] { GlobalObject.stickStartFactor, GlobalObject.playPlateStartFactor,
				GlobalObject.howToPlayPlateStartFactor, GlobalObject.sharePlateStartFactor };
		final float[] heightFactor = new float[] { GlobalObject.stickHeightFactor, GlobalObject.playPlateHeightFactor,
				GlobalObject.howToPlayPlateHeightFactor, GlobalObject.sharePlateHeightFactor };
		for (int i = 0; i < sprites.size(); i++) {
			final Sprite sprite = sprites.get(i);
			// Each sprite is scaled to its height fraction of the camera, centered horizontally
			// and placed at its start fraction. Example: camera height 430, factor 0.2 and an
			// image 100 px high give a height of 86 px.
			final float factor = GlobalObject.CAMERA_HEIGHT * heightFactor[i] / sprite.getHeight();
			sprite.setSize(sprite.getWidth() * factor, sprite.getHeight() * factor);
			sprite.setPosition(GlobalObject.CAMERA_WIDTH / 2 - sprite.getWidth() / 2, GlobalObject.CAMERA_HEIGHT * startFactor[i]);
			scene.getTopLayer().addEntity(sprite);
		}
		if (!IsHomePageScene()) {
			mPlateShare.setVisible(false);
		}

		String text = "Play Game"; 
		if (!IsHomePageScene()) {
			// AtomicInteger.toString prints the current value.
			text = "Score:" + mScore.toString(); 
		}
		mPlayText = new ChangeableText(GlobalObject.CAMERA_WIDTH / 3, GlobalObject.CAMERA_HEIGHT / 10, this.mNeverwinterNightsFont, 
				text, 100);
		// Centered by the unscaled string width; the label is scaled and rotated afterwards.
		mPlayText.setPosition(GlobalObject.CAMERA_WIDTH / 2 - mNeverwinterNightsFont.getStringWidth(text)/2, 
				0.28f * GlobalObject.CAMERA_HEIGHT);
		mPlayText.setRotation(5);
		mPlayText.setColor(1, 1, 1);
		mPlayText.setScale(GlobalObject.playTextNormalTextScale);
		scene.getTopLayer().addEntity(mPlayText);

		String howtoPlay = "How To Play"; 
		if (!IsHomePageScene()) {
			howtoPlay = "Restart";
		}
		mHowToPlayText = new ChangeableText(GlobalObject.CAMERA_WIDTH / 3, GlobalObject.CAMERA_HEIGHT / 10, this.mNeverwinterNightsFont, 
				howtoPlay, 100);
		mHowToPlayText.setPosition(GlobalObject.CAMERA_WIDTH / 2 - this.mNeverwinterNightsFont.getStringWidth(howtoPlay)/2 , 
				0.53f * GlobalObject.CAMERA_HEIGHT);
		mHowToPlayText.setRotation(-8);
		mHowToPlayText.setColor(1, 1, 1);
		mHowToPlayText.setScale(GlobalObject.howToPlayTextNormalTextScale);
		scene.getTopLayer().addEntity(mHowToPlayText);

		String shareText = "Share"; 
		if (!IsHomePageScene()) {
			shareText = "";
		}
		mShareText = new ChangeableText(GlobalObject.CAMERA_WIDTH / 3, GlobalObject.CAMERA_HEIGHT / 10, this.mNeverwinterNightsFont, 
				shareText, 
				100);
		mShareText.setPosition(GlobalObject.CAMERA_WIDTH / 2 - mNeverwinterNightsFont.getStringWidth(shareText)/2, 
				0.74f * GlobalObject.CAMERA_HEIGHT);
		mShareText.setRotation(6);
		mShareText.setColor(1, 1, 1);
		mShareText.setScale(GlobalObject.shareTextNormalTextScale);
		scene.getTopLayer().addEntity(mShareText);
	}

	/**
	 * Builds a new two-layer home scene on the shared sprites with each call. Home music starts if
	 * it isn't playing and is paused again when sound is off.
	 */
	public Scene LoadHomePage() {
		mHomePageScene = new Scene(2);
		currentScene = mHomePageScene;
		AddRange(mHomePageScene);
		AddMenus(mHomePageScene);
		AddCallbacks(mHomePageScene);
		if (!mBGHomePageMusic.isPlaying()) {
			mBGHomePageMusic.play();
		}
		if (!GlobalObject.IsSoundEnabled()) {
			pauseBGMusic();
		}
		return mHomePageScene;
	}

	/**
	 * Builds a new game-over scene with each call and leaves the music as it is.
	 */
	private Scene LoadGameOverPage() {
		mGameOverPageScene = new Scene(2);
		currentScene = mGameOverPageScene;
		AddRange(mGameOverPageScene);
		AddMenus(mGameOverPageScene);
		AddCallbacks(mGameOverPageScene);
		return mGameOverPageScene;
	}

	/**
	 * Builds the play scene in a fixed order: shared range, zombie pool, flash, controls, HUD and
	 * level panel. AdjustZIndex then runs over all of these, followed by ResetGame, the timer and
	 * this touch listener. The shown callers use it only when the zombie pool is empty, since each
	 * call adds another 30 zombies.
	 */
	private Scene LoadPlayPage() {
		mPlayPageScene = new Scene(2);
		currentScene = mPlayPageScene;
		AddRange(mPlayPageScene);
		AddZombie();
		AddFlash();
		AddControls();
		AddAccessories();
		mLevelControl.AddToScene(mPlayPageScene);
		mLevelControl.Hide();
		AdjustZIndex();
		ResetGame();
		AddCallbacks(mPlayPageScene);
		mPlayPageScene.setOnSceneTouchListener(this);

		// The stick child scene is attached only on entering sniper view; this clears any child
		// scene from the new scene.
		if (!GlobalObject.IsRotateEnabled()) {
			mPlayPageScene.clearChildScene();
		}
		return mPlayPageScene;
	}

	/**
	 * Shared sprites have to exist before LoadHomePage, because AddRange adds them to the scene.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		InitializeCommonSprites();
		return LoadHomePage();
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Stores the system sensor manager, which onResume and the rotate toggle use to register. It
	 * then routes the volume keys to the music stream and starts both banner ad views, shifting
	 * one of them to 300 px from the right edge.
	 */
	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		this.mSniperSensorManager.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		MobclixMMABannerXLAdView banner_adview = (MobclixMMABannerXLAdView) findViewById(R.id.mobclixPlay);
		banner_adview.getAd();
		banner_adview.setRefreshTime(30000);
		ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams) banner_adview.getLayoutParams();
		// Example: an 800 px camera gives a left margin of 500.
		marginLayout.leftMargin = GlobalObject.CAMERA_WIDTH - 300;
		banner_adview.setLayoutParams(marginLayout);

		AdView adView = (AdView)this.findViewById(R.id.admobPlay);
		adView.loadAd(new AdRequest());
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	/**
	 * Scales a sprite by factor around (center_x, center_y) and shifts it so that this point lands
	 * at the camera center: x' = (x - cx) * factor + CAMERA_WIDTH / 2. Example: x 100, cx 200,
	 * factor 4 and width 800 give -400 + 400 = 0.
	 */
	private void ZoomInItem(BaseSprite item, float factor, float center_x, float center_y) {
		float original_x = item.getX();
		float original_y = item.getY();
		item.setSize(item.getWidth() * factor, item.getHeight() * factor);
		item.setPosition((original_x - center_x) * factor + center_x + GlobalObject.CAMERA_WIDTH / 2 - center_x, (original_y - center_y)
				* factor + center_y + GlobalObject.CAMERA_HEIGHT / 2 - center_y);
	}

	/**
	 * Applies the same zoom to every sprite in mZoomableSprites so they stay aligned; sprites
	 * outside that list, such as the HUD, don't move.
	 */
	private void ZoomInEverything(float factor, float center_x, float center_y) {
		for (ZoomableSprite sprite : mZoomableSprites) {
			ZoomInItem(sprite.sprite, factor, center_x, center_y);
		}
	}

	/**
	 * Handles only DOWN. When the level is finished, with no active zombies and none left to
	 * spawn, a touch with a real scene returns early and advances the level only if it lands
	 * inside the level panel. A null scene skips that check. Otherwise the touch toggles sniper
	 * view, zooming in around the touch point or back out around the background center.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (isSniperGun) {
				lastAction = GlobalObject.LastActionNotMenuBack;
				if (mActiveZombies != null) {
					synchronized (mActiveZombies) {
						if (pScene != null && mActiveZombies.size() == 0 && mLevelControl.mTotalZombieInThisLevel.get() <= 0) {
							if (mLevelControl.IsPointInside(
									pSceneTouchEvent.getX(),
									pSceneTouchEvent.getY())) {
								mLevelControl.mCurrentLevel.incrementAndGet();
								ResetLevel();
							}
							return false;
						}
						isSniperView = !isSniperView;
						if (isSniperView) {
							m_sniperCalibration.Show();
							if (!GlobalObject.IsRotateEnabled()) {
								mPlayPageScene.setChildScene(this.mVelocityOnScreenControl);
							}
							mFireControl.setVisible(true);
							mPlayPageScene.registerTouchArea(this.mFireControl);
							
							mSniperSensorManager.SetSniperMode();

							float center_x = pSceneTouchEvent.getX();
							float center_y = pSceneTouchEvent.getY();

							// The zoom center is clamped so the zoomed view stays inside the
							// background: it must be at least CAMERA_HEIGHT / 2 / zoomInFactor
							// from each edge. Example: with that minimum at 53.75 and the
							// background's left edge at 0, a touch at x 20 becomes 53.75.
							float min_height = GlobalObject.CAMERA_HEIGHT / 2 / GlobalObject.zoomInFactor;
							float min_width = min_height;
							if (center_x - min_width < mRangeBG.getX()) {
								center_x = mRangeBG.getX() + min_width;
							}

							if (center_x + min_width > mRangeBG.getX() + mRangeBG.getWidth()) {
								center_x = mRangeBG.getX() + mRangeBG.getWidth() - min_width;
							}

							if (center_y - min_height < mRangeBG.getY()) {
								center_y = mRangeBG.getY() + min_height;
							}

							if (center_y + min_height > mRangeBG.getY() + mRangeBG.getHeight()) {
								center_y = mRangeBG.getY() + mRangeBG.getHeight() - min_height;
							}

							ZoomInEverything(GlobalObject.zoomInFactor, center_x, center_y);
						} else {
							m_sniperCalibration.Hide();
							if (!GlobalObject.IsRotateEnabled()) {
								mPlayPageScene.clearChildScene();
							}
							mFireControl.setVisible(false);

							mPlayPageScene.unregisterTouchArea(this.mFireControl);

							// Zooming out uses a fixed 0.25 around the background center, mapping
							// that center to the camera center, where it sat before the zoom.
							// Sizes return to their earlier values only when zoomInFactor is 4.
							ZoomInEverything(0.25f, (mRangeBG.getX() + mRangeBG.getX() + mRangeBG.getWidth()) / 2, 
									(mRangeBG.getY() + mRangeBG.getY() + mRangeBG.getHeight()) / 2);

							// Base velocities are restored right away instead of at the next
							// onCheckTimePassed tick.
							for (ZoomableSprite sprite : mZoomableSprites) {
								sprite.sprite.setVelocity(sprite.velocityX, sprite.velocityY);
							}

						}
					}
				}
			}
		}

		return false;
	}

}
