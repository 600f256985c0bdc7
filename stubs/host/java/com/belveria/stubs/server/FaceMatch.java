package com.belveria.stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the school server's face recognition: a deliberately simple image comparison.
 *
 * <p>An image is decoded with javax.imageio, turned grey (0.299 R + 0.587 G + 0.114 B), shrunk to
 * 32x32 by averaging the pixels that fall in each cell, and brightness-normalised (each cell minus the
 * mean, divided by the standard deviation). The app sends face crops with different margins (10% of
 * the face box on each side on the face screen, 20% on the registration and verification screens), so
 * a signature holds these 1024 values for the whole picture and for its centre cut to 93%, 86% and 80%.
 * Two images differ by the smallest mean absolute difference between any of their cuts: 0 for the same
 * picture, about 0.15 for one face cropped with either margin, 0.7 or more for different people.
 */
final class FaceMatch {

    private static final int SIZE = 32;
    /** The centre cuts compared, as fractions of the picture's width and height. */
    private static final double[] CUTS = {1.0, 0.93, 0.86, 0.8};

    private FaceMatch() {
    }

    /** The normalised 32x32 grey values of each centre cut of a JPEG/PNG, one after the other, or null when it cannot be decoded. */
    static double[] signature(byte[] image) {
        BufferedImage img;
        try {
            img = image == null || image.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException | RuntimeException e) {
            img = null;
        }
        if (img == null) {
            return null;
        }
        double[] all = new double[CUTS.length * SIZE * SIZE];
        for (int i = 0; i < CUTS.length; i++) {
            int w = Math.max(1, (int) (img.getWidth() * CUTS[i]));
            int h = Math.max(1, (int) (img.getHeight() * CUTS[i]));
            double[] cut = cells(img, (img.getWidth() - w) / 2, (img.getHeight() - h) / 2, w, h);
            System.arraycopy(cut, 0, all, i * SIZE * SIZE, cut.length);
        }
        return all;
    }

    /** The normalised 32x32 grey values of the region (x0, y0, w, h) of an image. */
    private static double[] cells(BufferedImage img, int x0, int y0, int w, int h) {
        double[] sum = new double[SIZE * SIZE];
        int[] count = new int[SIZE * SIZE];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x0 + x, y0 + y);
                double grey = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                int cell = (y * SIZE / h) * SIZE + x * SIZE / w;
                sum[cell] += grey;
                count[cell]++;
            }
        }
        double mean = 0;
        for (int i = 0; i < sum.length; i++) {
            // A source smaller than 32 pixels leaves empty cells: copy the nearest filled one before it.
            sum[i] = count[i] > 0 ? sum[i] / count[i] : (i > 0 ? sum[i - 1] : 0);
            mean += sum[i];
        }
        mean /= sum.length;
        double var = 0;
        for (double v : sum) {
            var += (v - mean) * (v - mean);
        }
        double sd = Math.sqrt(var / sum.length);
        for (int i = 0; i < sum.length; i++) {
            sum[i] = (sum[i] - mean) / (sd < 1e-6 ? 1 : sd);
        }
        return sum;
    }

    /** The smallest mean absolute difference between a cut of one signature and a cut of the other. */
    static double difference(double[] a, double[] b) {
        int n = SIZE * SIZE;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < a.length; i += n) {
            for (int j = 0; j < b.length; j += n) {
                double d = 0;
                for (int k = 0; k < n; k++) {
                    d += Math.abs(a[i + k] - b[j + k]);
                }
                best = Math.min(best, d / n);
            }
        }
        return best;
    }
}
