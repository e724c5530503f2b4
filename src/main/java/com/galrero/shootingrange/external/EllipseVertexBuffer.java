/*
 * Fills a vertex buffer with points on an ellipse centred at the origin, stored as raw float bits
 * in the int array, then flags the hardware buffer for re-upload.
 */
package com.galrero.shootingrange.external;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;
import org.anddev.andengine.util.MathUtils;

public class EllipseVertexBuffer extends VertexBuffer {
	public EllipseVertexBuffer(int segments, int pDrawType) {
		// Two ints per vertex (x then y), so the capacity is segments * 2.
		super(segments * 2, pDrawType);
	}

	void update(int segments, float width, float height) {
		int[] vertices = this.mBufferData;
		int count = 0;
		// Steps 360/segments degrees per vertex; e.g. 4 segments gives (w,0), (0,h), (-w,0),
		// (0,-h). The count check stops float drift in i from writing past the 2 * segments slots.
		for (float i = 0; i < 360 && count < vertices.length; i += (360f / segments)) {
			vertices[count++] = Float.floatToRawIntBits((float) (width * Math
					.cos(MathUtils.degToRad(i))));
			vertices[count++] = Float.floatToRawIntBits((float) (height * Math
					.sin(MathUtils.degToRad(i))));
		}

		FastFloatBuffer buffer = getFloatBuffer();
		buffer.position(0);
		buffer.put(vertices);
		buffer.position(0);
		super.setHardwareBufferNeedsUpdate();
	}
}
