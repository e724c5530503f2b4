/*
 * Tracks device orientation from legacy orientation sensor events and turns its change since
 * entering sniper view into aiming speeds. SetSniperMode sets a flag. The next orientation event
 * stores its reading as the reference and clears the flag, and until then both speed getters
 * return 0.
 */
package com.galrero.zs;

import android.hardware.SensorListener;
import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class SniperSensorManager implements SensorListener
{
	public SensorManager mSensorManager;
	private float[] mOrientationValues = new float[3];
	private float[] mOrientationValuesWhenSniper = new float[3];
	AtomicBoolean mJustChangedToSniperView = new AtomicBoolean();
	
	public SniperSensorManager()
	{
		mJustChangedToSniperView.set(false);
	}
	
	public void SetSniperMode()
	{
		mJustChangedToSniperView.set(true);
	}
	
	public float GetXSpeed()
	{
		if(mJustChangedToSniperView.get()==true)
		{
			return 0;
		}
		// Five times the roll change since the reference; for example, a roll of 12 against a
		// reference of 10 gives 10.
		return 5*(mOrientationValues[2]-mOrientationValuesWhenSniper[2]);
	}
	
	public float GetYSpeed()
	{
		if(mJustChangedToSniperView.get()==true)
		{
			return 0;
		}
		return 5*(mOrientationValues[1]-mOrientationValuesWhenSniper[1]);
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy){
	}

	@Override
	public void onSensorChanged(int sensor, float[] values){
	        // Events from other sensors, null arrays and arrays with fewer than three values are
	        // ignored; accepted arrays are altered in place.
	        if(sensor!=SensorManager.SENSOR_ORIENTATION)
	        	return;
	        
	        if(values==null)
	        	return;
	        
	        if(values.length<3)
	        	return;
	        
	        // Roll beyond ±90 is folded back, so 120 becomes 60 and -120 becomes -60.
	        if(values[2]>90)
	        {
	        	values[2]=180-values[2];
	        }	        
	        if(values[2]<-90)
	        {
	        	values[2]=-180-values[2];
	        }
			
	        boolean isUpSide=true;
	        // Only arrays with more than five entries can mark the device upside down, which
	        // mirrors values[1] around -90.
	        if(values.length>5)
	        {
	        	if(Math.abs(values[4])<=90)
		        {
		        	isUpSide=true;
		        }else
		        {
		        	isUpSide=false;
		        }
	        }
	        if(!isUpSide)
	        {
	        	values[1]=-180-values[1];
	        }
	        
			for(int i=0;i<3;i++)
			{
				mOrientationValues[i]=values[i];
			}
			
			// the first reading after entering sniper view becomes the reference orientation
			if(	mJustChangedToSniperView.get()==true)
			{
				for(int i=0;i<3;i++)
				{
					mOrientationValuesWhenSniper[i]=values[i];
				}
				mJustChangedToSniperView.set(false);
				return;
			}
	}
}
