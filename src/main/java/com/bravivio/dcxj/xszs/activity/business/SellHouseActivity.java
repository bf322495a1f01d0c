/*
 * Sell-house screen that uses the light status bar style. Its submit button opens
 * SellHouseEntrustActivity with tempType 1, distinct from the 0 and 2 sent by
 * MyNeedBusinessActivty's entry points.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

/**
 *出售房屋
 */
public class SellHouseActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_house);
        setStatusBarLight(true);
        findViewById(R.id.btn_sell_house_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SellHouseEntrustActivity.class).putExtra("tempType",1).startActivity();
            }
        });

    }

}
