/*
 * Scores the focus of an 8-bit grayscale image stored row by row in w*h bytes, where a larger
 * score means stronger edges. Every scorer slides 3x3 Sobel-style weights (1,2,1) over the
 * interior pixels only, so all neighbour indices stay inside the array, and masks each byte with
 * 0xFF to read it as 0..255. The scorers differ in how they combine the directional differences:
 * squared, absolute or as a magnitude. tenegrad compares tenegradD on the raw image with tenegradD
 * on a copy blurred by getGaussian.
 */
package com.ixritec.ml.util;

/**
 * 梯度算法
 */
public class Tenegrad {
	/**
	 * 灰度梯度值法
	 */
	public static int tenegrad2(byte[] data, int w, int h) {
		long sumX = 0, sumY = 0;
		int gradX, gradY, value1, value2, p;
		for (int y = 1; y < h - 1; y++) {
			// Offset runs over columns 1..w-2 of row y, and p takes each offset before it is
			// advanced, so p-w±1 and p+w±1 never leave the array.
			for (int offset = y * w + 1, end = y * w + w - 1; offset < end; ) {
				p = offset++;
				//  过滤水平边缘: Vertical filtering
				value1 = (data[p - w - 1] & 0xFF) + (data[p - w] & 0xFF) * 2 + (data[p - w + 1] & 0xFF);
				value2 = (data[p + w - 1] & 0xFF) + (data[p + w] & 0xFF) * 2 + (data[p + w + 1] & 0xFF);

				gradX = value1 - value2;
				sumX += gradX * gradX;

				// 过滤垂直边缘:Horizontal filtering
				value1 = (data[p - w - 1] & 0xFF) + (data[p - 1] & 0xFF) * 2 + (data[p + w - 1] & 0xFF);
				value2 = (data[p - w + 1] & 0xFF) + (data[p + 1] & 0xFF) * 2 + (data[p + w + 1] & 0xFF);

				gradY = value1 - value2;
				sumY += gradY * gradY;
			}
		}
		// This is the mean squared gradient over the (w-2)*(h-2) interior pixels, truncated.
		// Callers need w and h of at least 3, because 2 in either one makes the integer divisor
		// zero.
		return (int) ((sumX + sumY) / ((w - 2) * (h - 2)));
	}

	/**
	 * 灰度方差法（标准灰度梯度法）S指向该点的8邻域
	 */
	public static int tenegrad5(byte[] data, int w, int h) {
		double sum = 0, grayAll = 0;
		double sum1, sum2, sum3, sum4, value1, value2;
		int p;
		for (int y = 1; y < h - 1; y++) {
			// The brightness of p is added in the loop update, which runs after the body, so
			// grayAll sums the same interior pixels as sum.
			for (int offset = y * w + 1, end = y * w + w - 1; offset < end; grayAll += data[p] & 0xFF) {
				p = offset++;
				// 水平方向*2
				sum1 = (((data[p - w - 1]) & 0xFF) + ((data[p - w]) & 0xFF) * 2 + ((data[p - w + 1]) & 0xFF)) - (((data[p + w - 1]) & 0xFF) + ((data[p + w]) & 0xFF) * 2 + ((data[p + w + 1]) & 0xFF));
				// 垂直方向*2
				sum2 = (((data[p - w - 1]) & 0xFF) + ((data[p - 1]) & 0xFF) * 2 + ((data[p + w - 1]) & 0xFF)) - (((data[p - w + 1]) & 0xFF) + ((data[p + 1]) & 0xFF) * 2 + ((data[p + w + 1]) & 0xFF));
				// 右斜
				sum3 = (((data[p - w - 1]) & 0xFF) * 2 + ((data[p - w]) & 0xFF) + ((data[p - 1]) & 0xFF)) - (((data[p + 1]) & 0xFF) + ((data[p + w]) & 0xFF) + ((data[p + w + 1]) & 0xFF) * 2);
				// 左斜
				sum4 = (((data[p - w]) & 0xFF) + ((data[p - w + 1]) & 0xFF) * 2 + ((data[p + 1]) & 0xFF)) - (((data[p - 1]) & 0xFF) + ((data[p + w - 1]) & 0xFF) * 2 + ((data[p + w]) & 0xFF));

				value1 = sum1 * sum1 + sum2 * sum2 + sum3 * sum3 + sum4 * sum4;
				value2 = Math.sqrt(value1);
				sum += value2;
			}
		}
		// The summed gradient magnitude is scaled by total interior brightness, so a uniform gain
		// on every pixel leaves the score unchanged. For example, sum 5000 over grayAll 200000
		// returns 25.
		return (int) (sum / grayAll * 1000);
	}

	/**
	 * 绝对梯度法（改进的Tenengrad梯度法）
	 */
	public static int tenegrad4(byte[] data, int w, int h) {
		int sumX = 0, sumY = 0, sum45 = 0, sum135 = 0;
		int value1, value2, value3, value4, p;
		for (int y = 1; y < h - 1; y++) {
			for (int offset = y * w + 1, end = y * w + w - 1; offset < end; ) {
				p = offset++;
				// 水平方向*2
				value1 = (data[p - w - 1] & 0xFF) + (data[p - w] & 0xFF) * 2 + (data[p - w + 1] & 0xFF);
				value2 = (data[p + w - 1] & 0xFF) + (data[p + w] & 0xFF) * 2 + (data[p + w + 1] & 0xFF);
				sumX += Math.abs(value1 - value2);

				// 垂直方向*2
				value1 = (data[p - w - 1] & 0xFF) + (data[p - 1] & 0xFF) * 2 + (data[p + w - 1] & 0xFF);
				value2 = (data[p - w + 1] & 0xFF) + (data[p + 1] & 0xFF) * 2 + (data[p + w + 1] & 0xFF);
				sumY += Math.abs(value1 - value2);

				// 右斜
				value1 = (data[p - w - 1] & 0xFF) * 2 + (data[p - w] & 0xFF) + (data[p - 1] & 0xFF);
				value2 = (data[p + 1] & 0xFF) + (data[p + w] & 0xFF) + (data[p + w + 1] & 0xFF) * 2;
				sum45 += Math.abs(value1 - value2);

				// 左斜
				value3 = (data[p - w] & 0xFF) + (data[p - w + 1] & 0xFF) * 2 + (data[p + 1] & 0xFF);
				value4 = (data[p - 1] & 0xFF) + (data[p + w - 1] & 0xFF) * 2 + (data[p + w] & 0xFF);
				sum135 += Math.abs(value3 - value4);
			}
		}
		// The sum is widened to long before the additions. The result is the mean of the four
		// absolute directional differences per interior pixel.
		return (int) (((long) sumX + sumY + sum45 + sum135) / ((w - 2) * (h - 2)));
	}

	/**
	 * 3x3 高斯平滑，边缘像素保持原值
	 */
	private static byte[] getGaussian(byte[] data, int w, int h) {
		byte[] dsg = new byte[w * h];
		// The first and last rows, and then the first and last columns in the loop, are copied
		// unchanged because the kernel has no full neighbourhood there.
		System.arraycopy(data, 0, dsg, 0, w);
		System.arraycopy(data, w * (h - 1), dsg, w * (h - 1), w);
		for (int y = 0; y < h; y++) {
			dsg[y * w] = data[y * w];
			dsg[y * w + w - 1] = data[y * w + w - 1];
		}
		int sumUp = 0, sumDown = 0, sumLeft = 0, sumRight = 0, sumMid = 0;
		for (int y = 1; y < h - 1; y++) {
			for (int offset = y * w + 1, end = y * w + w - 1; offset < end; ) {
				final int p = offset++;
				sumUp = (data[p - w - 1] & 0xFF) + (data[p - w + 1] & 0xFF);
				sumDown = (data[p + w - 1] & 0xFF) + (data[p + w + 1] & 0xFF);
				sumLeft = (data[p - w] & 0xFF) + (data[p - 1] & 0xFF);
				sumRight = (data[p + 1] & 0xFF) + (data[p + w] & 0xFF);
				sumMid = (data[p] & 0xFF) << 2;
				// 核: 角 1, 邻 2, 中心 4, 总和 16
				dsg[p] = (byte) ((sumUp + sumDown + ((sumLeft + sumRight) << 1) + sumMid + 8) >> 4);
			}
		}

		return dsg;
	}

	/**
	 * 原图梯度与高斯平滑后梯度之比 (×100)
	 */
	public static int tenegrad(byte[] data, int w, int h) {
		double res, resG;
		resG = tenegradD(data, w, h);
		byte[] dsg = getGaussian(data, w, h);
		res = tenegradD(dsg, w, h);
		// Flooring the blurred score at 1 avoids dividing by zero. A flat image then scores 0,
		// because resG is also 0.
		if (res < 1) res = 1;
		// Blurring removes more gradient from a sharp image than from a blurry one, so the ratio
		// grows with sharpness. For example, resG 500 and res 250 give 200.
		return (int) (resG * 100 / res);
	}

	/**
	 * 灰度梯度值法
	 */
	public static double tenegradD(byte[] data, int w, int h) {
		int gradX, gradY, value1, value2, p;
		double sum = 0;
		for (int y = 1; y < h - 1; y++) {
			for (int offset = y * w + 1, end = y * w + w - 1; offset < end; ) {
				p = offset++;
				//  过滤水平边缘: Vertical filtering
				value1 = (data[p - w - 1] & 0xFF) + (data[p - w] & 0xFF) * 2 + (data[p - w + 1] & 0xFF);
				value2 = (data[p + w - 1] & 0xFF) + (data[p + w] & 0xFF) * 2 + (data[p + w + 1] & 0xFF);
				gradX = value1 - value2;

				value1 = (data[p - w - 1] & 0xFF) + (data[p - 1] & 0xFF) * 2 + (data[p + w - 1] & 0xFF);
				value2 = (data[p - w + 1] & 0xFF) + (data[p + 1] & 0xFF) * 2 + (data[p + w + 1] & 0xFF);
				gradY = value1 - value2;
				// Only the horizontal and vertical squared gradients enter the double sum, which
				// is not averaged.
				sum += gradX * gradX + gradY * gradY;

				value1 = (data[p - w - 1] & 0xFF) * 2 + (data[p - w] & 0xFF) + (data[p - 1] & 0xFF);
				value2 = (data[p + 1] & 0xFF) + (data[p + w] & 0xFF) + (data[p + w + 1] & 0xFF) * 2;
			}
		}
		return sum;
	}
}
