/*
 * Walks the home-page jobs against the backend replacement: advert tiles, the search screen with
 * its filter, sort and reset panels, premises near the user, the private house-finding flow with
 * its demand form and area picker, and the decoration app entry. Tests reach screens by tapping
 * views on a fresh MainActivity from home() and opening the intent each tap starts, with
 * TestSupport.login() where a member is needed. Popup panels are driven through popupText, which
 * waits until the latest popup window shows a given text, because many panels get their options
 * from a later server reply. Several tests also call screen handlers or panel classes directly to
 * check input rules without the full navigation.
 */
package com.bravivio.dcxj.xszs.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.BuyHouseNeedActivity;
import com.bravivio.dcxj.xszs.activity.homepage.HomepageSearchActivity;
import com.bravivio.dcxj.xszs.activity.homepage.NearbyPremisesActivity;
import com.bravivio.dcxj.xszs.activity.homepage.PrivateHouseActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.privatehouse.MoreSeclectAreaActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.whz.DownloadWhzActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.Apartment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs HM-2..HM-6 from the home page, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends TestSupport.Screens {
    @Test
    public void hm2_advertTilesOpenTheirTargets() {
        MainActivity home = home();
        View big = home.findViewById(R.id.iv_daAdvertisement);
        // The large advert is only enabled once its data has arrived, so clicking earlier would
        // start nothing.
        TestSupport.idleUntil(big::isEnabled);
        big.performClick();
        Intent custom = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, custom.getAction());
        // A custom-info advert opens a browser view of the server's custom info page for info 3,
        // not a screen of the app.
        assertEquals(ServerUrl.SERVER_URL + "mobile/common/advert/customInfo?infoId=3", custom.getDataString());

        home.findViewById(R.id.iv_XiaoAdvertisement1).performClick();
        // Each small tile starts a detail screen; the first goes to second-hand listing 1.
        Activity second = open(shadowOf(home).getNextStartedActivity());
        assertTrue(second instanceof SecondPremisesDetailActivity);
        assertEquals(1, second.getIntent().getIntExtra("second_premises_id", 0));
        home.findViewById(R.id.iv_XiaoAdvertisement2).performClick();
        Intent premises = shadowOf(home).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), premises.getComponent().getClassName());
        // The second tile's intent is only inspected, not opened, to check that it targets
        // new-house premises 4.
        assertEquals(4, premises.getIntExtra("premises_id", 0));
    }

    @Test
    public void hm3_searchAllListingsWithFilters() {
        HomepageSearchActivity search = (HomepageSearchActivity) tap(home(), R.id.tv_search);
        BravivioRecyclerView<Object> list = search.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getData().size() > 0);
        // The search opens on new houses, so the first rows are PremisesEntity.
        assertTrue(list.getData().get(0) instanceof PremisesEntity);

        EditText key = search.findViewById(R.id.et_search);
        key.setText("天鹅湖");
        // The search runs from the keyboard's search action, not from a button, so the editor
        // action is sent by hand.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> list.getData().size() == 1);
        assertEquals("天鹅湖壹号", ((PremisesEntity) list.getData().get(0)).getPremisesName());

        search.findViewById(R.id.llSelectType).performClick();
        popupText("二手房").performClick();
        // Switching the type to 二手房 reloads the list; the wait ends only when second-hand rows
        // have replaced the new-house ones.
        TestSupport.idleUntil(() -> list.getData().size() > 1 && list.getData().get(0) instanceof SecondPremisesEntity);
        int all = list.getData().size();

        // onClickByESF is called directly with the price filter view, which opens the price panel.
        search.onClickByESF(search.findViewById(R.id.llFilterPrice));
        TextView band = popupText("100-200万");
        // The band's click listener is attached only when the panel's options arrive from the
        // server, so tapping sooner would do nothing.
        TestSupport.idleUntil(() -> band.hasOnClickListeners());
        band.performClick();
        popupView(R.id.tvConfirm).performClick();
        // After confirming the band, every remaining total price must fall within 100 to 200 (万),
        // both ends included.
        TestSupport.idleUntil(() -> list.getData().size() < all);
        for (Object o : list.getData()) {
            double total = ((SecondPremisesEntity) o).getTotalPrice();
            assertTrue(total >= 100 && total <= 200);
        }
        // The data may be in before rows are laid out; settling lets the first row exist before
        // getChildAt(0).
        TestSupport.settle();
        View row = list.getSuperRecyclerView().getChildAt(0);
        row.findViewById(R.id.llintermediary).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SecondPremisesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's detail tap must pass the same listing id as the first data item.
        assertEquals((int) ((SecondPremisesEntity) list.getData().get(0)).getSecondhandPremisesId(), detail.getIntExtra("second_premises_id", 0));
    }

    @Test
    public void hm4_premisesNearMe() {
        NearbyPremisesActivity nearby = (NearbyPremisesActivity) tap(home(), R.id.ll_metro);
        BravivioRecyclerView<PremisesEntity> list = nearby.findViewById(R.id.recyclerView);
        // The wait requires more than one premises first, so the keyword search below has
        // something to narrow.
        TestSupport.idleUntil(() -> list.getData().size() > 1);
        EditText key = nearby.findViewById(R.id.et_search);
        key.setText("金茂");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> list.getData().size() == 1);
        TestSupport.settle();
        String texts = TestSupport.texts(list);
        assertTrue(texts, texts.contains("滨湖金茂悦"));
        // Settling first lets the single row be laid out, so its detail area can be tapped.
        list.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llPremisesDetails).performClick();
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        assertEquals(list.getData().get(0).getPremisesId(), detail.getIntExtra("premises_id", 0));
    }

    @Test
    public void hm5_privateHouseFindingDemandBrokerAndHomes() {
        PrivateHouseActivity guest = (PrivateHouseActivity) tap(home(), R.id.ll_privateHousing_exploration);
        // A guest page still loads the demand data; the wait makes sure the page is filled before
        // the login gate is tried.
        TestSupport.idleUntil(() -> ((TextView) guest.findViewById(R.id.tvDemandName)).length() > 0);
        guest.onClickPrivate(guest.findViewById(R.id.llSeclect));
        assertEquals("请先登录", dialogMessage());
        // The gate shows a login dialog and must not start the demand form.
        assertNull(shadowOf(guest).getNextStartedActivity());

        TestSupport.login();
        PrivateHouseActivity page = (PrivateHouseActivity) tap(home(), R.id.ll_privateHousing_exploration);
        // For a logged-in member the bottom info block becomes visible once the page's replies
        // have arrived.
        TestSupport.idleUntil(() -> page.findViewById(R.id.ll_bottom_info).getVisibility() == View.VISIBLE);
        page.onClickPrivate(page.findViewById(R.id.llSeclect));
        BuyHouseNeedActivity need = (BuyHouseNeedActivity) open(shadowOf(page).getNextStartedActivity());

        need.findViewById(R.id.btn_submit).performClick();
        // The demand form checks the budget first, then (once a type and a room are chosen here)
        // the area.
        assertEquals("请输入购房预算", ShadowToast.getTextOfLatestToast());
        ((EditText) need.findViewById(R.id.et_price)).setText("150");
        ((ViewGroup) need.findViewById(R.id.flexbox_house_type)).getChildAt(1).performClick();
        ((ViewGroup) need.findViewById(R.id.flexbox_room)).getChildAt(2).performClick();
        need.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择意向区域", ShadowToast.getTextOfLatestToast());

        need.findViewById(R.id.ll_area).performClick();
        MoreSeclectAreaActivity areas = (MoreSeclectAreaActivity) open(shadowOf(need).getNextStartedActivity());
        BravivioRecyclerView<?> rows = areas.findViewById(R.id.recyclerView);
        // Areas come from a reply; more than one laid-out row is needed before the first can be
        // tapped.
        TestSupport.idleUntil(() -> rows.getSuperRecyclerView().getChildCount() > 1);
        rows.getSuperRecyclerView().getChildAt(0).performClick();
        areas.onClickConfirm(null);
        // Confirming with a chosen area finishes the picker and writes the chosen name back into
        // the form.
        assertTrue(areas.isFinishing());
        assertEquals("蜀山区", ((TextView) need.findViewById(R.id.tv_area)).getText().toString());

        need.findViewById(R.id.btn_submit).performClick();
        // Submitting a complete form finishes it once the server replies, and the page behind it
        // shows the saved demand: the budget with 万, the room chosen at index 2 and the area.
        TestSupport.idleUntil(need::isFinishing);
        assertEquals("150万", ((TextView) page.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("三室", ((TextView) page.findViewById(R.id.tvHouse)).getText().toString());
        assertEquals("蜀山区", ((TextView) page.findViewById(R.id.tvArea)).getText().toString());

        // 再次进入：二手房标签列出需求区域内的房源
        PrivateHouseActivity again = (PrivateHouseActivity) tap(home(), R.id.ll_privateHousing_exploration);
        BravivioRecyclerView<SecondPremisesEntity> homes = again.findViewById(R.id.bravivioRecyclerView);
        TestSupport.idleUntil(() -> homes.getData().size() > 0);
        for (SecondPremisesEntity home : homes.getData()) assertEquals("蜀山区", home.getArea());
    }

    @Test
    public void hm6_decorationAppDownloadPage() {
        DownloadWhzActivity download = (DownloadWhzActivity) tap(home(), R.id.ll_whz);
        TextView name = download.findViewById(R.id.tv_app_name);
        // The download page fills name and version from a reply, so the test waits for the name
        // before checking them.
        TestSupport.idleUntil(() -> name.getText().toString().equals("大城小家装修"));
        assertEquals("版本：1.2.0", ((TextView) download.findViewById(R.id.tv_version)).getText().toString());
        download.findViewById(R.id.btn_download).performClick();
        // With the decoration app not installed, the download button opens the apk link in a
        // browser view.
        Intent browser = shadowOf(download).getNextStartedActivity();
        assertEquals("https://download.example/whz/dcxj-decoration.apk", browser.getDataString());
    }

    @Test
    public void xl6_filterPanelsNarrowTheSearch() {
        HomepageSearchActivity search = (HomepageSearchActivity) tap(home(), R.id.tv_search);
        BravivioRecyclerView<Object> list = search.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getData().size() > 1);
        // 位置：区域 → 包河区
        search.onClickByESF(search.findViewById(R.id.llFilterAddress));
        // Each address panel is a chain of choices: kind, then group, then for metro and school a
        // specific place.
        popupText("区域").performClick();
        popupText("包河区").performClick();
        // The district filter leaves exactly one new-house premises, which must be in that
        // district.
        TestSupport.idleUntil(() -> list.getData().size() == 1);
        assertEquals("包河区", ((PremisesEntity) list.getData().get(0)).getArea());
        // 地铁：2号线 → 天鹅湖站（2公里内）；学区：庐阳区 → 合肥师范附小（3公里内）
        search.onClickByESF(search.findViewById(R.id.llFilterAddress));
        popupText("地铁").performClick();
        popupText("2号线").performClick();
        popupText("天鹅湖").performClick();
        // The metro choice keeps premises within 2 km of the chosen station, two here, and
        // replaces the district filter.
        TestSupport.idleUntil(() -> list.getData().size() == 2);
        search.onClickByESF(search.findViewById(R.id.llFilterAddress));
        popupText("学区").performClick();
        popupText("庐阳区").performClick();
        popupText("合肥师范附小").performClick();
        // The school choice keeps premises within 3 km of the chosen school, one here.
        TestSupport.idleUntil(() -> list.getData().size() == 1);
        assertEquals("庐阳府", ((PremisesEntity) list.getData().get(0)).getPremisesName());

        search.findViewById(R.id.llSelectType).performClick();
        popupText("二手房").performClick();
        TestSupport.idleUntil(() -> list.getData().size() > 1 && list.getData().get(0) instanceof SecondPremisesEntity);
        int all = list.getData().size();
        // 筛选：物业类型 住宅
        search.onClickByESF(search.findViewById(R.id.llFilter));
        // The 住宅 tag arrives with the filter panel's options, so the test waits for its click
        // listener before tapping.
        TextView house = popupText("住宅");
        TestSupport.idleUntil(house::hasOnClickListeners);
        house.performClick();
        popupView(R.id.tvConfirm).performClick();
        TestSupport.idleUntil(() -> list.getData().size() < all);
        // After confirming, every remaining listing must have build type 0.
        for (Object o : list.getData()) assertEquals(0, (int) ((SecondPremisesEntity) o).getPremisesBuildType());
        // 排序：总价从低到高
        search.onClickByESF(search.findViewById(R.id.llFilterSort));
        ((View) popupText("总价从低到高").getParent()).performClick();
        // Sorting replaces the list without a count change to wait on, so a settle lets the reply
        // arrive; each price must then be no greater than the next.
        TestSupport.settle();
        for (int i = 1; i < list.getData().size(); i++) {
            assertTrue(((SecondPremisesEntity) list.getData().get(i - 1)).getTotalPrice() <= ((SecondPremisesEntity) list.getData().get(i)).getTotalPrice());
        }
        // 筛选重置
        search.onClickByESF(search.findViewById(R.id.llFilter));
        // The panel's reset clears the filters, so the list returns to the same count as before
        // any filter.
        popupView(R.id.tvDefault).performClick();
        TestSupport.idleUntil(() -> list.getData().size() == all);
    }

    @Test
    public void xl6_tagsArrivingAfterThePanelShowsCanBeChosen() {
        // 面板先显示（绑定），标签随服务器回复才加进来
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel is bound with a selection before any tags exist, as it is when shown before
        // the server replies.
        Apartment panel = new Apartment(activity, 0, -1);
        panel.setObject(BravivioPopupMenu.newInstance(activity));
        panel.showSelectedIndex(-1, 2, -1, -1, "");
        activity.addContentView(panel, new ViewGroup.LayoutParams(-1, -1));
        ViewGroup buildTypes = panel.findViewById(R.id.flBxLayout1);
        ViewGroup finishTypes = panel.findViewById(R.id.flBxLayout2);
        // The wait needs more than two finish-type tags, so index 2 exists when confirm reports
        // it.
        TestSupport.idleUntil(() -> buildTypes.getChildCount() > 0 && finishTypes.getChildCount() > 2);
        buildTypes.getChildAt(1).performClick();
        Events events = new Events();
        // The subscriber is registered only around the confirm tap, so it catches just that Intent
        // and does not stay on the shared default bus.
        EventBus.getDefault().register(events);
        panel.findViewById(R.id.tvConfirm).performClick();
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.last.getIntExtra("housetypeId", -1));
        // Only the build type was tapped, so finishTypeId 2 must come from the selection given to
        // showSelectedIndex before the tags arrived.
        assertEquals(2, events.last.getIntExtra("finishTypeId", -1));
    }

    public static class Events {
        Intent last;

        @Subscribe
        public void on(Intent intent) {
            last = intent;
        }
    }

    @Test
    public void xl6_leaseAreaPanelInRentalSearch() {
        HomepageSearchActivity search = (HomepageSearchActivity) tap(home(), R.id.tv_search);
        BravivioRecyclerView<Object> list = search.findViewById(R.id.recyclerView);
        search.findViewById(R.id.llSelectType).performClick();
        // Switching the type to 租房 reloads the list with LeaseEntity rows.
        popupText("租房").performClick();
        TestSupport.idleUntil(() -> list.getData().size() > 1 && list.getData().get(0) instanceof LeaseEntity);
        int all = list.getData().size();
        search.onClickByESF(search.findViewById(R.id.llFilterAddress));
        TextView area = popupText("蜀山区");
        // Area tags arrive from the server, so the test waits until 蜀山区 can be clicked.
        TestSupport.idleUntil(area::hasOnClickListeners);
        area.performClick();
        popupView(R.id.tvConfirm).performClick();
        TestSupport.idleUntil(() -> list.getData().size() < all);
        for (Object o : list.getData()) assertEquals("蜀山区", ((LeaseEntity) o).getArea());
        search.onClickByESF(search.findViewById(R.id.llFilterAddress));
        // Reset on the address panel must restore the full rental list.
        popupView(R.id.tvDefault).performClick();
        TestSupport.idleUntil(() -> list.getData().size() == all);
    }

    @Test
    public void hm2_advertJumpRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showAdvertConnect(activity, 0, "www.example.com/a");
        assertEquals("http://www.example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        // A link that already has https is passed on as it is.
        AppUtils.showAdvertConnect(activity, 0, "https://example.com/b");
        assertEquals("https://example.com/b", shadowOf(activity).getNextStartedActivity().getDataString());
        AppUtils.showAdvertConnect(activity, 2, "");
        AppUtils.showAdvertConnect(activity, 4, "5");
        // Neither of the two other advert kinds, with these arguments, starts an activity from
        // this bare Activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hm5_demandFormAndGuestGates() {
        PrivateHouseActivity guest = Robolectric.buildActivity(PrivateHouseActivity.class).setup().get();
        // The chat entry is gated by the login dialog even before the page data has arrived.
        guest.onClickPrivate(guest.findViewById(R.id.llChat));
        assertEquals("请先登录", dialogMessage());
        TestSupport.idleUntil(() -> ((TextView) guest.findViewById(R.id.tvDemandName)).length() > 0);
        guest.onClickPrivate(guest.findViewById(R.id.ll_call_phone));
        // Calling needs no login: once the data is in, a guest gets a call dialog with the
        // broker's number.
        assertEquals("拨打电话：13900000001", dialogMessage());

        TestSupport.login();
        BuyHouseNeedActivity need = Robolectric.buildActivity(BuyHouseNeedActivity.class).setup().get();
        ((EditText) need.findViewById(R.id.et_price)).setText("80");
        need.findViewById(R.id.btn_submit).performClick();
        // With a budget but no house type, the house type is the first thing asked for.
        assertEquals("请选择房屋类型", ShadowToast.getTextOfLatestToast());
        View newHouse = ((ViewGroup) need.findViewById(R.id.flexbox_house_type)).getChildAt(0);
        newHouse.performClick();
        need.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());
        // House types are multi-select toggles: a second tap on the same one deselects it, so the
        // form asks for a type again.
        newHouse.performClick(); // 多选：再点取消
        need.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择房屋类型", ShadowToast.getTextOfLatestToast());

        MoreSeclectAreaActivity areas = Robolectric.buildActivity(MoreSeclectAreaActivity.class).setup().get();
        BravivioRecyclerView<?> rows = areas.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows.getSuperRecyclerView().getChildCount() > 1);
        rows.getSuperRecyclerView().getChildAt(0).performClick();
        // Tapping the same area twice deselects it, leaving no area chosen.
        rows.getSuperRecyclerView().getChildAt(0).performClick();
        areas.onClickConfirm(null);
        assertEquals("至少选择一项", dialogMessage());
        // Confirming with nothing chosen shows a dialog and keeps the picker open.
        assertTrue(!areas.isFinishing());
    }

    @Test
    public void hm6_installedDecorationAppIsLaunched() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.dcxj.decoration";
        // The package and its launcher activity are both registered, so the app looks installed
        // and the launcher intent resolves to it.
        pm.installPackage(app);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.dcxj.decoration";
        main.activityInfo.name = "com.dcxj.decoration.MainActivity";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dcxj.decoration"), main);
        MainActivity home = home();
        home.findViewById(R.id.ll_whz).performClick();
        Intent launch = shadowOf(home).getNextStartedActivity();
        // With the app present, the decoration entry launches it instead of opening the download
        // page.
        assertEquals("com.dcxj.decoration", launch.getComponent().getPackageName());
    }

    // ---- 导航 ----

    private MainActivity home() {
        // The controller is kept in the shared list so the After step destroys the screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        // The home content comes up after setup, so both the decoration entry and the large advert
        // must exist before tests use them.
        TestSupport.idleUntil(() -> c.get().findViewById(R.id.ll_whz) != null && c.get().findViewById(R.id.iv_daAdvertisement) != null);
        return c.get();
    }

    /** The view showing this text in the latest popup, once it is there. */
    private static TextView popupText(String text) {
        TextView[] found = new TextView[1];
        // Searches the content view of the latest popup on every poll, since panels replace popups
        // and fill in their texts later.
        TestSupport.idleUntil(() -> (found[0] = byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text)) != null);
        return found[0];
    }

    /**
     * Unlike Screens.byText, this matches views whatever their visibility; the first match in
     * depth-first child order is returned.
     */
    protected static TextView byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
