package com.bravivio.dcxj.xszs.supply;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.TestSupport;
import com.bravivio.dcxj.xszs.activity.MainActivity;
import com.bravivio.dcxj.xszs.activity.homepage.BusinessAreaPlanDetailActivity;
import com.bravivio.dcxj.xszs.activity.homepage.MySupplierActivity;
import com.bravivio.dcxj.xszs.activity.homepage.RecruitBusinessTabActivity;
import com.bravivio.dcxj.xszs.activity.homepage.RecruitBusinessTabDetailActivity;
import com.bravivio.dcxj.xszs.activity.homepage.SameCityRecruitBusinessActivity;
import com.bravivio.dcxj.xszs.activity.homepage.SupplierEnrollActivity;
import com.bravivio.dcxj.xszs.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs SU-1..SU-11: same-city investment, suppliers and their commodities, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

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
    public void su1_sameCityInvestmentOpensSectorsAndMySupplier() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(home);
        TestSupport.idleUntil(() -> home.get().findViewById(R.id.ll_crowdFunding) != null);
        SameCityRecruitBusinessActivity city = (SameCityRecruitBusinessActivity) tap(home.get(), R.id.ll_crowdFunding);
        TestSupport.idleUntil(() -> city.findViewById(R.id.img_advert).hasOnClickListeners());

        RecruitBusinessTabActivity sectors = (RecruitBusinessTabActivity) tap(city, R.id.ll_zysc);
        assertEquals(2, ((ViewPager) sectors.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("专业市场", sectors.getTitle().toString());
        TestSupport.idleUntil(() -> TestSupport.texts(row(list(sectors, 2), 0)).contains("家居建材专业市场招商"));

        city.findViewById(R.id.ll_my_gys).performClick();
        assertEquals("请先登录", dialogMessage());
        TestSupport.login();
        assertTrue(tap(city, R.id.ll_my_gys) instanceof MySupplierActivity);
    }

    @Test
    public void su2_su3_projectDetailAreaPlanAndEnrolment() {
        RecruitBusinessTabActivity sectors = open(RecruitBusinessTabActivity.class, new Intent().putExtra("type", 1));
        BravivioRecyclerView<?> projects = list(sectors, 1);
        View item = row(projects, "滨湖万达广场招商", "开业时间：2025-04-01");
        item.findViewById(R.id.ll_item).performClick();
        RecruitBusinessTabDetailActivity project = (RecruitBusinessTabDetailActivity) next(sectors);
        TestSupport.idleUntil(() -> TestSupport.texts(project.findViewById(R.id.ll_zone_container)).contains("二层B区"));
        String shown = TestSupport.texts(project.getWindow().getDecorView());
        assertTrue(shown, shown.contains("商场购物中心") && shown.contains("招商地址：合肥市滨湖万") && shown.contains("周经理"));

        ((android.view.ViewGroup) project.findViewById(R.id.ll_zone_container)).getChildAt(0).performClick();
        BusinessAreaPlanDetailActivity plan = (BusinessAreaPlanDetailActivity) next(project);
        assertEquals("一层A区", text(plan, R.id.tv_title));
        assertEquals("150元/㎡/月", text(plan, R.id.tv_rent));
        assertEquals("2025-06-30", text(plan, R.id.tv_time));
        plan.findViewById(R.id.fl_call_phone).performClick();
        assertEquals("拨打电话：13900000009", dialogMessage());

        plan.findViewById(R.id.ll_business_enroll).performClick();
        assertEquals("请先登录", dialogMessage());
        TestSupport.register("13900000201", "123456");
        plan.findViewById(R.id.ll_business_enroll).performClick();
        SupplierEnrollActivity enroll = (SupplierEnrollActivity) next(plan);
        assertEquals(1, enroll.getIntent().getIntExtra("type", -1));
        assertEquals(1, enroll.getIntent().getIntExtra("id", -1));
        assertEquals(1, enroll.getIntent().getIntExtra("investment_rules_id", -1));
        enroll.findViewById(R.id.btn_add_member).performClick();
        assertTrue(next(enroll) instanceof MySupplierActivity);
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Opens the screen the activity started last. */
    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return next(from);
    }

    /** The list of the tab fragment at this index. */
    private static BravivioRecyclerView<?> list(FragmentActivity screen, int tab) {
        List<Fragment> fragments = new ArrayList<>();
        TestSupport.idleUntil(() -> {
            fragments.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().startsWith("SupplierTab")) fragments.add(f);
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child.getClass().getSimpleName().startsWith("SupplierTab")) fragments.add(child);
                }
            }
            return fragments.size() > tab && fragments.get(tab).getView() != null;
        });
        fragments.sort((a, b) -> a.getClass().getSimpleName().compareTo(b.getClass().getSimpleName()));
        return fragments.get(tab).getView().findViewById(R.id.recyclerView);
    }

    private static View row(BravivioRecyclerView<?> list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        TestSupport.idleUntil(() -> adapter.getItemCount() > i && list.getData().size() > 0);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The first row showing all the texts, once the list shows one. */
    private static View row(BravivioRecyclerView<?> list, String... texts) {
        View[] found = new View[1];
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < list.getData().size() && found[0] == null; i++) {
                String shown = TestSupport.texts(row(list, i));
                boolean all = true;
                for (String t : texts) all &= shown.contains(t);
                if (all) found[0] = row(list, i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
