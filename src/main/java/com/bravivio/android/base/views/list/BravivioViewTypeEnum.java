package com.bravivio.android.base.views.list;

/**
 * 列表行的种类，getItemViewLayout/onRenderView 收到的 viewType 即这里的 ordinal()
 */
public enum BravivioViewTypeEnum {
    /**
     * 数据行
     */
    DataView,
    /**
     * 列表顶部固定行（setTopFinalCount）
     */
    FinalTopView,
    /**
     * 列表底部固定行（setBottomFinalCount）
     */
    FinalBottomView,
    /**
     * 字母分组的标题行（BravivioLetterRecyclerView）
     */
    LetterView
}
