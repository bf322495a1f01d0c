/*
 * Supplies fragments to a ViewPager from a list that addFragment fills, so page positions follow
 * the order the fragments were added. getItem returns the stored instance for a position, and
 * getCount returns the list size.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面顺序就是 addFragment 的调用顺序
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * addFragment does not call notifyDataSetChanged, so a caller that adds pages after the pager
     * has read the count must make that call itself.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    //添加一页
    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
