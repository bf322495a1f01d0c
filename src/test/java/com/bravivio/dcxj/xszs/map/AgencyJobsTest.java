package com.bravivio.dcxj.xszs.map;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.IntermediaryRcmdActivity;
import com.bravivio.dcxj.xszs.activity.homepage.OnlineShopActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HonestBrokerDetActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.HouseBuildDetailsActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs AB-1..AB-5: agencies and honest brokers, their profiles and recommended listings, a broker's online shop. */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start() {
        TestSupport.server();
        AppUtils.setUser(null);
    }

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        AppUtils.setUser(null);
    }

    @Test
    public void ab1_ab2_agenciesAndBrokersFromTheHomeMenu() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(home);
        TestSupport.idleUntil(() -> home.get().findViewById(R.id.ll_intermediary_recommendation) != null
                && "合肥市".equals(OKHttpUtils.getFinalParams("city")));
        IntermediaryRcmdActivity agencies = (IntermediaryRcmdActivity) open(next(home.get(), R.id.ll_intermediary_recommendation));
        Fragment head = agencies.getSupportFragmentManager().getFragments().get(0);
        TestSupport.idleUntil(() -> head.getChildFragmentManager().getFragments().size() == 2);
        View companies = head.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView shops = companies.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> TestSupport.texts(shops).contains("三孝口店"));
        System.out.println("SHOPS " + TestSupport.texts(companies));
        search(companies, "三孝口");
        TestSupport.idleUntil(() -> !TestSupport.texts(shops).contains("政务区店"));
        System.out.println("SHOPS2 " + TestSupport.texts(companies));
        search(companies, "政务区");
        TestSupport.idleUntil(() -> !TestSupport.texts(shops).contains("三孝口店"));
        shops.getChildAt(0).findViewById(R.id.ll_item_details).performClick();
        HouseBuildDetailsActivity shop = (HouseBuildDetailsActivity) open(shadowOf(agencies).getNextStartedActivity());
        TestSupport.idleUntil(() -> TestSupport.texts(shop.findViewById(R.id.ll_brokers)).contains("李娜"));
        RecyclerView listings = shop.findViewById(R.id.recyclerView);
        TestSupport.settle();
        System.out.println("SHOP " + TestSupport.texts(shop.getWindow().getDecorView()) + " H=" + listings.getHeight() + " N=" + listings.getAdapter().getItemCount() + " C=" + listings.getChildCount());
        shop.findViewById(R.id.tv_tab_lease).performClick();
        TestSupport.settle();
        System.out.println("SHOP LEASE " + TestSupport.texts(listings));

        ((TabLayout) find(head.getView(), TabLayout.class)).getTabAt(1).select();
        View brokers = head.getChildFragmentManager().getFragments().get(1).getView();
        BravivioRecyclerView<?> people = brokers.findViewById(R.id.bravivioRecyclerView);
        TestSupport.idleUntil(() -> people.getData().size() > 0);
        TestSupport.settle();
        System.out.println("BROKERS " + TestSupport.texts(brokers));
        search(brokers, "张");
        TestSupport.idleUntil(() -> people.getData().size() == 1);
        TestSupport.settle();
        people.getSuperRecyclerView().getChildAt(0).findViewById(R.id.llPage).performClick();
        HonestBrokerDetActivity broker = (HonestBrokerDetActivity) open(shadowOf(agencies).getNextStartedActivity());
        TestSupport.settle();
        System.out.println("BROKER " + TestSupport.texts(broker.getWindow().getDecorView()));
        broker.findViewById(R.id.tv_tab_lease).performClick();
        TestSupport.settle();
        System.out.println("BROKER LEASE " + TestSupport.texts(broker.findViewById(R.id.recyclerView)));
        broker.findViewById(R.id.ll_chat).performClick();
        System.out.println("CHAT " + ShadowDialog.getLatestDialog());
    }

    @Test
    public void ab5_brokerOnlineShop() {
        OnlineShopActivity shop = (OnlineShopActivity) open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OnlineShopActivity.class).putExtra(OnlineShopActivity.EXTRA_BROKER_ID, 1));
        TestSupport.settle();
        System.out.println("ONLINE " + TestSupport.texts(shop.getWindow().getDecorView()));
        shop.findViewById(R.id.rl_premises).performClick();
        TestSupport.settle();
        System.out.println("ONLINE2 " + TestSupport.texts(shop.getWindow().getDecorView()));
        shop.findViewById(R.id.rl_second_house).performClick();
        TestSupport.settle();
        System.out.println("ONLINE3 " + TestSupport.texts(shop.getWindow().getDecorView()));
    }

    private static void search(View page, String key) {
        EditText box = page.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent next(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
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
}
