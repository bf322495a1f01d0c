/*
 * Asks whether to switch to the located city. The dialog shows currentCity; confirm calls
 * reload(true, currentCity) and cancel calls reload(false, preCity), and both buttons then dismiss
 * it.
 */
package com.bravivio.dcxj.xszs.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravivio.dcxj.xszs.R;

public class LocationUtils extends Dialog {
    private TextView text_location_city, text_confirm, text_cancel;
    private String currentCity;
    public LocationUtils(Context context, final String currentCity, final String preCity, final LocationBack locationBack) {
        super(context, R.style.MyDialogStyleBottom);
        setContentView(R.layout.layout_location_utils);
        this.currentCity = currentCity;
        text_location_city = (TextView) findViewById(R.id.text_location_city);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_location_city.setText(currentCity);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed, and the buttons still dismiss the dialog.
                if(locationBack!= null){
                    locationBack.reload(true,currentCity);
                }
                dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(locationBack!= null){
                    locationBack.reload(false,preCity);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so they apply to the shown window, which is
        // centered and sized to its content.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(attributes);
    }
    /**
     * isCurrent is true only for confirm, where city is currentCity; otherwise it is preCity.
     * Closing with the back key calls neither, since the dialog keeps Dialog's default cancelable
     * setting.
     */
    public interface LocationBack {
        void reload(boolean isCurrent, String city);
    }
}
