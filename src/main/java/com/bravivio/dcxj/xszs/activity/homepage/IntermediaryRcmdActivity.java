/*
 * Shows two tabs of equal width, a company list and a broker list, in the screen's container.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.fragment.EconomicCompanyFragment;
import com.bravivio.dcxj.xszs.fragment.HonestBrokerManFragment;

/**
 * Description：中介推荐
 */

public class IntermediaryRcmdActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediary_rcmd);
        initView();
    }

    private void initView() {
        BravivioHeadTabFragment headFragment = new BravivioHeadTabFragment();
        headFragment.setTabSpaceEqual(true);
        EconomicCompanyFragment economicCompanyFragment = new EconomicCompanyFragment();
        // Only the company tab gets the "showOrHide" flag, set to true; the broker tab is created
        // here with no extras.
        economicCompanyFragment.getExtras().putBoolean("showOrHide", true);
        headFragment.addItem("中介公司", economicCompanyFragment);
        headFragment.addItem("诚信经纪人", new HonestBrokerManFragment());
        // replace removes whatever llContainer already holds, so the tab fragment is the only
        // fragment hosted there.
        getSupportFragmentManager().beginTransaction().replace(R.id.llContainer, headFragment).commit();
    }
}
