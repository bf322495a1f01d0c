/*
 * Robolectric tests that drive the house map and the store finder end to end. Each test builds
 * activities, taps markers at their drawn screen position, waits for popups, and checks camera
 * zoom, marker layers and the intents that get started. Tests set the shared "city" request param
 * and may set the AMapLocationClient.SETTING location property, so start and destroy save and
 * restore them. Every marker lookup reads AMap's private marker list by reflection through
 * markers. marker, tap and popup all wait on the main looper, so a test can act only after the map
 * or popup has caught up.
 */
package com.bravivio.dcxj.xszs.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty;
import com.bravivio.dcxj.xszs.activity.findhouse.MapfindRoomActivity;
import com.bravivio.dcxj.xszs.activity.homepage.OnlineShopActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.store.MapSearchActivity;
import com.bravivio.dcxj.xszs.activity.store.StoreNavigationActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HouseBuildDetailsActivity;
import com.bravivio.dcxj.xszs.entity.AreaHouseCountEntity;
import com.bravivio.dcxj.xszs.entity.HotAreaEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageByHotAreaEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs MP-1 and MP-2: homes on the map, agency stores near me (map, location and routes on the AMap stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends TestSupport.Screens {
    /**
     * Application context that every test uses to build its launch intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The "city" request param as it was before the test, since most tests overwrite it with 合肥市;
     * destroy puts it back only when it was set.
     */
    private Object city;

    @Before
    @Override
    public void start() {
        super.start();
        // Read after super.start() and before any test body runs, so the value saved is the one
        // the test found.
        city = OKHttpUtils.getFinalParams("city");
    }

    @After
    @Override
    public void destroy() {
        super.destroy();
        // Drops the location override that mapsOutsideTheChosenCityStartAtAPlaceInIt sets, so
        // later tests see the default location again.
        System.clearProperty(AMapLocationClient.SETTING);
        if (city != null) OKHttpUtils.addFinalParams("city", city);
    }

    @Test
    public void mp1_homesOnTheMapFromTheMainScreen() {
        MainActivity main = (MainActivity) build(new Intent(app, MainActivity.class));
        // The steps below expect 合肥市 districts, so the test waits until the main screen has set
        // the city param instead of setting it by hand as the other tests do.
        TestSupport.idleUntil(() -> "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        main.findViewById(R.id.tv_tab_map).performClick();
        // The map tab only records a start intent; build turns that intent into a live
        // MapfindRoomActivity.
        MapfindRoomActivity map = (MapfindRoomActivity) build(shadowOf(main).getNextStartedActivity());
        MapView view = map.findViewById(R.id.mapView);
        AMap aMap = view.getMap();
        // 默认二手房
        assertEquals(View.VISIBLE, map.findViewById(R.id.line_ershoufang).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.line_xinfang).getVisibility());

        // 区 → 热点板块 → 小区 → 小区的二手房
        Marker district = marker(aMap, o -> o instanceof AreaHouseCountEntity && "庐阳区".equals(((AreaHouseCountEntity) o).getArea()));
        // The drill-down goes through fixed zoom levels: 11 for the whole city, 14 after a
        // district tap and 16 after a hot-area tap. These are the same levels the layer test walks
        // through.
        assertEquals(11, aMap.getCameraPosition().zoom, 0);
        tap(view, district);
        assertEquals(14, aMap.getCameraPosition().zoom, 0);
        tap(view, marker(aMap, o -> o instanceof HotAreaEntity && "三孝口".equals(((HotAreaEntity) o).getName())));
        assertEquals(16, aMap.getCameraPosition().zoom, 0);
        tap(view, marker(aMap, o -> o instanceof VillageByHotAreaEntity && "琥珀山庄".equals(((VillageByHotAreaEntity) o).getVillageName())));
        // Passing null accepts any popup that is showing, because no earlier popup exists yet in
        // this test.
        View village = popup(null);
        BravivioRecyclerView<Object> rows = village.findViewById(R.id.recyclerView);
        // Both checks are needed: the data alone can arrive before any row view is laid out, and
        // getChildAt(0) below needs a laid-out row.
        TestSupport.idleUntil(() -> rows.getData().size() > 0 && rows.getSuperRecyclerView().getChildCount() > 0);
        assertTrue(TestSupport.texts(village).contains("21000元/㎡"));
        for (Object row : rows.getData()) assertEquals("琥珀山庄", ((SecondPremisesEntity) row).getVillageName());
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llintermediary).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(SecondPremisesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id getter's value is unboxed to int so it can be compared with getIntExtra, which
        // falls back to 0 when the extra is missing.
        assertEquals((int) ((SecondPremisesEntity) rows.getData().get(0)).getSecondhandPremisesId(), detail.getIntExtra("second_premises_id", 0));
        village.performClick();
        // 点小区时重载的小区层先到齐，免得晚到的小区标记盖在新房的区上
        TestSupport.settle();

        // 新房：区 → 楼盘 → 楼盘卡片 → 新房详情
        map.findViewById(R.id.tv_xinfang).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.line_xinfang).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.line_ershoufang).getVisibility());
        // 重新定位后回到全城各区
        TestSupport.idleUntil(() -> aMap.getCameraPosition().zoom == 11);
        tap(view, marker(aMap, o -> o instanceof AreaHouseCountEntity && "庐阳区".equals(((AreaHouseCountEntity) o).getArea())));
        tap(view, marker(aMap, o -> o instanceof PremisesEntity && "庐阳府".equals(((PremisesEntity) o).getPremisesName())));
        // Passing the village view makes the wait skip the old village popup, which may still be
        // the latest one, until the new-house card replaces it.
        View card = popup(village);
        // The first argument is the card's full text, which is printed when the contains check
        // fails.
        assertTrue(TestSupport.texts(card), TestSupport.texts(card).contains("庐阳府 | 待售 | 庐阳区  三孝口庐阳府 | 均价 28000元/㎡"));
        card.findViewById(R.id.ll_detail).performClick();
        // 庐阳府 is expected to carry premises id 3 in the detail intent.
        assertEquals(3, shadowOf(map).getNextStartedActivity().getIntExtra(NewHouseDetailActivity.EXTRA_PREMISES_ID, 0));
    }

    @Test
    public void mp1_searchFromTheMapOpensTheFoundPlace() {
        OKHttpUtils.addFinalParams("city", "合肥市");
        MapfindRoomActivity map = (MapfindRoomActivity) build(new Intent(app, MapfindRoomActivity.class));
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // 新房：搜到楼盘 → 回到地图弹出楼盘卡片
        map.findViewById(R.id.tv_xinfang).performClick();
        MapSearchActivity search = search(map, "新房", "庐阳");
        BravivioRecyclerView<Object> found = search.findViewById(R.id.recyclerView);
        // texts starts with " | " before the first text, so substring(3) turns " | 庐阳府" into
        // "庐阳府". The result list must therefore hold exactly one entry.
        assertEquals("庐阳府", TestSupport.texts(found).substring(3));
        found.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_search_result).performClick();
        // Choosing a result must finish the search screen so that control returns to the map,
        // which then shows the card.
        assertTrue(search.isFinishing());
        View card = popup(null);
        assertTrue(TestSupport.texts(card).contains("庐阳府"));
        // The map centers on the found premises at district zoom 14.
        TestSupport.idleUntil(() -> aMap.getCameraPosition().zoom == 14);
        card.performClick();

        // 租房：搜到小区 → 回到地图弹出小区的出租房
        map.findViewById(R.id.tv_zufang).performClick();
        search = search(map, "租房", "琥珀");
        found = search.findViewById(R.id.recyclerView);
        found.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_search_result).performClick();
        // Waits for the lease popup and not the new-house card that was shown before it.
        View village = popup(card);
        BravivioRecyclerView<Object> rows = village.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0 && rows.getSuperRecyclerView().getChildCount() > 0);
        for (Object row : rows.getData()) assertEquals("琥珀山庄", ((LeaseEntity) row).getVillageName());
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llxqfcontent).performClick();
        Intent lease = shadowOf(map).getNextStartedActivity();
        assertEquals(HouseLeaseDetailsActivity.class.getName(), lease.getComponent().getClassName());
        assertEquals((int) ((LeaseEntity) rows.getData().get(0)).getHouseLeaseId(), lease.getIntExtra("house_lease_id", 0));
    }

    @Test
    public void mapsOutsideTheChosenCityStartAtAPlaceInIt() {
        // 人在乌鲁木齐，选的城市是合肥：地图以合肥的一个楼盘为中心
        System.setProperty(AMapLocationClient.SETTING, "43.81,87.60,新疆维吾尔自治区,乌鲁木齐市,沙依巴克区,友好路");
        OKHttpUtils.addFinalParams("city", "合肥市");
        MapfindRoomActivity map = (MapfindRoomActivity) build(new Intent(app, MapfindRoomActivity.class));
        AMap homes = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Waits for the district layer to appear before reading the camera, so the center checked
        // is the final one.
        marker(homes, o -> o instanceof AreaHouseCountEntity);
        // The expected center is a Hefei premises position and not the Urumqi fix set above.
        assertEquals(31.8236, homes.getCameraPosition().target.latitude, 0);
        assertEquals(117.2251, homes.getCameraPosition().target.longitude, 0);
        StoreNavigationActivity stores = (StoreNavigationActivity) build(new Intent(app, StoreNavigationActivity.class));
        AMap shops = ((MapView) stores.findViewById(R.id.mapView)).getMap();
        // The store map also ignores the Urumqi fix: it shows a Hefei store at zoom 15.
        marker(shops, o -> o instanceof MapSearchEntity && "政务区店".equals(((MapSearchEntity) o).getShopName()));
        assertEquals(15, shops.getCameraPosition().zoom, 0);
        // No Urumqi store may appear among the markers.
        assertFalse(objects(shops).stream().anyMatch(o -> o instanceof MapSearchEntity && "友好路店".equals(((MapSearchEntity) o).getShopName())));
    }

    @Test
    public void mp1_eachMapLayerShowsEveryPlaceOnceAsTheCameraMoves() {
        OKHttpUtils.addFinalParams("city", "合肥市");
        MapfindRoomActivity map = (MapfindRoomActivity) build(new Intent(app, MapfindRoomActivity.class));
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        marker(aMap, o -> o instanceof AreaHouseCountEntity);
        // 区、热点板块、小区三层，再从小区层直接拉回全城；每层上挪动两次镜头，只见这一层，每处一个
        for (float zoom : new float[]{11, 14, 16, 11}) {
            // The camera is moved twice at each zoom, the second time by 0.001°, so a reload at
            // the same zoom must replace markers and not add copies.
            for (double shift : new double[]{0, 0.001}) {
                // An animation of 1 ms with no callback; settle then lets the map reload its
                // markers.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.82 + shift, 117.227), zoom), 1, null);
                TestSupport.settle();
            }
            List<String> shown = new ArrayList<>();
            Set<Class<?>> layers = new HashSet<>();
            for (Object o : objects(aMap)) {
                // Markers with no attached object are left out of the layer check.
                if (o != null) {
                    // Serializing each object to JSON compares places by value, so two distinct
                    // objects for the same place count as a duplicate.
                    shown.add(JSON.toJSONString(o));
                    layers.add(o.getClass());
                }
            }
            assertFalse(shown.isEmpty());
            // The set is smaller than the list only when some place is shown twice; the message
            // lists what was shown.
            assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
            // A single entity class among the markers means only one layer is on screen.
            assertEquals(shown.toString(), 1, layers.size());
        }
    }

    @Test
    public void mp2_storesNearMeFromTheBusinessHub() {
        OKHttpUtils.addFinalParams("city", "合肥市");
        Activity hub = build(new Intent(app, MyNeedBusinessActivty.class));
        // This hub item opens the store navigation screen.
        hub.findViewById(R.id.ll_business_item_middle3).performClick();
        StoreNavigationActivity stores = (StoreNavigationActivity) build(shadowOf(hub).getNextStartedActivity());
        MapView view = stores.findViewById(R.id.mapView);
        AMap aMap = view.getMap();
        tap(view, marker(aMap, o -> o instanceof MapSearchEntity && "政务区店".equals(((MapSearchEntity) o).getShopName())));
        View card = popup(null);
        BravivioRecyclerView<?> brokers = card.findViewById(R.id.recyclerView);
        // The card must list exactly two brokers before its text is compared.
        TestSupport.idleUntil(() -> brokers.getSuperRecyclerView().getChildCount() == 2);
        // The text opens with " | " because the card's first text view is empty.
        assertEquals(" | 政务区店 | 大城小家政务区店 | 地址：合肥市蜀山区潜山路88号 | 服务经纪人(2人) | 王磊 | 李娜 | 电话咨询 | 地图导航", TestSupport.texts(card));

        brokers.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent shop = shadowOf(stores).getNextStartedActivity();
        assertEquals(OnlineShopActivity.class.getName(), shop.getComponent().getClassName());
        // The first broker row opens that broker's shop with broker id 1.
        assertEquals(1, shop.getIntExtra(OnlineShopActivity.EXTRA_BROKER_ID, 0));
        card.findViewById(R.id.ll_store_details).performClick();
        Intent details = shadowOf(stores).getNextStartedActivity();
        assertEquals(HouseBuildDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, ((MapSearchEntity) details.getSerializableExtra(HouseBuildDetailsActivity.EXTRA_DATA)).getShopId());
        card.findViewById(R.id.ll_map_navigation).performClick();
        // The geo URI carries the store's coordinates and its address, URI-encoded, as the label.
        assertEquals("geo:31.818,117.229?q=31.818,117.229(" + android.net.Uri.encode("合肥市蜀山区潜山路88号") + ")",
                shadowOf(stores).getNextStartedActivity().getDataString());
        card.findViewById(R.id.ll_call_phone).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打电话：0551-65551001", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the button run, so the dial intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:0551-65551001", shadowOf(stores).getNextStartedActivity().getDataString());
        card.performClick();

        // 搜门店 → 地图上弹出门店卡片
        MapSearchActivity search = search(stores, "门店", "三孝口");
        BravivioRecyclerView<Object> found = search.findViewById(R.id.recyclerView);
        assertEquals(" | 三孝口店", TestSupport.texts(found));
        found.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_search_result).performClick();
        // Waits for the searched store's card and not the 政务区店 card shown before it.
        View searched = popup(card);
        TestSupport.idleUntil(() -> TestSupport.texts(searched).contains("服务经纪人(1人) | 张伟"));
        // The camera centers on the found store. The route below uses the same latitude, 31.867.
        TestSupport.idleUntil(() -> aMap.getCameraPosition().target.latitude == 31.867);

        // 驾车路线：从定位点到门店的一条线，起点和终点标记
        Intent route = new Intent().putExtra("EXTRA_DO_ACTION", "StoreInfoAction").putExtra("storeLatitude", 31.867).putExtra("storeLongitude", 117.275);
        EventBus.getDefault().post(route);
        // The wait ends when the store markers have been replaced by exactly two route markers.
        // The first of these carries no attached object.
        TestSupport.idleUntil(() -> markers(aMap).size() == 2 && markers(aMap).get(0).getObject() == null);
        // Positions are compared as strings. The start marker is at the device location 31.820591,
        // 117.227239, and the end marker is at the store.
        assertEquals(new LatLng(31.820591, 117.227239).toString(), markers(aMap).get(0).getPosition().toString());
        assertEquals(new LatLng(31.867, 117.275).toString(), markers(aMap).get(1).getPosition().toString());
    }

    /** Taps 搜索 on a map screen, searches the keyword there and waits for the results. */
    private MapSearchActivity search(Activity map, String type, String keyword) {
        // The search button only records an intent. The test checks its search type before
        // building the screen from it.
        map.findViewById(R.id.img_search).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra(MapSearchActivity.EXTRA_SEARCH_TYPE));
        MapSearchActivity search = (MapSearchActivity) build(intent);
        BravivioRecyclerView<Object> found = search.findViewById(R.id.recyclerView);
        // 没输入关键字时不列出任何结果
        TestSupport.idleUntil(() -> found.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(0, found.getData().size());
        EditText key = search.findViewById(R.id.et_search);
        // Setting the text alone does not search; onEditorAction with IME_ACTION_SEARCH does what
        // the keyboard's search key would do.
        key.setText(keyword);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The method returns once at least one result row is laid out, so callers can use
        // getChildAt(0) at once.
        TestSupport.idleUntil(() -> found.getSuperRecyclerView().getChildCount() > 0);
        return search;
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(AMap aMap) {
        try {
            // Reads AMap's private "markers" list and copies it, so markers added while a caller
            // iterates do not disturb the loop. Any reflection failure is turned into an
            // AssertionError, which fails the test.
            Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            return new ArrayList<>((List<Marker>) f.get(aMap));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Object> objects(AMap aMap) {
        // Gives one entry per marker in marker order, including null for markers with no attached
        // object.
        List<Object> out = new ArrayList<>();
        for (Marker m : markers(aMap)) out.add(m.getObject());
        return out;
    }

    /** The marker whose attached object matches, once the map shows it. */
    private static Marker marker(AMap aMap, Predicate<Object> which) {
        // A one-slot array holds the result because the lambda cannot assign a local variable. The
        // loop has no break, so the last matching marker wins.
        Marker[] found = new Marker[1];
        TestSupport.idleUntil(() -> {
            for (Marker m : markers(aMap)) if (which.test(m.getObject())) found[0] = m;
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger tap on the map where the marker is drawn. */
    private static void tap(MapView view, Marker marker) {
        // Turns the marker's LatLng into a screen pixel through the map projection, so the tap
        // lands where the marker is drawn.
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one time and one point, so the map sees a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Idling runs the map's click handling, so the camera or popup has changed when the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup shown after the given one. */
    private static View popup(View previous) {
        PopupWindow[] window = new PopupWindow[1];
        // The content view is compared with previous by identity. Passing null accepts the first
        // popup that is showing.
        TestSupport.idleUntil(() -> (window[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && window[0].isShowing() && window[0].getContentView() != previous);
        return window[0].getContentView();
    }
}
