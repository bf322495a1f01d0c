/*
 * Registers itself on the root view's layout observer and, after each layout pass, compares the
 * hidden part of the window bottom with a 100 dp threshold. opened keeps the last state, so
 * listeners hear only transitions: one opened call carrying the height, then one closed call.
 */
package com.bravivio.android.base.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根 View 的可见区域变化判断软键盘弹出与收起
 */
public class BravivioSoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 软键盘状态回调
     */
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightPx);

        void onSoftKeyboardClosed();
    }

    private final View rootView;

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();

    private boolean opened;

    public BravivioSoftKeyboardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * A listener added while the keyboard is already open hears nothing until the next transition.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // 窗口底部被遮住的高度；超过 100dp 视为软键盘
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        // For example, a root view 2000 px high whose visible frame ends at 1200 px gives 800 px
        // covered, which is reported as the keyboard height.
        if (!opened && covered > DensityUtils.dip2px(100)) {
            opened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(covered);
            }
        } else if (opened && covered <= DensityUtils.dip2px(100)) {
            opened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
