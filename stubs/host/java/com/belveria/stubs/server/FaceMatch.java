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
 * mean, divided by the standard deviation). Two images differ by the mean absolute difference of these
 * 1024 values: 0 for the same picture, about 1.1 for unrelated ones.
 */
final class FaceMatch {

    private static final int SIZE = 32;

    private FaceMatch() {
    }

    /** The normalised 32x32 grey values of a JPEG/PNG, or null when it cannot be decoded. */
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
        int w = img.getWidth();
        int h = img.getHeight();
        double[] sum = new double[SIZE * SIZE];
        int[] count = new int[SIZE * SIZE];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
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

    /** Mean absolute difference of two signatures. */
    static double difference(double[] a, double[] b) {
        double d = 0;
        for (int i = 0; i < a.length; i++) {
            d += Math.abs(a[i] - b[i]);
        }
        return d / a.length;
    }
}
