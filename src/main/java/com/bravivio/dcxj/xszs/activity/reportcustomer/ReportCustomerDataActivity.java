/*
 * Collects a new customer report (name, phone, sex, level, remarks and a purchase intention) and
 * posts it to the server through RequestServer.reportCustomerSave. A picked contact arrives as a
 * ContactEntity through the EventBus subscriber. The intention fields arrive through
 * onDefaultEvent under ACTION_BUY_HOUSE. Those intention fields are shared state: they go back out
 * as extras whenever BuyHouseIntentionActivity is reopened, they are summarised in tv_intention,
 * and submit both checks them and sends them. On a successful save the screen finishes and posts
 * the string "refresh_data" on the default EventBus.
 */
package com.bravivio.dcxj.xszs.activity.reportcustomer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.activity.BravivioLocalConactActivity;
import com.bravivio.android.base.entity.ContactEntity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.listener.OnAdvertListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CustomerLevelUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportCustomerDataActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {
    private LinearLayout ll_check_sex, ll_customer_level;
    /**
     * Defaults to 男, which preselects index 0 of the sex group and is sent as userSex 0; any other
     * label is sent as 1.
     */
    private String sexName = "男";
    /**
     * Position reported by the level view built in initData; it stays 0 until the user taps a
     * level and is sent as clientLevel.
     */
    private int customerLevel;
    /**
     * All null until an ACTION_BUY_HOUSE event fills them; submit refuses to send while any of
     * them except intentionCity is empty.
     */
    private String intentionCity,
            areaIds, areaNames,//想要的区域
            houseTypeIds, houseTypeNames,//户型
            buildTypeIds, buildTypeNames,//建筑类型
            thinkPriceMin, thinkPriceMax,//金额
            thinkSizeMax, thinkSizeMin;//面积

    private TextView tv_intention;
    private EditText et_user_name, et_user_phone, et_client_remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_customer_data);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_check_sex = getView(R.id.ll_check_sex);
        ll_customer_level = getView(R.id.ll_customer_level);
        tv_intention = getView(R.id.tv_intention);
        et_user_name = getView(R.id.et_user_name);
        et_user_phone = getView(R.id.et_user_phone);
        et_client_remarks = getView(R.id.et_client_remarks);
    }

    private void initData() {
        CustomerLevelUtils.createCustomerLevel(context, ll_customer_level, new OnAdvertListener() {
            @Override
            public void onAdvertClick(int position) {
                customerLevel = position;
            }
        });
        // The initially checked index is derived from sexName, so changing its default changes the
        // preselected option; this activity is passed as the listener, so selection changes land
        // in onCheckedView and onUnCheckView.
        BravivioCheckGroupHelper.newInstance().bind(ll_check_sex, this,
                sexName.equals("男") ? 0 : 1);
    }

    private void initListener() {
        // All three views route to onClick below, which forwards to the base class before
        // switching on the id.
        findViewById(R.id.ll_into_contact).setOnClickListener(this);
        findViewById(R.id.tv_summit).setOnClickListener(this);
        findViewById(R.id.ll_buyhouse_intention).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_into_contact://录入通讯录
                getActivity(BravivioLocalConactActivity.class).startActivity();
                break;
            case R.id.tv_summit:
                submit();
                break;
            case R.id.ll_buyhouse_intention:
                // Passes the current intention values as extras; before the first ACTION_BUY_HOUSE
                // event every one of them is null.
                getActivity(BuyHouseIntentionActivity.class)
                        .putExtra("intention_city", intentionCity)
                        .putExtra("intention_area", areaIds)
                        .putExtra("house_type", houseTypeIds)
                        .putExtra("proprety_type", buildTypeIds)
                        .putExtra("intention_house_min_acreage", thinkSizeMin)
                        .putExtra("intention_house_max_acreage", thinkSizeMax)
                        .putExtra("intention_house_min_price", thinkPriceMin)
                        .putExtra("intention_house_max_price", thinkPriceMax)
                        .startActivity();
                break;
        }
    }

    /**
     * Checks run in order (name, phone, then intention), and the first failure shows a toast and
     * returns before any request; remarks may be empty.
     */
    private void submit() {
        String userName = et_user_name.getText().toString();
        String userPhone = et_user_phone.getText().toString();
        String clientRemark = et_client_remarks.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            toast("请输入客户姓名");
            return;
        }
        if (StringUtils.isEmpty(userPhone)) {
            toast("请输入客户手机号码");
            return;
        }
        // intentionCity is not checked here and is never put into the request parameters.
        if (StringUtils.isEmpty(areaIds) || StringUtils.isEmpty(areaNames)||
                StringUtils.isEmpty(houseTypeIds) || StringUtils.isEmpty(houseTypeNames) ||
                StringUtils.isEmpty(buildTypeIds) || StringUtils.isEmpty(buildTypeNames) ||
                StringUtils.isEmpty(thinkSizeMax) || StringUtils.isEmpty(thinkSizeMin) ||
                StringUtils.isEmpty(thinkPriceMax) || StringUtils.isEmpty(thinkPriceMin)) {
            toast("请选择购房意向");
            return;
        }
        showProgress("提交数据中……");
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("userPhone", userPhone);
        params.put("clientLevel", customerLevel);
        params.put("clientRemark", clientRemark);
        // Same mapping as in initData: the label 男 becomes 0, anything else becomes 1.
        params.put("userSex", sexName.equals("男") ? 0 : 1);
        params.put("thinkArea", areaIds);
        params.put("thinkAreaStr", areaNames);
        params.put("houseType", houseTypeIds);
        params.put("houseTypeStr", houseTypeNames);
        params.put("buildType", buildTypeIds);
        params.put("buildTypeStr", buildTypeNames);
        params.put("thinkSizeMax", thinkSizeMax);
        params.put("thinkSizeMin", thinkSizeMin);
        params.put("thinkPriceMax", thinkPriceMax);
        params.put("thinkPriceMin", thinkPriceMin);
        RequestServer.reportCustomerSave(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(final boolean s, String msg, Object obj) {
                super.onCallBack(s, msg, obj);
                // Progress is hidden whatever the outcome, and the dialog shows the server message
                // for both success and failure.
                hideProgress();
                DialogUtils.alert(context, "温馨提示", msg, "我已知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // s is final so the dialog listener can read it; only a successful save
                        // closes the screen and broadcasts the refresh.
                        if (s) {
                            finish();
                            EventBus.getDefault().post("refresh_data");
                        }
                    }
                });
            }
        });
    }

    public static final String ACTION_BUY_HOUSE = "action_buy_house";

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if (action.equals(ACTION_BUY_HOUSE)) {
            intentionCity = data.getStringExtra("intentionCity");
            areaIds = data.getStringExtra("areaIds");
            areaNames = data.getStringExtra("areaNames");
            houseTypeIds = data.getStringExtra("houseTypeIds");
            houseTypeNames = data.getStringExtra("houseTypeNames");
            buildTypeIds = data.getStringExtra("buildTypeIds");
            buildTypeNames = data.getStringExtra("buildTypeNames");
            thinkPriceMin = data.getStringExtra("thinkPriceMin");
            thinkPriceMax = data.getStringExtra("thinkPriceMax");
            thinkSizeMax = data.getStringExtra("thinkSizeMax");
            thinkSizeMin = data.getStringExtra("thinkSizeMin");
            String mPrice;
            // A range is shown only when both ends are present, e.g. 100 and 200 give "100一200万元";
            // if either is missing the text is 暂无.
            if (StringUtils.isEmpty(thinkPriceMin) || StringUtils.isEmpty(thinkPriceMax)) {
                mPrice = "暂无";
            } else {
                mPrice = thinkPriceMin + "一" + thinkPriceMax + "万元";
            }
            String mMj;
            if (StringUtils.isEmpty(thinkSizeMin) || StringUtils.isEmpty(thinkSizeMax)) {
                mMj = "暂无";
            } else {
                mMj = thinkSizeMin + "一" + thinkSizeMax + "㎡";
            }

            // Each name field falls back to 暂无 when empty, so the summary always has five lines in
            // the order type, layout, area, budget, size.
            tv_intention.setText(new StringBuilder()
                    .append("房源:").append(StringUtils.isEmpty(buildTypeNames) ? "暂无" : buildTypeNames).append("\n")
                    .append("户型:").append(StringUtils.isEmpty(houseTypeNames) ? "暂无" : houseTypeNames).append("\n")
                    .append("区域:").append(StringUtils.isEmpty(areaNames) ? "暂无" : areaNames).append("\n")
                    .append("预算:").append(mPrice).append("\n")
                    .append("面积:").append(mMj).toString());
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        // Fills name and phone from a contact picked in BravivioLocalConactActivity. Any other event
        // type is ignored.
        if (event instanceof ContactEntity) {
            ContactEntity entity = (ContactEntity) event;
            String name = entity.getContactName();
            String phone = entity.getContactPhone();
            // Both fields are overwritten, replacing anything the user has already typed.
            et_user_name.setText(name);
            et_user_phone.setText(phone);
        }
    }

    @Override
    public void onCheckedView(ViewGroup checkGroup, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(getColorAccent());
        sexName = textView.getText().toString();
        if (sexName.equals("男"))
            textView.setBackgroundResource(R.drawable.selected_sex_left);
        else textView.setBackgroundResource(R.drawable.selected_sex_right);
    }

    @Override
    public void onUnCheckView(ViewGroup checkGroup, View view) {
        // Restores the unselected look: accent text on a transparent background.
        TextView textView = (TextView) view;
        textView.setTextColor(getColorAccent());
        textView.setBackgroundColor(Color.TRANSPARENT);
    }
}
