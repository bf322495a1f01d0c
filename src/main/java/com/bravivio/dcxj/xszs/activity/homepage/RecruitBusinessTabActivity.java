/*
 * Hosts four investment-listing fragments in a ViewPager under a row of four text tabs, and opens
 * on the page given by the type extra. Each fragment gets the same investment display flag before
 * it is added. The pager keeps every page alive, and the title and tab colours follow the current
 * page. Tab taps and swipes both go through the pager: a tap only sets the current item, and the
 * page-change listener then updates the title and tab colour.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.adapter.ViewPagerAdapter;
import com.bravivio.dcxj.xszs.fragment.SupplierTab1Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab2Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab3Fragment;
import com.bravivio.dcxj.xszs.fragment.SupplierTab4Fragment;
import com.bravivio.dcxj.xszs.utils.Constant;

/**
 * 同城招商：四类招商项目的列表，打开时停在 "type" 指定的那一页
 */
public class RecruitBusinessTabActivity extends BravivioBaseSlidingActivity {

    //要显示的 tab（Constant.RECRUIT_BUSINESS_TAB1..4）
    public static final String EXTRA_TYPE = "type";

    /**
     * Indexed by page position for the title, so its order must match the fragment order and the
     * tab views.
     */
    private String[] titles = new String[]{"超市", "商场购物中心", "专业市场", "餐饮娱乐"};
    private TextView[] tabViews;
    private ViewPager viewPager;
    /**
     * Used directly as the page index and as the index into titles, so it must lie in 0..3.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_business_tab);
        type = getIntent().getIntExtra(EXTRA_TYPE, Constant.RECRUIT_BUSINESS_TAB1);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        viewPager = getView(R.id.view_pager);
        tabViews = new TextView[]{getView(R.id.tv_tab1), getView(R.id.tv_tab2), getView(R.id.tv_tab3), getView(R.id.tv_tab4)};
    }

    private void initData() {
        // 四个 tab 与招商类型一一对应，investment_data_type=1 让列表显示招商项目
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        SupplierTab1Fragment tab1Fragment = new SupplierTab1Fragment();
        // Every fragment uses the key declared on SupplierTab1Fragment, with the value 1.
        tab1Fragment.getExtras().putInt(SupplierTab1Fragment.EXTRA_INVESTMENT_SHOW_DATA_TYPE, 1);
        adapter.addFragment(tab1Fragment);
        SupplierTab2Fragment tab2Fragment = new SupplierTab2Fragment();
        tab2Fragment.getExtras().putInt(SupplierTab1Fragment.EXTRA_INVESTMENT_SHOW_DATA_TYPE, 1);
        adapter.addFragment(tab2Fragment);
        SupplierTab3Fragment tab3Fragment = new SupplierTab3Fragment();
        tab3Fragment.getExtras().putInt(SupplierTab1Fragment.EXTRA_INVESTMENT_SHOW_DATA_TYPE, 1);
        adapter.addFragment(tab3Fragment);
        SupplierTab4Fragment tab4Fragment = new SupplierTab4Fragment();
        tab4Fragment.getExtras().putInt(SupplierTab1Fragment.EXTRA_INVESTMENT_SHOW_DATA_TYPE, 1);
        adapter.addFragment(tab4Fragment);
        // A limit of 4 with four pages keeps every created fragment alive while the user pages
        // between tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(type);
        setTitle(titles[type]);
        // Called directly because the page listener is only added later, in initClick.
        showTab(type);
    }

    private void initClick() {
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(titles[position]);
                showTab(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the index of the tapped tab matters; title and colour then follow through
        // onPageSelected.
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    //选中的 tab 用主题色
    private void showTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // The selected tab gets the accent colour and the rest get own_text.
            tabViews[i].setTextColor(i == position ? getColorAccent() : getResourceColor(R.color.own_text));
        }
    }
}
