/*
 * Shows a chain of scrollable columns side by side; each column is filled from the listener's
 * getTypeData, and its items are inflated and rendered by the listener. columns holds the shown
 * columns in index order. Picking an item fires the uncheck and check callbacks, then either
 * requests the next column with that item as parent or removes every deeper column. Data may
 * arrive later through TypeCallBack, so deeper columns are removed both when a request starts and
 * when its data lands.
 */
package com.bravivio.android.base.views.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bravivio.android.base.listener.OnBravivioTypeListener;
import com.bravivio.android.base.views.control.BravivioViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向逐列联动的类型选择：第1列在设置监听时取数据；选中第 n 列的一项后，
 * 若该列还有下一级，以该项为 parentData 取第 n+1 列（其后的列先移除）。
 * 列号 currentIndex 从1开始；本控件只有一组级联，getTypeData 等收到的 parentIndex 恒为起始层 1，
 * 选中/取消选中回调收到的 parentIndex 是该项所在的列号。
 */
public class BravivioHTypeLayout<T> extends LinearLayout {

    private static final int ROOT_INDEX = 1;

    private OnBravivioTypeListener<T> listener;

    private boolean fullWidth;

    private final List<Column> columns = new ArrayList<>();

    /**
     * One shown column: its 1-based index, its items in display order, whether picking an item
     * loads another column, and checkedPosition, which is -1 until an item is picked. itemLayout's
     * children line up with items by position.
     */
    private class Column {
        final int index;
        final List<T> items;
        final boolean hasNextLevel;
        final ScrollView scrollView;
        final LinearLayout itemLayout;
        int checkedPosition = -1;

        Column(int index, List<T> items, boolean hasNextLevel) {
            this.index = index;
            this.items = items;
            this.hasNextLevel = hasNextLevel;
            scrollView = new ScrollView(getContext());
            itemLayout = new LinearLayout(getContext());
            itemLayout.setOrientation(VERTICAL);
            scrollView.addView(itemLayout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        }
    }

    public BravivioHTypeLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnBravivioTypeListener(OnBravivioTypeListener<T> listener) {
        this.listener = listener;
        // Setting the listener removes all columns and requests the first column with no parent,
        // so setting it again restarts the chain.
        requestColumn(null, 1);
    }

    /**
     * true：各列平分整个宽度；false：各列按内容宽度
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        // Reapplies the params to columns already shown; columns added later read fullWidth when
        // they are added.
        for (Column column : columns) {
            column.scrollView.setLayoutParams(columnParams());
        }
    }

    private LayoutParams columnParams() {
        if (fullWidth) {
            // Width 0 with weight 1 gives each column an equal share of the row.
            return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void requestColumn(T parentData, final int currentIndex) {
        // Removing first clears the old column at currentIndex and every deeper one while data is
        // pending, so a stale column 3 does not stay beside a new column 2.
        removeColumnsFrom(currentIndex);
        listener.getTypeData(parentData, ROOT_INDEX, currentIndex, new OnBravivioTypeListener.TypeCallBack() {
            @Override
            public void loadData(List<?> list) {
                // The one-argument callback assumes another level follows.
                loadData(list, true);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void loadData(List<?> list, boolean hasNextLevel) {
                // A null list becomes an empty column; the unchecked cast relies on the listener
                // passing items of type T.
                addColumn(currentIndex, list == null ? new ArrayList<T>() : (List<T>) list, hasNextLevel);
            }
        });
    }

    private void removeColumnsFrom(int index) {
        // Walks backward so that removing by position does not skip the entry after a removed one.
        for (int i = columns.size() - 1; i >= 0; i--) {
            if (columns.get(i).index >= index) {
                removeView(columns.get(i).scrollView);
                columns.remove(i);
            }
        }
    }

    private void addColumn(int index, List<T> items, boolean hasNextLevel) {
        // Removes again because other columns may have arrived since the request; the new column
        // is then appended last, which keeps columns in index order.
        removeColumnsFrom(index);
        final Column column = new Column(index, items, hasNextLevel);
        for (int position = 0; position < items.size(); position++) {
            T item = items.get(position);
            int layout = listener.getTypeItemViewLayout(item, ROOT_INDEX, index, position);
            View itemView = LayoutInflater.from(getContext()).inflate(layout, column.itemLayout, false);
            listener.onTypeRenderView(item, ROOT_INDEX, index, position, BravivioViewHolder.build(itemView));
            // Copies the loop position into a final local so the click listener can capture it.
            final int checkPosition = position;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(column, checkPosition);
                }
            });
            column.itemLayout.addView(itemView);
        }
        columns.add(column);
        addView(column.scrollView, columnParams());
    }

    private void check(Column column, int position) {
        // Picking the item that is already picked does nothing, so its child column is not fetched
        // again.
        if (column.checkedPosition == position) {
            return;
        }
        if (column.checkedPosition >= 0) {
            listener.onTypeUnCheckView(column.items.get(column.checkedPosition), column.index,
                    column.itemLayout.getChildAt(column.checkedPosition));
        }
        column.checkedPosition = position;
        T item = column.items.get(position);
        listener.onTypeCheckedView(item, column.index, column.itemLayout.getChildAt(position));
        // For example, with columns 1 to 3 shown, picking a new item in column 1 that has a next
        // level removes columns 2 and 3 and requests column 2 with that item as parentData.
        if (column.hasNextLevel) {
            requestColumn(item, column.index + 1);
        } else {
            removeColumnsFrom(column.index + 1);
        }
    }
}
