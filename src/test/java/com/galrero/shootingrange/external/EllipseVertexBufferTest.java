/*
 * Checks that an ellipse vertex buffer made for 7 segments and then updated with radii 30 and 20
 * holds one x,y pair per segment at angle k·360/7 degrees. It also checks that the buffer's
 * position is left at zero and that the buffer is marked as needing upload to hardware.
 */
package com.galrero.shootingrange.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.FloatBuffer;

import org.junit.Test;

public class EllipseVertexBufferTest {
	@Test
	public void updateFillsTheEllipsePointsAndMarksTheBufferForUpload() {
		// 7 segments: adding up 360/7 in floats reaches 360 only after an eighth step.
		EllipseVertexBuffer buffer = new EllipseVertexBuffer(7, 0);
		buffer.update(7, 30, 20);
		FloatBuffer points = buffer.getFloatBuffer().floats;
		assertEquals(0, points.position());
		for (int k = 0; k < 7; k++) {
			double angle = Math.toRadians(k * 360.0 / 7);
			assertEquals(30 * Math.cos(angle), points.get(2 * k), 1e-3);
			assertEquals(20 * Math.sin(angle), points.get(2 * k + 1), 1e-3);
		}
		assertTrue(buffer.isHardwareBufferNeedsUpdate());
	}
}
