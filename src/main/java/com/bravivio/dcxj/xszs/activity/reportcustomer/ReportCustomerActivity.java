/*
 * Builds a tabbed view of reported customers: four ReportCustomerStateFragment tabs inside a
 * BravivioHeadTabFragment placed in ll_report_container, plus a handler that opens
 * ReportCustomerDataActivity.
 */
package com.bravivio.dcxj.xszs.activity.reportcustomer;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.fragment.ReportCustomerStateFragment;

/**
 * 报备客户
 */
public class ReportCustomerActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_customer);

        // initView and initListener are empty; only initData does work.
        initView();
        initData();
        initListener();
    }

    /**
     * Each tab gets its own fragment instance, told which state to list through the report_state
     * int: -1, 1, 2 and 4, in the order the tabs are added.
     */
    private void initData() {

        BravivioHeadTabFragment fragment = new BravivioHeadTabFragment();

        ReportCustomerStateFragment fragmentReport = new ReportCustomerStateFragment();
        fragmentReport.getExtras().putInt("report_state", -1);
        fragment.addItem("已报备的客户", fragmentReport);

        ReportCustomerStateFragment fragmentLook = new ReportCustomerStateFragment();
        fragmentLook.getExtras().putInt("report_state", 1);
        fragment.addItem("已带看", fragmentLook);

        ReportCustomerStateFragment fragmentAchievements = new ReportCustomerStateFragment();
        fragmentAchievements.getExtras().putInt("report_state", 2);
        fragment.addItem("已成交", fragmentAchievements);

        ReportCustomerStateFragment fragmentNoBear = new ReportCustomerStateFragment();
        fragmentNoBear.getExtras().putInt("report_state", 4);
        fragment.addItem("无效的客户", fragmentNoBear);


        // Replaces the tab fragment a recreated activity restores, which has lost its tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_report_container, fragment).commit();
    }

    private void initListener() {

    }

    private void initView() {

    }

    /**
     * Opens ReportCustomerDataActivity with no extras attached.
     */
    public void onClickByReport(View view) {
        getActivity(ReportCustomerDataActivity.class).startActivity();
    }


}
