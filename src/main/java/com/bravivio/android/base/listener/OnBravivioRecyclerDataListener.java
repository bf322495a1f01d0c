package com.bravivio.android.base.listener;

import com.bravivio.android.base.views.control.BravivioViewHolder;

/**
 * 列表控件的数据与渲染接口
 *
 * @param <T> 行数据类型
 */
public interface OnBravivioRecyclerDataListener<T> {

    /**
     * 获取第 page 页数据，取到后通过 callBack 交回列表
     */
    void getData(int page, PageDataCallBack<T> callBack);

    /**
     * 返回该行要使用的布局ID
     */
    int getItemViewLayout(T item, int position, int viewType);

    /**
     * 渲染该行
     */
    void onRenderView(T item, int position, int viewType, BravivioViewHolder holder);
}
