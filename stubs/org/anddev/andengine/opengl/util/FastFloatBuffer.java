// Stand-in for AndEngine's float buffer (the 2010 API, which no registry serves): a direct buffer that
// takes floats as their raw int bits.
package org.anddev.andengine.opengl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class FastFloatBuffer {
	public final FloatBuffer floats;
	private final IntBuffer mInts;

	public FastFloatBuffer(final int pCapacity) {
		final ByteBuffer bytes = ByteBuffer.allocateDirect(pCapacity * 4).order(ByteOrder.nativeOrder());
		floats = bytes.asFloatBuffer();
		mInts = bytes.asIntBuffer();
	}

	public void position(final int pPosition) {
		floats.position(pPosition);
		mInts.position(pPosition);
	}

	public void put(final int[] pRawFloatBits) {
		mInts.put(pRawFloatBits);
		floats.position(mInts.position());
	}
}
