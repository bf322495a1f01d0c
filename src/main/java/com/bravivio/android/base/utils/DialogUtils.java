/*
 * Static helpers that build and show AlertDialogs at once: a one-button alert, a two-button
 * confirm, a single-choice list and a one-line text prompt. Shorter overloads fill in default
 * button labels and forward to the fullest form. Results come back through dialog click listeners
 * or the two callback interfaces. Each helper needs a Context that can show dialogs, such as an
 * activity.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 提示、确认、单选、输入对话框
 */
public class DialogUtils {

    /**
     * 单选对话框的结果
     */
    public interface OnCheckCallBack {
        /**
         * item is the text of the chosen row and position is its index in the array passed to
         * checkItems.
         */
        void onCheck(String item, int position);
    }

    /**
     * 输入对话框的结果，confirmed 为 false 表示取消
     */
    public interface OnPromptCallBack {
        void promptResult(boolean confirmed, String text);
    }

    public static void alert(Context context, String title, String msg) {
        alert(context, title, msg, "确定", null);
    }

    public static void alert(Context context, String title, String msg, DialogInterface.OnClickListener ok) {
        alert(context, title, msg, "确定", ok);
    }

    /**
     * A null listener still lets the button close the dialog; it just reports nothing.
     */
    public static void alert(Context context, String title, String msg, String buttonText, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(buttonText, ok)
                .show();
    }

    public static void confirm(Context context, String title, String msg, DialogInterface.OnClickListener onOk) {
        confirm(context, title, msg, "取消", "确定", onOk);
    }

    /**
     * 只有确定按钮（okText）带回调，取消按钮只关闭对话框
     */
    public static void confirm(Context context, String title, String msg, String cancelText, String okText, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, onOk)
                .show();
    }

    /**
     * 单选列表，点一项即关闭并回调；checkedIndex 为 -1 时不预选
     */
    public static void checkItems(Context context, String title, final String[] items, int checkedIndex, final OnCheckCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice rows, unlike buttons, do not close the dialog themselves, so it
                        // is dismissed here before the pick is reported.
                        dialog.dismiss();
                        // which indexes the items array, so tapping the second row reports
                        // items[1] and 1.
                        callBack.onCheck(items[which], which);
                    }
                })
                .show();
    }

    /**
     * 输入框对话框，hint 为输入框提示
     */
    public static void prompt(Context context, String title, String hint, final OnPromptCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        FrameLayout container = new FrameLayout(context);
        // Converts the dp values to pixels. 20dp on the left and right and 10dp on top keep the
        // field off the dialog edges. The bottom gets none because the buttons follow.
        int padding = DensityUtils.dip2px(20);
        container.setPadding(padding, DensityUtils.dip2px(10), padding, 0);
        container.addView(editText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button still passes the typed text, with confirmed false.
                        // Closing the dialog by back key or outside touch calls neither button
                        // listener, so the callback is not invoked in that case.
                        callBack.promptResult(false, editText.getText().toString());
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the text as typed. It may be empty and is not trimmed.
                        callBack.promptResult(true, editText.getText().toString());
                    }
                })
                .show();
    }
}
