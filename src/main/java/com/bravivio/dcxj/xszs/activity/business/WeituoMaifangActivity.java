/*
 * Shows a single screen whose btn_weituo button opens WeituoMaifangStartActivity.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

public class WeituoMaifangActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weituo_maifang);
        setStatusBarLight(true);
        findViewById(R.id.btn_weituo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts the next screen through the base class helper; this activity
                // does not finish itself here.
                getActivity(WeituoMaifangStartActivity.class).startActivity();
            }
        });
    }
}
