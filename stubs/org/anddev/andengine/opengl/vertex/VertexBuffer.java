// Stand-in for AndEngine's vertex buffer (the 2010 API, which no registry serves): the data and its float
// buffer; nothing is uploaded, the buffer is only marked for it.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

public class VertexBuffer {
	protected final int[] mBufferData;
	private final FastFloatBuffer mFloatBuffer;
	private final int mDrawType;
	private boolean mHardwareBufferNeedsUpdate;

	public VertexBuffer(final int pCapacity, final int pDrawType) {
		mBufferData = new int[pCapacity];
		mFloatBuffer = new FastFloatBuffer(pCapacity);
		mDrawType = pDrawType;
	}

	public FastFloatBuffer getFloatBuffer() {
		return mFloatBuffer;
	}

	public boolean isHardwareBufferNeedsUpdate() {
		return mHardwareBufferNeedsUpdate;
	}

	public void setHardwareBufferNeedsUpdate() {
		mHardwareBufferNeedsUpdate = true;
	}
}
