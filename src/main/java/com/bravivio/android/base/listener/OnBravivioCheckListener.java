/*
 * Callbacks that report which child of a group became checked or unchecked.
 */
package com.bravivio.android.base.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 选择组中子View选中/取消选中的回调
 */
public interface OnBravivioCheckListener {

    void onCheckedView(ViewGroup group, View child);

    void onUnCheckView(ViewGroup group, View child);
}
