/*
 * Push settings screen: shows its layout on top of the base sliding activity and adds no behaviour
 * of its own.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

/**
 * 推送设置
 */
public class PushSetActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_set);
    }
}
