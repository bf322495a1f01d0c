/*
 * Shows one business-zone entry passed in the intent: title, area, categories, support, demand,
 * cut-off time, rent, settlement type, manager details and an image banner. All displayed data
 * comes from the serialized extra; the other extras (supplier type, supplier id, disting type)
 * only steer which enrollment page the enroll button opens and what it receives. The manager phone
 * read from the entity drives the call and SMS buttons.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.BusinessZoneEntity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 招商区域详情
 */
public class BusinessAreaPlanDetailActivity extends BravivioBaseSlidingActivity {
    public static final String EXTRA_BUSINESS_DATA = "business_data";
    //不同的供应商类型
    public static final String EXTRA_SUPPLIER_TYPE = "supplier_type";
    //区分供应商的id
    public static final String EXTRA_SUPPLIER_ID = "supplier_id";
    //区分类型：供货和进货
    public static final String EXTRA_DISTING_TYPE = "disting_type";
    private LinearLayout llViewPager;

    //招商区域实体
    private BusinessZoneEntity businessZoneEntity;
    //供应商类型
    private int supplierType;
    //供应商ID
    private int supplierId;
    //区分类型：进货和供货
    private int distingType;
    private int attractInvestmentId;
    private int attInveLayoutId;
    private String managerPhone;

    private CircleImageView cir_head;
    private TextView tv_title;
    private TextView tv_acreage;
    private TextView tv_shop_type;
    private TextView tv_support;
    private TextView tv_ask;
    private TextView tv_time;
    private TextView tv_rent;
    private TextView tv_settlement_type;
    private TextView tv_name;
    private TextView tv_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_area_plan_detail);
        // When this extra is absent, initData fills no fields and the ids and phone keep their
        // defaults.
        businessZoneEntity = (BusinessZoneEntity) getIntent().getSerializableExtra(EXTRA_BUSINESS_DATA);
        supplierType = getIntent().getIntExtra(EXTRA_SUPPLIER_TYPE, 0);
        supplierId = getIntent().getIntExtra(EXTRA_SUPPLIER_ID, 0);
        distingType = getIntent().getIntExtra(EXTRA_DISTING_TYPE, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        llViewPager = getView(R.id.llViewPager);
        cir_head = getView(R.id.cir_head);
        tv_title = getView(R.id.tv_title);
        tv_acreage = getView(R.id.tv_acreage);
        tv_shop_type = getView(R.id.tv_shop_type);
        tv_support = getView(R.id.tv_support);
        tv_ask = getView(R.id.tv_ask);
        tv_time = getView(R.id.tv_time);
        tv_rent = getView(R.id.tv_rent);
        tv_settlement_type = getView(R.id.tv_settlement_type);
        tv_name = getView(R.id.tv_name);
        tv_type = getView(R.id.tv_type);
    }

    private void initData() {
        // distingType 1 relabels the enroll button and, in onClick, routes to the shipment
        // enrollment page instead of the purchase one.
        if (distingType == 1) {
            tv_type.setText("现在报名");
        }
        showProgress("加载数据……");
        if (businessZoneEntity != null) {
            hideProgress();
            //招商规则ID
            attInveLayoutId = businessZoneEntity.getAttInveLayoutId();
            //招商ID
            attractInvestmentId = businessZoneEntity.getAttractInvestmentId();
            //经理的电话
            managerPhone = businessZoneEntity.getManagerPhone();
            tv_title.setText(businessZoneEntity.getName());
            // The area is wrapped in label and unit, e.g. area 120 shows "招商区域面积：120㎡".
            tv_acreage.setText(StringUtils.defaultString("招商区域面积：" + businessZoneEntity.getArea() + "㎡"));
            tv_shop_type.setText(businessZoneEntity.getCommodityClassifyNames());
            tv_support.setText(businessZoneEntity.getSupport());
            tv_ask.setText(businessZoneEntity.getDemand());
            tv_time.setText(businessZoneEntity.getFormatCutOffTime());
            tv_rent.setText(businessZoneEntity.getRent());
            tv_settlement_type.setText(businessZoneEntity.getClearingFrom());
            ImageUtils.displayImage(cir_head, businessZoneEntity.getManagerIconUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(businessZoneEntity.getManagerName());

            showAdvert(businessZoneEntity.getImages());
        }
    }

    private void showAdvert(List<FileEntity> data) {
        // Collects image URLs in order; with no images the banner gets an empty list.
        final List<String> imgList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (FileEntity entity : data) {
                imgList.add(entity.getFilePathUrl());
            }
        }

        final MyAdvertView advertView = new MyAdvertView(context, imgList);
        llViewPager.addView(advertView);
        advertView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Any banner click opens the viewer with all images; the clicked position is not
                // passed on.
                AIntent.startShowImage(context, imgList.toArray(new String[imgList.size()]));
            }
        });
    }

    private void initClick() {
        findViewById(R.id.fl_send_msg).setOnClickListener(this);
        findViewById(R.id.fl_call_phone).setOnClickListener(this);
        findViewById(R.id.ll_business_enroll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_business_enroll:
                //招商报名
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                // The two pages take different extras: the shipment page gets the supplier id as
                // "id" plus the investment id, while the purchase page gets the investment id as
                // "id" plus the layout id.
                if (distingType == 1) {
                    //出货报名
                    getActivity(SupplierProductEnrollActivity.class)
                            .putExtra("id", supplierId)
                            .putExtra("type", supplierType)
                            .putExtra("investment_id", attractInvestmentId)
                            .startActivity();
                } else {
                    //进货报名
                    getActivity(SupplierEnrollActivity.class)
                            .putExtra("type", supplierType)
                            .putExtra("id", attractInvestmentId)
                            .putExtra("investment_rules_id", attInveLayoutId)
                            .startActivity();
                }
                break;
            case R.id.fl_call_phone:
                // managerPhone is set only in initData from the entity; without one it stays null
                // here.
                ToolUtils.callPhone(context, managerPhone);
                break;
            case R.id.fl_send_msg:
                ToolUtils.sendSMSTo(context, managerPhone);
                break;
        }
    }
}
