package com.belveria.dbg.baseview.datepicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of strings. The selected entry sits in the middle row and its neighbours fade above and
 * below. Dragging moves the list row by row; a tap on a row above or below the middle selects that
 * row. When a touch ends on a new entry, OnSelectListener gets that entry's value (not its display
 * text).
 */
public class PickerView extends View {

    /** Rows shown at once; the middle one is the selection. */
    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private List<String> mValues = new ArrayList<>();
    private List<String> mTexts = mValues;
    private int mSelected;
    /** Distance in px the list is drawn below its resting place (positive while dragged down). */
    private float mOffset;
    /** Offset startAnim scrolls from, set by setSelected. */
    private float mAnimFrom;
    private float mLastY;
    private float mDownY;
    private int mDownSelected;
    private boolean mCanScroll = true;
    private boolean mLoop;
    private int mLightColor = 0xFF1E88E5;
    private int mDarkColor = 0xFF757575;
    private ValueAnimator mAnimator;
    private OnSelectListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setDataList(List<String> values) {
        setDataList(values, values);
    }

    /**
     * @param values       what onSelect reports
     * @param displayTexts what the wheel shows, one per value
     */
    public void setDataList(List<String> values, List<String> displayTexts) {
        mValues = new ArrayList<>(values);
        mTexts = displayTexts != null && displayTexts.size() == values.size()
                ? new ArrayList<>(displayTexts) : mValues;
        mSelected = Math.max(0, Math.min(mSelected, mValues.size() - 1));
        mOffset = 0;
        invalidate();
    }

    /** Selects an entry without telling the listener; startAnim then scrolls to it. */
    public void setSelected(int index) {
        if (mValues.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, mValues.size() - 1));
        mAnimFrom = Math.max(-2, Math.min(2, index - mSelected)) * rowHeight();
        mSelected = index;
        mOffset = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setCanScrollLoop(boolean loop) {
        mLoop = loop;
    }

    /** Scrolls from the previous selection to the one set last by setSelected. */
    public void startAnim() {
        mOffset = mAnimFrom;
        mAnimFrom = 0;
        settle();
    }

    /** Colour of the selected entry. */
    public void setLightColor(int color) {
        mLightColor = color;
        invalidate();
    }

    /** Colour of the other entries. */
    public void setDarkColor(int color) {
        mDarkColor = color;
        invalidate();
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS
                : 40 * getResources().getDisplayMetrics().density;
    }

    /**
     * Index one step away, or -1 at an end of a list that does not loop. Lists that fit on the
     * wheel do not loop, so no entry shows twice.
     */
    private int step(int index, int dir) {
        int n = mValues.size();
        int next = index + dir;
        if (mLoop && n > VISIBLE_ROWS + 2) {
            return (next + n) % n;
        }
        return next >= 0 && next < n ? next : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mTexts.size();
        if (n == 0) {
            return;
        }
        float rowH = rowHeight();
        float cy = getHeight() / 2f;
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = mSelected;
            for (int k = 0; k < Math.abs(i) && index >= 0; k++) {
                index = step(index, i > 0 ? 1 : -1);
            }
            if (index < 0) {
                continue;
            }
            float y = cy + i * rowH + mOffset;
            float near = Math.max(0f, 1f - Math.abs(y - cy) / (cy + rowH));
            mPaint.setColor(Math.abs(y - cy) < rowH / 2 ? mLightColor : mDarkColor);
            mPaint.setAlpha((int) (60 + 195 * near));
            mPaint.setTextSize(rowH * (0.35f + 0.2f * near));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mTexts.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        mPaint.setColor(mDarkColor);
        mPaint.setAlpha(60);
        canvas.drawLine(0, cy - rowH / 2, getWidth(), cy - rowH / 2, mPaint);
        canvas.drawLine(0, cy + rowH / 2, getWidth(), cy + rowH / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mValues.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float rowH = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDownY = mLastY = event.getY();
                mDownSelected = mSelected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                moveRows(Math.round(-mOffset / rowH));
                // At an end of the list the drag stops half a row past the last entry.
                mOffset = Math.max(-rowH / 2, Math.min(rowH / 2, mOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A tap: the row under the finger becomes the selection.
                    moveRows(Math.round((event.getY() - getHeight() / 2f) / rowH));
                    performClick();
                }
                if (mSelected != mDownSelected && mListener != null) {
                    mListener.onSelect(this, mValues.get(mSelected));
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the selection by up to rows entries, keeping the drawn list where it is. */
    private void moveRows(int rows) {
        int dir = rows > 0 ? 1 : -1;
        for (int k = 0; k < Math.abs(rows); k++) {
            int next = step(mSelected, dir);
            if (next < 0) {
                break;
            }
            mSelected = next;
            mOffset += dir * rowHeight();
        }
    }

    /** Scrolls the list back to rest with the selection in the middle row. */
    private void settle() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
