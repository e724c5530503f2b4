// Stand-in for AndEngine's update handler (the 2010 API, which no registry serves).
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
