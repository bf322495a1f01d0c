/*
 * Shows the rate-from layout and adds no behaviour beyond the base sliding activity.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

public class RateFromActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_from);
    }
}
