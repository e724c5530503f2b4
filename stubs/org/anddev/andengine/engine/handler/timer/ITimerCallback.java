// Stand-in for AndEngine's timer callback (the 2010 API, which no registry serves).
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
