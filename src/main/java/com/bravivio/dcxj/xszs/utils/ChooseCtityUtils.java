/*
 * Shows a full-width, non-cancelable dialog from view_choose_city whose ll_qd view forwards clicks
 * to the listener given to the constructor. Nothing here dismisses the dialog, so that listener
 * has to.
 */
package com.bravivio.dcxj.xszs.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bravivio.dcxj.xszs.R;

public class ChooseCtityUtils extends Dialog {
    private LinearLayout ll_qd;

    public ChooseCtityUtils(Context context, View.OnClickListener listener) {
        super(context, R.style.MyDialog2);
        setContentView(R.layout.view_choose_city);
        ll_qd = (LinearLayout) findViewById(R.id.ll_qd);
        ll_qd.setOnClickListener(listener);
    }

    @Override
    public void show() {
        setCancelable(false);
        super.show();
        // Window attributes are changed after super.show() so they apply to the shown window. The
        // 30-pixel decor padding leaves side margins around the full-width content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(30, 0, 30, 0);
        getWindow().setAttributes(attributes);
    }
}
