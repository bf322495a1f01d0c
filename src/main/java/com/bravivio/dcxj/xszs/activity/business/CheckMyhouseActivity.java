/*
 * Hosts the user's own house listings in one screen made of a BravivioHeadTabFragment that holds
 * four labelled child fragments. After the layout is set, initData builds that tab fragment and
 * places it in the layout container. initView and initClick have empty bodies.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.fragment.EntrustBuyHouseFragment;
import com.bravivio.dcxj.xszs.fragment.EntrustSellHouseFragment;
import com.bravivio.dcxj.xszs.fragment.ReleaseRentHouseFragment;
import com.bravivio.dcxj.xszs.fragment.ReleaseSecHouseFragment;

/**
 * 查看我的房屋
 */
public class CheckMyhouseActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_myhouse);
        initView();
        initData();
        initClick();
    }

    private void initData() {
        // Each addItem call pairs a tab label with a new child fragment instance.
        BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
        bravivioHeadTabFragment.addItem("发布的二手房", new ReleaseSecHouseFragment());
        bravivioHeadTabFragment.addItem("发布的出租", new ReleaseRentHouseFragment());
        bravivioHeadTabFragment.addItem("委托买房", new EntrustBuyHouseFragment());
        bravivioHeadTabFragment.addItem("委托代理卖房", new EntrustSellHouseFragment());
        // replace removes any fragment already in the container before adding this one, so a
        // repeated onCreate leaves only the newest tab fragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_my_house_container, bravivioHeadTabFragment).commit();
    }

    private void initClick() {

    }

    private void initView() {


    }

}
