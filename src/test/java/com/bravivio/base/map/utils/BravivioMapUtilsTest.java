package com.bravivio.base.map.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.bravivio.base.map.listener.OnBravivioLocationListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BravivioMapUtilsTest {

    private static class Fixes implements OnBravivioLocationListener {
        final List<AMapLocation> got = new ArrayList<>();

        @Override
        public void onLocation(AMapLocation location) {
            got.add(location);
        }
    }

    @After
    public void clearSetting() {
        System.clearProperty("xszs.location");
    }

    @Test
    public void reportsTheConfiguredPositionOnceOnTheMainThread() {
        Application app = RuntimeEnvironment.getApplication();
        Fixes fixes = new Fixes();
        BravivioMapUtils.newInstance(app).startLocation(fixes);
        assertTrue("delivered later, not inside startLocation", fixes.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.got.size());
        AMapLocation fix = fixes.got.get(0);
        assertEquals(0, fix.getErrorCode());
        assertEquals("合肥市", fix.getCity());
        assertEquals("安徽省", fix.getProvince());

        System.setProperty("xszs.location", "43.8256,87.6168,新疆维吾尔自治区,乌鲁木齐市,天山区,人民路");
        Fixes urumqi = new Fixes();
        BravivioMapUtils.newInstance(app).startLocation(urumqi);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乌鲁木齐市", urumqi.got.get(0).getCity());
        assertEquals(43.8256, urumqi.got.get(0).getLatitude(), 1e-9);

        System.setProperty("xszs.location", "nowhere");
        Fixes failed = new Fixes();
        BravivioMapUtils.newInstance(app).startLocation(failed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, failed.got.get(0).getErrorCode());
    }

    @Test
    public void sharedInstanceAnswersEachRequestExactlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        BravivioMapUtils shared = BravivioMapUtils.getInstance(app);
        assertSame(shared, BravivioMapUtils.getInstance(app));
        assertNotSame(shared, BravivioMapUtils.newInstance(app));

        Fixes first = new Fixes();
        Fixes second = new Fixes();
        shared.startLocation(first);
        shared.startLocation(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.got.size());
        assertEquals(1, second.got.size());
    }
}
