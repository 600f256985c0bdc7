/*
 * Describes a preview surface backed by a TextureView. It converts face rectangles between the
 * original image's coordinates and the view's coordinates, in both directions, and lets callers
 * choose and read how the image is scaled.
 */
package com.belveria.card.face.view;

import android.graphics.RectF;
import android.view.TextureView;

public interface PreviewView {
    void setPreviewSize(int width, int height);

    /**
     * @return TextureView
     */
    TextureView getTextureView();

    /**
     * 设置人脸,框图像 view 的转换,转换至 TextureView
     * 传进来的是transformationMatrix,bitmap对应的人脸位置
     */
    void mapFromOriginalRect(RectF rectF);

    /**
     * 转换至 TextureView
     */
    void mapFromOriginalRectEx(RectF rectF);

    /**
     * 转换至 transformationMatrix,bitmap对应的人脸位置
     */
    void mapToOriginalRect(RectF rectF);

    /**
     * @param scaleType 图像的展示方式
     */
    void setScaleType(ScaleType scaleType);

    ScaleType getScaleType();

    /**
     * The three ways the image can be fitted to the view, set through setScaleType and read back
     * through getScaleType.
     */
    enum ScaleType {
        FIT_WIDTH,
        FIT_HEIGHT,
        CROP_INSIDE
    }
}
