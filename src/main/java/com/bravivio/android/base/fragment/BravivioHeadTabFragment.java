/*
 * Builds, in code, a vertical layout with a TabLayout above a ViewPager. The pager's pages are the
 * fragments given to addItem, with tab titles in the same order. Titles and pages are kept in two
 * parallel lists, so index i of one matches index i of the other. addItem and setTabSpaceEqual
 * only take effect if called before onCreateView builds the views. The pager is hosted by the
 * child fragment manager and gets a generated id that is kept when the view is rebuilt.
 */
package com.bravivio.android.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravivio.android.base.R;
import com.bravivio.android.base.utils.BaseAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签 + 左右滑动的页面：addItem 的顺序即标签顺序
 */
public class BravivioHeadTabFragment extends Fragment {

    private final List<String> titles = new ArrayList<>();

    private final List<Fragment> pages = new ArrayList<>();

    private boolean tabSpaceEqual;

    /**
     * Holds NO_ID until the first onCreateView generates an id. The same value is reused on every
     * later rebuild of the view.
     */
    private int pagerId = View.NO_ID;

    /**
     * 加一个标签页（在加到界面之前调用）
     */
    public void addItem(String title, Fragment page) {
        titles.add(title);
        pages.add(page);
    }

    /**
     * true：标签平分宽度；false：标签按文字宽度、可横向滚动
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TabLayout tabLayout = new TabLayout(getContext());
        // The indicator and the selected tab text use the theme accent. Unselected tab text uses
        // the menu text color.
        int accent = BaseAppUtils.getColorAccent(getContext());
        tabLayout.setSelectedTabIndicatorColor(accent);
        tabLayout.setTabTextColors(getResources().getColor(R.color.android_base_menu_text), accent);
        if (tabSpaceEqual) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        root.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewPager viewPager = new ViewPager(getContext());
        // 一个界面里可能有多个本 Fragment，页面容器的ID各不相同
        if (pagerId == View.NO_ID) {
            pagerId = View.generateViewId();
        }
        // FragmentPagerAdapter names the page fragments it adds after the container id. Keeping
        // the same id lets it find its existing pages after the view is recreated.
        viewPager.setId(pagerId);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance passed to addItem. The adapter asks for it only when no
                // fragment for this position exists yet in the child manager.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A height of 0 with weight 1 lets the pager take all the height left below the tab row.
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Creates one tab per page from getPageTitle and keeps tab and page selection in sync both
        // ways.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
