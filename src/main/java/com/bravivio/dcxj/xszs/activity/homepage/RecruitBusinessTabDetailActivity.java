/*
 * Shows one investment project fetched by id: header fields, a banner of project images, the
 * manager's name, photo and phone, and a tappable list of zones. initData requests the detail and
 * hands a successful result to showDetail. showDetail fills the header, stores supplierType and
 * managerPhone, and builds the banner and the zone rows. Each zone row opens the zone detail
 * screen and forwards the zone object, supplierType from the response, and supplierId and
 * distingType from the launching intent. The phone button does nothing until a manager phone has
 * loaded.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.BusinessZoneEntity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.RecruitBusinessEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 招商项目详情：项目信息、招商经理和各个招商区域，点击区域进入区域详情
 */
public class RecruitBusinessTabDetailActivity extends BravivioBaseSlidingActivity {

    //招商项目id
    public static final String EXTRA_ID = "id";
    //区分类型：供货和进货
    public static final String EXTRA_DISTING_TYPE = "disting_type";
    //供应商id
    public static final String EXTRA_SUPPLIER_ID = "supplier_id";

    //项目的招商类型（传给区域详情，报名时按它挑选商品）
    private int supplierType;
    private int attractInvestmentId;
    /**
     * Taken from the intent and forwarded unchanged to the zone detail screen.
     */
    private int distingType;
    private int supplierId;
    /**
     * Null until the detail loads, and the call button ignores taps while it is empty.
     */
    private String managerPhone;

    private LinearLayout llViewPager, ll_zone_container;
    private TextView tv_title, tv_type, tv_address, tv_acreage, tv_open_time, tv_range, tv_manager_name;
    private CircleImageView cir_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_business_tab_detail);
        // All three extras default to 0 when absent; attractInvestmentId selects the project to
        // load.
        attractInvestmentId = getIntent().getIntExtra(EXTRA_ID, 0);
        distingType = getIntent().getIntExtra(EXTRA_DISTING_TYPE, 0);
        supplierId = getIntent().getIntExtra(EXTRA_SUPPLIER_ID, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        llViewPager = getView(R.id.llViewPager);
        ll_zone_container = getView(R.id.ll_zone_container);
        tv_title = getView(R.id.tv_title);
        tv_type = getView(R.id.tv_type);
        tv_address = getView(R.id.tv_address);
        tv_acreage = getView(R.id.tv_acreage);
        tv_open_time = getView(R.id.tv_open_time);
        tv_range = getView(R.id.tv_range);
        tv_manager_name = getView(R.id.tv_manager_name);
        cir_head = getView(R.id.cir_head);
    }

    private void initData() {
        // The progress dialog is hidden in both branches of the callback.
        showProgress("加载数据……");
        RequestServer.recruitTabInfoDetails(attractInvestmentId, new SimpleHttpCallBack<RecruitBusinessEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, RecruitBusinessEntity entity) {
                super.onCallBackEntity(success, message, entity);
                hideProgress();
                if (success && entity != null) {
                    showDetail(entity);
                } else {
                    // On failure only the message is shown, and the views keep their layout
                    // defaults.
                    toast(message);
                }
            }
        });
    }

    private void showDetail(RecruitBusinessEntity entity) {
        setTitle(entity.getName());
        // Stored before the zone rows are built, so every row's click forwards the loaded type.
        supplierType = entity.getAttractInvestmentType();
        managerPhone = entity.getManagerPhone();
        tv_title.setText(entity.getName());
        tv_type.setText(entity.getAttractInvestmentTypeStr());
        tv_address.setText("招商地址：" + StringUtils.defaultString(entity.getInvestmentAddress()));
        tv_acreage.setText("面积：" + entity.getArea() + "㎡");
        String openTime = entity.getOpenDatetime();
        // 开业时间只显示日期部分
        if (StringUtils.isNotEmpty(openTime) && openTime.contains(" ")) {
            openTime = openTime.substring(0, openTime.indexOf(" "));
        }
        tv_open_time.setText("开业时间：" + StringUtils.defaultString(openTime));
        tv_range.setText("招商范围：" + StringUtils.defaultString(entity.getCommodityClassifyNames()));
        tv_manager_name.setText(entity.getManagerName());
        // Falls back to the default head icon.
        ImageUtils.displayImage(cir_head, entity.getManagerIconUrl(), R.mipmap.icon_headdefault_me);
        showImages(entity.getImages());
        showZones(entity.getLayout());
    }

    //项目图片轮播，点击查看大图
    private void showImages(List<FileEntity> images) {
        // A null or empty list still creates the banner, just with no images.
        final List<String> imgList = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (FileEntity fileEntity : images) {
                imgList.add(fileEntity.getFilePathUrl());
            }
        }
        // Cleared before adding so that a second call does not stack banners.
        llViewPager.removeAllViews();
        MyAdvertView advertView = new MyAdvertView(context, imgList);
        llViewPager.addView(advertView);
        advertView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the viewer on the tapped image and passes the whole list for paging.
                AIntent.startShowImage(context, imgList.get(position), imgList.toArray(new String[imgList.size()]));
            }
        });
    }

    //招商区域列表
    private void showZones(List<BusinessZoneEntity> zones) {
        ll_zone_container.removeAllViews();
        // A null or empty zone list shows the no-data panel instead of rows.
        if (zones == null || zones.size() == 0) {
            View empty = LayoutInflater.from(context).inflate(R.layout.android_base_panel_no_data, ll_zone_container, false);
            ll_zone_container.addView(empty);
            return;
        }
        // zone is final so that each row's listener keeps its own zone.
        for (final BusinessZoneEntity zone : zones) {
            // Inflated against the container without attaching, so the row keeps its layout params
            // until addView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_business_zone, ll_zone_container, false);
            ImageView img_cover = view.findViewById(R.id.img_cover);
            TextView tv_zone_name = view.findViewById(R.id.tv_zone_name);
            TextView tv_zone_acreage = view.findViewById(R.id.tv_zone_acreage);
            TextView tv_zone_rent = view.findViewById(R.id.tv_zone_rent);
            TextView tv_zone_classify = view.findViewById(R.id.tv_zone_classify);
            ImageUtils.displayImage(img_cover, zone.getCoverUrl(), R.mipmap.logo);
            tv_zone_name.setText(zone.getName());
            tv_zone_acreage.setText("面积：" + zone.getArea() + "㎡");
            tv_zone_rent.setText("租金：" + StringUtils.defaultString(zone.getRent()));
            tv_zone_classify.setText("经营类别：" + StringUtils.defaultString(zone.getCommodityClassifyNames()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The zone is passed in whole as an extra, together with the three ids the
                    // detail screen needs.
                    getActivity(BusinessAreaPlanDetailActivity.class)
                            .putExtra(BusinessAreaPlanDetailActivity.EXTRA_BUSINESS_DATA, zone)
                            .putExtra(BusinessAreaPlanDetailActivity.EXTRA_SUPPLIER_TYPE, supplierType)
                            .putExtra(BusinessAreaPlanDetailActivity.EXTRA_SUPPLIER_ID, supplierId)
                            .putExtra(BusinessAreaPlanDetailActivity.EXTRA_DISTING_TYPE, distingType)
                            .startActivity();
                }
            });
            ll_zone_container.addView(view);
        }
    }

    private void initClick() {
        findViewById(R.id.fl_call_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the call button is handled here, and it calls only once a manager phone is known.
        if (v.getId() == R.id.fl_call_phone) {
            if (StringUtils.isNotEmpty(managerPhone)) {
                ToolUtils.callPhone(context, managerPhone);
            }
        }
    }
}
