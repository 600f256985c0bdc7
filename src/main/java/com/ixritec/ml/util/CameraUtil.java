/*
 * Camera helpers: one checks for the camera system feature, the other picks a supported preview
 * size near a requested size.
 */
package com.ixritec.ml.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Size;

import java.util.List;

@SuppressWarnings("deprecation")
public class CameraUtil {

	/** Check if this device has a camera */
	public static boolean checkCameraHardware(Context context){
		if (context.getPackageManager().
				hasSystemFeature(PackageManager.FEATURE_CAMERA)){
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	public static final int SIZE_TYPE_IN = 1;
	public static final int SIZE_TYPE_OUT = 2;

	/**
	 * SIZE_TYPE_OUT looks for the smallest supported size at least w by h, and any other type
	 * looks for the largest size within w by h. Returns null if nothing qualifies.
	 */
	public static int[] getSize(Camera ca, int w, int h, int type) {
		List<Size> ss = ca.getParameters().getSupportedPreviewSizes();
		System.out.println(ss);
		int nw = 0;
		int nh = 0;
		if (type == SIZE_TYPE_OUT) {//输出时，找大的图。
			nw = Integer.MAX_VALUE;
			nh = Integer.MAX_VALUE;
			for (Size s : ss) {
				System.out.println("1>" + s.width + "x" + s.height);
				if (s.width >= w && s.height >= h) {
					// A candidate replaces the current pick only if both dimensions pass this test
					// together, so the result can depend on the order of the list.
					if (s.width <= nw && s.height <= nh) {
						nw = s.width;
						nh = s.height;
					}
				}
			}
		} else {
			for (Size s : ss) {
				System.out.println("2>" + s.width + "x" + s.height + " " + w + "." + h);
				if (s.width <= w && s.height <= h) {
					// For IN with 640x480 requested, 640x360 replaces 320x240 because both
					// 640>=320 and 360>=240.
					if (s.width >= nw && s.height >= nh) {
						nw = s.width;
						nh = s.height;
						System.out.println("nw:" + nw);
					} else {
						System.out.println("nw:" + nw);
					}
				}
			}
		}
		if (nw == Integer.MAX_VALUE || nw == 0) {
			return null;
		}
		return new int[]{nw, nh};
	}

}
