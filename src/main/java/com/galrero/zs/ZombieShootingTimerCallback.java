/*
 * Forwards each timer tick to six handlers on the activity in a fixed order, from shooting through
 * to the sensor update. SetObject must be called before the timer first fires.
 */
package com.galrero.zs;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class ZombieShootingTimerCallback implements ITimerCallback
{
	private ZombieShootActivity mSrObject;
	public void SetObject(ZombieShootActivity object)
	{
		mSrObject=object;
	}
	
	public void onTimePassed(final TimerHandler pTimerHandler) {
		mSrObject.onShootTimePassed(pTimerHandler);
		mSrObject.onCloudTimePassed(pTimerHandler);
		mSrObject.onZombieTimePassed(pTimerHandler);
		mSrObject.onCheckTimePassed(pTimerHandler);
		mSrObject.onResetTextTimePassed(pTimerHandler);
		mSrObject.onUpdateSensorTimePassed(pTimerHandler);
	}
}
