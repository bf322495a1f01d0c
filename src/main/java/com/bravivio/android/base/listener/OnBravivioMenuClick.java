/*
 * Single callback that receives the clicked menu item and the view that was clicked.
 */
package com.bravivio.android.base.listener;

import android.view.View;

import com.bravivio.android.base.views.menu.BravivioMenuItem;

/**
 * 弹出菜单的文字项点击回调
 */
public interface OnBravivioMenuClick {

    void onClick(BravivioMenuItem item, View view);
}
