/*
 * Shows the user's followed lease listings as two swipeable pages, each a LeaseFragment configured
 * with a different lease type value in its extras. onCreate builds both fragments first, then
 * initView attaches a pager adapter that serves them and sets the tab labels, and initClick links
 * the segment tabs and the pager. Tab selection moves the pager and page selection moves the tab,
 * so either control keeps the other in step.
 */
package com.bravivio.dcxj.xszs.activity.attention;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.fragment.LeaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 关注的租赁
 */
public class AttentionLeaseActivity extends BravivioBaseSlidingActivity {

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Index order matters: the adapter returns fragments.get(position) and titles[position], so
     * entry 0 here must match label 0 in titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Needs at least as many labels as fragments, or getPageTitle throws for the extra positions.
     */
    private String[] titles = {"关注出租","关注求租"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_lease);

        // The fragments are added before initView sets the adapter, so getCount already reports 2
        // when the pager first asks.
        LeaseFragment fragmentRent = new LeaseFragment();
        // The first page, labelled with titles[0], gets lease type 15, and the second page gets
        // 14.
        fragmentRent.getExtras().putInt(LeaseFragment.EXTRA_LEASE_TYPE, 15);
        LeaseFragment fragmentSeek = new LeaseFragment();
        fragmentSeek.getExtras().putInt(LeaseFragment.EXTRA_LEASE_TYPE, 14);
        fragments.add(fragmentRent);
        fragments.add(fragmentSeek);

        initView();
        initClick();
    }

    private void initView(){
        tabLayout = getView(R.id.segmentTablayout);
        viewPager = getView(R.id.viewPager);
        viewPager.setAdapter(new pageAdapter(getSupportFragmentManager()));
        tabLayout.setTabData(titles);
    }

    private void initClick() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Opens on page 0, the first tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * An inner class, so it reads the activity's fragments list and titles array directly instead
     * of holding copies.
     */
    public class pageAdapter extends FragmentPagerAdapter {
        public pageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
