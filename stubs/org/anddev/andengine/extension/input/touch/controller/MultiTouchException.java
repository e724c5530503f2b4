// Stand-in for AndEngine's multi-touch extension (the 2010 API, which no registry serves).
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
