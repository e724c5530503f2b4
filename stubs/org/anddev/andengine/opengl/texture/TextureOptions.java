// Stand-in for AndEngine's texture options (the 2010 API, which no registry serves): holds its values.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	private final boolean mBilinear;
	private final boolean mPreMultipyAlpha;

	public TextureOptions(final boolean pBilinear, final boolean pPreMultipyAlpha) {
		mBilinear = pBilinear;
		mPreMultipyAlpha = pPreMultipyAlpha;
	}
}
