/*
 * Holds app-wide layout constants, shared mutable state and two preference toggles as statics on
 * the Application subclass. SetActivity must be called before any accessor, because
 * GetGlobalObject and every preference method resolve through currentActivity. The sound and
 * rotate flags live in the default shared preferences under enable_sound (default true) and
 * enable_rotate (default false), and each has a read method and a flip method that use the same
 * key and default.
 */
package com.galrero.zs;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class GlobalObject extends Application {
	public static final boolean hasNormalCalibration = false;
	public static final int maxZombies = 20;
	/**
	 * Unlike the other sizes these are not final and can be reassigned at runtime; HPBar,
	 * LevelControl and NormalCalibration read them when they lay out, so a change only affects
	 * layouts built afterwards.
	 */
	public static int CAMERA_WIDTH = 720;
	public static int CAMERA_HEIGHT = 480;
	public static final int frameTime = 150;
	public static final long resetIntervalTime = 500;
	public static final float houseFactor = 0.8f;
	public static final float rotateStartFactor = 0.25f; 
	public static final float rotateHeightFactor = 0.15f;
	public static final float stickStartFactor = 0.1f;
	public static final float stickHeightFactor = 0.8f;
	public static final float playPlateStartFactor = 0.15f;
	public static final float playPlateHeightFactor = 0.3f;
	public static final float soundStartFactor =  0.05f;
	public static final float soundHeightFactor = 0.15f;
	public static final float sharePlateStartFactor = 0.7f;
	public static final float sharePlateHeightFactor = 0.15f;
	public static final float howToPlayPlateStartFactor = 0.5f;
	public static final float howToPlayPlateHeightFactor = 0.15f;
	public static final float howToPlayTextNormalTextScale = 0.75f;
	public static final float howToPlayTextClickTextScale = 1.0f;
	public static final float playTextNormalTextScale = 1.3f;
	public static final float playTextClickTextScale = 1.5f;
	public static final float shareTextNormalTextScale = 0.8f;
	public static final float shareTextClickTextScale = 0.9f;
	public static final float zoomInFactor = 4.0f;
	
	
	/**
	 * LastShootTime is in milliseconds as compared with System.currentTimeMillis in
	 * NormalCalibration, which clears isShooting once more than 1000 ms have passed since it.
	 */
	public static long LastShootTime = 0;
	public static boolean isShooting = false;
	public static final int LastActionMenuBack = 0;
	public static final int LastActionNotMenuBack = 1;

	/**
	 * Null until SetActivity runs; GetGlobalObject throws NullPointerException if called before
	 * that.
	 */
	private static Activity currentActivity = null;
	
	public static void SetActivity(Activity act) {
		currentActivity = act;
	}
	
	public static Activity GetCurrentActivity() {
		return currentActivity;
	}
	
	public static GlobalObject GetGlobalObject() {
		return (GlobalObject)(currentActivity.getApplication());
	}
		
	
	
	public static boolean IsSoundEnabled() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GetCurrentActivity());
		return prefs.getBoolean("enable_sound", true);
	}
	
	/**
	 * Reads the value with the same default as IsSoundEnabled, stores the inverse with a
	 * synchronous commit and returns the new value; on a fresh install the first call returns
	 * false.
	 */
	public static boolean ReverseSoundStatus() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GetCurrentActivity());
		boolean enabled = prefs.getBoolean("enable_sound", true);
		enabled = !enabled;
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("enable_sound", enabled);
		e.commit();
		Log.v("touchStatus", "ReverseStatus, enabled == " + Boolean.toString(enabled));
		return enabled;
	}
	
	public static boolean IsRotateEnabled() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GetCurrentActivity());
		return prefs.getBoolean("enable_rotate", false);
	}
	
	/**
	 * Same flip as ReverseSoundStatus but for enable_rotate, whose default is false, so the first
	 * call on a fresh install returns true.
	 */
	public static boolean ReverseRotateStatus() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GetCurrentActivity());
		boolean enabled = prefs.getBoolean("enable_rotate", false);
		enabled = !enabled;
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("enable_rotate", enabled);
		e.commit();
		Log.v("touchStatus", "ReverseStatus, enabled == " + Boolean.toString(enabled));
		return enabled;
	}
	
}
