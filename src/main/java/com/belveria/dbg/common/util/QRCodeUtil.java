/*
 * Renders text as a black-and-white QR code Bitmap with ZXing, optionally with a logo scaled into
 * the center. createQRCodeBitmap encodes into a BitMatrix, deleteWhite crops it to the bounding
 * box of the set modules, the matrix is copied into an ARGB pixel array, and addLogo draws the
 * logo over a copy of that bitmap. Empty content, negative sizes or a WriterException yield null.
 */
package com.belveria.dbg.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
    /**
     * 生成带logo的二维码
     *
     * @param content      需要生成二维码的文字、网址等
     * @param bitmapWidth  生成的二维码的宽度
     * @param bitmapHeight 生成的二维码的高度
     * @param characterSet 编码方式（一般使用UTF-8）
     * @param logo         二维码中心的logo图标
     * @param logoScale    logo相对于二维码的缩放比例（0到1之间,默认取0.2）
     * @return 生成的二维码，生成失败则返回null
     */
    public static Bitmap createQRCodeBitmap(String content, int bitmapWidth, int bitmapHeight, String characterSet, Bitmap logo, float logoScale) {
        if (TextUtils.isEmpty(content))
            return null;
        // Zero passes this check, and ZXing then draws one pixel per module.
        if (bitmapWidth < 0 || bitmapHeight < 0)
            return null;
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, TextUtils.isEmpty(characterSet) ? "UTF-8" : characterSet); //字符转码格式设置
            // Level Q lets a reader recover roughly a quarter of damaged codewords, which leaves
            // room for the logo drawn over the center.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);//容错级别设置
            // ZXing still pads when the requested size is not a whole multiple of the module
            // count, which is why deleteWhite runs next.
            hints.put(EncodeHintType.MARGIN, 0);                               //空白边距设置
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, bitmapWidth, bitmapHeight, hints);
            /** 2.位矩阵删除多余空白 */
            matrix = deleteWhite(matrix);
            /** 3.将上一步得到的BitMatrix(位矩阵)生成二维码图片 */
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // The bitmap takes the trimmed size, which can be smaller than requested. Example: 21
            // modules at 100 px scale by 4 to 84 px with 8 px padding each side; trimming leaves
            // 84.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes x then y, so j is the column and i the row; pixels is
                    // filled row by row, matching setPixels with stride width.
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = Color.BLACK;
                    } else {
                        pixels[i * width + j] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            /** 4.在生成的二维码中心插入logo图，返回一张带有logo的二维码图片 */
            if (logo != null) {
                return addLogo(bitmap, logo, logoScale);
            }
            return bitmap;

        } catch (WriterException e) {
            // The failure is only printed; execution falls through to return null.
            e.printStackTrace();
        }
        return null;
    }


    // <editor-fold desc="辅助方法">

    /**
     * 向生成的二维码图片中间插入一张logo图
     *
     * @param qrBitmap 生成的二维码图片
     * @param logo     logo图
     * @param logoScale  logo缩放比例 (0 ~ 1)(默认 0.2)
     * @return 带有logo的二维码图片
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap qrBitmap, @Nullable Bitmap logo, float logoScale) {
        if (qrBitmap == null) {
            return null;               //传入的二维码图片为空,直接返回null
        }
        if (logo == null) {
            return qrBitmap;           //传入的logo为空,则直接返回二维码图片，不用插入logo图了
        }

        //最终传递出去的生成结果图
        Bitmap bitmap;

        //二维码图的参数
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();

        //logo图的参数
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //开始生成新图
        bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

        //Canvas参数
        Canvas canvas = new Canvas(bitmap);

        //把二维码图画入canvas中
        canvas.drawBitmap(qrBitmap, 0, 0, null);

        //检查logo缩放系数
        if (logoScale < 0 || logoScale > 1) {
            // Any scale below 0 or above 1 becomes 0.2; exactly 0 is kept and shrinks the logo to
            // zero size.
            logoScale = 0.2f;
        }
        //计算logo目标宽高:为二维码 对应边 的 指定系数
        float targetWidth = qrWidth * logoScale;
        float targetHeight = qrHeight * logoScale;

        // The logo is drawn centered at its own size, and this scale about the bitmap center
        // shrinks it in place. Example: 200x200 code, 100x100 logo, scale 0.2: factor 40/100 =
        // 0.4, so the logo drawn at 50..150 maps to 80..120, a 40 px square in the middle.
        canvas.scale(
                targetWidth / logoWidth,         //宽度缩放系数:目标宽 / 原宽
                targetHeight / logoHeight,       //高度缩放系数:目标高 / 原高
                qrWidth / 2,                    //缩放中心点X:二维码宽度的一半
                qrHeight / 2                    //缩放中心点Y:二维码高度的一半
        );

        //最后把logo图画入canvas中
        canvas.drawBitmap(
                logo,                               //logo图片
                qrWidth / 2 - logoWidth / 2,        //logo位于二维码的左位置:宽度一半-logo宽度一半(目的是:让logo在中间)
                qrHeight / 2 - logoHeight / 2,      //logo位于二维码的上位置:高度一半-logo高度一半(目的是：让logo在中间)
                null                                //画笔无效果
        );

        return bitmap;
    }

    /**
     * 删除多余的空白位置
     * （也就是删除生成二维码图中的多余空白部分）
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle gives left, top, width and height of the set modules; the loop
        // copies that window to the origin of a new matrix of that size.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
// </editor-fold>


}
