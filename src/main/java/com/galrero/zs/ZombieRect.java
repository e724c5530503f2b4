package com.galrero.zs;

/**
 * A head or body region of a zombie sprite, each side a fraction of the sprite's width or height.
 */
public class ZombieRect {
	public float left;
	public float right;
	public float top;
	public float bottom;

	public ZombieRect(float left, float right, float top, float bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
