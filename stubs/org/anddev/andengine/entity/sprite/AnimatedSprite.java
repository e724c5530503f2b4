// Stand-in for AndEngine's animated sprite (the 2010 API, which no registry serves): steps its tile
// index by the frame durations. Nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Steps the tile index on each update and carries leftover time, so one long update can pass
 * several frames; the index is kept in this sprite, not in the tiled region.
 */
public class AnimatedSprite extends BaseSprite {
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mLastTileIndex;
	private boolean mLoop, mAnimationRunning;
	private float mFrameElapsedMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	/** Shows pFirstTileIndex..pLastTileIndex, each frame for its duration in ms. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLastTileIndex = pLastTileIndex;
		mLoop = pLoop;
		mCurrentTileIndex = pFirstTileIndex;
		mFrameElapsedMilliseconds = 0;
		mAnimationRunning = true;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mFrameElapsedMilliseconds += pSecondsElapsed * 1000;
		while (mAnimationRunning && mFrameElapsedMilliseconds >= mFrameDurations[mCurrentTileIndex - mFirstTileIndex]) {
			mFrameElapsedMilliseconds -= mFrameDurations[mCurrentTileIndex - mFirstTileIndex];
			if (mCurrentTileIndex < mLastTileIndex) {
				mCurrentTileIndex++;
			} else if (mLoop) {
				mCurrentTileIndex = mFirstTileIndex;
			} else {
				mAnimationRunning = false;
			}
		}
	}
}
