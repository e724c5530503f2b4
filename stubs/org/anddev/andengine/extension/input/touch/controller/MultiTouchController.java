// Stand-in for AndEngine's multi-touch extension (the 2010 API, which no registry serves). With it the
// engine hands on every pointer's touches, not only the first one's.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

public class MultiTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}
}
