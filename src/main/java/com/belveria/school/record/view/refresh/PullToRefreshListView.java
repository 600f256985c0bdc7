/*
 * Wraps a ListView so the refresh container can ask whether the list sits at its top before a
 * pull, and is told each time the last row comes into view so it can load the next page.
 */
package com.belveria.school.record.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView: pull down at the top refreshes, showing the last item loads
 * the next page (when scroll loading is on).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // onScroll runs on every scroll and layout pass, so onScrolledToEnd can be called many
        // times in a row; the base class ignores repeats while a load is running.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list never counts as scrolled to its end. For example, rows 10 to 14
                // visible of 15 gives 10 + 5 >= 15, so the end is reached.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onScrolledToEnd();
                }
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // With no adapter, no rows or nothing laid out yet there is nothing to scroll, so a pull
        // down is always allowed.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) return true;
        // A first row scrolled partly out of view has its top above the padding, so the pull goes
        // to the list instead.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
