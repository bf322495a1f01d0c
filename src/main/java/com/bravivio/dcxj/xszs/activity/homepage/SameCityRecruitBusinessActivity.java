/*
 * Shows an advert banner fetched from the server above a menu of five entries. Four entries open
 * RecruitBusinessTabActivity with a different integer "type" extra from 0 to 3. The fifth opens
 * MySupplierActivity, but only when a user is signed in. onCreate sets the layout before initView
 * looks up views, and initClick registers this activity as the click listener that onClick
 * dispatches on by view id.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import java.util.List;

//同城招聘商务
public class SameCityRecruitBusinessActivity extends BravivioBaseSlidingActivity {

    /**
     * Filled in by initView. The advert callback sets its image and click target only after a
     * successful, non-empty response.
     */
    private ImageView img_advert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before views are looked up, and views must exist before initData
        // starts the advert request and initClick wires the menu rows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_city_recruit_business);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        img_advert = getView(R.id.img_advert);
    }

    private void initData() {
        showAdvert();
    }

    /**
     * Requests adverts with the fixed argument 15 and shows only the first entry. On failure, a
     * null list or an empty list, the image keeps its layout content and gets no click listener.
     */
    private void showAdvert() {
        RequestServer.showAdvert(15, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorCode, final List<AdvertEntity> data) {
                super.onCallBackEntity(success, errorCode, data);
                if (success && data != null && data.size() > 0) {
                    ImageUtils.displayImage(img_advert, data.get(0).getAdvertImageUrl(), R.mipmap.logo);
                    // The listener keeps the final list, so a tap always opens the first advert's
                    // jump type and URL.
                    img_advert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.showAdvertConnect(context,data.get(0).getJumpType(),data.get(0).getAdvertUrl());
                        }
                    });
                }
            }
        });
    }

    private void initClick() {
        // Each row sends its clicks to this activity's onClick, which picks the target screen by
        // view id.
        findViewById(R.id.ll_shop_recruit).setOnClickListener(this);
        findViewById(R.id.ll_shop_center).setOnClickListener(this);
        findViewById(R.id.ll_zysc).setOnClickListener(this);
        findViewById(R.id.ll_cyyl).setOnClickListener(this);
        findViewById(R.id.ll_my_gys).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_shop_recruit:
                //商务人员招聘
                getActivity(RecruitBusinessTabActivity.class).putExtra("type", 0).startActivity();
                break;
            case R.id.ll_shop_center:
                //商业中心
                getActivity(RecruitBusinessTabActivity.class).putExtra("type",1).startActivity();
                break;
            case R.id.ll_zysc:
                //资源市场
                getActivity(RecruitBusinessTabActivity.class).putExtra("type",2).startActivity();
                break;
            case R.id.ll_cyyl:
                //餐饮娱乐
                getActivity(RecruitBusinessTabActivity.class).putExtra("type",3).startActivity();
                break;
            case R.id.ll_my_gys:
                //我的供应商
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                getActivity(MySupplierActivity.class).startActivity();
                break;
        }
    }
}
