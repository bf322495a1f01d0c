package com.bravivio.dcxj.xszs.activity.shopoffice;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

/**
 * Screen that only inflates its layout; it holds no state or listeners of its own.
 */
public class ReleaseSecdShopActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_secd_shop);
    }
}
