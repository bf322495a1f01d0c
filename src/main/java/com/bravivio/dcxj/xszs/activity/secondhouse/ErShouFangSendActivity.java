/*
 * Screen for publishing a second-hand house listing or editing an existing one: it collects form
 * fields, option choices, photos and an optional video, then posts them as a map to one of two
 * server calls. onCreate reads the intent extras, then runs initView, initData and initClick in
 * that order, because the later two use the view fields that initView fills. In edit mode,
 * showDetails fills the form and the shared selection fields from the stored record. Results from
 * pickers, the village screen, the photo screen and the album arrive through fields and
 * onDefaultEvent. submit validates everything, merges convertImage's photo entries and sends the
 * request.
 */
package com.bravivio.dcxj.xszs.activity.secondhouse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.FileUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.VideoUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.VillageActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildCzyearCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildHouseCountCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildHouseXZCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildLanduseRightCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnLeaseTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.listener.OnSelectListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.BuildTypeUtils;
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

/***
 * 二手房发布
 */

public class ErShouFangSendActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {
    private static final String TAG = ErShouFangSendActivity.class.getCanonicalName();
    /**
     * Intent extra keys read in onCreate. The house type string drives the villa-specific layout,
     * and the type id is sent as premisesBuildType.
     */
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    public static final String EXTRA_RELEASE_CITY = "release_city";
    /**
     * If either of these two ids is positive, the screen is in edit mode. A positive apply id also
     * makes submit use the apply request instead of publish.
     */
    public static final String EXTRA_SECOND_PREMISES_ID = "second_premiese_id";
    public static final String EXTRA_APPLY_ID = "apply_id";
    /**
     * Display views whose text is read back by submit, so whatever a picker writes into them is
     * exactly what gets sent.
     */
    private TextView tv_house_type, tv_village_name, tv_village_address, tv_ladder_household, tv_house_renovation, tv_house_direction;
    private TextView tv_workday_morning_seektime, tv_workday_afternoon_seektime, tv_weekend_morning_seektime, tv_weekend_afternoon_seektime;
    private EditText et_title, et_floor_tung, et_floor_unit, et_floor_room, et_layer, et_allLayer, et_room, et_hall,
            et_kitchen, et_toilet, et_locker_room, et_basement, et_house_area, et_money, et_describe, et_user_name, et_phone, et_veri_code, et_villa_code;
    private TextView tvGetVerificationCode;
    private FlexboxLayout flbox_house_chanzheng, flbox_cz_year, flbox_house_xz, flbox_bieshu_type, flbox_userlandRight, flbox_isOnlyHouse;
    /**
     * llGetVerificationCode is the tap target for requesting a code, and ll_verification_code is
     * the row that initClick hides when the phone is the account's own.
     */
    private LinearLayout llCheckSex, llGetVerificationCode, ll_verification_code,ll_ladder_household,ll_floor_numer; // 性别选择
    private RadioGroup rg_identity;
    /**
     * Option ids for the five flexbox groups. A value of -1 means nothing is chosen yet, and
     * submit refuses to send while any of them is still -1. initData and showDetails pass the
     * current value to BuildTypeUtils as the preselection.
     */
    private int houseCzId = -1;
    private int chanzhengId = -1;
    private int houseXingzhiId = -1;
    private int landuseId = -1;
    private int onlyhouseId = -1;
    /**
     * 1 matches rb_fd and 0 matches rb_jjr. It stays 1 when the loaded record carries no identity
     * type.
     */
    private int identityType = 1;
    /**
     * The 0 or 1 value from the sex toggle, sent as userSex in the apply request. sexName holds
     * the label text, which is sent as ownerSex in the publish request.
     */
    private int sex;
    private String sexName;
    private String houseType;
    private int houseTypeId;
    /**
     * Name of the chosen villa type. A non-empty value makes submit send villaTypeStr and the
     * villa room number instead of building, unit and room.
     */
    private String bieshuType;
    /**
     * Shows the thumbnail of the current video, or the add icon when a video is cleared or none is
     * set.
     */
    private ImageView img_house;
    private String releaseCity;
    private LinearLayout ll_hide_villa, ll_show_villa,ll_bieshu_type,ll_current_floor_number;
    private TextView tv_years, tv_image_count,tv_floor_tips;
    /**
     * Stay 0 when the extras are absent, which keeps the screen in publish mode.
     */
    private int secondPremisesId;
    private int applyId;
    /**
     * Filled by the village screen's result or by the loaded record. Name and address must be
     * non-empty before submit will send.
     */
    private String villageName;
    private String villageAddress;
    private int villageId;
    /**
     * videoFile is the server-side path of an already stored video, shown via MAIN_URL and sent
     * back unchanged. videoPath is a local file to upload. The video click handler empties one of
     * them when the user confirms deletion.
     */
    private String videoFile;
    private String videoPath;
    /**
     * Numeric codes parsed from the renovation and direction pickers, or taken from the record in
     * edit mode. They stay 0 when never set, and 0 is sent as is.
     */
    private int finishTypeId;
    private int directionId;
    /**
     * Account phone of the logged-in user. When the entered phone equals it, the verification code
     * row is hidden and the code becomes optional in submit.
     */
    private String memberPhone;
    /**
     * Image records of the loaded listing, one list per photo category. convertImage prunes them
     * in place to the entries still kept and sends them back as JSON.
     */
    private List<FileEntity> premisesImages;
    private List<FileEntity> houseImagesList;
    private List<FileEntity> outdoorImagesList;

    private List<String> indoorPathList = new ArrayList<>();
    private List<String> houseTypePathList = new ArrayList<>();
    private List<String> outdoorPathList = new ArrayList<>();

    private int second = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When a message with what 1 arrives, it reposts itself once a second and raises
            // second by one each time. When second reaches 3, it is reset to 0 and no further
            // message is posted, so the sequence is 0, 1, 2, 3, then reset.
            if (msg.what == 1) {
                if (second == 3) {
                    second = 0;
                    return;
                }
                second++;
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Sixty-second countdown, ticking once per second, started after a code is sent successfully.
     * While it runs the code button is not clickable and shows the remaining seconds; for example,
     * 59000 ms left shows "59s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off again on every tick, so it stays off for the whole
            // minute.
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the button text and clickability so another code can be requested.
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershoufang_send);
        // getExtras() must be non-null for the house type id read below. The string reads fall
        // back to null and the int reads to 0 when a key is missing.
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        houseTypeId = getIntent().getExtras().getInt(EXTRA_HOUSE_TYPE_ID);
        releaseCity = getIntent().getStringExtra(EXTRA_RELEASE_CITY);
        secondPremisesId = getIntent().getIntExtra(EXTRA_SECOND_PREMISES_ID, 0);
        applyId = getIntent().getIntExtra(EXTRA_APPLY_ID, 0);
        isEvent = true;
        // Order matters: initData and initClick dereference the fields that initView looks up.
        initView();
        initData();
        initClick();

        // Edit mode: either id marks an existing listing, so the title and button text change and
        // the stored values load asynchronously. The record is looked up by secondPremisesId.
        if (applyId > 0 || secondPremisesId > 0) {
            setTitle("修改房源");
            ((Button) findViewById(R.id.btn_release)).setText("修改");
            showDetails();
        }
    }

    /**
     * Binds every view field to its layout view. None of these fields may be used before it runs.
     */
    public void initView() {
        tv_house_type = getView(R.id.tv_house_type);
        tv_village_name = getView(R.id.tv_village_name);
        tv_village_address = getView(R.id.tv_village_address);
        tv_ladder_household = getView(R.id.tv_ladder_household);
        tv_house_renovation = getView(R.id.tv_house_renovation);
        tv_house_direction = getView(R.id.tv_house_direction);
        tv_workday_morning_seektime = getView(R.id.tv_workday_morning_seektime);
        tv_workday_afternoon_seektime = getView(R.id.tv_workday_afternoon_seektime);
        tv_weekend_morning_seektime = getView(R.id.tv_weekend_morning_seektime);
        tv_weekend_afternoon_seektime = getView(R.id.tv_weekend_afternoon_seektime);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        tv_years = getView(R.id.tv_years);
        tv_image_count = getView(R.id.tv_image_count);
        tv_floor_tips = getView(R.id.tv_floor_tips);

        et_title = getView(R.id.et_title);
        et_floor_tung = getView(R.id.et_floor_tung);
        et_floor_unit = getView(R.id.et_floor_unit);
        et_floor_room = getView(R.id.et_floor_room);
        et_layer = getView(R.id.et_layer);
        et_allLayer = getView(R.id.et_allLayer);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_toilet = getView(R.id.et_toilet);
        et_kitchen = getView(R.id.et_kitchen);
        et_locker_room = getView(R.id.et_locker_room);
        et_basement = getView(R.id.et_basement);
        et_house_area = getView(R.id.et_house_area);
        et_money = getView(R.id.et_money);
        et_describe = getView(R.id.et_describe);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        et_villa_code = getView(R.id.et_villa_code);

        flbox_house_chanzheng = getView(R.id.flbox_house_chanzheng);
        flbox_cz_year = getView(R.id.flbox_cz_year);
        flbox_house_xz = getView(R.id.flbox_house_xz);
        flbox_bieshu_type = getView(R.id.flbox_bieshu_type);
        flbox_userlandRight = getView(R.id.flbox_userlandRight);
        flbox_isOnlyHouse = getView(R.id.flbox_isOnlyHouse);

        llCheckSex = getView(R.id.llCheckSex);
        ll_floor_numer = getView(R.id.ll_floor_numer);
        ll_ladder_household = getView(R.id.ll_ladder_household);
        ll_bieshu_type = getView(R.id.ll_bieshu_type);
        ll_verification_code = getView(R.id.ll_verification_code);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        ll_hide_villa = getView(R.id.ll_hide_villa);
        ll_show_villa = getView(R.id.ll_show_villa);
        ll_current_floor_number = getView(R.id.ll_current_floor_number);
        rg_identity = getView(R.id.rg_identity);
        img_house = getView(R.id.img_house);
    }

    public void initData() {
        tv_house_type.setText(houseType);
        // houseType must be non-null here. For the villa type, the current-floor and ladder rows
        // are hidden and the villa type chooser is shown. Its callback only stores the chosen
        // name, and null means no preselection.
        if (houseType.equals("别墅")) {
            tv_floor_tips.setText("楼层");
            ll_current_floor_number.setVisibility(View.GONE);
            ll_ladder_household.setVisibility(View.GONE);
            ll_bieshu_type.setVisibility(View.VISIBLE);
            // ll_show_villa and ll_hide_villa swap which block of fields is visible for villas.
            ll_show_villa.setVisibility(View.VISIBLE);
            ll_hide_villa.setVisibility(View.GONE);
            // 别墅类型
            BuildTypeUtils.getIntance(context).showBiewshu(flbox_bieshu_type, null, new OnLeaseTypeCheckedListener() {
                @Override
                public void onChecked(String leaseTypeName, int id) {
                    bieshuType = leaseTypeName;
                }
            });
        }

        // Contact fields are prefilled from the logged-in user when one exists. A stored sex value
        // of 2 is mapped to 0, so the value fits the 0/1 scheme the toggle and onCheckedView use.
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName()); // 联系人姓名
            memberPhone = AppUtils.getUser().getMemberPhone();// 联系电话
            sex = AppUtils.getUser().getUserSex();
            if (sex == 2) {
                sex = 0;
            } // 性别 0 : 男 1:女
            et_phone.setText(memberPhone);
        }
        // Binds the sex toggle with sex as its initial selection. Its check callbacks land in
        // onCheckedView and onUnCheckView of this activity.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);

        // 是否唯一住房
        BuildTypeUtils.getIntance(context).showHouseCount(flbox_isOnlyHouse, onlyhouseId, new OnBuildHouseCountCheckedListener() {
            @Override
            public void onChecked(String houseCountName, int id) {
                // Each group below is rendered with its current id preselected, which is still -1
                // on a new listing. Each callback writes the chosen id back into the field that
                // submit checks against -1.
                onlyhouseId = id;
                Log.e(TAG, "onlyhouseId: " + onlyhouseId);
            }
        });
        // 房产证
        BuildTypeUtils.getIntance(context).showHouseChanzheng(flbox_house_chanzheng, houseCzId, new OnBuildTypeCheckedListener() {
            @Override
            public void onChecked(String houseCzName, int id) {
                houseCzId = id;
                Log.e(TAG, "houseCzId: " + houseCzId);
            }
        });
        // 产证年限
        BuildTypeUtils.getIntance(context).showCZYearCount(flbox_cz_year, chanzhengId, new OnBuildCzyearCheckedListener() {
            @Override
            public void onChecked(String czYearCountName, int id) {
                chanzhengId = id;
                Log.e(TAG, "chanzhengId: " + chanzhengId);
            }
        });
        // 土地使用权
        BuildTypeUtils.getIntance(context).showLanduserightInfo(flbox_userlandRight, landuseId, new OnBuildLanduseRightCheckedListener() {
            @Override
            public void onChecked(String landuseRightName, int id) {
                landuseId = id;
                Log.e(TAG, "landuseId: " + landuseId);
            }
        });
        // 房屋性质
        BuildTypeUtils.getIntance(context).showHouseXingzhi(flbox_house_xz, houseXingzhiId, new OnBuildHouseXZCheckedListener() {
            @Override
            public void onChecked(String houseXZName, int id) {
                houseXingzhiId = id;
                Log.e(TAG, "houseXingzhiId: " + houseXingzhiId);
            }
        });
    }

    /***
     * 修改时显示原数据
     * */
    private void showDetails() {

        // Loads the stored listing and copies its values into the fields and views, but only on
        // success with a non-null entity. A failed load leaves the blank form from initData.
        RequestServer.showSecondhandDetail(secondPremisesId, new SimpleHttpCallBack<SecondPremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SecondPremisesEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    // 顶部、地址信息
                    villageId = entity.getVillageId();
                    villageName = entity.getVillageName();
                    villageAddress = entity.getVillageAddress();
                    // 别墅类型
                    bieshuType = entity.getVillaTypeStr();
                    // These overwrite the -1 defaults, so the groups rerendered further down start
                    // with the stored selections and submit's -1 checks pass without user input.
                    onlyhouseId = entity.getIsUnique();
                    houseCzId = entity.getCertificateType();
                    chanzhengId = entity.getHouseProperty();
                    landuseId = entity.getUsufructYear();
                    houseXingzhiId = entity.getHousePropertyType();
                    // The record's city replaces the intent's value and is what the village screen
                    // and submit use from here on.
                    releaseCity = entity.getCity();
                    // identityType is boxed on the entity. A missing value falls back to 1, the
                    // rb_fd choice.
                    if (entity.getIdentityType() != null) {
                        identityType = entity.getIdentityType();
                    } else {
                        identityType = 1;
                    }
                    // 装修信息
                    finishTypeId = entity.getFinishType();
                    directionId = entity.getDirection();

                    sexName = entity.getOwnerSex();
                    tv_house_type.setText(entity.getPremisesBuildTypeStr());
                    et_title.setText(entity.getTitle());
                    tv_village_name.setText(entity.getVillageName());
                    tv_village_address.setText(entity.getVillageAddress());
                    et_floor_tung.setText(entity.getFloorNumber());
                    et_floor_unit.setText(entity.getUnitNumber());
                    et_floor_room.setText(entity.getRoomNumber());
                    // The same stored room number fills both the normal room field and the villa
                    // code field, because submit reads whichever one matches the house type.
                    et_villa_code.setText(entity.getRoomNumber());
                    // Nullable numbers become empty text rather than the word null, so an
                    // untouched field later falls back to "0" in submit.
                    et_layer.setText(entity.getLayerNumber() != null ? String.valueOf(entity.getLayerNumber()) : "");
                    et_allLayer.setText(entity.getSumLayerNumber() != null ? String.valueOf(entity.getSumLayerNumber()) : "");
                    et_room.setText(entity.getRoom() != null ? String.valueOf(entity.getRoom()) : "");
                    et_hall.setText(entity.getHall() != null ? String.valueOf(entity.getHall()) : "");
                    et_kitchen.setText(entity.getKitchen() != null ? String.valueOf(entity.getKitchen()) : "");
                    et_toilet.setText(entity.getToilet() != null ? String.valueOf(entity.getToilet()) : "");
                    et_locker_room.setText(entity.getStoreroom() != null ? String.valueOf(entity.getStoreroom()) : "");
                    et_basement.setText(entity.getBasement() != null ? String.valueOf(entity.getBasement()) : "");
                    et_house_area.setText(entity.getHouseArea() != null ? NumberUtils.numberFormat(entity.getHouseArea(), "#.##") : ""); // 面积
                    et_money.setText(entity.getTotalPrice() != null ? NumberUtils.numberFormat(entity.getTotalPrice(), "#.##") : ""); // 金额
                    tv_ladder_household.setText(entity.getLadderDoor()); // 梯户比
                    et_describe.setText(entity.getDescrible()); // 房屋描述
                    tv_house_renovation.setText(entity.getFinishTypeStr()); // 装修
                    tv_house_direction.setText(entity.getDirectionStr()); // 朝向
                    // An empty year leaves the view blank, and submit then sends that blank text
                    // as year.
                    tv_years.setText(StringUtils.isNotEmpty(entity.getYear()) ? entity.getYear() : "");
                    // 工作日的看房时间
                    String jobTime = entity.getJobLookTime();
                    // Look times are stored as "start-end", the form submit builds, so
                    // "9:00-18:00" splits into "9:00" and "18:00". A non-empty value needs the
                    // dash for index 1 to exist.
                    if (StringUtils.isNotEmpty(jobTime)) {
                        String[] timer = jobTime.split("-");
                        tv_workday_morning_seektime.setText(timer[0]);
                        tv_workday_afternoon_seektime.setText(timer[1]);
                    }
                    // 休息日的看房时间
                    String weekendTime = entity.getWeekendLookTime();
                    if (StringUtils.isNotEmpty(weekendTime)) {
                        String[] timer = weekendTime.split("-");
                        tv_weekend_morning_seektime.setText(timer[0]);
                        tv_weekend_afternoon_seektime.setText(timer[1]);
                    }
                    // 0 checks rb_jjr and any other value checks rb_fd. Checking fires the
                    // identity listener set in initClick, which writes the same value back.
                    if (identityType == 0) {
                        rg_identity.check(R.id.rb_jjr);
                    } else {
                        rg_identity.check(R.id.rb_fd);
                    }
                    // 房源图片
                    premisesImages = entity.getPremisesImages();
                    if (premisesImages != null && premisesImages.size() > 0) {
                        for (FileEntity fileEntity : premisesImages) {
                            indoorPathList.add(fileEntity.getFilePathUrl());
                        }
                    }

                    houseImagesList = entity.getHouseImagesList();
                    if (houseImagesList != null && houseImagesList.size() > 0) {
                        for (FileEntity fileEntity : houseImagesList) {
                            houseTypePathList.add(fileEntity.getFilePathUrl());
                        }
                    }

                    outdoorImagesList = entity.getOutdoorImagesList();
                    if (outdoorImagesList != null && outdoorImagesList.size() > 0) {
                        for (FileEntity fileEntity : outdoorImagesList) {
                            outdoorPathList.add(fileEntity.getFilePathUrl());
                        }
                    }
                    // Total across the three categories; for example, 3 indoor, 1 floor plan and 2
                    // outdoor images give "6张图片".
                    int size = indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size();
                    tv_image_count.setText(size + "张图片");
                    // The stored video is referenced by its server path. The thumbnail loads from
                    // MAIN_URL plus that path, with the add icon as placeholder.
                    videoFile = entity.getVideoFile();
                    ImageUtils.displayImage(img_house, ServerUrl.MAIN_URL + videoFile, R.mipmap.icon_add);
                    sexName = entity.getOwnerSex();
                    // ownerSex must be non-null. "男" maps to 0 and anything else to 1, and the
                    // toggle is rebound so it shows the loaded value.
                    if (sexName.equals("男")) {
                        sex = 0;
                    } else {
                        sex = 1;
                    }
                    BravivioCheckGroupHelper.newInstance().bind(llCheckSex, ErShouFangSendActivity.this, sex);

                    // The villa layout is applied again, this time with the loaded bieshuType
                    // preselected. Unlike initData, it leaves the villa show and hide rows as they
                    // are.
                    if (houseType.equals("别墅")) {
                        tv_floor_tips.setText("楼层");
                        ll_current_floor_number.setVisibility(View.GONE);
                        ll_ladder_household.setVisibility(View.GONE);
                        ll_bieshu_type.setVisibility(View.VISIBLE);
                        // 别墅类型
                        BuildTypeUtils.getIntance(context).showBiewshu(flbox_bieshu_type, bieshuType, new OnLeaseTypeCheckedListener() {
                            @Override
                            public void onChecked(String leaseTypeName, int id) {
                                bieshuType = leaseTypeName;
                            }
                        });
                    }

                    // 是否唯一住房
                    BuildTypeUtils.getIntance(context).showHouseCount(flbox_isOnlyHouse, onlyhouseId, new OnBuildHouseCountCheckedListener() {
                        @Override
                        public void onChecked(String houseCountName, int id) {
                            // Rerendering each group with the loaded id makes the stored choice
                            // visible. These callbacks store the new id the same way as initData's
                            // versions, without the logging.
                            onlyhouseId = id;
                        }
                    });
                    // 房产证
                    BuildTypeUtils.getIntance(context).showHouseChanzheng(flbox_house_chanzheng, houseCzId, new OnBuildTypeCheckedListener() {
                        @Override
                        public void onChecked(String houseCzName, int id) {
                            houseCzId = id;
                        }
                    });
                    // 产证年限
                    BuildTypeUtils.getIntance(context).showCZYearCount(flbox_cz_year, chanzhengId, new OnBuildCzyearCheckedListener() {
                        @Override
                        public void onChecked(String czYearCountName, int id) {
                            chanzhengId = id;
                        }
                    });
                    // 土地使用权
                    BuildTypeUtils.getIntance(context).showLanduserightInfo(flbox_userlandRight, landuseId, new OnBuildLanduseRightCheckedListener() {
                        @Override
                        public void onChecked(String landuseRightName, int id) {
                            landuseId = id;
                        }
                    });
                    // 房屋性质
                    BuildTypeUtils.getIntance(context).showHouseXingzhi(flbox_house_xz, houseXingzhiId, new OnBuildHouseXZCheckedListener() {
                        @Override
                        public void onChecked(String houseXZName, int id) {
                            houseXingzhiId = id;
                        }
                    });
                }
            }
        });
    }

    private void initClick() {
        // All these views route their clicks to onClick below, with this activity as listener.
        llGetVerificationCode.setOnClickListener(this);
        tv_workday_morning_seektime.setOnClickListener(this);
        tv_workday_afternoon_seektime.setOnClickListener(this);
        tv_weekend_morning_seektime.setOnClickListener(this);
        tv_weekend_afternoon_seektime.setOnClickListener(this);
        ll_ladder_household.setOnClickListener(this);

        findViewById(R.id.ll_village_name).setOnClickListener(this);
        findViewById(R.id.ll_village_address).setOnClickListener(this);
        findViewById(R.id.ll_house_renovation).setOnClickListener(this);
        findViewById(R.id.ll_house_direction).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        findViewById(R.id.ll_add_house_photo).setOnClickListener(this);
        findViewById(R.id.ll_years).setOnClickListener(this);
        findViewById(R.id.rl_select_video).setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the typed text and the account phone must be non-empty. The code row is
                // hidden only on an exact match, so clearing the field leaves the row as it was.
                if (StringUtils.isNotEmpty(s.toString()) && StringUtils.isNotEmpty(memberPhone)) {
                    if (memberPhone.equals(s.toString())) {
                        ll_verification_code.setVisibility(View.GONE);
                    } else {
                        ll_verification_code.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        rg_identity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_fd gives 1 and rb_jjr gives 0, the same mapping showDetails uses when it
                // checks a button.
                if (checkedId == R.id.rb_fd) {
                    identityType = 1;
                } else if (checkedId == R.id.rb_jjr) {
                    identityType = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llGetVerificationCode:// 验证码
                getVerificaitonCode();
                break;
            case R.id.tv_workday_morning_seektime:
                setTimeSelect(tv_workday_morning_seektime);// 工作日早上
                break;
            case R.id.tv_workday_afternoon_seektime:
                setTimeSelect(tv_workday_afternoon_seektime);// 工作日下午
                break;
            case R.id.tv_weekend_morning_seektime:
                setTimeSelect(tv_weekend_morning_seektime);// 周六日早上
                break;
            case R.id.tv_weekend_afternoon_seektime:
                setTimeSelect(tv_weekend_afternoon_seektime);// 周六日下午
                break;
            case R.id.ll_village_name:
            case R.id.ll_village_address:
                // Opens the village list for the current city. The selection comes back as the
                // "village" event in onDefaultEvent.
                getActivity(VillageActivity.class).putExtra("city", releaseCity).startActivity();
                break;
            case R.id.ll_ladder_household:// 梯户
                // The keyboard is closed before each picker opens.
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showLadderHouseholdData(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String pId, String pName, String cId, String cName, String dId, String dName) {
                        // The text is the first and second column names joined without a
                        // separator. Only the text is kept, and submit reads it back from the view
                        // as ladderDoor.
                        tv_ladder_household.setText(pName + cName);
                    }
                });
                break;
            case R.id.ll_house_renovation:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showHouseFitment(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String value, String name, String cId, String cName, String dId, String dName) {
                        // value must be a numeric string. It becomes the finishType code, while
                        // the label only goes to the view.
                        finishTypeId = Integer.valueOf(value);
                        tv_house_renovation.setText(name);
                    }
                });
                break;
            case R.id.ll_house_direction:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showHouseDirection(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String value, String name, String cId, String cName, String dId, String dName) {
                        // Same handling as renovation: the numeric value becomes directionId,
                        // which is sent as direction.
                        directionId = Integer.valueOf(value);
                        tv_house_direction.setText(name);
                    }
                });
                break;
            case R.id.btn_release:
                submit();
                break;
            case R.id.ll_add_house_photo:
                // Passes the current three path lists. The edited lists come back through the
                // "AddPhotoAction" event, which replaces them.
                getActivity(AddHousePhotoActivity.class)
                        .putExtra("indoor", (Serializable) indoorPathList)
                        .putExtra("house_type", (Serializable) houseTypePathList)
                        .putExtra("outdoor", (Serializable) outdoorPathList).startActivity();
                break;
            case R.id.ll_years:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showYearTime(context, "年代", new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        // The picked year text goes only to tv_years and is sent as year from
                        // there.
                        tv_years.setText(value);
                    }
                });
                break;
            case R.id.rl_select_video:
                // A local video is checked first: if one is set, the tap only offers to delete it.
                // Otherwise a stored server video is offered for deletion. Only when neither is
                // set does the album open.
                if (StringUtils.isNotEmpty(videoPath)) {
                    DialogUtils.confirm(context, "温馨提示", "是否删除此视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the field and thumbnail are cleared. Nothing is sent until
                            // submit, which then leaves out that video key.
                            videoPath = "";
                            img_house.setImageResource(R.mipmap.icon_add);
                        }
                    });
                    return;
                }
                if (StringUtils.isNotEmpty(videoFile)) {
                    DialogUtils.confirm(context, "温馨提示", "是否删除此视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoFile = "";
                            img_house.setImageResource(R.mipmap.icon_add);
                        }
                    });
                    return;
                }
                Intent intent = new Intent();
                // This action string matches the "uploadVideoAction" branch of onDefaultEvent,
                // which receives the chosen video. At most one video is selected, limited to 60 *
                // 1000 = 60000 ms.
                intent.putExtra("EXTRA_DO_ACTION", "uploadVideoAction");
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), true);
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDEO_DURATION.name(), 60 * 1000); // 60秒
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDOE_TOAST.name(), "时长不超过一分钟");
                AIntent.startAlbum(context, intent.getExtras());
                break;
        }
    }

    /**
     * Reads every field, fills defaults, and validates in a fixed order, stopping with a toast at
     * the first failure. It then builds a request map whose keys depend on whether applyId is
     * positive.
     */
    private void submit() {
        // 房源信息
        String title = et_title.getText().toString();/// 标题
        String floorNumber = et_floor_tung.getText().toString();/// 楼栋
        String unitNumber = et_floor_unit.getText().toString();/// 单元
        String roomNumber = et_floor_room.getText().toString();/// 室号
        String roomBieShuNumber = et_villa_code.getText().toString();/// 别墅室号
        String layerNumber = et_layer.getText().toString();/// 楼层
        String sumLayerNumber = et_allLayer.getText().toString();/// 总楼层
        String room = et_room.getText().toString();/// 房间数
        String hall = et_hall.getText().toString();/// 厅
        String toilet = et_toilet.getText().toString();/// 卫
        String kitchen = et_kitchen.getText().toString();/// 厨房
        String storeroom = et_locker_room.getText().toString();/// 储物间
        String basement = et_basement.getText().toString();/// 地下室
        String houseArea = et_house_area.getText().toString();/// 面积
        String totalPrice = et_money.getText().toString();/// 金额
        String verifacitaionCode = et_veri_code.getText().toString();/// 验证码
        String ladderDoor = tv_ladder_household.getText().toString();/// 梯户
        String validDate = tv_years.getText().toString();/// 年代
        String jobTime = tv_workday_morning_seektime.getText().toString();  // 工作日看房
        String jobTime2 = tv_workday_afternoon_seektime.getText().toString();
        String weekend = tv_weekend_morning_seektime.getText().toString();  // 周末看房
        String weekend2 = tv_weekend_afternoon_seektime.getText().toString();
        String describle = et_describe.getText().toString();// 房屋描述
        String ownerName = et_user_name.getText().toString();// 联系人
        String ownerPhone = et_phone.getText().toString();// 联系电话
        tv_house_renovation.getText().toString();// 装修状况
        tv_house_direction.getText().toString();// 朝向信息

        // Unset look times default to 9:00 and 18:00, so an untouched form sends "9:00-18:00" for
        // both weekday and weekend.
        if (StringUtils.isEmpty(jobTime)) {
            jobTime = "9:00";
        }
        if (StringUtils.isEmpty(jobTime2)) {
            jobTime2 = "18:00";
        }
        if (StringUtils.isEmpty(weekend)) {
            weekend = "9:00";
        }
        if (StringUtils.isEmpty(weekend2)) {
            weekend2 = "18:00";
        }

        // Blank numeric fields become "0". These run before validation, so none of these fields
        // can block submission.
        if (StringUtils.isEmpty(floorNumber)) {
            floorNumber = "0";
        }
        if (StringUtils.isEmpty(unitNumber)) {
            unitNumber = "0";
        }
        if (StringUtils.isEmpty(roomNumber)) {
            roomNumber = "0";
        }
        if (StringUtils.isEmpty(layerNumber)) {
            layerNumber = "0";
        }
        if (StringUtils.isEmpty(sumLayerNumber)) {
            sumLayerNumber = "0";
        }
        if (StringUtils.isEmpty(room)) {
            room = "0";
        }
        if (StringUtils.isEmpty(hall)) {
            hall = "0";
        }
        if (StringUtils.isEmpty(toilet)) {
            toilet = "0";
        }
        if (StringUtils.isEmpty(kitchen)) {
            kitchen = "0";
        }
        if (StringUtils.isEmpty(storeroom)) {
            storeroom = "0";
        }
        if (StringUtils.isEmpty(basement)) {
            basement = "0";
        }

        // Required checks run in this order: title, village name, address, area, price, contact
        // name, phone, the five option groups, description, at least one indoor photo, then the
        // villa type for villas.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        }
        if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择小区");
            return;
        }
        if (StringUtils.isEmpty(villageAddress)) {
            ToastUtils.showToastLong(context, "请输入地址");
            return;
        }
        if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入面积");
            return;
        }
        if (StringUtils.isEmpty(totalPrice)) {
            ToastUtils.showToastLong(context, "请输入金额");
            return;
        }

        if (StringUtils.isEmpty(ownerName)) {
            ToastUtils.showToastLong(context, "请输入发布人姓名");
            return;
        }
        if (StringUtils.isEmpty(ownerPhone)) {
            ToastUtils.showToastLong(context, "请输入发布人电话");
            return;
        }
        if (onlyhouseId == -1) {
            ToastUtils.showToastLong(context, "请选择是否唯一住房");
            return;
        }
        if (houseCzId == -1) {
            ToastUtils.showToastLong(context, "请选择房屋产证");
            return;
        }

        if (chanzhengId == -1) {
            ToastUtils.showToastLong(context, "请选择产证年限");
            return;
        }
        if (houseXingzhiId == -1) {
            ToastUtils.showToastLong(context, "请选择房屋性质");
            return;
        }
        if (landuseId == -1) {
            ToastUtils.showToastLong(context, "请选择土地使用权");
            return;
        }
        if (StringUtils.isEmpty(describle)) {
            ToastUtils.showToastLong(context, "请输入房屋描述");
            return;
        }
        // Only the indoor list is required; floor plan and outdoor photos may stay empty.
        if (indoorPathList.size() == 0) {
            toast("请添加房屋图片");
            return;
        }

        if (houseType.equals("别墅") && StringUtils.isEmpty(bieshuType)) {
            ToastUtils.showToastLong(this, "请选择别墅类型");
            return;
        }

        // AppUtils.getUser() must be non-null here. When the phone is the account's own, an empty
        // code is replaced by "-1". Any other phone needs a typed code, matching the row that
        // initClick shows.
        if (ownerPhone.equals(AppUtils.getUser().getMemberPhone())) {
            if (StringUtils.isEmpty(verifacitaionCode)) {
                verifacitaionCode = "-1";
            }
        } else {
            if (StringUtils.isEmpty(verifacitaionCode)) {
                toast("请输入验证码");
                return;
            }
        }

        // The button is disabled and greyed before the request so it cannot be sent twice. The
        // callback shows the server message for 4000 ms, then finishes the screen on success or
        // restores the button on failure.
        findViewById(R.id.btn_release).setBackground(getDrawable(R.drawable.btn_stop_bg));
        findViewById(R.id.btn_release).setEnabled(false);
        showProgress("发布中...");
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object obj) {
                super.onCallBack(success, message, obj);
                hideProgress();
                ToastUtils.showToastLong(context, message, 4000);
                if (success) {
                    finish();
                } else {
                    findViewById(R.id.btn_release).setBackground(getDrawable(R.drawable.release));
                    findViewById(R.id.btn_release).setEnabled(true);
                }
            }
        };
        // 二手房再次补充的，需要传递 applyId、secordhandId字段
        if (applyId > 0) {
            // Apply request: secordhandId carries secondPremisesId and secondhandPremisesId
            // carries applyId. Contact data uses contactPerson, userSex (the 0/1 value) and
            // contactPhone.
            Map<String, Object> map = new HashMap<>();
            map.put("secordhandId", secondPremisesId);
            map.put("secondhandPremisesId", applyId);
            map.put("title", title);
            map.put("contactPerson", ownerName);
            map.put("userSex", sex);
            map.put("contactPhone", ownerPhone);
            map.put("layerNumber", layerNumber);
            map.put("sumLayerNumber", sumLayerNumber);
            map.put("room", room);
            map.put("hall", hall);
            map.put("kitchen", kitchen);
            map.put("toilet", toilet);
            map.put("storeroom", storeroom);
            map.put("basement", basement);
            map.put("houseArea", houseArea);// 面积
            map.put("villageId", villageId);// 小区编号
            map.put("villageName", villageName);// 小区名称
            map.put("villageAddress", villageAddress);// 小区地址
            map.put("totalPrice", totalPrice);// 金额
            map.put("describle", describle);// 房屋描述
            map.put("usufructYear", landuseId);// 土地使用权ID
            map.put("ladderDoor", ladderDoor);// 梯户
            map.put("housePropertyType", houseXingzhiId);
            map.put("certificateType", houseCzId);
            map.put("houseProperty", chanzhengId);
            map.put("finishType", finishTypeId);// 装修
            map.put("premisesBuildType", houseTypeId);
            map.put("direction", directionId);
            map.put("city", releaseCity);
            map.put("isUnique", onlyhouseId);
            map.put("jobLookTime", jobTime + "-" + jobTime2);
            map.put("weekendLookTime", weekend + "-" + weekend2);
            map.put("identityType", identityType);
            map.put("code", verifacitaionCode);
            map.put("year", validDate);

            // A local video is sent as a File under "video"; the one-entry map only holds it
            // briefly.
            if (StringUtils.isNotEmpty(videoPath)) {
                Map<String, File> videoFile = new HashMap<String, File>();
                videoFile.put("video", new File(videoPath));
                map.put("video", videoFile.get("video"));
            }
            // A kept server video goes back as its path string under "videoFile". Once deleted in
            // onClick it is empty and the key is left out.
            if (StringUtils.isNotEmpty(videoFile)) {
                map.put("videoFile", videoFile);
            }

            // Adds the photo keys from convertImage. This call also prunes the loaded image lists
            // in place.
            Map<String, Object> imagesMap = convertImage();
            map.putAll(imagesMap);
            // A non-empty bieshuType sends the villa type and the villa room number. Otherwise
            // building, unit and room go out, each "0" when left blank. bieshuType can also come
            // from a loaded record.
            if (StringUtils.isNotEmpty(bieshuType)) {
                map.put("villaTypeStr", bieshuType);
                map.put("roomNumber", roomBieShuNumber);
            } else {
                map.put("floorNumber", floorNumber);// 楼栋
                map.put("unitNumber", unitNumber);// 单元
                map.put("roomNumber", roomNumber);// 室号
            }
            RequestServer.applySecondHouse(map, simpleHttpCallBack);
        } else {
            // Publish request: secondhandId is added only in edit mode, and contact data uses
            // ownerName, ownerSex (the label text) and ownerPhone.
            Map<String, Object> map = new HashMap<>();
            if (secondPremisesId > 0) {
                map.put("secondhandId", secondPremisesId);
            }
            map.put("title", title);
            map.put("ownerName", ownerName);
            map.put("ownerSex", sexName);
            map.put("ownerPhone", ownerPhone);
            map.put("layerNumber", layerNumber);
            map.put("sumLayerNumber", sumLayerNumber);
            map.put("room", room);
            map.put("hall", hall);
            map.put("kitchen", kitchen);
            map.put("toilet", toilet);
            map.put("storeroom", storeroom);
            map.put("basement", basement);
            map.put("houseArea", houseArea);// 面积
            map.put("villageId", villageId);// 小区编号
            map.put("villageName", villageName);// 小区名称
            map.put("villageAddress", villageAddress);// 小区地址
            map.put("totalPrice", totalPrice);// 金额
            map.put("describle", describle);// 房屋描述
            map.put("usufructYear", landuseId);// 土地使用权ID
            map.put("ladderDoor", ladderDoor);// 梯户
            map.put("housePropertyType", houseXingzhiId);
            map.put("certificateType", houseCzId);
            map.put("houseProperty", chanzhengId);
            map.put("finishType", finishTypeId);// 装修
            map.put("premisesBuildType", houseTypeId);
            map.put("direction", directionId);
            map.put("city", releaseCity);
            map.put("isUnique", onlyhouseId);
            map.put("jobLookTime", jobTime + "-" + jobTime2);
            map.put("weekendLookTime", weekend + "-" + weekend2);
            map.put("identityType", identityType);
            map.put("code", verifacitaionCode);
            map.put("year", validDate);
            // Video, photo and villa handling below is the same as in the apply branch above.
            if (StringUtils.isNotEmpty(videoPath)) {
                Map<String, File> videoFile = new HashMap<>();
                videoFile.put("video", new File(videoPath));
                map.put("video", videoFile.get("video"));
            }
            if (StringUtils.isNotEmpty(videoFile)) {
                map.put("videoFile", videoFile);
            }
            Map<String, Object> imagesMap = convertImage();
            map.putAll(imagesMap);
            if (StringUtils.isNotEmpty(bieshuType)) {
                map.put("villaTypeStr", bieshuType);
                map.put("roomNumber", roomBieShuNumber);
            } else {
                map.put("floorNumber", floorNumber);// 楼栋
                map.put("unitNumber", unitNumber);// 单元
                map.put("roomNumber", roomNumber);// 室号
            }
            RequestServer.publishSecondHouse(map, simpleHttpCallBack);
        }
    }

    private Map<String, Object> convertImage() {
        Map<String, Object> map = new HashMap<>();
        List<String> indoorNoChange = new ArrayList<>();
        List<String> indoorChange = new ArrayList<>();
        if (indoorPathList.size() > 0) {
            for (String path : indoorPathList) {
                if (path.startsWith("https://")) {
                    indoorNoChange.add(path);
                } else {
                    indoorChange.add(path);
                }
            }
            // The pruned list is the field itself, so removed records stay removed across later
            // calls, including the one the AddPhotoAction event makes. If no record survives, an
            // empty list is still put under the key.
            if (premisesImages != null && premisesImages.size() > 0) {
                // 从后往前删除，避免删除后跳过相邻元素
                for (int i = premisesImages.size() - 1; i >= 0; i--) {
                    // Entries are removed when their path is no longer among the kept https paths;
                    // if every kept image is a new local file, the whole old list is emptied.
                    if (!indoorNoChange.contains(premisesImages.get(i).getFilePathUrl())) {
                        premisesImages.remove(i);
                    }
                }
                map.put("premisesImagesJson", JSON.toJSON(premisesImages));
            }
            // The array is sized even when empty, but it only goes into the map when there is at
            // least one new file.
            File[] fIndoor = new File[indoorChange.size()];
            if (indoorChange.size() > 0) {
                for (int i = 0; i < indoorChange.size(); i++) {
                    fIndoor[i] = new File(indoorChange.get(i));
                }
                map.put("premisesImages", fIndoor);
            }
        }

        List<String> houseTypeNoChange = new ArrayList<>();
        List<String> houseTypeChange = new ArrayList<>();
        // Floor plan photos follow the same split and pruning, checked against houseImagesList.
        if (houseTypePathList.size() > 0) {
            for (String path : houseTypePathList) {
                if (path.startsWith("https://")) {
                    houseTypeNoChange.add(path);
                } else {
                    houseTypeChange.add(path);
                }
            }
            if (houseImagesList != null && houseImagesList.size() > 0) {
                // Iterates in reverse index order, so removing an entry does not shift the ones
                // still to be checked.
                for (int i = houseImagesList.size() - 1; i >= 0; i--) {
                    if (!houseTypeNoChange.contains(houseImagesList.get(i).getFilePathUrl())) {
                        houseImagesList.remove(i);
                    }
                }
                map.put("houseImagesJson", JSON.toJSON(houseImagesList));
            }
            File[] f_houseType = new File[houseTypeChange.size()];
            if (houseTypeChange.size() > 0) {
                for (int i = 0; i < houseTypeChange.size(); i++) {
                    f_houseType[i] = new File(houseTypeChange.get(i));
                }
                map.put("houseImages", f_houseType);
            }
        }

        List<String> outdoorNoChange = new ArrayList<>();
        List<String> outdoorChange = new ArrayList<>();
        // Outdoor photos follow the same rules, checked against outdoorImagesList.
        if (outdoorPathList.size() > 0) {
            for (String path : outdoorPathList) {
                if (path.startsWith("https://")) {
                    outdoorNoChange.add(path);
                } else {
                    outdoorChange.add(path);
                }
            }
            if (outdoorImagesList != null && outdoorImagesList.size() > 0) {
                for (int i = outdoorImagesList.size() - 1; i >= 0; i--) {
                    if (!outdoorNoChange.contains(outdoorImagesList.get(i).getFilePathUrl())) {
                        outdoorImagesList.remove(i);
                    }
                }
                map.put("outdoorImagesJson", JSON.toJSON(outdoorImagesList));
            }
            File[] f_outdoor = new File[outdoorChange.size()];
            if (outdoorChange.size() > 0) {
                for (int i = 0; i < outdoorChange.size(); i++) {
                    f_outdoor[i] = new File(outdoorChange.get(i));
                }
                map.put("outdoorImages", f_outdoor);
            }
        }

        return map;
    }

    /**
     * Shows an hour-minute picker and writes the chosen time into the given view as HH:mm; for
     * example, 9:05 becomes "09:05", unlike the unpadded "9:00" default that submit uses. submit
     * joins the start and end views with a dash.
     */
    private void setTimeSelect(TextView timeSelect) {
        BravivioPickerView.getInstance().showTime(context, "请选择看房时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = format.format(date);
                timeSelect.setText(time);
            }
        });
    }

    /**
     * Needs a non-empty phone; the second argument, 15, is passed through as given. The server
     * message is shown either way, and the countdown starts only when the server reports success.
     */
    private void getVerificaitonCode() {
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }

        RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object obj) {
                super.onCallBack(success, message, obj);
                ToastUtils.showToastLong(context, message);
                if (success) {
                    timer.start();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventCode, Intent extraIntent) {
        super.onDefaultEvent(eventCode, extraIntent);
        // Stores the village name, address and id for submit and shows the name and address. The
        // id is read from the extras bundle, so that bundle must be present.
        if ("village".equals(eventCode)) {
            villageName = extraIntent.getStringExtra("text");
            villageAddress = extraIntent.getStringExtra("address");
            villageId = extraIntent.getExtras().getInt("id");
            tv_village_name.setText(villageName);
            tv_village_address.setText(villageAddress);
        } else if ("uploadVideoAction".equals(eventCode)) {
            // The album returns the chosen file path under the single-video result key. path must
            // be non-null for the File created below.
            String path = extraIntent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());
            extraIntent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_VIDEO_FIRST_FRAME_PATH.name());
            File file = new File(path);
            // 大于等于10M的视频先压缩
            if (file.length() > 0 && file.length() / (1024 * 1024) >= 10) {
                Log.e("TAG", "onDefaultEvent: " + file.length());
                showProgress("正在处理……");
                // Compression writes into a freshly created video directory while a progress
                // dialog is shown.
                final File dir = FileUtils.createVideoDir();
                // videoPath is set to the output directory before compression starts and is
                // cleared again if compression throws.
                videoPath = dir.getAbsolutePath();
                // Compression runs off the UI thread, and view and toast updates are posted back
                // with runOnUiThread. On success, the output directory goes to the gallery helper
                // and the thumbnail loads from videoPath. hideProgress runs after either outcome.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = false;
                        try {
                            VideoUtils.compressVideo(context, path, videoPath);
                            isSuccess = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoPath = "";
                                    toast("处理失败");
                                }
                            });
                        }
                        if (isSuccess) {
                            FileUtils.saveImageToGallery(context, dir);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUtils.displayImage(img_house, videoPath, R.mipmap.icon_add);
                                }
                            });
                        }
                        hideProgress();
                    }
                }).start();
            } else {
                // Smaller files are uploaded as picked: the path becomes videoPath and the
                // thumbnail loads from it.
                videoPath = path;
                ImageUtils.displayImage(img_house, path, R.mipmap.icon_add);
            }
        } else if ("AddPhotoAction".equals(eventCode)) {
            // The lists are replaced, not merged, with what the photo screen returned. All three
            // extras must be present, since addAll on a null list throws.
            indoorPathList.clear();
            houseTypePathList.clear();
            outdoorPathList.clear();
            indoorPathList.addAll((List<String>) extraIntent.getSerializableExtra("indoorPath"));
            houseTypePathList.addAll((List<String>) extraIntent.getSerializableExtra("houseTypePath"));
            outdoorPathList.addAll((List<String>) extraIntent.getSerializableExtra("outdoorPath"));
            int size = indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size();
            tv_image_count.setText(size + "张图片");
            // The returned map is discarded, but the call still prunes the loaded image lists
            // against the new paths, so records for removed server images are dropped right away.
            convertImage();
        }
    }

    @Override
    public void onCheckedView(ViewGroup parentView, View checkedView) {
        TextView tvShow = (TextView) checkedView;
        tvShow.setTextColor(Color.WHITE);
        sexName = tvShow.getText().toString();
        if (sexName.equals("男")) {
            sex = 0;
            tvShow.setBackgroundResource(R.drawable.selected_sex_left);
        } else {
            sex = 1;
            tvShow.setBackgroundResource(R.drawable.selected_sex_right);
        }
    }

    @Override
    public void onUnCheckView(ViewGroup parentView, View checkedView) {
        TextView tvShow = (TextView) checkedView;
        tvShow.setTextColor(getColorAccent());
        tvShow.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
