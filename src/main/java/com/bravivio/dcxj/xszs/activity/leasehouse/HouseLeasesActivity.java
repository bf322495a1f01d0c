/*
 * Hub screen for leasing. It hosts a view pager with one company fragment, shows an advert banner
 * loaded through showAdvert, and routes each menu entry to its listing or publishing screen.
 * onCreate looks up the views, fills the pager, wires the clicks and then starts the advert
 * request; the request's callback adds the banner to the container. Most entries open
 * ZhgzuActivity with a lease_type equal to the ordinal of a CommEnums.leaseTypeEnum constant.
 * Publishing requires a logged-in user.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseShopLeaseActivity;
import com.bravivio.dcxj.xszs.adapter.ViewPagerAdapter;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.fragment.EconomicCompanyFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋租赁
 */
public class HouseLeasesActivity extends BravivioBaseSlidingActivity {

    private ViewPager viewPager;
    private LinearLayout ll_advert_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_leases);
        // initView must come first, because initData and the advert callback use the pager and
        // container it looks up.
        initView();
        initData();
        initClick();
        showAdvertData(); //展示广告位
    }

    private void initView() {
        ll_advert_container = (LinearLayout) getView(R.id.ll_advert_container);
        viewPager = (ViewPager) getView(R.id.id_nestedscrollingview_viewpager);
    }

    private void initData() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        EconomicCompanyFragment eFragment = new EconomicCompanyFragment();
        // The fragment gets false for "showOrHide" through its extras before it is added to the
        // adapter.
        eFragment.getExtras().putBoolean("showOrHide",false);
        adapter.addFragment(eFragment);
        viewPager.setAdapter(adapter);
    }



    /**
     * 显示广告数据
     */
    private void showAdvertData() {
        RequestServer.showAdvert(8, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, final List<AdvertEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (isSuccess) {
                    List<String> ids = new ArrayList<>();
                    // One image URL is collected per advert, in list order, so a banner position
                    // indexes the same entry in data.
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity entity : data) {
                            ids.add(entity.getAdvertImageUrl());
                        }
                    }
                    if (ids.size() > 0) {
                        MyAdvertView banner = new MyAdvertView(context, ids);
                        ll_advert_container.addView(banner);
                        banner.getBanner().setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Opens the tapped advert using its jump type and target URL.
                                AppUtils.showAdvertConnect(context,data.get(position).getJumpType(),data.get(position).getAdvertUrl());
                            }
                        });
                    } else {
                        // With no advert images, the container shows the logo as its background
                        // instead of a banner. A failed request leaves the container untouched.
                        ll_advert_container.setBackgroundResource(R.mipmap.logo);
                    }
                }
            }


        });

    }

    private void initClick() {
        findViewById(R.id.ll_zhengzu).setOnClickListener(this);
        findViewById(R.id.ll_hezu).setOnClickListener(this);
        findViewById(R.id.ll_qiuzu).setOnClickListener(this);
        findViewById(R.id.ll_pingtai_tuijian).setOnClickListener(this);
        findViewById(R.id.ll_car).setOnClickListener(this);
        findViewById(R.id.ll_lease_release).setOnClickListener(this);
        findViewById(R.id.ll_life).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch picks a target by view id. Ids
        // not listed fall to default and do nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_zhengzu:
                // Whole-unit and shared leases open the same listing screen and differ only in the
                // lease_type ordinal.
                getActivity(ZhgzuActivity.class).putExtra("lease_type", CommEnums.leaseTypeEnum.整租.ordinal()).startActivity();
                break;
            case R.id.ll_hezu:
                getActivity(ZhgzuActivity.class).putExtra("lease_type", CommEnums.leaseTypeEnum.合租.ordinal()).startActivity();
                break;
            case R.id.ll_qiuzu:
                getActivity(RentSeekActivity.class).startActivity();
                break;
            case R.id.ll_life:
                getActivity(LifeTreasureActivity.class).startActivity();
                break;
            case R.id.ll_car:
                //车位
                getActivity(ZhgzuActivity.class).putExtra("lease_type", CommEnums.leaseTypeEnum.车位.ordinal()).startActivity();
                break;

            case R.id.ll_pingtai_tuijian: //平台推荐
                getActivity(ZhgzuActivity.class).putExtra("lease_type", CommEnums.leaseTypeEnum.平台推荐.ordinal()).startActivity();
                break;
            case R.id.ll_lease_release:   //租赁发布  条件跳转
                // Without a logged-in user, the registration dialog is shown and the publish
                // screen is not opened.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);//到登录界面
                    return;
                }
                getActivity(ReleaseShopLeaseActivity.class).startActivity();
                break;
            default:
                break;
        }
    }


}
