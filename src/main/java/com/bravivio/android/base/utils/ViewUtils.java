/*
 * Hides the soft keyboard through InputMethodManager, using the view only for its Context and for
 * the token of the window it is attached to; flags 0 hides the keyboard however it was opened.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View 相关的小工具
 */
public class ViewUtils {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void closeKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
