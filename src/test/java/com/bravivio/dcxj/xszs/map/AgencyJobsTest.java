/*
 * Drives the agency and honest-broker screens under Robolectric and checks the exact texts, Intent
 * extras and started screens that the served data produces. Each test opens or follows a screen,
 * polls with TestSupport.idleUntil until the asynchronous loads have filled the views, then clicks
 * rows and reads the Intent that the click queued. The private helpers search a page through its
 * search box, click the first clickable row of a list, fetch a pager page's list, and walk a view
 * tree depth-first for a view of a given type. destroy clears the user after the inherited
 * teardown.
 */
package com.bravivio.dcxj.xszs.map;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.homepage.IntermediaryRcmdActivity;
import com.bravivio.dcxj.xszs.activity.homepage.OnlineShopActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HonestBrokerDetActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HouseBuildDetailsActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.RecommendHouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.RecommendSecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs AB-1..AB-5: agencies and honest brokers, their profiles with recommended listings, a broker's online shop. */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest extends TestSupport.Screens {
    /**
     * Runs the superclass teardown first and then clears the user, because ab2_ab3_ab4 logs in
     * through TestSupport.login. A user left set would carry into the next test, whose checks of
     * the login prompt need no user.
     */
    @After
    @Override
    public void destroy() {
        super.destroy();
        AppUtils.setUser(null);
    }

    @Test
    public void ab1_ab2_agenciesAndBrokersFromTheHomeMenu() {
        // setup() takes the home screen through create, start and resume before anything is read
        // from it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(home);
        // The agency lists are per city (本城), so the menu entry is only clicked once it exists and
        // the shared request parameter city has become 合肥市.
        TestSupport.idleUntil(() -> home.get().findViewById(R.id.ll_intermediary_recommendation) != null
                && "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        home.get().findViewById(R.id.ll_intermediary_recommendation).performClick();
        // build turns the Intent that the click queued into a live screen. Its first fragment is
        // the head, which hosts the two tab pages as child fragments.
        IntermediaryRcmdActivity agencies = (IntermediaryRcmdActivity) build(shadowOf(home.get()).getNextStartedActivity());
        Fragment head = agencies.getSupportFragmentManager().getFragments().get(0);
        // Waiting for two child fragments ensures that both tab pages exist before index 0 and
        // index 1 are read.
        TestSupport.idleUntil(() -> head.getChildFragmentManager().getFragments().size() == 2);

        // 中介公司：本城的门店，可搜索
        View companies = head.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView shops = companies.findViewById(R.id.recyclerView);
        // Two shop rows are expected before filtering. texts joins the row texts with " | " and
        // begins with an empty segment, as the expected string shows.
        TestSupport.idleUntil(() -> shops.getChildCount() == 2);
        assertEquals(" | 政务区店 | 5 套 | 地址：合肥市蜀山区潜山路88号 | 三孝口店 | 4 套 | 地址：合肥市庐阳区长江中路66号", TestSupport.texts(shops));
        // The search key narrows the list to one shop, so child 0 below is that shop.
        search(companies, "政务区");
        TestSupport.idleUntil(() -> shops.getChildCount() == 1);
        shops.getChildAt(0).findViewById(R.id.ll_item_details).performClick();
        HouseBuildDetailsActivity shop = (HouseBuildDetailsActivity) build(shadowOf(agencies).getNextStartedActivity());

        // 门店详情：经纪人，推荐的二手房 / 租房
        TestSupport.idleUntil(() -> TestSupport.texts(shop.findViewById(R.id.ll_brokers)).equals(" | 王磊 | 李娜"));
        assertTrue(TestSupport.texts(shop.getWindow().getDecorView()).contains("大城小家政务区店 | 地址：合肥市蜀山区潜山路88号 | 在售房源 5 套"));
        RecyclerView listings = shop.findViewById(R.id.recyclerView);
        // The sale tab should hold three items. At least one bound child is needed before texts
        // can read a row.
        TestSupport.idleUntil(() -> listings.getAdapter().getItemCount() == 3 && listings.getChildCount() > 0);
        assertTrue(TestSupport.texts(listings).startsWith(" | 翡翠湖畔 精装三房 南北通透 | 翡翠湖畔 | 蜀山区  政务区翡翠湖畔 | 3室2厅 | 120㎡"));
        // The lease tab replaces the adapter contents. Waiting for exactly two items and two
        // children keeps a stale sale row from being clicked as child 0.
        shop.findViewById(R.id.tv_tab_lease).performClick();
        TestSupport.idleUntil(() -> listings.getAdapter().getItemCount() == 2 && listings.getChildCount() == 2);
        assertTrue(TestSupport.texts(listings).startsWith(" | 翡翠湖畔 整租三房 拎包入住"));
        listings.getChildAt(0).findViewById(R.id.llxqfcontent).performClick();
        Intent lease = shadowOf(shop).getNextStartedActivity();
        assertEquals(RecommendHouseLeaseDetailsActivity.class.getName(), lease.getComponent().getClassName());
        // The extra defaults to 0 here, so the value 1 proves that the click put the row's id into
        // the Intent.
        assertEquals(1, lease.getIntExtra(RecommendHouseLeaseDetailsActivity.EXTRA_HOUSE_LEASE_ID, 0));
        ((ViewGroup) shop.findViewById(R.id.ll_brokers)).getChildAt(1).performClick();
        // The broker at child 1 of the strip must open the profile with id 2.
        assertEquals(2, shadowOf(shop).getNextStartedActivity().getIntExtra(HonestBrokerDetActivity.EXTRA_ID, 0));

        // 诚信经纪人：本城的经纪人，可搜索
        ((TabLayout) find(head.getView(), TabLayout.class)).getTabAt(1).select();
        View brokers = head.getChildFragmentManager().getFragments().get(1).getView();
        BravivioRecyclerView<?> people = brokers.findViewById(R.id.bravivioRecyclerView);
        // BravivioRecyclerView keeps its data list apart from its inner RecyclerView. getData()
        // counts the loaded brokers, and getSuperRecyclerView()'s children are the bound rows.
        TestSupport.idleUntil(() -> people.getData().size() == 3);
        // The key 张 leaves one of the three brokers.
        search(brokers, "张");
        TestSupport.idleUntil(() -> people.getData().size() == 1 && people.getSuperRecyclerView().getChildCount() == 1);
        assertEquals(" | 张伟 | 合肥市 | 三孝口店 | 在售房源 | 4 套", TestSupport.texts(people));
        people.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llPage).performClick();
        // The profile is started from the agencies screen rather than from the fragment, so the
        // Intent is read from that activity's shadow.
        assertEquals(3, shadowOf(agencies).getNextStartedActivity().getIntExtra(HonestBrokerDetActivity.EXTRA_ID, 0));
    }

    @Test
    public void ab2_ab3_ab4_brokerProfileAndItsRecommendedHomes() {
        // The profile is opened directly with id 3, the broker that the search picked in the first
        // test.
        HonestBrokerDetActivity broker = (HonestBrokerDetActivity) build(new Intent(RuntimeEnvironment.getApplication(), HonestBrokerDetActivity.class)
                .putExtra(HonestBrokerDetActivity.EXTRA_ID, 3));
        RecyclerView listings = broker.findViewById(R.id.recyclerView);
        // The count text, the adapter size and a bound row are all awaited together, since any of
        // them may still be empty when the screen first draws.
        TestSupport.idleUntil(() -> text(broker, R.id.tv_count).equals("在售房源 4 套") && listings.getAdapter().getItemCount() == 2 && listings.getChildCount() > 0);
        assertEquals("张伟", text(broker, R.id.tv_name));
        assertEquals("三孝口店", text(broker, R.id.tv_shop));
        assertTrue(TestSupport.texts(listings).startsWith(" | 琥珀山庄 学区三房 老城核心"));
        listings.getChildAt(0).findViewById(R.id.llintermediary).performClick();
        // This Intent is kept and built later into the second-hand detail screen.
        Intent second = shadowOf(broker).getNextStartedActivity();
        assertEquals(3, second.getIntExtra(RecommendSecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, 0));
        broker.findViewById(R.id.tv_tab_lease).performClick();
        TestSupport.idleUntil(() -> TestSupport.texts(listings).startsWith(" | 琥珀山庄 整租两房 学区"));
        listings.getChildAt(0).findViewById(R.id.llxqfcontent).performClick();
        // This Intent is kept for building the lease detail screen at the end.
        Intent lease = shadowOf(broker).getNextStartedActivity();

        // 在线咨询要先登录
        broker.findViewById(R.id.ll_chat).performClick();
        // A guest gets a 请先登录 dialog and no started screen. After login, the same click opens chat
        // with userId broker3, which is "broker" followed by the profile id 3 (id 1 gives broker1
        // in ab5).
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(broker).getNextStartedActivity());
        TestSupport.login();
        broker.findViewById(R.id.ll_chat).performClick();
        Intent chat = shadowOf(broker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker3", chat.getStringExtra("userId"));

        // 经纪人推荐的二手房、租房详情
        RecommendSecondPremisesDetailActivity secondDetail = (RecommendSecondPremisesDetailActivity) build(second);
        TestSupport.idleUntil(() -> text(secondDetail, R.id.tvdetailsData).equals("琥珀山庄 学区三房 老城核心"));
        assertEquals("张伟", text(secondDetail, R.id.tv_name));
        RecommendHouseLeaseDetailsActivity leaseDetail = (RecommendHouseLeaseDetailsActivity) build(lease);
        TestSupport.idleUntil(() -> TestSupport.texts(leaseDetail.getWindow().getDecorView()).contains("琥珀山庄 整租两房 学区"));
        leaseDetail.findViewById(R.id.img_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(leaseDetail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ab5_brokerOnlineShop() {
        // Opens the shop for broker 1. rows returns null until the fragment for page 0 has a view,
        // so the null check sits inside the wait.
        OnlineShopActivity shop = (OnlineShopActivity) build(new Intent(RuntimeEnvironment.getApplication(), OnlineShopActivity.class)
                .putExtra(OnlineShopActivity.EXTRA_BROKER_ID, 1));
        ViewPager pager = shop.findViewById(R.id.id_nestedscrollingview_viewpager);
        TestSupport.idleUntil(() -> shop.getTitle().toString().equals("王磊的网店") && rows(pager, 0) != null && rows(pager, 0).getData().size() == 3);
        assertTrue(TestSupport.texts(shop.findViewById(R.id.tv_name).getRootView()).contains("王磊 | 从业6年 | 政务区店"));
        // 小区：经纪人的二手房
        List<Integer> ids = new ArrayList<>();
        // Row order is not asserted, so the ids are sorted before they are compared with [1, 2,
        // 6].
        for (Object row : rows(pager, 0).getData()) ids.add(((SecondPremisesEntity) row).getSecondhandPremisesId());
        ids.sort(null);
        assertEquals("[1, 2, 6]", ids.toString());

        // 新房：经纪人主推的楼盘
        shop.findViewById(R.id.rl_premises).performClick();
        // Tapping the new-house tab moves the pager to page 1 and swaps the indicators:
        // viewPremises becomes visible and viewVillage is gone.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.viewPremises).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.viewVillage).getVisibility());
        BravivioRecyclerView<?> premises = rows(pager, 1);
        TestSupport.idleUntil(() -> premises.getData().size() == 3 && premises.getSuperRecyclerView().getChildCount() > 0);
        clickFirstRow(premises);
        assertEquals(NewHouseDetailActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // 二手房
        shop.findViewById(R.id.rl_second_house).performClick();
        // Page 2 may have no view right after the tab tap, so rows is called again on each poll
        // and checked for null there.
        TestSupport.idleUntil(() -> rows(pager, 2) != null && rows(pager, 2).getData().size() == 3 && rows(pager, 2).getSuperRecyclerView().getChildCount() > 0);
        BravivioRecyclerView<?> seconds = rows(pager, 2);
        clickFirstRow(seconds);
        assertEquals(SecondPremisesDetailActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        shop.findViewById(R.id.img_phone).performClick();
        // The phone icon only shows a confirm dialog whose message carries the number. No dial
        // Intent is checked here.
        assertEquals("拨打电话：13900000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shop.findViewById(R.id.img_chat).performClick();
        // The userId broker1 matches EXTRA_BROKER_ID 1.
        assertEquals("broker1", shadowOf(shop).getNextStartedActivity().getStringExtra("userId"));
    }

    /**
     * Returns null while the fragment that getItem gives for the page has no view yet, so callers
     * check for null inside their waits.
     */
    private static BravivioRecyclerView<?> rows(ViewPager pager, int page) {
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Clicks the first row's clickable view. */
    private static void clickFirstRow(BravivioRecyclerView<?> list) {
        // Takes the first bound row, then the first view in it, the row included, that has a click
        // listener, because the listener may sit on an inner layout.
        View row = list.getSuperRecyclerView().getChildAt(0);
        View clickable = find(row, View.class, true);
        assertFalse(clickable == null);
        clickable.performClick();
    }

    private static void search(View page, String key) {
        EditText box = page.findViewById(R.id.et_search);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key on the box that
        // holds the key.
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View find(View view, Class<?> type) {
        // With clickable false, any view of the type matches.
        return find(view, type, false);
    }

    /** The first view of the type under the view (with a click listener, if asked). */
    private static View find(View view, Class<?> type, boolean clickable) {
        // Searches depth-first in pre-order, so a matching view wins over its descendants. With
        // View.class and clickable true, it yields the first view that has any click listener.
        if (type.isInstance(view) && (!clickable || view.hasOnClickListeners())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, clickable);
                if (found != null) return found;
            }
        }
        // Returns null when nothing in the subtree matches; clickFirstRow asserts against this.
        return null;
    }
}
