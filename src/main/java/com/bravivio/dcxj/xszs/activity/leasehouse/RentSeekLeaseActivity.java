/*
 * Fills in a rent-seeking request, either blank or from a LeaseEntity passed in for editing, and
 * posts it through RequestServer.publishHouseRental. Contact name, phone and sex start from the
 * logged-in user. The phone field's value is checked when the page opens, on every edit and at
 * submit, to decide whether a verification code is shown and required. The remaining choices are
 * stored in fields that submit reads: area and renovation come back through onDefaultEvent,
 * facilities through onActivityResult, and lease type and sex through the check-group callbacks.
 * On success a "refresh" string is posted on EventBus and the page closes.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 发布/修改求租：期望的区域、小区、户型、面积、租金、装修、配套和联系人
 */
public class RentSeekLeaseActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    /**
     * Shown as text only. The numeric house_type_id is what gets posted, and it decides whether
     * room and lease type apply.
     */
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    /**
     * The city for a new request; when editing, the entity's buyCity replaces it.
     */
    public static final String EXTRA_CITY = "city";
    //修改时传入的求租信息
    public static final String EXTRA_SHOW_DATA = "show_data";

    //求租的租赁方式只有整租、合租
    private String[] leaseTypes = new String[]{CommEnums.leaseTypeEnum.整租.name(), CommEnums.leaseTypeEnum.合租.name()};

    private TextView tv_house_type, tv_city, tv_area, tv_renovation, tv_facility, tvGetVerificationCode;
    private EditText et_village, et_room, et_hall, et_min_acreage, et_max_acreage, et_min_price, et_max_price,
            et_describe, et_user_name, et_phone, et_veri_code;
    private LinearLayout ll_room, ll_lease_type, llCheckSex, ll_verification_code, llGetVerificationCode;
    private FlexboxLayout flexbox_lease_type;
    private CheckBox cb_discuss;

    /**
     * memberPhone stays null when no user is logged in. No phone text then equals it, so the code
     * row shows.
     */
    private String houseType, city, areaId, memberPhone;
    //配套要求的设施id，逗号分隔
    private String facilityIds;
    private int houseTypeId;
    /**
     * Index into leaseTypes (0 for 整租, 1 for 合租), taken from the tag of the checked view.
     */
    private int leaseType;
    /**
     * Stays -1 until a renovation type is chosen or loaded. It is posted as it is, so -1 reaches
     * the server when none was picked.
     */
    private int finishTypeId = -1;
    /**
     * 0 for 男 and 1 otherwise, as set in onCheckedView.
     */
    private int sex;
    private boolean isDiscussPrice;
    private LeaseEntity entity;
    /**
     * Stays -1 for a new request. submit sends rentalId only when it is positive, so only an
     * edited entry carries it.
     */
    private int rentalId = -1;

    /**
     * 60 秒倒计时，期间验证码按钮不可点击
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            // The remaining milliseconds are cut to whole seconds, so 42700 shows 42s. The button
            // is set unclickable on every tick.
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_seek_lease);
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        // Read with Bundle.getInt, so a missing id gives 0.
        houseTypeId = getIntent().getExtras().getInt(EXTRA_HOUSE_TYPE_ID);
        city = getIntent().getStringExtra(EXTRA_CITY);
        // Null for a new request; initData then keeps the user's details and the intent's city.
        entity = (LeaseEntity) getIntent().getSerializableExtra(EXTRA_SHOW_DATA);
        // 区域和装修的选择结果通过事件返回
        isEvent = true;
        // initView must come first, because initData fills and initClick wires the views it finds.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_house_type = getView(R.id.tv_house_type);
        tv_city = getView(R.id.tv_city);
        tv_area = getView(R.id.tv_area);
        tv_renovation = getView(R.id.tv_renovation);
        tv_facility = getView(R.id.tv_facility);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        et_village = getView(R.id.et_village);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_min_acreage = getView(R.id.et_min_acreage);
        et_max_acreage = getView(R.id.et_max_acreage);
        et_min_price = getView(R.id.et_min_price);
        et_max_price = getView(R.id.et_max_price);
        et_describe = getView(R.id.et_describe);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        ll_room = getView(R.id.ll_room);
        ll_lease_type = getView(R.id.ll_lease_type);
        llCheckSex = getView(R.id.llCheckSex);
        ll_verification_code = getView(R.id.ll_verification_code);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        flexbox_lease_type = getView(R.id.flexbox_lease_type);
        cb_discuss = getView(R.id.cb_discuss);
    }

    private void initData() {
        setTitle("发布求租");
        // When there is no user, name and phone stay empty and sex keeps its default of 0.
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
        // An edited entry replaces the user's name, phone and sex with its own contact details.
        if (entity != null) {
            setTitle("修改求租");
            ((Button) findViewById(R.id.btn_release)).setText("修改");
            rentalId = entity.getRentalId();
            city = entity.getBuyCity();
            areaId = entity.getBuyAreaId();
            tv_area.setText(entity.getBuyArea());
            et_village.setText(entity.getBuyVillage());
            // Null numbers become empty text rather than the literal text String.valueOf would
            // give for null.
            et_room.setText(entity.getRoom() != null ? String.valueOf(entity.getRoom()) : "");
            et_hall.setText(entity.getHall() != null ? String.valueOf(entity.getHall()) : "");
            et_min_acreage.setText(entity.getAreaMin() != null ? NumberUtils.numberFormat(entity.getAreaMin(), "#.##") : "");
            et_max_acreage.setText(entity.getAreaMax() != null ? NumberUtils.numberFormat(entity.getAreaMax(), "#.##") : "");
            et_min_price.setText(entity.getMinPrice() != null ? String.valueOf(entity.getMinPrice()) : "");
            et_max_price.setText(entity.getMaxPrice() != null ? String.valueOf(entity.getMaxPrice()) : "");
            cb_discuss.setChecked(entity.isDiscussPrice());
            isDiscussPrice = entity.isDiscussPrice();
            // finishType and leaseType are copied only when present; otherwise -1 and 0 stay in
            // place.
            if (entity.getFinishType() != null) {
                finishTypeId = entity.getFinishType();
            }
            tv_renovation.setText(entity.getFinishTypeStr());
            facilityIds = entity.getFacilityIds();
            tv_facility.setText(entity.getFacilityNames());
            if (entity.getLeaseType() != null) {
                leaseType = entity.getLeaseType();
            }
            et_describe.setText(entity.getDescrible());
            et_user_name.setText(entity.getContactPerson());
            et_phone.setText(entity.getContactPhone());
            sex = entity.getUserSex();
        }
        // Set after the edit branch, so the city shown is the entity's when editing.
        tv_house_type.setText(houseType);
        tv_city.setText(city);
        // 联系电话不是会员手机号时要填验证码
        ll_verification_code.setVisibility(et_phone.getText().toString().equals(memberPhone) ? View.GONE : View.VISIBLE);
        // 车位、商铺、写字楼等没有户型，也不分整租合租
        if (houseTypeId >= CommEnums.premisesBuildTypeEnum.车位.ordinal()) {
            // Hiding ll_room also affects submit, which posts leaseType, room and hall only while
            // ll_room is visible.
            ll_room.setVisibility(View.GONE);
            ll_lease_type.setVisibility(View.GONE);
        }
        // One tag view per lease type. Its tag is the array index, which onCheckedView reads back
        // as leaseType.
        for (int i = 0; i < leaseTypes.length; i++) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_tag, null);
            textView.setText(leaseTypes[i]);
            textView.setTag(i);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // 5dp on every side, converted to pixels for this screen.
            int pad = DensityUtils.dip2px(5);
            lp.setMargins(pad, pad, pad, pad);
            textView.setLayoutParams(lp);
            flexbox_lease_type.addView(textView);
        }
        // Binding happens after the loop so the tag views already exist. leaseType and sex were
        // settled above from the profile or the entity.
        BravivioCheckGroupHelper.newInstance().bind(flexbox_lease_type, this, leaseType);
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);
    }

    private void initClick() {
        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.ll_renovation).setOnClickListener(this);
        findViewById(R.id.ll_facility).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
        // Kept in a field because submit reads isDiscussPrice rather than the checkbox.
        cb_discuss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDiscussPrice = isChecked;
            }
        });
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
        switch (v.getId()) {
            case R.id.ll_area:
                // AreaActivity's answer returns as a cityAreaAction event.
                getActivity(AreaActivity.class).putExtra("city", city).startActivity();
                break;
            case R.id.ll_renovation:
                // The enum extra given here is the FinishTypeEnum action that onDefaultEvent
                // matches.
                getActivity(LeaseModeActivity.class).putExtra("enum", "FinishTypeEnum").putExtra("type", "装修").startActivity();
                break;
            case R.id.ll_facility:
                // 配套设施多选页通过 setResult 返回名称和id
                Intent intent = new Intent(context, HouseConfigureActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("house_type_id", houseTypeId);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.llGetVerificationCode:
                getVerificationCode();
                break;
            case R.id.btn_release:
                submit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Only emptiness is checked before the request is sent.
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        // 15：发布房源的验证码
        RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                ToastUtils.showToastLong(context, message);
                if (success) {
                    // The countdown starts only after the server accepts, so a failed send leaves
                    // the button usable.
                    timer.start();
                }
            }
        });
    }

    private void submit() {
        String area = tv_area.getText().toString();
        String village = et_village.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String minAcreage = et_min_acreage.getText().toString();
        String maxAcreage = et_max_acreage.getText().toString();
        String minPrice = et_min_price.getText().toString();
        String maxPrice = et_max_price.getText().toString();
        String describe = et_describe.getText().toString();
        String userName = et_user_name.getText().toString();
        String phone = et_phone.getText().toString();
        String code = et_veri_code.getText().toString();
        // Checks run in order and stop at the first failure. Village, room, hall, area range and
        // description are optional.
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showToastLong(context, "请选择期望区域");
            return;
        }
        // 面议时可以不填租金
        if (!isDiscussPrice && (StringUtils.isEmpty(minPrice) || StringUtils.isEmpty(maxPrice))) {
            ToastUtils.showToastLong(context, "请输入期望租金");
            return;
        }
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入联系人");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入联系电话");
            return;
        }
        // 联系电话就是会员手机号时不需要验证码，传 "-1"
        if (phone.equals(memberPhone)) {
            code = "-1";
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showToastLong(context, "请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (rentalId > 0) {
            map.put("rentalId", rentalId);
        }
        map.put("premisesBuildType", houseTypeId);
        map.put("buyCity", city);
        map.put("buyArea", area);
        map.put("buyAreaId", areaId);
        map.put("buyVillage", village);
        if (ll_room.getVisibility() == View.VISIBLE) {
            map.put("leaseType", leaseType);
            // An empty room or hall is posted as "0".
            map.put("room", StringUtils.isEmpty(room) ? "0" : room);
            map.put("hall", StringUtils.isEmpty(hall) ? "0" : hall);
        }
        // Area bounds are posted exactly as typed, including empty text.
        map.put("areaMin", minAcreage);
        map.put("areaMax", maxAcreage);
        map.put("minPrice", StringUtils.isEmpty(minPrice) ? "0" : minPrice);
        map.put("maxPrice", StringUtils.isEmpty(maxPrice) ? "0" : maxPrice);
        map.put("isDiscussPrice", isDiscussPrice);
        map.put("finishType", finishTypeId);
        map.put("facilityIds", facilityIds);
        map.put("describle", describe);
        map.put("contactPerson", userName);
        map.put("contactPhone", phone);
        map.put("userSex", sex);
        map.put("code", code);
        // Disabled before the request so a second tap cannot post twice. It is enabled again only
        // on failure, since success closes the page.
        findViewById(R.id.btn_release).setEnabled(false);
        showProgress("发布中...");
        RequestServer.publishHouseRental(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (success) {
                    // 通知求租列表刷新
                    EventBus.getDefault().post("refresh");
                    finish();
                } else {
                    findViewById(R.id.btn_release).setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is accepted, not RESULT_OK, and only for request 1.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            List<String> names = (List<String>) data.getSerializableExtra("text");
            List<Integer> ids = (List<Integer>) data.getSerializableExtra("textId");
            // Both lists are joined with commas; for example, ids 3 and 7 become "3,7", with the
            // names joined the same way for display.
            facilityIds = StringUtils.join(ids, ",");
            tv_facility.setText(StringUtils.join(names, ","));
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("cityAreaAction".equals(action)) {
            // The area id and name are replaced together.
            areaId = data.getStringExtra("id");
            tv_area.setText(data.getStringExtra("text"));
        } else if ("FinishTypeEnum".equals(action)) {
            // A missing id gives -1, the same value as no renovation chosen.
            finishTypeId = data.getIntExtra("id", -1);
            tv_renovation.setText(data.getStringExtra("text"));
        }
    }

    @Override
    public void onCheckedView(ViewGroup group, View view) {
        // Every view in both groups is cast to TextView.
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);
        if (group == flexbox_lease_type) {
            textView.setBackgroundResource(R.drawable.border_release);
            // The tag is the Integer set in initData, unboxed here.
            leaseType = (int) textView.getTag();
        } else if (group == llCheckSex) {
            // "男" 为 0，其他为 1
            if (textView.getText().toString().equals("男")) {
                sex = 0;
                textView.setBackgroundResource(R.drawable.selected_sex_left);
            } else {
                sex = 1;
                textView.setBackgroundResource(R.drawable.selected_sex_right);
            }
        }
    }

    @Override
    public void onUnCheckView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        if (group == flexbox_lease_type) {
            textView.setTextColor(Color.parseColor("#444444"));
            textView.setBackgroundResource(R.drawable.border_gray);
        } else if (group == llCheckSex) {
            // Sex views go back to the accent colour on a transparent background; lease views go
            // back to grey text with border_gray.
            textView.setTextColor(getColorAccent());
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
