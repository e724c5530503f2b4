/*
 * Shows the end-of-level summary: a floating plate sprite with lines for the level, score and
 * perfect bonuses, a blinking continue prompt and the bonus total. OnLoadResource must load the
 * plate texture before AddToScene builds the sprite and texts, and AddToScene must run before Show
 * or Hide, which use playScene and those entities. Show computes and returns the bonus total and
 * starts a repeating 0.25 s timer that blinks the prompt; Hide stops the timer and hides
 * everything. mCurrentLevel also drives UpdateZombieNumber, which sets the zombie count for the
 * level.
 */
package com.galrero.zs;

import java.util.concurrent.atomic.AtomicInteger;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class LevelControl implements ITimerCallback{
	private Texture mTexture;
	private TextureRegion mTextureRegion;
	private ZombieShootActivity act;
	private Scene playScene;
	AtomicInteger mTotalZombieInThisLevel;
	AtomicInteger mCurrentLevel;
	Sprite mPlateFloatLevel;
	ChangeableText mCongratulations, mLevelBonus, mScoreBonus, mPerfectBonus, mContinue, mTotalScore;
	private IUpdateHandler handler;
	
	public LevelControl(ZombieShootActivity zs) {
		act = zs;
		mTotalZombieInThisLevel = new AtomicInteger();
		mCurrentLevel = new AtomicInteger();
		// Repeating timer with this object as its callback; it is registered with the scene only
		// by Show and removed by Hide.
		handler = new TimerHandler(0.25f, true, this);
	}
	
	public void OnLoadResource() {
		mTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTextureRegion = TextureRegionFactory.createFromAsset(mTexture, act, "plate_floating.png", 0, 0);
		act.getEngine().getTextureManager().loadTexture(mTexture);				
	}
	
	public void UpdateHPBar() {}
	
	/**
	 * Returns false until AddToScene has created the plate, so touch checks can run before that.
	 */
	public boolean IsPointInside(float x, float y) {
		if (mPlateFloatLevel == null) {
			return false;
		}
		return mPlateFloatLevel.contains(x, y);
	}
	
	public void AddToScene(Scene scene) {
		playScene = scene;
		mPlateFloatLevel = new Sprite(0, 0, mTextureRegion);
		// Integer arithmetic: 480 * 2 / 3 gives 320. The width keeps the texture region's aspect
		// ratio, and the plate is centred in the camera.
		float height = GlobalObject.CAMERA_HEIGHT * 2 / 3;
		float width = mPlateFloatLevel.getWidth() * height / mPlateFloatLevel.getHeight();
		mPlateFloatLevel.setSize(width, height);
		mPlateFloatLevel.setPosition((GlobalObject.CAMERA_WIDTH - width)/2, 
				(GlobalObject.CAMERA_HEIGHT - height)/2);
		scene.getTopLayer().addEntity(mPlateFloatLevel);		
		// Every text starts at the same spot, empty, with room for 100 characters; Show sets their
		// strings and real positions.
		mCongratulations = new ChangeableText(GlobalObject.CAMERA_WIDTH/3, GlobalObject.CAMERA_HEIGHT/10, act.mNeverwinterNightsFont, "", 100);
		mCongratulations.setColor(0, 1, 0);
		mCongratulations.setScale(1.8f);
		scene.getTopLayer().addEntity(mCongratulations);
		
		mScoreBonus = new ChangeableText(GlobalObject.CAMERA_WIDTH/3, GlobalObject.CAMERA_HEIGHT/10, act.mNeverwinterNightsFont, "", 100);
		mScoreBonus.setColor(1, 1, 0);		
		scene.getTopLayer().addEntity(mScoreBonus);
		mLevelBonus = new ChangeableText(GlobalObject.CAMERA_WIDTH/3, GlobalObject.CAMERA_HEIGHT/10, act.mNeverwinterNightsFont, "", 100);
		mLevelBonus.setColor(1, 1, 0);		
		scene.getTopLayer().addEntity(mLevelBonus);
		mPerfectBonus = new ChangeableText(GlobalObject.CAMERA_WIDTH/3, GlobalObject.CAMERA_HEIGHT/10, act.mNeverwinterNightsFont, "", 100);
		mPerfectBonus.setColor(0, 1, 0);
		scene.getTopLayer().addEntity(mPerfectBonus);
		mContinue = new ChangeableText(GlobalObject.CAMERA_WIDTH/3, GlobalObject.CAMERA_HEIGHT/10, act.mNeverwinterNightsFont, "", 100);
		mContinue.setColor(0, 1, 0);
		scene.getTopLayer().addEntity(mContinue);
		mTotalScore = new ChangeableText(GlobalObject.CAMERA_WIDTH/3, GlobalObject.CAMERA_HEIGHT/10, act.mNeverwinterNightsFont, "", 100);
		mTotalScore.setColor(1, 0, 0);
		mTotalScore.setScale(4.0f);
		scene.getTopLayer().addEntity(mTotalScore);

	}
	
	public int Show() {
		int totalBonus = 0;
		mPlateFloatLevel.setVisible(true);
		String cText = "Level " + mCurrentLevel.toString() + " complete!";
		int len = act.mNeverwinterNightsFont.getStringWidth(cText);
		mCongratulations.setText(cText);
		// Centred horizontally by the font's string width, one line height below the plate's top.
		mCongratulations.setPosition((GlobalObject.CAMERA_WIDTH - len)/2, mPlateFloatLevel.getY() + act.mNeverwinterNightsFont.getLineHeight());
		mCongratulations.setVisible(true);
		
		// Level bonus is 100 per level; level 3 gives 300.
		totalBonus += mCurrentLevel.get() * 100;
		// Bonus lines share this left edge, 10% in from the plate's left, and sit at 30%, 45% and
		// 60% of the plate height.
		float leftAlign = mPlateFloatLevel.getX() + mPlateFloatLevel.getWidth() * 0.1f; //alignment
		String cLevelText = "Level Bonus: " + Integer.toString(mCurrentLevel.get() * 100);
		mLevelBonus.setText(cLevelText);
		float yLevel = mPlateFloatLevel.getY() + mPlateFloatLevel.getHeight() * 0.3f;
		mLevelBonus.setPosition(leftAlign, yLevel);
		mLevelBonus.setVisible(true);
		
		// Each HP point left is worth one bonus point, at most 50.
		totalBonus += act.mHPBar.HPPointsLeft.get();
		String cScoreText = "Score Bonus: " + Integer.toString(act.mHPBar.HPPointsLeft.get());
		mScoreBonus.setText(cScoreText);
		float yScore = mPlateFloatLevel.getY() + mPlateFloatLevel.getHeight() * 0.45f;
		mScoreBonus.setPosition(leftAlign, yScore);
		mScoreBonus.setVisible(true);

		// Only a full bar earns the perfect bonus of 100; level 3 with full HP totals 300 + 50 +
		// 100 = 450. Otherwise mPerfectBonus keeps its previous visibility.
		if (act.mHPBar.HPPointsLeft.get() == act.mHPBar.totalHPPoints) {
			totalBonus += act.mHPBar.totalHPPoints * 2;
			String cPerfectText = "Perfect Bonus: " + Integer.toString(act.mHPBar.totalHPPoints * 2);
			mPerfectBonus.setText(cPerfectText);
			float yPerfect = mPlateFloatLevel.getY() + mPlateFloatLevel.getHeight() * 0.6f;
			mPerfectBonus.setPosition(leftAlign, yPerfect);
			mPerfectBonus.setVisible(true);			
		}
		
		String cContinueText = "Touch here to continue";
		mContinue.setText(cContinueText);
		int continueLen = act.mNeverwinterNightsFont.getStringWidth(cContinueText);
		float yContinue = mPlateFloatLevel.getY() + mPlateFloatLevel.getHeight() * 0.8f;
		mContinue.setPosition((GlobalObject.CAMERA_WIDTH - continueLen)/2, yContinue);
		mContinue.setVisible(true);
		
		String cTotalText = Integer.toString(totalBonus);
		mTotalScore.setText(cTotalText);
		float yTotalScore = mPlateFloatLevel.getY() + mPlateFloatLevel.getHeight() * 0.4f;
		// The total sits right of centre at 40% of the plate height, beside the bonus lines.
		mTotalScore.setPosition(GlobalObject.CAMERA_WIDTH/2 + mPlateFloatLevel.getWidth() * 0.2f, yTotalScore);
		mTotalScore.setVisible(true);
		
		// Starts the prompt blinking; Hide unregisters the same handler, so Show and Hide are
		// meant to alternate.
		playScene.registerUpdateHandler(handler);
		
		
		return totalBonus;
	}
	
	public void Hide() {
		playScene.unregisterUpdateHandler(handler);
		mPlateFloatLevel.setVisible(false);
		mCongratulations.setVisible(false);
		mLevelBonus.setVisible(false);
		mScoreBonus.setVisible(false);
		mPerfectBonus.setVisible(false);
		mContinue.setVisible(false);
		mTotalScore.setVisible(false);
	}
	
	public void UpdateZombieNumber() {
		int currentLevel = mCurrentLevel.get();
		// Count grows as 5 + level^2.5, truncated: level 0 gives 5, level 1 gives 6, level 2 gives
		// 10, level 4 gives 37.
		mTotalZombieInThisLevel.set((int) (5 + Math.pow(currentLevel, 2.5f)));
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Runs every 0.25 s while registered, so the prompt is on for 0.25 s and off for 0.25 s.
		if (mContinue != null) {
			mContinue.setVisible(!mContinue.isVisible());
		}
	}
}
