/*
 * A form screen where a user asks for help buying a home: it gathers the listing type, building
 * type, city, district, estate, decoration, room layout, area range, budget and contact details,
 * then posts them as one request map. Picker screens opened from onClick report back through
 * onDefaultEvent by event name. Those events fill the fields that submit later reads: cityId,
 * intentionAreaId, the estate fields and zhuangxiuId. Tag and sex choices arrive through
 * onCheckedView and onUnCheckView from the check-group helper. A verification code is required
 * only when the entered phone differs from the account phone, and a 60-second timer locks the code
 * button after a send succeeds.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.AreaActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.LeaseModeActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeCheckedListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.BuildTypeUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnBravivioCheckListener so the check-group helpers bound in initData call back into
 * onCheckedView and onUnCheckView for both the listing-type tags and the sex options.
 */
public class WeituoMaifangStartActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {
    private FlexboxLayout flexbox_layout1, flexbox_layout2;
    private EditText et_user_name, et_phone, et_veri_code, et_min_area, et_max_area, et_max_money, et_room, et_hall, et_studyRoom, et_toilet;
    private TextView tv_city, tv_intention_area, tv_intention_zhuangxiu, tvGetVerificationCode, tv_kefu_phone;
    private LinearLayout llGetVerificationCode, llCheckSex, ll_kefu, ll_verification_code, ll_intention_huxing;
    private CheckBox checkbox;
    /**
     * Order matters: initData preselects index 2, which is "不限", matching the default of
     * premisesType.
     */
    private String[] houseTypes = new String[]{"新房", "二手房", "不限"};
    private String premisesType = "不限", userSex = "男";
    /**
     * Stays -1 until the building-type listener fires; submit rejects any value below 0.
     */
    private int houseTypeId = -1;
    /**
     * memberPhone is the account phone, used by the phone watcher and by submit to decide whether
     * a code is needed; buyHousePhone is filled only by showKefu.
     */
    private String memberPhone, intentionAreaId, cityId, buyHousePhone;
    private int sex;
    /**
     * Starts true, so the agreement counts as accepted until the checkbox reports a change.
     */
    private boolean isCheck = true;
    /**
     * Sent as finishType, so -1 goes to the server when no decoration option was picked.
     */
    private int zhuangxiuId = -1;
    private TextView tv_village_name;
    /**
     * Both stay null until an estate is picked, and are then put into the request map as they are.
     */
    private String villageName, villageAddress;
    private int villageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weituo_maifang_start);
        isEvent = true;
        // initView must run first, because initData and initClick use the views it looks up.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        flexbox_layout1 = getView(R.id.flexbox_layout1);
        flexbox_layout2 = getView(R.id.flexbox_layout2);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        et_min_area = getView(R.id.et_min_area);
        et_max_area = getView(R.id.et_max_area);
        et_max_money = getView(R.id.et_max_money);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_studyRoom = getView(R.id.et_studyRoom);
        et_toilet = getView(R.id.et_toilet);
        tv_village_name = getView(R.id.tv_village_name);
        tv_city = getView(R.id.tv_city);
        tv_intention_area = getView(R.id.tv_intention_area);
        tv_intention_zhuangxiu = getView(R.id.tv_intention_zhuangxiu);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        tv_kefu_phone = getView(R.id.tv_kefu_phone);
        checkbox = getView(R.id.checkbox);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        llCheckSex = getView(R.id.llCheckSex);
        ll_kefu = getView(R.id.ll_kefu);
        ll_verification_code = getView(R.id.ll_verification_code);
        ll_intention_huxing = getView(R.id.ll_intention_huxing);
    }

    private void initData() {
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName());
            memberPhone = AppUtils.getUser().getMemberPhone();
            sex = AppUtils.getUser().getUserSex();
            // Maps account sex 2 to 0, so the value can serve as the initial index for the sex
            // group; for example 1 stays 1 and 2 becomes 0.
            if (sex == 2) {
                sex = 0;
            }
            et_phone.setText(memberPhone);
        }

        // The third argument is the index checked at bind time, as with the index 2 used for the
        // listing-type tags below.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);

        //房源类型
        for (String houseType : houseTypes) {
            // Inflated without a parent, so the tag gets no layout params from XML and they are
            // set by hand below.
            TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_tag, null);
            tvTag.setText(houseType);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(-2, -2);
            // A 5dp margin converted to pixels and applied on all four sides of each tag.
            int dp = DensityUtils.dip2px(5);
            layoutParams.setMargins(dp, dp, dp, dp);
            tvTag.setLayoutParams(layoutParams);
            flexbox_layout1.addView(tvTag);
        }
        BravivioCheckGroupHelper.newInstance().bind(flexbox_layout1, this, 2);

        //建筑类型
        BuildTypeUtils.getIntance(context).showBuildType(flexbox_layout2, new OnBuildTypeCheckedListener() {
            @Override
            public void onChecked(String name, int id) {
                houseTypeId = id;
                // These four non-residential types hide the layout row; submit still reads those
                // fields and turns empty ones into "0".
                if (name.equals("车位") || name.equals("商铺") || name.equals("门面房") || name.equals("写字楼")) {
                    ll_intention_huxing.setVisibility(View.GONE);
                } else {
                    ll_intention_huxing.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initClick() {
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.ll_intention_area).setOnClickListener(this);
        findViewById(R.id.ll_intention_zhuangxiu).setOnClickListener(this);
        findViewById(R.id.btn_call_phone).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.ll_intention_village).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);

        llGetVerificationCode.setOnClickListener(this);
        // Mirrors the checkbox into isCheck, which submit checks before sending.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone field leaves the code row as it was, so clearing the field does
                // not show or hide it.
                if (StringUtils.isNotEmpty(s.toString())) {
                    // If no user was logged in, memberPhone is null, this check is false and the
                    // code row is shown for any number.
                    if (s.toString().equals(memberPhone)) {
                        ll_verification_code.setVisibility(View.GONE);
                    } else {
                        ll_verification_code.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks before this switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_city:
                getActivity(ProvinceActivity.class).putExtra("isShowLocation", false).startActivity();
                break;
            case R.id.ll_intention_area:
                // The district and estate pickers are opened with the city name, so both are
                // blocked until a city has been chosen.
                if (StringUtils.isEmpty(tv_city.getText().toString())) {
                    ToastUtils.showToastLong(context, "请先选择城市");
                    return;
                }
                getActivity(AreaActivity.class).putExtra("city", tv_city.getText().toString()).startActivity();
                break;
            case R.id.ll_intention_village:
                if (StringUtils.isEmpty(tv_city.getText().toString())) {
                    ToastUtils.showToastLong(context, "请先选择城市");
                    return;
                }
                getActivity(VillageActivity.class).putExtra("city", tv_city.getText().toString()).startActivity();
                break;
            case R.id.ll_intention_zhuangxiu:
                // onDefaultEvent handles the "FinishTypeEnum" event to read the chosen decoration
                // id and text.
                getActivity(LeaseModeActivity.class).putExtra("enum", "FinishTypeEnum").putExtra("type", "装修").startActivity();
                break;
            case R.id.llGetVerificationCode:
                getVerificaitonCode();
                break;
            case R.id.btn_call_phone:
                // buyHousePhone is set only after showKefu succeeds, so the button does nothing
                // before a city's contact number is known.
                if (StringUtils.isNotEmpty(buyHousePhone)) {
                    ToolUtils.callPhone(context, buyHousePhone);
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_xieyi:
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + 5);
                break;
        }
    }

    private void getVerificaitonCode() {
        // Only emptiness is checked here; the number's format is left to the server.
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        // 22: verification code type for delegated buy requests
        RequestServer.sendCode(et_phone.getText().toString(), 22, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String message, Object returnData) {
                super.onCallBack(status, message, returnData);
                ToastUtils.showToastLong(context, message);
                // The countdown starts only on success, so after a failed send the button stays
                // clickable for a retry.
                if (status) {
                    timer.start();
                }
            }
        });
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms; a tick with 59000 ms left shows "59s", and the
     * button stays unclickable until onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            //倒计时结束
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    private void submit() {
        // Without a logged-in user, a register dialog is shown and nothing is validated or sent.
        if (AppUtils.getUser() == null) {
            ToolUtils.showRegisterDialog(context);
            return;
        }
        String city = tv_city.getText().toString();
        String area = tv_intention_area.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String toilet = et_toilet.getText().toString();
        String studyRoom = et_studyRoom.getText().toString();
        String minArea = et_min_area.getText().toString();
        String maxArea = et_max_area.getText().toString();
        String maxMoney = et_max_money.getText().toString();
        String userName = et_user_name.getText().toString();
        String userPhone = et_phone.getText().toString();
        String userCode = et_veri_code.getText().toString();

        // Empty layout counts are sent as "0"; for example, a blank hall field becomes hall "0".
        if (StringUtils.isEmpty(room)) {
            room = "0";
        }
        if (StringUtils.isEmpty(hall)) {
            hall = "0";
        }
        if (StringUtils.isEmpty(toilet)) {
            toilet = "0";
        }
        if (StringUtils.isEmpty(studyRoom)) {
            studyRoom = "0";
        }

        // premisesType is always a non-empty tag text, so in practice this check fails when no
        // building type was chosen.
        if (StringUtils.isEmpty(premisesType) || houseTypeId < 0) {
            ToastUtils.showToastLong(context, "请选择房源类型");
            return;
        }
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showToastLong(context, "请选择城市");
            return;
        }
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showToastLong(context, "请选择意向区域");
            return;
        }
        // Only the minimum area is required; an empty maximum is sent as an empty string.
        if (StringUtils.isEmpty(minArea)) {
            ToastUtils.showToastLong(context, "请输入最小意向面积");
            return;
        }

        if (StringUtils.isEmpty(maxMoney)) {
            ToastUtils.showToastLong(context, "请输入最大意向金额");
            return;
        }
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入业主姓名");
            return;
        }
        if (StringUtils.isEmpty(userPhone)) {
            ToastUtils.showToastLong(context, "请输入业主手机号码");
            return;
        }
        // When the typed phone equals the account phone, no code is asked for and "-1" is sent as
        // code instead.
        boolean needCode = !userPhone.equals(memberPhone);
        if (needCode && StringUtils.isEmpty(userCode)) {
            ToastUtils.showToastLong(context, "请先获取验证码");
            return;
        }
        if (!isCheck) {
            ToastUtils.showToastLong(context, "请勾选协议");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("houseGenre", premisesType);
        map.put("villageName", villageName);
        map.put("villageAddress", villageAddress);
        map.put("city", city);
        map.put("cityId", cityId);
        map.put("area", area);
        map.put("areaId", intentionAreaId);
        map.put("room", room);
        map.put("hall", hall);
        map.put("studyRoom", studyRoom);
        map.put("toilet", toilet);
        map.put("houseMinArea", minArea);
        map.put("houseMaxArea", maxArea);
        map.put("budgetMaxPrice", maxMoney);
        map.put("memberId", AppUtils.getUser().getMemberId());
        map.put("premisesBuildType", houseTypeId);
        map.put("finishType", zhuangxiuId);
        map.put("userName", userName);
        map.put("userPhone", userPhone);
        map.put("userSex", userSex);
        map.put("code", needCode ? userCode : "-1");
        // The button is disabled before the request so it cannot be tapped twice; the failure
        // branch restores its look and enables it again.
        findViewById(R.id.btn_submit).setBackground(getDrawable(R.drawable.btn_stop_bg));
        findViewById(R.id.btn_submit).setEnabled(false);
        showProgress("发布");
        RequestServer.publishDelegateBuyHouse(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String message, Object returnData) {
                super.onCallBack(status, message, returnData);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (status) {
                    // The screen closes only on success; on failure the form stays filled so the
                    // user can try again.
                    finish();
                } else {
                    findViewById(R.id.btn_submit).setBackground(getDrawable(R.drawable.release));
                    findViewById(R.id.btn_submit).setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        // A new city name clears the district and estate picked for the old city; choosing the
        // same city again keeps them.
        if ("chooseCity".equals(eventName)) {
            cityId = intent.getStringExtra("cityId");
            String cityName = intent.getStringExtra("cityName");
            if (!StringUtils.equals(cityName, tv_city.getText().toString())) {
                intentionAreaId = null;
                tv_intention_area.setText("");
                villageName = null;
                villageAddress = null;
                villageId = 0;
                tv_village_name.setText("");
            }
            tv_city.setText(cityName);
            // The contact number is looked up again for each chosen city.
            showKefu(cityName);
        } else if ("FinishTypeEnum".equals(eventName)) {
            // The decoration id arrives as an int extra and the display text as a string extra.
            zhuangxiuId = intent.getExtras().getInt("id");
            tv_intention_zhuangxiu.setText(intent.getStringExtra("text"));
        } else if ("cityAreaAction".equals(eventName)) {
            // The district id is kept as a string and sent as areaId.
            intentionAreaId = intent.getStringExtra("id");
            tv_intention_area.setText(intent.getStringExtra("text"));
        } else if ("village".equals(eventName)) {
            villageName = intent.getStringExtra("text");
            villageAddress = intent.getStringExtra("address");
            // villageId is reset to 0 on a city change and set here from the picker's int extra.
            villageId = intent.getExtras().getInt("id");
            tv_village_name.setText(villageName);
        }
    }

    private void showKefu(String cityName) {
        RequestServer.showCityByName(cityName, new SimpleHttpCallBack<CityEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String message, CityEntity returnData) {
                super.onCallBackEntity(status, message, returnData);
                // The contact row is shown only when the lookup succeeds and returns a non-empty
                // number.
                if (status) {
                    buyHousePhone = returnData.getDelegateBuyPhone();
                    if (StringUtils.isNotEmpty(buyHousePhone)) {
                        ll_kefu.setVisibility(View.VISIBLE);
                        tv_kefu_phone.setText(buyHousePhone);
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedView(ViewGroup parentView, View target) {
        // The cast relies on every child of both groups being a TextView: the inflated tags and
        // the sex options.
        TextView textView = (TextView) target;
        switch (parentView.getId()) {
            case R.id.flexbox_layout1:
                // The selected tag's text becomes premisesType, which submit sends as houseGenre.
                premisesType = textView.getText().toString();
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.border_release);
                break;
            case R.id.llCheckSex:
                textView.setTextColor(Color.WHITE);
                // The selected option's text becomes userSex; "男" gets the left-rounded background
                // and any other option the right one.
                userSex = textView.getText().toString();
                if (userSex.equals("男")) {
                    textView.setBackgroundResource(R.drawable.selected_sex_left);
                } else {
                    textView.setBackgroundResource(R.drawable.selected_sex_right);
                }
                break;
        }
    }

    @Override
    public void onUnCheckView(ViewGroup parentView, View target) {
        TextView textView = (TextView) target;
        switch (parentView.getId()) {
            case R.id.flexbox_layout1:
                textView.setTextColor(Color.parseColor("#444444"));
                textView.setBackgroundResource(R.drawable.border_gray);
                break;
            case R.id.llCheckSex:
                textView.setTextColor(getColorAccent());
                textView.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }
}
