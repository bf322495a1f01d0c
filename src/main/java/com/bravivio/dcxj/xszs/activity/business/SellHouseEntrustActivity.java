/*
 * Collects a property's city, type and details so an owner can either hand the sale to an agent or
 * open a self-publishing screen, and a tempType of 2 hides the entrust form. onCreate reads the
 * intent extra. initView then binds the widgets, and initData prefills the user's name, phone and
 * sex, seeds the city from the shared request params and starts two network loads: the house type
 * tags and the city's sales hotline. initClick wires the listeners last. City, area and village
 * picks arrive later through onDefaultEvent, and the check-group callbacks store the chosen house
 * type and sex in fields that submit and selfRelease read. Only a phone number that differs from
 * memberPhone needs a verification code, and the button that requests one is locked for 60 seconds
 * by the timer.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.AreaActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseSecdShopActivity;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 委托卖房：选城市和房源类型后，可以填写房屋信息委托经纪人出售，也可以自己发布房源。
 * tempType 为 2 时是自己发布房源（业务页的“自己发布房源/二手房源发布”、商铺写字楼列表的发布），只选城市和房源类型。
 */
public class SellHouseEntrustActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    /**
     * Intent extra key read in onCreate. When the extra is missing it reads as 0, which gives the
     * full entrust form.
     */
    public static final String EXTRA_TEMP_TYPE = "tempType";
    //自己发布房源
    public static final int TEMP_TYPE_RELEASE = 2;
    /**
     * 提交给服务器的委托类型：与 EntrustSellHouseActivity 查询“我的委托卖房”时用的类型一致，
     * 这样提交的委托能在列表里看到
     */
    private static final int DELEGATE_SELL_TEMP_TYPE = 1;

    /**
     * Copy of the intent extra. Only TEMP_TYPE_RELEASE changes behaviour, through the title and
     * the visibility of the entrust section; any other value means entrust mode.
     */
    private int tempType;
    private FlexboxLayout flexbox_house_type;
    private TextView tv_city, tv_area, tv_village_name, tv_kefu_phone, tvGetVerificationCode;
    private EditText et_floor_number, et_unit_number, et_room_number, et_room, et_hall, et_toilet, et_house_area,
            et_total_price, et_describe, et_user_name, et_phone, et_veri_code;
    private LinearLayout ll_room, ll_kefu, llCheckSex, ll_verification_code, llGetVerificationCode;
    private CheckBox checkbox;

    /**
     * Selection state. cityId, areaId and the village fields come from picker events and are
     * cleared when the city changes. memberPhone is the logged-in user's phone and decides whether
     * a code is needed. sellHousePhone is the city hotline loaded by showKefu, and it is null when
     * that lookup fails.
     */
    private String cityId, areaId, villageName, villageAddress, memberPhone, sellHousePhone;
    /**
     * 0 means no village picked yet; it is reset to 0 when a different city is chosen.
     */
    private int villageId;
    private String houseTypeStr;
    /**
     * -1 marks that no house type is chosen, and both submit and selfRelease stop while it is
     * negative. It is set from the tapped tag's Tag, which holds the id from the server enum list.
     */
    private int houseTypeId = -1;
    /**
     * Starts as 男. onCheckedView replaces it with the checked sex tab's text, and submit sends it
     * as userSex.
     */
    private String userSex = "男";

    /**
     * 60 秒倒计时，期间验证码按钮不可点击
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared on every tick because the click listener stays attached.
            // millisUntilFinished/1000 truncates, so the label reads 60s, 59s and so on down.
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the label so another code can be requested.
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_house_entrust);
        // A missing extra gives 0, which means entrust mode.
        tempType = getIntent().getIntExtra(EXTRA_TEMP_TYPE, 0);
        // 城市、区域、小区的选择结果通过事件返回
        isEvent = true;
        // Order matters: initData and initClick use the views that initView binds. initClick runs
        // after initData, so the prefilled phone text does not fire the phone watcher.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        flexbox_house_type = getView(R.id.flexbox_house_type);
        tv_city = getView(R.id.tv_city);
        tv_area = getView(R.id.tv_area);
        tv_village_name = getView(R.id.tv_village_name);
        tv_kefu_phone = getView(R.id.tv_kefu_phone);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        et_floor_number = getView(R.id.et_floor_number);
        et_unit_number = getView(R.id.et_unit_number);
        et_room_number = getView(R.id.et_room_number);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_toilet = getView(R.id.et_toilet);
        et_house_area = getView(R.id.et_house_area);
        et_total_price = getView(R.id.et_total_price);
        et_describe = getView(R.id.et_describe);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        ll_room = getView(R.id.ll_room);
        ll_kefu = getView(R.id.ll_kefu);
        llCheckSex = getView(R.id.llCheckSex);
        ll_verification_code = getView(R.id.ll_verification_code);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        checkbox = getView(R.id.checkbox);
    }

    private void initData() {
        setTitle(tempType == TEMP_TYPE_RELEASE ? "自己发布房源" : "委托卖房");
        // Hides the whole entrust section in release mode; city and house type selection stay
        // available.
        getView(R.id.ll_entrust).setVisibility(tempType == TEMP_TYPE_RELEASE ? View.GONE : View.VISIBLE);
        int sex = 0;
        // Without a logged-in user, memberPhone stays null and name, phone and sex keep their
        // defaults, with sex index 0.
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName());
            memberPhone = AppUtils.getUser().getMemberPhone();
            sex = AppUtils.getUser().getUserSex();
            // 用户资料里的 2 对应这里的第 0 项（男）
            if (sex == 2) {
                sex = 0;
            }
            et_phone.setText(memberPhone);
        }
        // The prefilled phone equals memberPhone, so a logged-in user starts with the code row
        // hidden. For a guest the empty text does not equal null, so the row shows.
        ll_verification_code.setVisibility(et_phone.getText().toString().equals(memberPhone) ? View.GONE : View.VISIBLE);
        // sex is the index of the option checked at start inside llCheckSex. A profile value of 2
        // was mapped to 0 above, and other values pass through unchanged.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);
        //默认当前城市
        String city = (String) OKHttpUtils.getFinalParams("city");
        if (StringUtils.isNotEmpty(city)) {
            tv_city.setText(city);
            showKefu(city);
        }
        // The tags load asynchronously, and until they arrive houseTypeId stays -1, so both
        // actions refuse to continue.
        showHouseType();
    }

    //房源类型
    private void showHouseType() {
        // Loads the house type enum list. On failure or a null list the current tags are kept and
        // nothing is bound.
        RequestServer.showEnums("PremisesBuildTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FlagEntity> list) {
                super.onCallBackEntity(success, message, list);
                if (success && list != null) {
                    // Cleared first so that a repeated load does not duplicate the tags.
                    flexbox_house_type.removeAllViews();
                    for (FlagEntity flagEntity : list) {
                        createView(flagEntity.getText(), flagEntity.getId(), flexbox_house_type);
                    }
                    // Bound only after all tags are added. Unlike the sex group, no initial index
                    // is passed here.
                    BravivioCheckGroupHelper.newInstance().bind(flexbox_house_type, SellHouseEntrustActivity.this);
                }
            }
        });
    }

    //创建标签的View
    private void createView(String text, int id, ViewGroup group) {
        // Inflated without a parent, so explicit Flexbox layout params are set below.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_tag, null);
        textView.setText(text);
        // The enum id is stored in the tag; onCheckedView casts it back to int for houseTypeId.
        textView.setTag(id);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // 5 dp converted to pixels and used as the margin on every side of the tag.
        int pad = DensityUtils.dip2px(5);
        lp.setMargins(pad, pad, pad, pad);
        textView.setLayoutParams(lp);
        group.addView(textView);
    }

    private void initClick() {
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.btn_call_phone).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.btn_self_release).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // 手机号与会员手机号相同时不需要验证码
            @Override
            public void afterTextChanged(Editable s) {
                // For a guest memberPhone is null, so any text, including empty, shows the code
                // row.
                if (s.toString().equals(memberPhone)) {
                    ll_verification_code.setVisibility(View.GONE);
                } else {
                    ll_verification_code.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read once and used by the area and village guards; those pickers receive this name as
        // "city".
        String city = tv_city.getText().toString();
        switch (v.getId()) {
            case R.id.ll_city:
                // The picked city comes back as a chooseCity event, which onDefaultEvent handles.
                getActivity(ProvinceActivity.class).putExtra("isShowLocation", false).startActivity();
                break;
            case R.id.ll_area:
                // 区域和小区按城市查询，要先选城市
                if (StringUtils.isEmpty(city)) {
                    ToastUtils.showToastLong(context, "请先选择城市");
                    return;
                }
                getActivity(AreaActivity.class).putExtra("city", city).startActivity();
                break;
            case R.id.ll_village:
                if (StringUtils.isEmpty(city)) {
                    ToastUtils.showToastLong(context, "请先选择城市");
                    return;
                }
                getActivity(VillageActivity.class).putExtra("city", city).startActivity();
                break;
            case R.id.btn_call_phone:
                // Does nothing until showKefu has found a hotline for the current city.
                if (StringUtils.isNotEmpty(sellHousePhone)) {
                    ToolUtils.callPhone(context, sellHousePhone);
                }
                break;
            case R.id.tv_xieyi:
                //委托协议
                AIntent.startBrowser(context, ServerUrl.jumpXieYi + 5);
                break;
            case R.id.llGetVerificationCode:
                getVerificationCode();
                break;
            case R.id.btn_self_release:
                selfRelease();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 自己发布：按房源类型打开对应的发布页面（住宅/公寓/别墅、车位、商铺/门面房/写字楼）
     */
    private void selfRelease() {
        // A guest is prompted to register and the screen stays open.
        if (AppUtils.getUser() == null) {
            ToolUtils.showRegisterDialog(context);
            return;
        }
        String city = tv_city.getText().toString();
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showToastLong(context, "请选择城市");
            return;
        }
        if (houseTypeId < 0) {
            ToastUtils.showToastLong(context, "请选择房源类型");
            return;
        }
        Class<?> releaseClass;
        // Routes by where houseTypeId sits relative to the ordinal of 车位 in CommEnums: below it
        // goes to the second-hand publish screen, equal goes to the parking screen, and above it
        // goes to shop release. For example, if that ordinal were 3, id 1 would open
        // ErShouFangSendActivity and id 5 would open ReleaseSecdShopActivity. The same comparison
        // decides whether the room row shows.
        if (houseTypeId < CommEnums.premisesBuildTypeEnum.车位.ordinal()) {
            releaseClass = ErShouFangSendActivity.class;
        } else if (houseTypeId == CommEnums.premisesBuildTypeEnum.车位.ordinal()) {
            releaseClass = FabuParkSpaceActivity.class;
        } else {
            releaseClass = ReleaseSecdShopActivity.class;
        }
        // The publish screen receives the tag text, its id and the city name.
        getActivity(releaseClass)
                .putExtra("house_type", houseTypeStr)
                .putExtra("house_type_id", houseTypeId)
                .putExtra("release_city", city)
                .startActivity();
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Only emptiness is checked here; the number format is left to the server.
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        // 22：委托房源的验证码
        RequestServer.sendCode(et_phone.getText().toString(), 22, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // The server message is shown for both outcomes. The countdown starts only on
                // success, so a failed send can be retried at once.
                ToastUtils.showToastLong(context, message);
                if (success) {
                    timer.start();
                }
            }
        });
    }

    /**
     * 委托经纪人卖房
     */
    private void submit() {
        // A guest is prompted to register. This also means memberPhone is set for every submit
        // that gets past this point.
        if (AppUtils.getUser() == null) {
            ToolUtils.showRegisterDialog(context);
            return;
        }
        String city = tv_city.getText().toString();
        String area = tv_area.getText().toString();
        String floorNumber = et_floor_number.getText().toString();
        String unitNumber = et_unit_number.getText().toString();
        String roomNumber = et_room_number.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String toilet = et_toilet.getText().toString();
        String houseArea = et_house_area.getText().toString();
        String totalPrice = et_total_price.getText().toString();
        String describe = et_describe.getText().toString();
        String userName = et_user_name.getText().toString();
        String userPhone = et_phone.getText().toString();
        String code = et_veri_code.getText().toString();
        // 没有户型的房源（车位、商铺等）室厅卫传 0
        if (StringUtils.isEmpty(room)) {
            room = "0";
        }
        if (StringUtils.isEmpty(hall)) {
            hall = "0";
        }
        if (StringUtils.isEmpty(toilet)) {
            toilet = "0";
        }
        // Checks run in a fixed order: type, city, area, village, size, price, name, phone, code,
        // then agreement. Only the first missing item shows a toast, and the room defaults above
        // are applied before any of these checks.
        if (houseTypeId < 0) {
            ToastUtils.showToastLong(context, "请选择房源类型");
            return;
        }
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showToastLong(context, "请选择城市");
            return;
        }
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showToastLong(context, "请选择区域");
            return;
        }
        // Checks the villageName field rather than the label, so the village must come from a
        // picker event.
        if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择小区");
            return;
        }
        if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入面积");
            return;
        }
        if (StringUtils.isEmpty(totalPrice)) {
            ToastUtils.showToastLong(context, "请输入期望售价");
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
        // 手机号不是会员手机号时要验证码，否则传 "-1"
        boolean needCode = !userPhone.equals(memberPhone);
        // For example, when the typed phone equals the member's phone, an empty code field passes
        // and "-1" is sent. When a different number is typed, an empty code stops here.
        if (needCode && StringUtils.isEmpty(code)) {
            ToastUtils.showToastLong(context, "请先获取验证码");
            return;
        }
        // The agreement checkbox must be ticked on every submit.
        if (!checkbox.isChecked()) {
            ToastUtils.showToastLong(context, "请勾选协议");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Sent no matter what this screen's own tempType is.
        map.put("tempType", DELEGATE_SELL_TEMP_TYPE);
        map.put("memberId", AppUtils.getUser().getMemberId());
        map.put("premisesBuildType", houseTypeId);
        map.put("city", city);
        // Null if the city came only from the shared params and was never picked.
        map.put("cityId", cityId);
        map.put("area", area);
        map.put("areaId", areaId);
        map.put("villageId", villageId);
        map.put("villageName", villageName);
        map.put("villageAddress", villageAddress);
        map.put("floorNumber", floorNumber);
        map.put("unitNumber", unitNumber);
        map.put("roomNumber", roomNumber);
        map.put("room", room);
        map.put("hall", hall);
        map.put("toilet", toilet);
        map.put("houseArea", houseArea);
        map.put("totalPrice", totalPrice);
        map.put("describle", describe);
        map.put("userName", userName);
        map.put("userPhone", userPhone);
        // The sex tab's label text, sent as it is.
        map.put("userSex", userSex);
        map.put("code", needCode ? code : "-1");
        // 请求期间按钮不可用，防止重复提交
        findViewById(R.id.btn_submit).setEnabled(false);
        // Both the progress dialog and the disabled button are undone in the callback. Success
        // closes the screen, and failure re-enables the button so the user can correct the form
        // and resend.
        showProgress("提交中...");
        RequestServer.publishDelegateSellHouse(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (success) {
                    finish();
                } else {
                    findViewById(R.id.btn_submit).setEnabled(true);
                }
            }
        });
    }

    //城市的委托卖房客服电话
    private void showKefu(String cityName) {
        RequestServer.showCityByName(cityName, new SimpleHttpCallBack<CityEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CityEntity cityEntity) {
                super.onCallBackEntity(success, message, cityEntity);
                // A failure or a null entity clears sellHousePhone, which hides the hotline row
                // and makes the call button do nothing. The lookup runs again on each city pick,
                // so the hotline follows the shown city.
                sellHousePhone = success && cityEntity != null ? cityEntity.getDelegateSalePhone() : null;
                if (StringUtils.isNotEmpty(sellHousePhone)) {
                    ll_kefu.setVisibility(View.VISIBLE);
                    tv_kefu_phone.setText(sellHousePhone);
                } else {
                    ll_kefu.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // chooseCity carries cityId and cityName from the province picker.
        if ("chooseCity".equals(action)) {
            cityId = intent.getStringExtra("cityId");
            String cityName = intent.getStringExtra("cityName");
            // 换了城市，原来选的区域和小区不再有效
            if (!cityName.equals(tv_city.getText().toString())) {
                areaId = null;
                tv_area.setText(null);
                villageId = 0;
                villageName = null;
                villageAddress = null;
                tv_village_name.setText(null);
            }
            // The label is updated only after the comparison above, because that check needs the
            // old name.
            tv_city.setText(cityName);
            showKefu(cityName);
        } else if ("cityAreaAction".equals(action)) {
            // The area id and label come from the area picker; submit sends both.
            areaId = intent.getStringExtra("id");
            tv_area.setText(intent.getStringExtra("text"));
        } else if ("village".equals(action)) {
            villageName = intent.getStringExtra("text");
            villageAddress = intent.getStringExtra("address");
            // The id is read as an int from the extras bundle. The text and address fill the
            // fields that submit sends.
            villageId = intent.getExtras().getInt("id");
            tv_village_name.setText(villageName);
        }
    }

    @Override
    public void onCheckedView(ViewGroup group, View view) {
        // Both check groups share this callback, so the group reference decides which state is
        // updated. The tapped view's text turns white in either case.
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);
        if (group == flexbox_house_type) {
            textView.setBackgroundResource(R.drawable.border_release);
            houseTypeStr = textView.getText().toString();
            // The Tag was set in createView from the enum id. Types below the 车位 ordinal keep the
            // room, hall and toilet row, and the others hide it.
            houseTypeId = (int) textView.getTag();
            // 车位、商铺、门面房、写字楼没有户型
            ll_room.setVisibility(houseTypeId < CommEnums.premisesBuildTypeEnum.车位.ordinal() ? View.VISIBLE : View.GONE);
        } else if (group == llCheckSex) {
            // userSex takes the tab's label. 男 gets the left-rounded background and any other
            // label the right one.
            userSex = textView.getText().toString();
            if (userSex.equals("男")) {
                textView.setBackgroundResource(R.drawable.selected_sex_left);
            } else {
                textView.setBackgroundResource(R.drawable.selected_sex_right);
            }
        }
    }

    @Override
    public void onUnCheckView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        // Restores each group's idle look: grey text and border for type tags, and accent text on
        // a transparent background for sex tabs. houseTypeId and userSex are not reset here.
        if (group == flexbox_house_type) {
            textView.setTextColor(Color.parseColor("#444444"));
            textView.setBackgroundResource(R.drawable.border_gray);
        } else if (group == llCheckSex) {
            textView.setTextColor(getColorAccent());
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
