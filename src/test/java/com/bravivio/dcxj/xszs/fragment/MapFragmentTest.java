/*
 * Shows MapFragment inside a bare host activity, under the plain Application, and checks what it
 * does with a point and with category events. show sets the point before the fragment is attached
 * and idles the looper so the commit and first layout run. Later string events on the default
 * EventBus choose a place category, and the nearby title and rows must then list places of that
 * kind within 3 km, nearest first. The last test covers an empty result and the distance wording.
 */
package com.bravivio.dcxj.xszs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.bravivio.dcxj.xszs.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapFragmentTest {

    private MapFragment show(double latitude, double longitude) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The transaction needs a container with an id to add the fragment into, so one is
        // generated for the plain FrameLayout.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        MapFragment fragment = new MapFragment();
        // The point is set before the fragment is added, so it must already be there when the map
        // first sets its camera.
        fragment.setPoint(latitude, longitude);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        // commit() only schedules the transaction; idling the main looper runs it and lays out the
        // fragment's views.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void centresOnThePointAndListsNearbyPlacesOfTheKindNearestFirst() {
        MapFragment fragment = show(31.820591, 117.227239);
        CameraPosition camera = ((MapView) fragment.getView(R.id.mapView)).getMap().getCameraPosition();
        assertEquals(31.820591, camera.target.latitude, 1e-9);
        assertEquals(117.227239, camera.target.longitude, 1e-9);
        // The camera targets the given point exactly, within 1e-9 degrees, at zoom 15.
        assertEquals(15f, camera.zoom, 0f);

        // The category arrives as a plain String event; idling lets the handler fill the title and
        // rows.
        EventBus.getDefault().post("hospital");
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = fragment.getView(R.id.tvNearbyTitle);
        LinearLayout rows = fragment.getView(R.id.llNearby);
        // The title counts only places within 3 km; two of the three hospitals are inside, and the
        // rows are ordered by distance.
        assertEquals("周边医院（3公里内2个）", title.getText().toString());
        // 社区卫生服务中心约 0.7 公里，省立医院南区约 1.4 公里；安医一附院在 3 公里外
        assertEquals(2, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("天鹅湖社区卫生服务中心"));
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("安徽省立医院(南区)"));

        // 换一类时替换列表；其它字符串事件不处理
        EventBus.getDefault().post("restaurant");
        // Restaurant replaces the hospital rows, and the unknown refresh string posted right after
        // must leave that result in place.
        EventBus.getDefault().post("refresh");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getText().toString().startsWith("周边餐饮"));
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().contains("米"));
    }

    @Test
    public void saysSoWhenNothingOfTheKindIsNear() {
        MapFragment fragment = show(31.6, 117.0);
        EventBus.getDefault().post("education");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周边3公里内暂无学校", ((TextView) fragment.getView(R.id.tvNearbyTitle)).getText().toString());
        assertEquals(0, ((LinearLayout) fragment.getView(R.id.llNearby)).getChildCount());
        // Under 1000 the distance is shown in 米; from 1000 up it is shown in 公里 with one decimal,
        // so 1234 becomes 1.2.
        assertEquals("850米", MapFragment.distanceText(850));
        assertEquals("1.2公里", MapFragment.distanceText(1234));
    }
}
