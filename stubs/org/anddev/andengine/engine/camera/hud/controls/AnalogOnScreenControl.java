// Stand-in for AndEngine's analog on-screen control (the 2010 API, which no registry serves).
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		/**
		 * Never called in this stub; AndEngine calls it on a click of the knob.
		 */
		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion,
			final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates,
			final IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pAnalogOnScreenControlListener);
	}
}
