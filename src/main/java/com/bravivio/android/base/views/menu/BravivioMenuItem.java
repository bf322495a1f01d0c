/*
 * An immutable pair of a menu title and its click callback, created only by code inside this
 * package.
 */
package com.bravivio.android.base.views.menu;

import com.bravivio.android.base.listener.OnBravivioMenuClick;

/**
 * 弹出菜单中的一个文字项
 */
public class BravivioMenuItem {

    final String title;

    final OnBravivioMenuClick onClick;

    BravivioMenuItem(String title, OnBravivioMenuClick onClick) {
        this.title = title;
        this.onClick = onClick;
    }
}
