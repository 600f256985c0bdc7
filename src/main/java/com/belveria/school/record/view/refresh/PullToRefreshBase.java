package com.belveria.school.record.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveria.school.record.R;

/**
 * Vertical container around a scrollable view: a header line for pull-down refresh, the view, and
 * a footer line for loading the next page when the view is scrolled to its end.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** The user pulled down at the top, or doPullRefreshing was called. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The view reached its end while scroll loading is on and more data is expected. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final V refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener<V> listener;
    private boolean pullRefreshEnabled = true;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        header = hintView(context);
        footer = hintView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView hintView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(getResources().getColor(R.color.gray_text));
        tv.setVisibility(GONE);
        return tv;
    }

    /** Creates the wrapped scrollable view; called from the constructor. */
    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first item at the top. */
    protected abstract boolean isReadyForPullDown();

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    /** With no more data the end of the list shows a "no more" line and loads nothing. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!pullLoading) showFooter();
    }

    /** Starts a refresh after delay ms, as if the user had pulled down. */
    public void doPullRefreshing(boolean smoothScroll, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullRefresh();
            }
        }, delay);
    }

    public void onPullDownRefreshComplete() {
        pullRefreshing = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullLoading = false;
        showFooter();
    }

    private void showFooter() {
        if (scrollLoadEnabled && !hasMoreData) {
            footer.setText(R.string.refresh_no_more);
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }

    private void startPullRefresh() {
        pullRefreshing = true;
        header.setText(R.string.refresh_refreshing);
        header.setVisibility(VISIBLE);
        if (listener != null) listener.onPullDownToRefresh(this);
    }

    /** Subclasses call this when the wrapped view has been scrolled to its last item. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled && hasMoreData && !pullLoading && !pullRefreshing && listener != null) {
            pullLoading = true;
            footer.setText(R.string.refresh_loading);
            footer.setVisibility(VISIBLE);
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullRefreshEnabled && !pullRefreshing
                && ev.getY() - downY > touchSlop && isReadyForPullDown()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && pullRefreshEnabled && !pullRefreshing && dy > touchSlop && isReadyForPullDown()) {
                    dragging = true;
                }
                if (dragging) {
                    header.setText(dy > pullDistance ? R.string.refresh_release : R.string.refresh_pull_down);
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getAction() == MotionEvent.ACTION_UP && dy > pullDistance) {
                        startPullRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
