package com.bravivio.android.base.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;

import com.bravivio.android.base.BaseApplication;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.view.TypeFilterPanel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScratchViewsTest {
    static void settle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
    List<Intent> events = new ArrayList<>();
    @Subscribe public void on(Intent i) { events.add(i); }

    @Test public void typePanel() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a); a.setContentView(root);
        BravivioPopupMenu menu = BravivioPopupMenu.newInstance(a);
        TypeFilterPanel panel = new TypeFilterPanel(a, menu);
        menu.addItem(panel).showFromCenterMask();
        settle();
        ViewGroup h = (ViewGroup) panel.getChildAt(0);
        assertEquals(1, h.getChildCount());
        ViewGroup col1 = (ViewGroup) ((ViewGroup) h.getChildAt(0)).getChildAt(0);
        assertEquals(4, col1.getChildCount());
        col1.getChildAt(0).performClick();
        assertEquals(2, h.getChildCount());
        ViewGroup col2 = (ViewGroup) ((ViewGroup) h.getChildAt(1)).getChildAt(0);
        assertEquals("3公里", ((TextView) col2.getChildAt(1)).getText().toString());
        EventBus.getDefault().register(this);
        col2.getChildAt(1).performClick();
        assertEquals("3000", events.get(0).getStringExtra("distance"));
        EventBus.getDefault().unregister(this);
    }

    @Test public void letters() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BravivioLetterRecyclerView<String> list = new BravivioLetterRecyclerView<>(a);
        a.setContentView(list);
        final List<String> seen = new ArrayList<>();
        list.setOnBravivioLetterListener(new OnBravivioLetterListener<String>() {
            public String getLetter(String r) { return r.substring(0, 1).toUpperCase(); }
            public void getData(int page, PageDataCallBack<String> cb) { cb.loadData(1, Arrays.asList("bj", "ah", "bz", "cq"), true); }
            public int getItemViewLayout(String item, int position, int viewType) { return R.layout.android_base_item_letter; }
            public void onRenderView(String item, int position, int viewType, BravivioViewHolder holder) { seen.add(viewType + item); }
        });
        settle();
        assertEquals(Arrays.asList("ah","ah","bj","bj","bz","cq","cq"), list.getData());
        assertEquals(Arrays.asList("3ah","0ah","3bj","0bj","0bz","3cq","0cq"), seen);
    }

    @Test public void tabs() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a); root.setId(View.generateViewId()); a.setContentView(root);
        BravivioHeadTabFragment f = new BravivioHeadTabFragment();
        f.setTabSpaceEqual(true);
        f.addItem("一", new Fragment()); f.addItem("二", new Fragment());
        a.getSupportFragmentManager().beginTransaction().add(root.getId(), f).commit();
        settle();
        TabLayout tabs = (TabLayout) ((ViewGroup) f.getView()).getChildAt(0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("二", tabs.getTabAt(1).getText().toString());
    }
}
