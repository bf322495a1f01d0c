package com.bravivio.dcxj.xszs.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.view.inputmethod.EditorInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.findhouse.MapfindRoomActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.store.MapSearchActivity;
import com.bravivio.dcxj.xszs.activity.store.StoreNavigationActivity;
import com.bravivio.dcxj.xszs.activity.business.MyNeedBusinessActivty;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import org.robolectric.shadows.ShadowDialog;
import com.bravivio.dcxj.xszs.entity.AreaHouseCountEntity;
import com.bravivio.dcxj.xszs.entity.HotAreaEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageByHotAreaEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs MP-1 and MP-2: homes on the map, agency stores near me. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestSupport.server();
        AppUtils.setUser(null);
    }

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    @Test
    public void mp1_homesOnTheMapFromTheMainScreen() {
        MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class));
        TestSupport.idleUntil(() -> "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        main.findViewById(R.id.tv_tab_map).performClick();
        MapfindRoomActivity map = (MapfindRoomActivity) open(shadowOf(main).getNextStartedActivity());
        MapView view = map.findViewById(R.id.mapView);
        AMap aMap = view.getMap();

        // 二手房：区 → 板块 → 小区 → 房源
        tap(view, marker(aMap, o -> o instanceof AreaHouseCountEntity && "庐阳区".equals(((AreaHouseCountEntity) o).getArea())));
        TestSupport.idleUntil(() -> aMap.getCameraPosition().zoom == 14);
        tap(view, marker(aMap, o -> o instanceof HotAreaEntity && "三孝口".equals(((HotAreaEntity) o).getName())));
        TestSupport.idleUntil(() -> aMap.getCameraPosition().zoom == 16);
        tap(view, marker(aMap, o -> o instanceof VillageByHotAreaEntity && "琥珀山庄".equals(((VillageByHotAreaEntity) o).getVillageName())));
        View popup = popup();
        BravivioRecyclerView<Object> rows = popup.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getData().size() > 0);
        System.out.println("VILLAGE " + TestSupport.texts(popup));
        for (Object row : rows.getData()) assertEquals("琥珀山庄", ((SecondPremisesEntity) row).getVillageName());
        TestSupport.settle();
        rows.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llintermediary).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(SecondPremisesDetailActivity.class.getName(), detail.getComponent().getClassName());

        // 新房：区 → 楼盘 → 楼盘卡片 → 详情
        map.findViewById(R.id.tv_xinfang).performClick();
        tap(view, marker(aMap, o -> o instanceof AreaHouseCountEntity && "庐阳区".equals(((AreaHouseCountEntity) o).getArea())));
        tap(view, marker(aMap, o -> o instanceof PremisesEntity && "庐阳府".equals(((PremisesEntity) o).getPremisesName())));
        View card = popup();
        System.out.println("CARD " + TestSupport.texts(card));
        card.findViewById(R.id.ll_detail).performClick();
        assertEquals(3, shadowOf(map).getNextStartedActivity().getIntExtra(NewHouseDetailActivity.EXTRA_PREMISES_ID, 0));

        // 搜索新房 → 地图上弹出楼盘
        map.findViewById(R.id.img_search).performClick();
        MapSearchActivity search = (MapSearchActivity) open(shadowOf(map).getNextStartedActivity());
        EditText key = search.findViewById(R.id.et_search);
        key.setText("湖");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BravivioRecyclerView<Object> found = search.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> found.getData().size() > 0);
        System.out.println("FOUND " + TestSupport.texts(found));
        TestSupport.settle();
        found.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_search_result).performClick();
        View searched = popup();
        System.out.println("SEARCHED " + TestSupport.texts(searched));
    }

    @Test
    public void mp2_storesNearMeFromTheBusinessHub() {
        OKHttpUtils.addFinalParams("city", "合肥市");
        Activity hub = open(new Intent(app, MyNeedBusinessActivty.class));
        hub.findViewById(R.id.ll_business_item_middle3).performClick();
        StoreNavigationActivity stores = (StoreNavigationActivity) open(shadowOf(hub).getNextStartedActivity());
        MapView view = stores.findViewById(R.id.mapView);
        AMap aMap = view.getMap();
        tap(view, marker(aMap, o -> o instanceof MapSearchEntity && "政务区店".equals(((MapSearchEntity) o).getShopName())));
        View card = popup();
        TestSupport.idleUntil(() -> TestSupport.texts(card).contains("服务经纪人(2人)"));
        System.out.println("STORE " + TestSupport.texts(card));
        card.findViewById(R.id.ll_store_details).performClick();
        Intent details = shadowOf(stores).getNextStartedActivity();
        System.out.println("DETAILS " + details);
        card.findViewById(R.id.ll_map_navigation).performClick();
        System.out.println("NAV " + shadowOf(stores).getNextStartedActivity());
        card.findViewById(R.id.ll_call_phone).performClick();
        System.out.println("CALL " + ShadowDialog.getLatestDialog());

        // 搜门店 → 地图上弹出门店卡片
        stores.findViewById(R.id.img_search).performClick();
        MapSearchActivity search = (MapSearchActivity) open(shadowOf(stores).getNextStartedActivity());
        BravivioRecyclerView<Object> found = search.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> found.getChildAt(1).getVisibility() == View.VISIBLE);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("三孝口");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> found.getData().size() > 0);
        System.out.println("FOUND " + TestSupport.texts(found));
        TestSupport.settle();
        found.getSuperRecyclerView().getChildAt(0).findViewById(R.id.ll_search_result).performClick();
        View searched = popup();
        System.out.println("SEARCHED " + TestSupport.texts(searched));
    }

    private Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The marker whose attached object matches, once the map shows it. */
    @SuppressWarnings("unchecked")
    private static Marker marker(AMap aMap, Predicate<Object> which) {
        Marker[] found = new Marker[1];
        TestSupport.idleUntil(() -> {
            try {
                Field f = AMap.class.getDeclaredField("markers");
                f.setAccessible(true);
                for (Marker m : new ArrayList<>((List<Marker>) f.get(aMap))) if (which.test(m.getObject())) found[0] = m;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger tap on the map where the marker is drawn. */
    private static void tap(MapView view, Marker marker) {
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    private static View popup() {
        PopupWindow[] window = new PopupWindow[1];
        TestSupport.idleUntil(() -> (window[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && window[0].isShowing());
        return window[0].getContentView();
    }
}
