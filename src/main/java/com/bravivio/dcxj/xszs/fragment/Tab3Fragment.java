/*
 * Headlines tab: builds a header-tab container with three NewFragment pages and puts it into
 * llContainer with a fragment transaction. Each page gets EXTRA_INFO_TYPE 0, 1 or 2 in its extras,
 * which tells NewFragment what kind of information to show. Tabs take equal width and appear in
 * the order they are added.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.dcxj.xszs.R;

/**
 * 头条
 */
public class Tab3Fragment extends BravivioBaseFragment{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_3,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化Tab项
        BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
        bravivioHeadTabFragment.setTabSpaceEqual(true);

        NewFragment propertyFragment = new NewFragment();
        // The extras must be filled before the fragment is added, since NewFragment reads
        // EXTRA_INFO_TYPE from them.
        propertyFragment.getExtras().putInt(NewFragment.EXTRA_INFO_TYPE,0);
        bravivioHeadTabFragment.addItem("房产动态", propertyFragment);

        NewFragment policyFragment = new NewFragment();
        policyFragment.getExtras().putInt(NewFragment.EXTRA_INFO_TYPE,1);
        bravivioHeadTabFragment.addItem("政策法规", policyFragment);

        NewFragment noticeFragment = new NewFragment();
        noticeFragment.getExtras().putInt(NewFragment.EXTRA_INFO_TYPE,2);
        bravivioHeadTabFragment.addItem("板块评测", noticeFragment);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace runs every time the activity is created, so a re-created fragment swaps out
        // any tab fragment already in the container.
        ft.replace(R.id.llContainer, bravivioHeadTabFragment);
        // commit() runs the transaction asynchronously, so the tabs appear only after the fragment
        // manager executes it.
        ft.commit();

    }
}
