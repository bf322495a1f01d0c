/*
 * Supplies data and item views for a multi-column type picker, where each column's items depend on
 * the item picked in the previous column. Column data arrives asynchronously through TypeCallBack.
 * Its hasNextLevel flag tells whether picking an item opens another column.
 */
package com.bravivio.android.base.listener;

import android.view.View;

import com.bravivio.android.base.views.control.BravivioViewHolder;

import java.util.List;

/**
 * 多级类型选择（逐列联动）的数据与渲染接口
 *
 * @param <T> 各列的数据类型
 */
public interface OnBravivioTypeListener<T> {

    /**
     * 获取一列的数据，取到后通过 callBack 交回
     *
     * @param parentData 前一列选中的数据
     */
    void getTypeData(T parentData, int parentIndex, int currentIndex, TypeCallBack callBack);

    /**
     * 返回该项要使用的布局ID
     */
    int getTypeItemViewLayout(T item, int parentIndex, int currentIndex, int position);

    /**
     * 渲染该项
     */
    void onTypeRenderView(T item, int parentIndex, int currentIndex, int position, BravivioViewHolder holder);

    /**
     * Reports the item and its view when it becomes checked, paired with the uncheck callback
     * below.
     */
    void onTypeCheckedView(T item, int parentIndex, View view);

    void onTypeUnCheckView(T item, int parentIndex, View view);

    /**
     * 列数据回调
     */
    interface TypeCallBack {

        /**
         * 交回一列数据，选中其中一项后还有下一列
         */
        void loadData(List<?> list);

        /**
         * @param hasNextLevel false 表示这是最后一列
         */
        void loadData(List<?> list, boolean hasNextLevel);
    }
}
