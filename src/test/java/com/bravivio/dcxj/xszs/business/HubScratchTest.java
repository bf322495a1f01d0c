package com.bravivio.dcxj.xszs.business;

import android.app.Activity;
import android.content.Intent;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HubScratchTest {
    @Test
    public void loggedOut() {
        TestSupport.server();
        AppUtils.setUser(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        main.findViewById(R.id.tv_tab_business).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity(i.getComponent().getClassName().endsWith("Activty") ? com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty.class : null, i).setup().get();
        TestSupport.settle();
        System.out.println("HUB: " + TestSupport.texts(hub.getWindow().getDecorView()));
    }
}
