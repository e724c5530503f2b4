// Stand-in for AndEngine's sound (the 2010 API, which no registry serves). There is no speaker here, so
// it keeps its state only: its volume and how often it was played.
package org.anddev.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}

	public float getVolume() {
		return mVolume;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
