/*
 * Splash screen that shows the launch layout full screen, then after 3000 ms opens the main
 * activity and finishes itself so Back does not return to it.
 */
package com.bravivio.dcxj.xszs.activity.login;

import android.os.Bundle;
import android.os.Handler;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.MainActivity;

public class LaunchActivity extends BravivioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        fullScreen();
        // Created in onCreate, so the Handler posts to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getActivity(MainActivity.class).startActivity();
                finish();
            }
        }, 3000);
    }
}
