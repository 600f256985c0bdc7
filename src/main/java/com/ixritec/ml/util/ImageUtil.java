/*
 * Converts NV21 frames to JPEG through YuvImage at quality 80, either whole or cut to rectangles,
 * and decodes image file bytes to ARGB pixels.
 */
package com.ixritec.ml.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.ixritec.ml.core.VideoFrame;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

	public static byte[] compressToJpeg(byte[] nv21Data, int width, int height) {
		return compressToJpeg(nv21Data, width, height, null)[0];
	}

	/**
	 * A null rectangle array means the whole frame as one JPEG, while an empty array gives an
	 * empty result. The single-frame overload takes element 0.
	 */
	public static byte[][] compressToJpeg(byte[] nv21Data, int width, int height, Rect[] rs0) {
		System.out.println("find>>>" + width + " " + height);
		if (rs0 != null && rs0.length <= 0) {
			return new byte[0][];
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Rect fullRect = new Rect(0, 0, width, height);
		YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, fullRect.width(), fullRect.height(), null);

		if (rs0 == null) {
			rs0 = new Rect[]{fullRect};
		}

		byte[][] rs = new byte[rs0.length][];

		for (int i = 0; i < rs.length; i++) {
			// The stream is reset so each rectangle gets its own JPEG bytes.
			baos.reset();
			yuvImage.compressToJpeg(rs0[i], 80, baos);// 80--JPG图片的质量[0-100],100最高
			rs[i] = baos.toByteArray();
			System.out.println("rs[i].len=" + rs[i].length + " " + rs0[i]);
		}

		return rs;

	}

	/**
	 * Pixels are copied row by row with a stride of width, and the bitmap is recycled after the
	 * copy.
	 */
	public static int[] getArgbFromImageFile(byte[] imgFile) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(imgFile, 0, imgFile.length);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		bitmap.recycle();
		return pixels;
	}

	public static byte[] compressToJpeg(VideoFrame vf, int x, int y, int w, int h) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The YuvImage is cached in platformBind, so later crops of the same frame reuse it.
		YuvImage yuvImage = (YuvImage) vf.platformBind;
		if (yuvImage == null) {
			yuvImage = new YuvImage(vf.yuv420Nv21, ImageFormat.NV21, vf.width, vf.height, null);
			vf.platformBind = yuvImage;
		}

		// Android's Rect takes right and bottom edges, so x=10 with w=100 gives a right edge of
		// 110.
		yuvImage.compressToJpeg(new Rect(x, y, x + w, y + h), 80, baos);// 80--JPG图片的质量[0-100],100最高
		return baos.toByteArray();

	}

	public static byte[] compressToJpeg(VideoFrame vf) {
		return compressToJpeg(vf, 0, 0, vf.width, vf.height);
	}
}
