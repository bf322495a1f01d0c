/*
 * Checks BravivioMapUtils instances and location delivery. getInstance returns the same shared
 * object on every call and newInstance a separate one. Two listeners started on the shared object
 * must each receive exactly one location once the main looper has run.
 */
package com.bravivio.base.map.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.bravivio.base.map.listener.OnBravivioLocationListener;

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

    @Test
    public void sharedInstanceAnswersEachRequestExactlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        BravivioMapUtils shared = BravivioMapUtils.getInstance(app);
        assertSame(shared, BravivioMapUtils.getInstance(app));
        // newInstance must not hand back the shared object.
        assertNotSame(shared, BravivioMapUtils.newInstance(app));

        Fixes first = new Fixes();
        Fixes second = new Fixes();
        shared.startLocation(first);
        // Starting a second listener must not take the place of the first; each is counted on its
        // own.
        shared.startLocation(second);
        // Idling the main looper runs the queued work before the listeners' results are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.got.size());
        assertEquals(1, second.got.size());
    }
}
