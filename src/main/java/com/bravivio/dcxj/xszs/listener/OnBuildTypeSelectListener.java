/*
 * Callback handed an Integer-to-Integer map when a selection completes.
 */
package com.bravivio.dcxj.xszs.listener;

import java.util.Map;

/**
 * 楼盘性质选择节后数据处理
 */
public interface OnBuildTypeSelectListener {
    public void onSelected(Map<Integer, Integer> redStainList);
}
