/*
 * Shows a unit price and a total price in a popup body, with one button that closes that popup.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;

public class PriceView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout llOk;
    private BravivioPopupMenu bravivioPopupMenu;
    private TextView tvPrice, tvTotalPrice;

    public PriceView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_price, null);
        llOk = (LinearLayout) view.findViewById(R.id.llOk);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
        llOk.setOnClickListener(this);
        addView(view);
    }


    @Override
    public void onClick(View view) {
        // Closes the popup stored by setData, so setData must run before the button is tapped.
        bravivioPopupMenu.close();
    }

    /**
     * Prices are shown via String.valueOf with no formatting, so 12500 appears as "12500.0" and
     * values of ten million or more appear in exponent form such as "1.0E7".
     */
    public void setData(BravivioPopupMenu bravivioPopupMenu, double price, double totalPrice) {
        this.bravivioPopupMenu = bravivioPopupMenu;
        tvPrice.setText(String.valueOf(price));
        tvTotalPrice.setText(String.valueOf(totalPrice));
    }
}
