// Stand-in for AndEngine's math helpers (the 2010 API, which no registry serves).
package org.anddev.andengine.util;

public class MathUtils {
	public static float degToRad(final float pDegree) {
		return (float) (pDegree * Math.PI / 180);
	}
}
