/*
 * Collects a home-buying request and posts it to the server for an optional broker. The request
 * holds a budget, one or more house types, one or more room counts, target districts and free
 * text. Tag rows are built from two fixed string arrays and bound as multi-select groups, and the
 * check callbacks keep checkedHouseTypes and checkedRooms in step with the tapped tags. District
 * names arrive from the picker as a cityArea event and are joined into areas. submit checks each
 * input and joins the lists with commas. On success it posts an Intent on EventBus for the private
 * house-search screen and then closes.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.privatehouse.MoreSeclectAreaActivity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 私人找房：填写购房需求（预算、房屋类型、户型、区域、其他要求）交给经纪人
 */
public class BuyHouseNeedActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    //接单经纪人id，没有时为 0
    public static final String EXTRA_BROKER_ID = "broker_id";

    /**
     * The labels are also the submitted values: a tag's text goes into the checked lists and then
     * into the comma-joined request fields.
     */
    private String[] houseTypes = new String[]{"新房", "二手房"};
    private String[] rooms = new String[]{"一室", "二室", "三室", "四室", "五室及以上"};

    private FlexboxLayout flexbox_house_type, flexbox_room;
    private EditText et_price, et_details;
    private TextView tv_area;
    /**
     * 0 when the extra is missing; passed unchanged to addUserDemand.
     */
    private int brokerId;
    //多选的房屋类型和户型
    private List<String> checkedHouseTypes = new ArrayList<>();
    /**
     * Kept in tap order, not display order. For example, tapping 三室 and then 一室 sends 三室,一室.
     */
    private List<String> checkedRooms = new ArrayList<>();
    /**
     * Null until a cityArea event arrives, and submit rejects a null or empty value.
     */
    private String areas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_house_need);
        setTitle("购房需求");
        // 区域选择的结果 "cityArea" 通过事件返回
        isEvent = true;
        // A missing extra gives 0, which is sent as is.
        brokerId = getIntent().getIntExtra(EXTRA_BROKER_ID, 0);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        flexbox_house_type = getView(R.id.flexbox_house_type);
        flexbox_room = getView(R.id.flexbox_room);
        et_price = getView(R.id.et_price);
        et_details = getView(R.id.et_details);
        tv_area = getView(R.id.tv_area);
    }

    private void initData() {
        for (String houseType : houseTypes) {
            createView(houseType, flexbox_house_type);
        }
        for (String room : rooms) {
            createView(room, flexbox_room);
        }
        // Multi-check lets several tags stay selected at once, and each toggle reaches
        // onCheckedView or onUnCheckView.
        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(flexbox_house_type, this);
        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(flexbox_room, this);
    }

    //创建标签的View
    private void createView(String text, ViewGroup group) {
        // Inflated without a parent, so Flexbox params with 5 dp margins are set below.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_tag, null);
        textView.setText(text);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int pad = DensityUtils.dip2px(5);
        lp.setMargins(pad, pad, pad, pad);
        textView.setLayoutParams(lp);
        group.addView(textView);
    }

    private void initClick() {
        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_area:
                // No extras are passed; the chosen districts come back as the cityArea event.
                getActivity(MoreSeclectAreaActivity.class).startActivity();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        final String price = et_price.getText().toString();
        String details = et_details.getText().toString();
        // Stops at the first missing item: budget, house type, room, then district. The details
        // text is optional.
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showToastLong(context, "请输入购房预算");
            return;
        }
        if (checkedHouseTypes.size() == 0) {
            ToastUtils.showToastLong(context, "请选择房屋类型");
            return;
        }
        if (checkedRooms.size() == 0) {
            ToastUtils.showToastLong(context, "请选择户型");
            return;
        }
        if (StringUtils.isEmpty(areas)) {
            ToastUtils.showToastLong(context, "请选择意向区域");
            return;
        }
        // For example, checking 新房 and 二手房 gives 新房,二手房.
        final String houseTypeStr = StringUtils.join(checkedHouseTypes, ",");
        final String roomStr = StringUtils.join(checkedRooms, ",");
        // The progress dialog is hidden for both outcomes, and on failure the screen stays open so
        // the user can retry.
        showProgress("提交中...");
        RequestServer.addUserDemand(brokerId, price, houseTypeStr, areas, roomStr, details, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (success) {
                    // 通知私人找房页面显示新的需求
                    Intent intent = new Intent();
                    // The action value buy lets receivers pick out this event; the price, the
                    // joined room string and areas are carried with it.
                    intent.putExtra("EXTRA_DO_ACTION", "buy");
                    intent.putExtra("money", price);
                    intent.putExtra("houseType", roomStr);
                    intent.putExtra("areas", areas);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("cityArea".equals(action)) {
            // The picker sends a serializable list of names. For example, [南山区, 福田区] becomes
            // 南山区,福田区, which is used both for display and for submit.
            List<String> areaNames = (List<String>) data.getSerializableExtra("areaName");
            areas = StringUtils.join(areaNames, ",");
            tv_area.setText(areas);
        }
    }

    @Override
    public void onCheckedView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.border_release);
        String text = textView.getText().toString();
        // The group reference decides which list changes, and both groups share the same checked
        // styling.
        if (group == flexbox_house_type) {
            checkedHouseTypes.add(text);
        } else if (group == flexbox_room) {
            checkedRooms.add(text);
        }
    }

    @Override
    public void onUnCheckView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setBackgroundResource(R.drawable.border_gray);
        String text = textView.getText().toString();
        if (group == flexbox_house_type) {
            // remove(Object) drops the first equal string. Labels within a group are distinct, so
            // this removes exactly the tapped one.
            checkedHouseTypes.remove(text);
        } else if (group == flexbox_room) {
            checkedRooms.remove(text);
        }
    }
}
