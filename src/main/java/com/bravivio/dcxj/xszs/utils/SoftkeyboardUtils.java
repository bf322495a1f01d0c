package com.bravivio.dcxj.xszs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard through InputMethodManager.
 */
public class SoftkeyboardUtils {

    /**
     * Hides the keyboard of the activity's window, whichever view has the focus.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the window token, which is all
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Has effect only while the field is attached to a window. Before that its token is null.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Focuses the field and shows the keyboard for it.
     */
    public static void openKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts only for the focused view. SHOW_IMPLICIT
        // lets the system decline.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
