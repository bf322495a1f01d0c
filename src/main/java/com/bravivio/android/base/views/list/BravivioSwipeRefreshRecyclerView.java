/*
 * Moves the base list's RecyclerView into a SwipeRefreshLayout, so a pull-down requests page 1,
 * which replaces the rows. The base constructor has already built the list and its no-data panel,
 * so init only rewraps the RecyclerView. onLoadFinish stops the spinner once a load ends.
 */
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bravivio.android.base.utils.BaseAppUtils;

/**
 * 可下拉刷新的分页列表：里面的 RecyclerView 放进 SwipeRefreshLayout，下拉即取第1页
 */
public class BravivioSwipeRefreshRecyclerView<T> extends BravivioRecyclerView<T> {

    private SwipeRefreshLayout swipeRefreshLayout;

    public BravivioSwipeRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BravivioSwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        RecyclerView recyclerView = getSuperRecyclerView();
        // A view has to leave its FrameLayout parent before it can be added to another parent.
        removeView(recyclerView);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 放在最底层，无数据面板仍在其上
        addView(swipeRefreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setColorSchemeColors(BaseAppUtils.getColorAccent(context));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    @Override
    protected void onLoadFinish() {
        // Runs after every load, whether it came from a pull-down, a scroll or loadDone, so the
        // spinner is cleared whenever a request completes.
        swipeRefreshLayout.setRefreshing(false);
    }
}
