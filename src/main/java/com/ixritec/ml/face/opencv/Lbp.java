/*
 * Builds uniform local binary pattern histograms from grey pixel arrays. Each 8-bit neighbour
 * pattern maps through a 256-entry table to one of 59 bins. The bins are counted separately for
 * each region of a 4 by 4 grid, and the counts can then be normalised to fractions. toY24 turns
 * ARGB pixels into weighted grey values first.
 */
package com.ixritec.ml.face.opencv;

import java.util.Arrays;

public class Lbp {


	/**
	 * Counts bit changes around the 8-bit pattern, including the wrap from the last bit to the
	 * first: 0 gives 0, 1 gives 2, 5 gives 4.
	 */
	private static int getHopCount(int value) {
		//计算跳表（仅支持8邻域的LBP)
		int hop = 0;
		int[] bits = new int[8];

		int end = 7;
		while (value != 0) {
			bits[end--] = value & 0x1;
			value = value >> 1;
		}
		boolean lastBit = bits[0] != bits[7];
		for (int i = 0; i < 7; i++) {
			if (bits[i] != bits[i + 1]) {//状态改变一次计1变
				hop++;
			}
		}
		hop = lastBit ? hop + 1 : hop;

		return hop;
	}

	static int[] lbp59table() {
		//0~2位信表(LBP ROTATED)
		//跳数位0~2的LBP值
		//因最大需要每个像素检查 8个像点，不同的值为2L^8=256, 不同的256个值最多有58种模式的值
		int[] lbp59table = new int[256];
		// Starting at 1 numbers the 58 patterns with at most two changes 1 to 58 in ascending
		// order, so table[0]=1, table[1]=2 and table[2]=3; every other pattern stays in bin 0.
		int kind = 1;

		for (int i = 0; i < 256; i++) {
			if (getHopCount(i) <= 2) {
				lbp59table[i] = kind++;
			}
		}
		return lbp59table;
	}

	private static final int[] lbp59table = lbp59table();//256个值对应的59个跳变模式的值（从配表）

	public static int[] getLbpCount(int[] src, int width, int height) {
		//LBP 模式默认值为0， 邻像素点比当前像素点巨则当前位为1，否则为0
		//对应于8个像素点的中心点 从左上角开始，顺时针扫果排列
		//
		//foot index:
		//	   [0 1 2]
		//	   [7   3]
		//	   [6 5 4]
		int[] ret = new int[59 * 16];//16个区域 , 每个区域有59个值
		int footStart[] = new int[8];
		footStart[0] = -width - 1;
		footStart[1] = -width;
		footStart[2] = -width + 1;
		footStart[3] = 1;
		footStart[4] = width + 1;
		footStart[5] = width;
		footStart[6] = width - 1;
		footStart[7] = -1;

		int[] lbp59table = Lbp.lbp59table;//跳变值查表（获得的LBP模式为跳变数据表的序号）

		int y;
		int ix = 0;
		for (int py = 0; py < 4; py++) {
			for (int px = 0; px < 4; px++) {
				int startX = width * px / 4;
				int startY = height * py / 4;
				int endX = width * (px + 1) / 4;
				int endY = height * (py + 1) / 4;
				// Clamping keeps one pixel away from every border so all eight neighbour offsets
				// stay inside src. With width 100, the first column of regions covers x 1 to 24
				// and the last covers 75 to 98.
				if (startX < 1) startX = 1;
				if (startY < 1) startY = 1;
				if (endX > width - 1) endX = width - 1;
				if (endY > height - 1) endY = height - 1;
				for (y = startY; y < endY; y++) {
					int off = y * width;
					final int maxIndex = off + endX;

					for (int index = off + startX; index < maxIndex; index++) {//x
						int centerValue = src[index];
						int value59 = 0;
						for (int i = 0; i < 8; i++) {
							if (src[index + footStart[i]] > centerValue) {
								value59 |= 0x1 << i;
							}
						}
						ret[ix + lbp59table[value59]]++;

					}
				}
				ix += 59;
			}

		}
		System.out.println(Arrays.toString(ret));

		return ret;
	}

	public static float[] getNormal(int[] lbp) {//归一化
		int t = 0;
		for (int i : lbp) {
			t += i;
		}

		float[] ret = new float[lbp.length];
		for (int i = 0; i < lbp.length; i++) {
			ret[i] = (float) lbp[i] / t;
		}
		return ret;
	}

	public static void toY24(int[] pixels){
		for(int i = 0;i<pixels.length;i++){
			int value = pixels[i];
			int r = (value >> 16) & 0xFF;
			int g = (value >> 8 ) & 0xFF;
			int b = (value      ) & 0xFF;
			//灰取公值 NTSC conversion formula is:
			r = r*19595;
			g = g*38470;
			b = b*7471;
			// The three weights sum to 65536, so the result is the grey level scaled by 65536;
			// white becomes 255*65536=16711680, which still fits in an int.
			pixels[i] = r+g+b;
		}
	}
}
