/*
 * Brightens and smooths ARGB pixel arrays in place, with each int color packed as 0xAARRGGBB.
 * skinSmooth averages each skin-colored interior pixel with its box neighbors, weighting them by
 * how close their colors are. whiteSkin then remaps every channel through a logarithmic curve, and
 * beautify runs the two in that order and prints the time of each step. Both draw on lookup tables
 * built lazily and kept in static fields, and each table is rebuilt only when its parameter
 * differs from the last call.
 */
package com.ixritec.ml.beautify;

/**
 * Make Your Face More Handsome Or Pretty
 * in A Period Of Time xD
 *
 */
public class FaceBeautify {

    /**
     * Cached curve and the level it was built for; these are read and written only inside the
     * synchronized getWhiteSkinTab.
     */
    private static int[] bakWhiteSkinTab;
    private static int bakWhitenLevel;

    private FaceBeautify() {
    }

    private static synchronized int[] getWhiteSkinTab(int whitenLevel) {
        double k = whitenLevel;
        double logK = Math.log(k);
        if (bakWhiteSkinTab == null || bakWhitenLevel != whitenLevel) {
            bakWhitenLevel = whitenLevel;
            bakWhiteSkinTab = new int[256];

            // logarithmic brightening curve with base whitenLevel
            for (int i = 0; i < 256; i++) {
                // Maps 0 to 0 and lifts midtones: at level 2, i = 128 gives log(1.5019)/log(2)*255
                // ≈ 149.6, stored as 149 after truncation.
                double t = Math.log(i * 0.003921 * (k - 1.0) + 1.0) / logK * 255.0;
                bakWhiteSkinTab[i] = (int) t;
            }
        }
        return bakWhiteSkinTab;
    }

    public static void whiteSkin(int[] pixels, int w, int h, int whitenLevel) {
        // Levels outside 1..5 leave pixels untouched, and so does 1: its curve is the identity
        // (log base 1 is undefined).
        if (whitenLevel <= 1 || whitenLevel > 5) {
            return;
        }
        int[] whiteSkinTab = getWhiteSkinTab(whitenLevel);

        // Every entry of pixels is mapped and w and h are not read; the output alpha is forced
        // opaque.
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = (c >> 0) & 0xff;

            r = whiteSkinTab[r];
            g = whiteSkinTab[g];
            b = whiteSkinTab[b];

            pixels[i] = 0xff << 24 | r << 16 | g << 8 | b;
        }
    }

    private static int[] skinSmoothTab;
    private static int skinSmoothThreshold;

    /**
     * Weights for a channel difference d = neighbor - center, stored at d + 255 so that -255..255
     * fits indexes 0..510.
     */
    public static synchronized int[] getSkinSmoothTab(int skinSmoothThreshold) {
        int[] skinSmoothTab = FaceBeautify.skinSmoothTab;
        if (skinSmoothTab == null || skinSmoothThreshold != FaceBeautify.skinSmoothThreshold) {
            skinSmoothTab = new int[255 * 2 + 1];
            FaceBeautify.skinSmoothTab = skinSmoothTab;
            FaceBeautify.skinSmoothThreshold = skinSmoothThreshold;

            for (int i = -255; i <= 255; i++) {
                // Weight falls linearly from 2500 at d = 0: with threshold 15, d = 15 gives 1500,
                // d = 37 gives 34 and d ≥ 38 clamps to 0. A threshold of 0 throws
                // ArithmeticException.
                int t = 2500 - Math.abs(i) * 1000 / skinSmoothThreshold;
                if (t < 0) {
                    t = 0;
                }
                skinSmoothTab[i + 255] = t;
            }
        }
        return skinSmoothTab;
    }

    private static int[] boxIndexTab;
    private static int boxIndexR;
    private static int boxIndexW;

    /**
     * Returns the flat-array offsets of every cell in a (2R+1)×(2R+1) square around a pixel, row
     * by row; for R = 1 and pitch 640 they are -641, -640, -639, -1, 0, 1, 639, 640, 641.
     */
    private static synchronized int[] getBoxIndexs(int boxIndexR, int boxIndexPitch) {
        int len = boxIndexR * 2 + 1;
        int[] boxIndexTab = FaceBeautify.boxIndexTab;
        if (boxIndexTab == null || FaceBeautify.boxIndexR != boxIndexR || FaceBeautify.boxIndexW != boxIndexPitch) {
            boxIndexTab = new int[len * len];
            FaceBeautify.boxIndexTab = boxIndexTab;
            FaceBeautify.boxIndexR = boxIndexR;
            FaceBeautify.boxIndexW = boxIndexPitch;

            int index = 0;
            for (int y = -boxIndexR; y <= boxIndexR; y++) {
                for (int x = -boxIndexR; x <= boxIndexR; x++) {
                    boxIndexTab[index] = y * boxIndexPitch + x;
                    index++;
                }
            }
        }

        return boxIndexTab;
    }

    /**
     * alpha is the smoothed share out of 256; a radius outside 1..30 leaves pixels unchanged.
     */
    public static void skinSmooth(int[] pixels, int w, int h, int boxR, int threshold, int alpha) {
        if (boxR < 1 || boxR > 30) {
            return;
        }

        int[] boxIndexs = getBoxIndexs(boxR, w);
        int[] skinSmoothTab = getSkinSmoothTab(threshold);

        // Results go to a copy, so each window reads only original pixels and never ones already
        // smoothed in this pass.
        int[] tmp = new int[w * h];

        System.arraycopy(pixels, 0, tmp, 0, tmp.length);

        int ba = 256 - alpha;
        // Only pixels at least boxR from every edge are visited, so every box offset stays inside
        // the array; the border keeps its input values.
        for (int y = boxR; y < h - boxR; y++) {
            int yi = y * w;
            int x = boxR;
            for (x = boxR; x < w - boxR; x++) {
                int i = yi + x;
                int c = pixels[i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = (c >> 0) & 0xff;

                // only pixels that look like skin are smoothed
                if (r > 95 && g > 40 && b > 20 && r > g && r > b
                        && (r - g) > 15
                        && (r - Math.min(g, b)) > 15) {
                } else {
                    continue;
                }

                int sr = 0;
                int sg = 0;
                int sb = 0;

                int cnt_r = 0;
                int cnt_g = 0;
                int cnt_b = 0;

                for (int boxIndex : boxIndexs) {
                    c = pixels[i + boxIndex];
                    int rr = (c >> 16) & 0xff;
                    // Neighbors close to the center in this channel count most, and the center
                    // itself always gets the d = 0 weight.
                    int rt = skinSmoothTab[rr - r + 255];
                    sr += rr * rt;
                    cnt_r += rt;

                    int rg = (c >> 8) & 0xff;
                    int tg = skinSmoothTab[rg - g + 255];
                    sg += rg * tg;
                    cnt_g += tg;

                    int rb = (c >> 0) & 0xff;
                    int tb = skinSmoothTab[rb - b + 255];
                    sb += rb * tb;
                    cnt_b += tb;
                }

                if (cnt_r > 0) {
                    // Rounded weighted mean blended with the original: for alpha 150 this is
                    // (r*106 + mean*150) >> 8.
                    r = (r * ba + (sr + (cnt_r >> 1)) / cnt_r * alpha) >> 8;
                }
                if (cnt_g > 0) {
                    g = (g * ba + (sg + (cnt_g >> 1)) / cnt_g * alpha) >> 8;
                }
                if (cnt_b > 0) {
                    b = (b * ba + (sb + (cnt_b >> 1)) / cnt_b * alpha) >> 8;
                }

                tmp[i] = 0xff << 24 | r << 16 | g << 8 | b;
            }
        }

        System.arraycopy(tmp, 0, pixels, 0, tmp.length);
    }

    /**
     * Fixed settings: radius 6, threshold 15 and 150/256 smoothing, then whitening level 2.
     */
    public static void beautify(int[] pixels, int w, int h) {

        long st = System.currentTimeMillis();
        skinSmooth(pixels, w, h,
                6, 15, 150);
        System.out.println(System.currentTimeMillis()-st+"======ms");

        st = System.currentTimeMillis();
        whiteSkin(pixels, w, h, 2);
        System.out.println(System.currentTimeMillis()-st+"======ms");
    }

}
