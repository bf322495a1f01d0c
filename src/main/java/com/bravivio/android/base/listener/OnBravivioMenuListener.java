/*
 * Hooks for a popup menu's lifecycle: before and after it shows, on an item click, before it
 * closes, and once it has closed.
 */
package com.bravivio.android.base.listener;

import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;

/**
 * 弹出菜单的显示/关闭过程回调
 */
public interface OnBravivioMenuListener {

    void onBeforeShow(BravivioPopupMenu menu);

    void onAfterShow(BravivioPopupMenu menu);

    void onItemClick(BravivioMenuItem item);

    void onBeforeClose(BravivioPopupMenu menu);

    /**
     * 菜单关闭之后
     */
    void close(BravivioPopupMenu menu);
}
