package com.belveria.card.face.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview view of the face screens (layout id face_tp). The preview keeps its aspect
 * ratio: the frame is scaled by one factor chosen by the ScaleType and centred in the view.
 * Frame coordinates map to view coordinates with the same factor and offset.
 */
public class TexturePreviewView extends TextureView implements PreviewView {
    private int previewWidth;
    private int previewHeight;
    private ScaleType scaleType = ScaleType.FIT_WIDTH;
    /** Frame pixels to view pixels; identity until both sizes are known. */
    private final Matrix frameToView = new Matrix();

    public TexturePreviewView(Context context) {
        super(context);
    }

    public TexturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TexturePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        updateTransform();
    }

    @Override
    public TextureView getTextureView() {
        return this;
    }

    @Override
    public void mapFromOriginalRect(RectF rectF) {
        frameToView.mapRect(rectF);
    }

    @Override
    public void mapFromOriginalRectEx(RectF rectF) {
        // This view is the TextureView itself, so its coordinates are the view's.
        frameToView.mapRect(rectF);
    }

    @Override
    public void mapToOriginalRect(RectF rectF) {
        Matrix viewToFrame = new Matrix();
        frameToView.invert(viewToFrame);
        viewToFrame.mapRect(rectF);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        updateTransform();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    /**
     * The texture is stretched over the whole view by default; the transform undoes the stretch
     * so that the frame is drawn at the uniform scale, centred.
     */
    private void updateTransform() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        frameToView.reset();
        if (viewWidth <= 0 || viewHeight <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        float scaleX = (float) viewWidth / previewWidth;
        float scaleY = (float) viewHeight / previewHeight;
        float scale;
        switch (scaleType) {
            case FIT_HEIGHT:
                scale = scaleY;
                break;
            case CROP_INSIDE:
                scale = Math.max(scaleX, scaleY);
                break;
            case FIT_WIDTH:
            default:
                scale = scaleX;
                break;
        }
        float shownWidth = previewWidth * scale;
        float shownHeight = previewHeight * scale;
        frameToView.setScale(scale, scale);
        frameToView.postTranslate((viewWidth - shownWidth) / 2, (viewHeight - shownHeight) / 2);

        Matrix texture = new Matrix();
        texture.setScale(shownWidth / viewWidth, shownHeight / viewHeight, viewWidth / 2f, viewHeight / 2f);
        setTransform(texture);
    }
}
