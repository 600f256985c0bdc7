/*
 * Encodes a YuvImage region to JPEG with the JDK writer. Unlike Android, which also accepts YUY2
 * and throws IllegalArgumentException for a quality outside 0 to 100 or a rectangle outside the
 * image, this returns false for non-NV21, clips the rectangle and clamps the quality.
 */
package com.belveria.stubs.host;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Stand-in for the device's native JPEG encoder behind android.graphics.YuvImage.compressToJpeg, a
 * Robolectric shadow (Robolectric has none, and the native call does nothing there). It encodes
 * the NV21 region with the JDK's JPEG writer at the quality asked for, so camera snapshots taken
 * by the app are real pictures. Register it with @Config(shadows = ShadowYuvImage.class).
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage realYuvImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        if (realYuvImage.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        byte[] yuv = realYuvImage.getYuvData();
        int width = realYuvImage.getWidth();
        int height = realYuvImage.getHeight();
        Rect r = new Rect(rectangle);
        if (!r.intersect(0, 0, width, height) || r.isEmpty()) {
            return false;
        }
        BufferedImage image = new BufferedImage(r.width(), r.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                int luma = yuv[y * width + x] & 0xff;
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                int red = clamp(luma + 1.402 * v);
                int green = clamp(luma - 0.344 * u - 0.714 * v);
                int blue = clamp(luma + 1.772 * u);
                image.setRGB(x - r.left, y - r.top, (red << 16) | (green << 8) | blue);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
