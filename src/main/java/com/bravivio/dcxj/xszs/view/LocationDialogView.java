/*
 * Shows a city name in a popup body with confirm and cancel buttons; both buttons only close the
 * popup passed to the constructor and report nothing else.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;

public class LocationDialogView extends FrameLayout {
    public LocationDialogView(Context context, String city, final BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        // The popup must be non-null, since both listeners call close on it with no check; a null
        // city leaves the text empty.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_location_util, null);
        TextView text_city = (TextView) view.findViewById(R.id.text_location_city);
        TextView text_confirm = (TextView) view.findViewById(R.id.text_confirm);
        TextView text_cancel = (TextView) view.findViewById(R.id.text_cancel);
        text_city.setText(city);
        text_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu.close();
            }
        });
        text_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bravivioPopupMenu.close();
            }
        });
        addView(view);
    }
}
