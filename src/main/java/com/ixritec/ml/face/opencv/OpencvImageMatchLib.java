/*
 * Keeps recent images as normalised LBP histograms, each with a timestamp and an associated value,
 * and looks up the value of the most similar stored image. put and get both turn JPEG bytes into a
 * histogram with getMat, then work on the three parallel arrays under this object's lock. Entries
 * older than timeoutMs are dropped whenever either method scans them.
 */
package com.ixritec.ml.face.opencv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixritec.ml.face.BaseImageMatchLib;
import com.ixritec.ml.util.ImageUtil;

import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.imgproc.Imgproc;

public class OpencvImageMatchLib<T> extends BaseImageMatchLib<T> {

	private float mats[][];
	private long times[];
	private Object[] values;

	public OpencvImageMatchLib(){
		// The implicit super() has already set the defaults, so the arrays hold 10 slots and
		// entries expire after 200000 ms.
		mats = new float[maxCount][];
		times = new long[maxCount];
		values = new Object[maxCount];
	}
	@Override
	public void put(byte[] data, T t) {
		synchronized(this){

			System.out.println("--------------------put>>>>"+t);

			float[] mat = this.getMat(data);

			// 放入图像库中（图像库中满，则替换最久的时间值）
			long m = System.currentTimeMillis();

			synchronized (this) {
				for (int i = 0; i < mats.length; i++) {
					if (mats[i] != null && Math.abs(m - times[i]) > timeoutMs) {
						//移除超时的Mat
						mats[i] = null;
					}
				}
				int newSetIndex = -1;
				{
					for (int i = 0; i < mats.length; i++) {
						if (mats[i] == null) {
							newSetIndex = i;
							break;
						}
					}
				}
				// With no empty slot left, the slot with the oldest timestamp is overwritten.
				if (newSetIndex<0) {

					long f = Long.MAX_VALUE;
					int forReplace = 0;
					for (int i = 0; i < mats.length; i++) {
						if (mats[i] == null) {
							continue;
						}
						if (Math.abs(m - times[i]) > timeoutMs) {
							mats[i] = null;
							continue;
						}
						if (times[i] < f) {
							f = times[i];
							forReplace = i;
						}
					}
					mats[forReplace] = null;
					newSetIndex = forReplace;
				}

				mats[newSetIndex] = mat;
				times[newSetIndex] = m;
				values[newSetIndex] = t;
			}
		}

	}
	static float[] getMat(byte[] data){
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0,data.length);
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pixels = ImageUtil.getArgbFromImageFile(data);
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		bmp.recycle();

		Lbp.toY24(pixels);

		try {
			//[LBP GET
			int[] lbps = Lbp.getLbpCount(pixels, w, h);

			float[] lbpf = Lbp.getNormal(lbps);
			//[LBP OK
			return lbpf;
		} catch (Exception e1) {
			e1.printStackTrace();
			System.out.println("err>>>"+pixels.length+" "+w+" "+h);
			throw e1;
		}
	}

	@Override
	public T get(byte[] data) {
		long m = System.currentTimeMillis();
		float[] matf = getMat(data);
		Mat mat = new MatOfFloat(matf);

		synchronized(this){
			double d = 0;
			int forIndex = 0;
			for(int i=0;i<mats.length;i++){
				float[] hist = mats[i];
				if(hist==null)continue;

				if(Math.abs(m-times[i])>this.timeoutMs){
					mats[i] = null;
					continue;
				}
				Mat m2 = new MatOfFloat(hist);
				// With normalised histograms the intersection is 1 for identical images.
				double toGd = Imgproc.compareHist(mat, m2, Imgproc.HISTCMP_INTERSECT);//直方图相交
				m2.release();
				// The intersection of two normalised histograms is at most 1, and only the highest
				// score over all live entries is kept.
				if(toGd>d){//取最大匹配度
					forIndex = i;
					d = toGd;
				}
			}
			mat.release();

			System.out.println("max d======"+d);
			// Above 0.96 the match is accepted and its timestamp refreshed, so images that keep
			// matching do not expire.
			if(d>0.96){
				System.out.println("find>>>>>>>>>>>>>>>>>>>>"+d);

				//更新匹配项的时间
				times[forIndex] = m;
				return (T)(values[forIndex]);

			}
		}
		return null;

	}

}
