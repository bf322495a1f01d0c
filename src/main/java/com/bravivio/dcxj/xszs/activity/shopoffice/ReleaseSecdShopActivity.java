/*
 * Collects the fields of a for-sale shop, storefront or office listing, checks them and sends them
 * either to the publish call or, when an apply id is present, to the apply call. onCreate reads
 * the type, city and ids from the intent, and when either id is positive showDetails loads the
 * existing listing, fills the form and runs showTypeViews again so the type-specific pickers show
 * the loaded choices. Village and photo choices come back through onDefaultEvent, which replaces
 * the shared village fields and the three image path lists. On submit, convertImage splits each
 * path list into new local files and kept server URLs, and matches the URLs against the image
 * entities that showDetails stored.
 */
package com.bravivio.dcxj.xszs.activity.shopoffice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildLanduseRightCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnFaceroomTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnLeaseTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnOfficePremisesTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnSelectListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.BuildTypeUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 发布/修改出售的商铺、门面房、写字楼（二手商业房源）。
 * 新发布从 SellHouseEntrustActivity 进入（带房源类型和城市）；修改从我的房源列表进入（带二手房 id 或申请 id）。
 */
public class ReleaseSecdShopActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra keys; the house type text is only shown, while the type id picks which option
     * rows appear and is sent as premisesBuildType.
     */
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    public static final String EXTRA_RELEASE_CITY = "release_city";
    /**
     * A positive value here or in the apply id switches onCreate into edit mode; the apply id
     * alone also decides which server call submit uses.
     */
    public static final String EXTRA_SECOND_PREMISES_ID = "second_premiese_id";
    public static final String EXTRA_APPLY_ID = "apply_id";

    private TextView tv_house_type, tv_village_name, tv_years, tv_image_count, tvGetVerificationCode,
            tv_workday_morning_seektime, tv_workday_afternoon_seektime, tv_weekend_morning_seektime, tv_weekend_afternoon_seektime;
    private EditText et_title, et_village_address, et_floor_number, et_room_number, et_layer, et_all_layer, et_room, et_hall, et_toilet,
            et_house_area, et_money, et_describe, et_user_name, et_phone, et_veri_code;
    private LinearLayout ll_shop_type, ll_office_type, ll_faceroom_type, ll_room_count, ll_room, llCheckSex, ll_verification_code, llGetVerificationCode;
    private FlexboxLayout flbox_shop_type, flbox_office_type, flbox_faceroom_type, flbox_house_chanzheng, flbox_landuseright;
    private CheckBox cb_room;
    private RadioGroup rg_identity;

    /**
     * villageName and villageAddress come only from the village event or the loaded listing and
     * must be non-empty to submit; czStr is set with czId by the certificate picker; videoFile is
     * only read from a loaded listing and sent back unchanged.
     */
    private String houseType, releaseCity, memberPhone, villageName, villageAddress, czStr, videoFile;
    private int houseTypeId, secondPremisesId, applyId, villageId;
    /**
     * -1 means nothing chosen. These ids are handed to the pickers as the preselected value and
     * sent as they are, so an unchosen type reaches the server as -1.
     */
    private int shopTypeId = -1, officeTypeId = -1, faceroomTypeId = -1, czId = -1, landuseId = -1;
    /**
     * Starts at 1 and changes only through the radio group listener or showDetails, where a null
     * identity in the loaded entity also falls back to 1.
     */
    private int identityType = 1;
    //性别：sexName 给发布接口，sex（0男 1女）给申请接口
    private String sexName = "男";
    /**
     * Used as the initially checked index when the sex group is bound in showTypeViews, so a
     * profile or loaded value of 2 is remapped to 0 before that bind.
     */
    private int sex;

    /**
     * Each entry is either an http(s) URL of an image already on the server or a local file path;
     * the indoor list must be non-empty to submit.
     */
    private List<String> indoorPathList = new ArrayList<>();
    private List<String> houseTypePathList = new ArrayList<>();
    private List<String> outdoorPathList = new ArrayList<>();
    /**
     * Server image entities from showDetails; they stay null for a new listing, and putImages then
     * sends no JSON for that group.
     */
    private List<FileEntity> premisesImages, houseImagesList, outdoorImagesList;

    /**
     * 60 秒倒计时，期间验证码按钮不可点击
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    /**
     * 性别选择
     */
    private OnBravivioCheckListener sexCheckListener = new OnBravivioCheckListener() {
        @Override
        public void onCheckedView(ViewGroup group, View view) {
            // The tapped item's text decides the value, so it must read exactly "男" for sex 0; any
            // other text gives sex 1 and the right-side background.
            TextView textView = (TextView) view;
            textView.setTextColor(Color.WHITE);
            sexName = textView.getText().toString();
            if (sexName.equals("男")) {
                sex = 0;
                textView.setBackgroundResource(R.drawable.selected_sex_left);
            } else {
                sex = 1;
                textView.setBackgroundResource(R.drawable.selected_sex_right);
            }
        }

        @Override
        public void onUnCheckView(ViewGroup group, View view) {
            TextView textView = (TextView) view;
            textView.setTextColor(getColorAccent());
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_secd_shop);
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        // With no extra the shop ordinal is used, so showTypeViews takes the shop branch.
        houseTypeId = getIntent().getIntExtra(EXTRA_HOUSE_TYPE_ID, CommEnums.premisesBuildTypeEnum.商铺.ordinal());
        releaseCity = getIntent().getStringExtra(EXTRA_RELEASE_CITY);
        secondPremisesId = getIntent().getIntExtra(EXTRA_SECOND_PREMISES_ID, 0);
        applyId = getIntent().getIntExtra(EXTRA_APPLY_ID, 0);
        // 小区、图片的选择结果通过事件返回
        isEvent = true;
        // initView must come first because initData and initClick use the fields it sets;
        // showDetails runs last because its callback writes into those views and relies on the
        // listeners from initClick.
        initView();
        initData();
        initClick();
        // 有二手房 id 或申请 id 就是修改，先把原来的房源信息读出来
        if (applyId > 0 || secondPremisesId > 0) {
            setTitle("修改房源");
            ((Button) findViewById(R.id.btn_release)).setText("修改");
            showDetails();
        }
    }

    private void initView() {
        tv_house_type = getView(R.id.tv_house_type);
        tv_village_name = getView(R.id.tv_village_name);
        tv_years = getView(R.id.tv_years);
        tv_image_count = getView(R.id.tv_image_count);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        tv_workday_morning_seektime = getView(R.id.tv_workday_morning_seektime);
        tv_workday_afternoon_seektime = getView(R.id.tv_workday_afternoon_seektime);
        tv_weekend_morning_seektime = getView(R.id.tv_weekend_morning_seektime);
        tv_weekend_afternoon_seektime = getView(R.id.tv_weekend_afternoon_seektime);
        et_title = getView(R.id.et_title);
        et_village_address = getView(R.id.et_village_address);
        et_floor_number = getView(R.id.et_floor_number);
        et_room_number = getView(R.id.et_room_number);
        et_layer = getView(R.id.et_layer);
        et_all_layer = getView(R.id.et_all_layer);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_toilet = getView(R.id.et_toilet);
        et_house_area = getView(R.id.et_house_area);
        et_money = getView(R.id.et_money);
        et_describe = getView(R.id.et_describe);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        ll_shop_type = getView(R.id.ll_shop_type);
        ll_office_type = getView(R.id.ll_office_type);
        ll_faceroom_type = getView(R.id.ll_faceroom_type);
        ll_room_count = getView(R.id.ll_room_count);
        ll_room = getView(R.id.ll_room);
        llCheckSex = getView(R.id.llCheckSex);
        ll_verification_code = getView(R.id.ll_verification_code);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        flbox_shop_type = getView(R.id.flbox_shop_type);
        flbox_office_type = getView(R.id.flbox_office_type);
        flbox_faceroom_type = getView(R.id.flbox_faceroom_type);
        flbox_house_chanzheng = getView(R.id.flbox_house_chanzheng);
        flbox_landuseright = getView(R.id.flbox_landuseright);
        cb_room = getView(R.id.cb_room);
        rg_identity = getView(R.id.rg_identity);
    }

    private void initData() {
        // When no user is logged in memberPhone stays null, so the check below compares "" with
        // null, gets false, and the verification code row is shown.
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
        // The code row is hidden only while the phone field still equals the member's own phone;
        // the TextWatcher in initClick keeps this up to date afterwards.
        ll_verification_code.setVisibility(et_phone.getText().toString().equals(memberPhone) ? View.GONE : View.VISIBLE);
        showTypeViews();
    }

    /**
     * 按房源类型显示各自的选项：商铺选铺面类型，门面房选门面类型，写字楼选办公类型；门面房没有间数
     */
    private void showTypeViews() {
        tv_house_type.setText(houseType);
        // Everything is reset before the matching row is shown, because this method also runs a
        // second time after showDetails and the type may have changed.
        ll_shop_type.setVisibility(View.GONE);
        ll_office_type.setVisibility(View.GONE);
        ll_faceroom_type.setVisibility(View.GONE);
        ll_room_count.setVisibility(View.VISIBLE);
        // Only the shop and storefront ordinals have their own branch; any other type id falls
        // into the office branch.
        if (houseTypeId == CommEnums.premisesBuildTypeEnum.商铺.ordinal()) {
            ll_shop_type.setVisibility(View.VISIBLE);
            // The picker is given the current shopTypeId as its preselection, so after a load the
            // saved type shows as chosen; the callback writes the new choice back.
            BuildTypeUtils.getIntance(context).showShopType(flbox_shop_type, shopTypeId, new OnLeaseTypeCheckedListener() {
                @Override
                public void onChecked(String text, int value) {
                    shopTypeId = value;
                }
            });
        } else if (houseTypeId == CommEnums.premisesBuildTypeEnum.门面房.ordinal()) {
            ll_faceroom_type.setVisibility(View.VISIBLE);
            // Hiding the room count row is what makes submit treat the room, hall and toilet
            // counts as -1 for storefronts.
            ll_room_count.setVisibility(View.GONE);
            BuildTypeUtils.getIntance(context).showFaceRoomType(flbox_faceroom_type, faceroomTypeId, new OnFaceroomTypeCheckedListener() {
                @Override
                public void onChecked(String text, int value) {
                    faceroomTypeId = value;
                }
            });
        } else {
            ll_office_type.setVisibility(View.VISIBLE);
            BuildTypeUtils.getIntance(context).showOfficeType(flbox_office_type, officeTypeId, new OnOfficePremisesTypeCheckedListener() {
                @Override
                public void onChecked(String text, int value) {
                    officeTypeId = value;
                }
            });
        }
        // Certificate text and id are stored together; submit checks the text and sends the id.
        BuildTypeUtils.getIntance(context).showHouseChanzheng(flbox_house_chanzheng, czId, new OnBuildTypeCheckedListener() {
            @Override
            public void onChecked(String str, int id) {
                czStr = str;
                czId = id;
            }
        });
        BuildTypeUtils.getIntance(context).showLanduserightInfo(flbox_landuseright, landuseId, new OnBuildLanduseRightCheckedListener() {
            @Override
            public void onChecked(String str, int id) {
                landuseId = id;
            }
        });
        // Binds with the current sex as the initially checked index, so after a load the saved sex
        // is shown.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, sexCheckListener, sex);
    }

    /**
     * 修改时读出原来的房源
     */
    private void showDetails() {
        // Only secondPremisesId is passed, so a screen opened with just an apply id asks for id 0.
        RequestServer.showSecondhandDetail(secondPremisesId, new SimpleHttpCallBack<SecondPremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SecondPremisesEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // On failure or a null entity nothing is changed and the form keeps its defaults.
                if (success && entity != null) {
                    houseType = entity.getPremisesBuildTypeStr();
                    houseTypeId = entity.getPremisesBuildType();
                    releaseCity = entity.getCity();
                    // Nullable Integer fields are unboxed with defaults that match the field
                    // defaults: 0 for the village, -1 for every picker id and 1 for identity.
                    villageId = entity.getVillageId() != null ? entity.getVillageId() : 0;
                    villageName = entity.getVillageName();
                    villageAddress = entity.getVillageAddress();
                    shopTypeId = entity.getShopType() != null ? entity.getShopType() : -1;
                    officeTypeId = entity.getOfficeBuildType() != null ? entity.getOfficeBuildType() : -1;
                    faceroomTypeId = entity.getFacadeRoomType() != null ? entity.getFacadeRoomType() : -1;
                    czId = entity.getCertificateType() != null ? entity.getCertificateType() : -1;
                    czStr = entity.getCertificateTypeStr();
                    landuseId = entity.getUsufructYear() != null ? entity.getUsufructYear() : -1;
                    identityType = entity.getIdentityType() != null ? entity.getIdentityType() : 1;
                    videoFile = entity.getVideoFile();
                    et_title.setText(entity.getTitle());
                    tv_village_name.setText(villageName);
                    et_village_address.setText(villageAddress);
                    et_floor_number.setText(entity.getFloorNumber());
                    et_room_number.setText(entity.getRoomNumber());
                    et_layer.setText(entity.getLayerNumber() != null ? String.valueOf(entity.getLayerNumber()) : "");
                    et_all_layer.setText(entity.getSumLayerNumber() != null ? String.valueOf(entity.getSumLayerNumber()) : "");
                    // 间、大厅、卫都是 -1 表示通间
                    if (entity.getRoom() != null && entity.getRoom() == -1 && entity.getHall() != null && entity.getHall() == -1) {
                        cb_room.setChecked(true);
                    } else {
                        et_room.setText(entity.getRoom() != null ? String.valueOf(entity.getRoom()) : "");
                        et_hall.setText(entity.getHall() != null ? String.valueOf(entity.getHall()) : "");
                        et_toilet.setText(entity.getToilet() != null ? String.valueOf(entity.getToilet()) : "");
                    }
                    // Formatted with the pattern #.##, so at most two decimals are shown.
                    et_house_area.setText(entity.getHouseArea() != null ? NumberUtils.numberFormat(entity.getHouseArea(), "#.##") : "");
                    et_money.setText(entity.getTotalPrice() != null ? NumberUtils.numberFormat(entity.getTotalPrice(), "#.##") : "");
                    et_describe.setText(entity.getDescrible());
                    tv_years.setText(StringUtils.defaultString(entity.getYear()));
                    // 看房时间存成 "开始-结束"
                    String workDayTime = entity.getJobLookTime();
                    if (StringUtils.isNotEmpty(workDayTime) && workDayTime.contains("-")) {
                        // For example "09:00-18:00" splits into "09:00" and "18:00"; only the
                        // first two parts are used.
                        String[] times = workDayTime.split("-");
                        tv_workday_morning_seektime.setText(times[0]);
                        tv_workday_afternoon_seektime.setText(times[1]);
                    }
                    String weekendTime = entity.getWeekendLookTime();
                    if (StringUtils.isNotEmpty(weekendTime) && weekendTime.contains("-")) {
                        String[] times = weekendTime.split("-");
                        tv_weekend_morning_seektime.setText(times[0]);
                        tv_weekend_afternoon_seektime.setText(times[1]);
                    }
                    // 0 checks the agent button and anything else the landlord button; the radio
                    // listener then sets identityType to the same value again.
                    rg_identity.check(identityType == 0 ? R.id.rb_jjr : R.id.rb_fd);
                    // A stored owner name replaces the logged-in user's name and phone; setting
                    // the phone fires the TextWatcher, which shows or hides the code row.
                    if (StringUtils.isNotEmpty(entity.getOwnerName())) {
                        et_user_name.setText(entity.getOwnerName());
                        et_phone.setText(entity.getOwnerPhone());
                    }
                    if (entity.getUserSex() != null) {
                        // A stored sex of 2 maps to 0, the same as in initData.
                        sex = entity.getUserSex() == 2 ? 0 : entity.getUserSex();
                    }
                    // 保留原来的图片，提交时和剩下的路径比对
                    premisesImages = entity.getPremisesImages();
                    if (premisesImages != null) {
                        for (FileEntity f : premisesImages) {
                            // The lists are appended to, not cleared, and they start empty on
                            // entry, so each stored URL appears once after one load.
                            indoorPathList.add(f.getFilePathUrl());
                        }
                    }
                    houseImagesList = entity.getHouseImagesList();
                    if (houseImagesList != null) {
                        for (FileEntity f : houseImagesList) {
                            houseTypePathList.add(f.getFilePathUrl());
                        }
                    }
                    outdoorImagesList = entity.getOutdoorImagesList();
                    if (outdoorImagesList != null) {
                        for (FileEntity f : outdoorImagesList) {
                            outdoorPathList.add(f.getFilePathUrl());
                        }
                    }
                    // For example 3 indoor, 1 floor plan and 2 outdoor images show "6张图片".
                    tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
                    // Runs again so the type rows and the certificate, land use and sex groups
                    // match the loaded values.
                    showTypeViews();
                }
            }
        });
    }

    private void initClick() {
        // These clicks go to this activity's onClick override.
        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.ll_years).setOnClickListener(this);
        findViewById(R.id.ll_add_house_photo).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        tv_workday_morning_seektime.setOnClickListener(this);
        tv_workday_afternoon_seektime.setOnClickListener(this);
        tv_weekend_morning_seektime.setOnClickListener(this);
        tv_weekend_afternoon_seektime.setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
        // 通间：不填间数
        cb_room.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_room.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        // 房东为 1，经纪人为 0
        rg_identity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                identityType = checkedId == R.id.rb_jjr ? 0 : 1;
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
                // When memberPhone is null this never matches, so the code row stays visible.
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
            case R.id.ll_village:
                // VillageActivity reports the choice back as the "village" event handled in
                // onDefaultEvent.
                getActivity(VillageActivity.class).putExtra("city", releaseCity).startActivity();
                break;
            case R.id.ll_years:
                // The keyboard is closed before the year picker opens.
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showYearTime(context, "年代", new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String str) {
                        tv_years.setText(str);
                    }
                });
                break;
            case R.id.ll_add_house_photo:
                // The three current lists are passed (they are ArrayLists, so the Serializable
                // cast holds); the photo screen returns full lists through the "AddPhotoAction"
                // event.
                getActivity(AddHousePhotoActivity.class).putExtra("indoor", (Serializable) indoorPathList)
                        .putExtra("house_type", (Serializable) houseTypePathList).putExtra("outdoor", (Serializable) outdoorPathList).startActivity();
                break;
            case R.id.tv_workday_morning_seektime:
            case R.id.tv_workday_afternoon_seektime:
            case R.id.tv_weekend_morning_seektime:
            case R.id.tv_weekend_afternoon_seektime:
                // All four time fields share one picker; the tapped TextView is the one that
                // receives the result.
                setTimeSelect((TextView) v);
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
     * 时间选择
     */
    private void setTimeSelect(final TextView textView) {
        BravivioPickerView.getInstance().showTime(context, "请选择看房时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // HH:mm gives a zero-padded 24-hour time, e.g. 9:05 becomes "09:05", while the
                // submit defaults "9:00" are not padded.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                textView.setText(format.format(date));
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        // 15：发布房源的验证码
        RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // The server message is shown either way; the countdown only starts when the send
                // succeeded.
                ToastUtils.showToastLong(context, message);
                if (success) {
                    timer.start();
                }
            }
        });
    }

    private void submit() {
        String title = et_title.getText().toString();
        String floorNumber = et_floor_number.getText().toString();
        String roomNumber = et_room_number.getText().toString();
        String layer = et_layer.getText().toString();
        String allLayer = et_all_layer.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String toilet = et_toilet.getText().toString();
        String houseArea = et_house_area.getText().toString();
        String money = et_money.getText().toString();
        String describe = et_describe.getText().toString();
        String years = tv_years.getText().toString();
        String workdayMorning = tv_workday_morning_seektime.getText().toString();
        String workdayAfternoon = tv_workday_afternoon_seektime.getText().toString();
        String weekendMorning = tv_weekend_morning_seektime.getText().toString();
        String weekendAfternoon = tv_weekend_afternoon_seektime.getText().toString();
        String userName = et_user_name.getText().toString();
        String phone = et_phone.getText().toString();
        String code = et_veri_code.getText().toString();
        // 没填的看房时间默认 9:00-18:00，楼层默认 0
        if (StringUtils.isEmpty(workdayMorning)) {
            workdayMorning = "9:00";
        }
        if (StringUtils.isEmpty(workdayAfternoon)) {
            workdayAfternoon = "18:00";
        }
        if (StringUtils.isEmpty(weekendMorning)) {
            weekendMorning = "9:00";
        }
        if (StringUtils.isEmpty(weekendAfternoon)) {
            weekendAfternoon = "18:00";
        }
        if (StringUtils.isEmpty(layer)) {
            layer = "0";
        }
        if (StringUtils.isEmpty(allLayer)) {
            allLayer = "0";
        }
        // 通间和门面房的间、大厅、卫传 -1
        boolean noRoomCount = cb_room.isChecked() || ll_room_count.getVisibility() == View.GONE;
        if (noRoomCount) {
            room = "-1";
            hall = "-1";
            toilet = "-1";
        }
        // Checks run in this order, and the first empty field shows its toast and stops the
        // submit; floor number, room number, year and viewing times are never required.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        } else if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择小区(商业)");
            return;
        } else if (StringUtils.isEmpty(villageAddress)) {
            ToastUtils.showToastLong(context, "请输入地址");
            return;
        } else if (!noRoomCount && (StringUtils.isEmpty(room) || StringUtils.isEmpty(hall) || StringUtils.isEmpty(toilet))) {
            ToastUtils.showToastLong(context, "请输入间数");
            return;
        } else if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入面积");
            return;
        } else if (StringUtils.isEmpty(money)) {
            ToastUtils.showToastLong(context, "请输入金额");
            return;
        } else if (StringUtils.isEmpty(czStr)) {
            ToastUtils.showToastLong(context, "请选择房屋产证");
            return;
        } else if (StringUtils.isEmpty(describe)) {
            ToastUtils.showToastLong(context, "请输入房屋描述");
            return;
        } else if (indoorPathList.size() == 0) {
            toast("请添加房屋图片");
            return;
        } else if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入发布人姓名");
            return;
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToastLong(context, "请输入发布人电话");
            return;
        }
        // 发布人电话是会员手机号时不需要验证码，传 "-1"
        if (phone.equals(memberPhone)) {
            code = "-1";
        } else if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // 申请 id 大于 0 走申请接口（contact* 键），否则走发布接口（owner* 键）
        if (applyId > 0) {
            // The apply call gets the listing id under "secordhandId", the apply id under
            // "secondhandPremisesId" and the numeric sex, while the publish call below gets the
            // sex label text.
            map.put("secordhandId", secondPremisesId);
            map.put("secondhandPremisesId", applyId);
            map.put("contactPerson", userName);
            map.put("userSex", sex);
            map.put("contactPhone", phone);
        } else {
            if (secondPremisesId > 0) {
                // A new listing sends no secondhandId at all.
                map.put("secondhandId", secondPremisesId);
            }
            map.put("ownerName", userName);
            map.put("ownerSex", sexName);
            map.put("ownerPhone", phone);
        }
        map.put("title", title);
        map.put("premisesBuildType", houseTypeId);
        map.put("city", releaseCity);
        map.put("villageId", villageId);
        map.put("villageName", villageName);
        map.put("villageAddress", villageAddress);
        map.put("floorNumber", floorNumber);
        map.put("roomNumber", roomNumber);
        map.put("layerNumber", layer);
        map.put("sumLayerNumber", allLayer);
        map.put("room", room);
        map.put("hall", hall);
        map.put("toilet", toilet);
        map.put("houseArea", houseArea);
        map.put("totalPrice", money);
        map.put("describle", describe);
        map.put("shopType", shopTypeId);
        map.put("officeBuildType", officeTypeId);
        map.put("facadeRoomType", faceroomTypeId);
        map.put("certificateType", czId);
        map.put("usufructYear", landuseId);
        map.put("year", years);
        // Joined with "-" in the same form showDetails splits, e.g. the defaults give
        // "9:00-18:00".
        map.put("jobLookTime", workdayMorning + "-" + workdayAfternoon);
        map.put("weekendLookTime", weekendMorning + "-" + weekendAfternoon);
        map.put("identityType", identityType);
        map.put("code", code);
        // 原来上传的视频保留
        if (StringUtils.isNotEmpty(videoFile)) {
            map.put("videoFile", videoFile);
        }
        // Image keys are added last, after all text fields.
        map.putAll(convertImage());
        // The button stays disabled until the callback, so a second tap cannot send the same
        // listing twice; it is enabled again only on failure.
        findViewById(R.id.btn_release).setEnabled(false);
        showProgress("发布中...");
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (success) {
                    // On success the screen closes.
                    finish();
                } else {
                    findViewById(R.id.btn_release).setEnabled(true);
                }
            }
        };
        if (applyId > 0) {
            RequestServer.applySecondHouse(map, callBack);
        } else {
            RequestServer.publishSecondHouse(map, callBack);
        }
    }

    /**
     * 图片：本地的作为文件上传，原来服务器上的以 json 提交（去掉已删除的）
     */
    private Map<String, Object> convertImage() {
        Map<String, Object> map = new HashMap<>();
        putImages(map, indoorPathList, premisesImages, "premisesImages", "premisesImagesJson");
        putImages(map, houseTypePathList, houseImagesList, "houseImages", "houseImagesJson");
        putImages(map, outdoorPathList, outdoorImagesList, "outdoorImages", "outdoorImagesJson");
        return map;
    }

    /**
     * Sorts paths by scheme prefix: http and https paths count as kept server images, everything
     * else as a local file. For example paths [URL of A, local B] with old entities [A, C] put
     * File B under fileKey and only entity A under jsonKey, so C counts as removed.
     */
    private void putImages(Map<String, Object> map, List<String> pathList, List<FileEntity> oldImages, String fileKey, String jsonKey) {
        List<File> files = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (String path : pathList) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                urls.add(path);
            } else {
                files.add(new File(path));
            }
        }
        // The file key is only added when there is at least one local file.
        if (files.size() > 0) {
            map.put(fileKey, files.toArray(new File[files.size()]));
        }
        // In edit mode the JSON key is sent even when the kept list is empty, so removing every
        // old image is also reported.
        if (oldImages != null) {
            List<FileEntity> keep = new ArrayList<>();
            for (FileEntity fileEntity : oldImages) {
                if (urls.contains(fileEntity.getFilePathUrl())) {
                    keep.add(fileEntity);
                }
            }
            // The kept entities are turned into JSON with fastjson's JSON.toJSON.
            map.put(jsonKey, JSON.toJSON(keep));
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // The village event gives name, address and id; a missing id reads as 0.
        if ("village".equals(action)) {
            villageName = data.getStringExtra("text");
            villageAddress = data.getStringExtra("address");
            villageId = data.getExtras().getInt("id");
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
        } else if ("AddPhotoAction".equals(action)) {
            // 图片页返回的是完整列表，直接替换
            indoorPathList.clear();
            houseTypePathList.clear();
            outdoorPathList.clear();
            // The returned lists are cast unchecked to List<String>.
            indoorPathList.addAll((List<String>) data.getSerializableExtra("indoorPath"));
            houseTypePathList.addAll((List<String>) data.getSerializableExtra("houseTypePath"));
            outdoorPathList.addAll((List<String>) data.getSerializableExtra("outdoorPath"));
            // Recounted from the new lists, in the same form as in showDetails.
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
        }
    }
}
