package com.bravivio.android.base.listener;

import java.util.List;

/**
 * 分页数据回调：第1页替换列表数据，之后的页追加
 *
 * @param <T> 行数据类型
 */
public interface PageDataCallBack<T> {

    void loadData(int page, List<T> list);

    /**
     * @param isLastPage true 表示最后一页，不再加载更多
     */
    void loadData(int page, List<T> list, boolean isLastPage);

    /**
     * 作为第1页加载
     */
    void loadData(List<T> list);

    /**
     * This loads list as page 1, replacing the current rows. isLastPage says whether more may
     * load.
     */
    void loadData(List<T> list, boolean isLastPage);

    /**
     * 结束加载/刷新状态，不改变数据
     */
    void loadDone();
}
