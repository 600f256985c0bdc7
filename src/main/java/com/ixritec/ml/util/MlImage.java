/*
 * Holds either a raw NV21 frame with its width and height or already encoded image bytes,
 * depending on which constructor was used.
 */
package com.ixritec.ml.util;

public class MlImage {

	private byte[] nv21;
	private int width;
	private int height;
	private byte[] imageData;

	public MlImage(byte[] nv21, int width, int height) {
		this.nv21 = nv21;
		this.width = width;
		this.height = height;
	}

	public MlImage(byte[] imageData) {
		this.imageData = imageData;
	}

	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public MlImage getSubImage(int x, int y, int w, int h) {
		return null;
	}

	public byte[] toJpgFile() {
		return null;
	}
}
