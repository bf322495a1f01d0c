package com.bravivio.android.base.listener;

/**
 * 字母分组列表的接口：在列表数据接口之外提供每行的分组字母
 *
 * @param <T> 行数据类型
 */
public interface OnBravivioLetterListener<T> extends OnBravivioRecyclerDataListener<T> {

    /**
     * 返回该行所属的字母
     */
    String getLetter(T row);
}
