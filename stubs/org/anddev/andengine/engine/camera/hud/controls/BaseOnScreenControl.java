// Stand-in for AndEngine's on-screen control (the 2010 API, which no registry serves): a scene with a
// base and a knob. A touch on the base sets the knob's values in -1..1 from the base's centre, release
// sets 0, 0; every pTimeBetweenUpdates seconds while it is updated, the listener gets the values.
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseOnScreenControl extends Scene {
	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}

	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mValueX, mValueY;
	private int mActivePointerID = -1;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion,
			final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final IOnScreenControlListener pOnScreenControlListener) {
		super(1);
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion);
		mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion);
		setKnob(0, 0);
		getTopLayer().addEntity(mControlBase);
		getTopLayer().addEntity(mControlKnob);
		registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, mValueX, mValueY);
			}
		}));
	}

	public Sprite getControlBase() {
		return mControlBase;
	}

	private void setKnob(final float pValueX, final float pValueY) {
		mValueX = pValueX;
		mValueY = pValueY;
		final float halfWidth = mControlBase.getWidth() / 2;
		final float halfHeight = mControlBase.getHeight() / 2;
		mControlKnob.setPosition(mControlBase.getX() + halfWidth * (1 + pValueX) - mControlKnob.getWidth() / 2,
				mControlBase.getY() + halfHeight * (1 + pValueY) - mControlKnob.getHeight() / 2);
	}

	/** Takes touches on the base, and the later touches of the pointer that holds the knob. */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean holding = mActivePointerID == pSceneTouchEvent.getPointerID();
		if (!holding && !(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
				&& mControlBase.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))) {
			return false;
		}
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
			mActivePointerID = -1;
			setKnob(0, 0);
		} else {
			mActivePointerID = pSceneTouchEvent.getPointerID();
			final float halfWidth = mControlBase.getWidth() / 2;
			final float halfHeight = mControlBase.getHeight() / 2;
			setKnob(clamp((pSceneTouchEvent.getX() - mControlBase.getX() - halfWidth) / halfWidth),
					clamp((pSceneTouchEvent.getY() - mControlBase.getY() - halfHeight) / halfHeight));
		}
		return true;
	}

	private static float clamp(final float pValue) {
		return Math.max(-1, Math.min(1, pValue));
	}
}
