/*
 * Runs the form for publishing or editing a rental listing and sends it to the server. onCreate
 * reads the house type, lease type, city and an optional LeaseEntity from the Intent, then builds
 * the view in a fixed order: initView binds the widgets, initData fills them, and initClick
 * attaches the listeners. Pickers, the village screen, the photo screen and the album write their
 * choices into fields such as villageId, paymentTypeId, the three image path lists and videoPath.
 * Results from other screens arrive through onDefaultEvent. submit reads these fields together
 * with the widget text, applies defaults, validates, merges the image parameters from convertImage
 * and calls RequestServer.publishLease.
 */
package com.bravivio.dcxj.xszs.activity.shopoffice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildHouseXZCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildLanduseRightCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeSelectListener;
import com.bravivio.dcxj.xszs.listener.OnLeaseTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.listener.OnSelectListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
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
import org.greenrobot.eventbus.EventBus;

public class FabuLeaseActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    private TextView tv_house_type;
    private TextView tv_lease_type;
    private TextView tv_village_name;
    private TextView tv_payment_type;
    private TextView tv_house_renovation;
    private TextView tv_house_direction;
    private TextView tv_floor_number_tips;
    private TextView tv_workday_morning_seektime;
    private TextView tv_workday_afternoon_seektime;
    private TextView tv_weekend_morning_seektime;
    private TextView tv_weekend_afternoon_seektime;
    private TextView tv_wuyefei;
    private TextView tv_image_count;
    private TextView tv_start_rent_time;
    private TextView tv_rent_free_time;
    private LinearLayout ll_leaseroom;
    private LinearLayout ll_bieshu;
    private EditText et_title;
    private EditText et_village_address;
    private EditText et_describe;
    private EditText et_floor_tung;
    private EditText et_floor_unit;
    private EditText et_floor_room;
    private EditText et_layer;
    private EditText et_allLayer;
    private EditText et_room;
    private EditText et_hall;
    private EditText et_toilet;
    private EditText et_kitchen;
    private EditText et_locker_room;
    private EditText et_house_area;
    private EditText et_money;
    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_basement;
    private EditText et_villa_code;
    private EditText et_dian_fei;
    private EditText et_water_rate;
    private EditText et_veri_code;
    private LinearLayout llCheckSex;
    private CheckBox cb_faceyi;
    /**
     * Sex value sent as userSex. It is seeded from the logged-in user or the edited entity and
     * then overwritten by onCheckedView, which writes 0 or 1.
     */
    private int sex;
    private String leaseType;
    private String houseType;
    private String houseConfigureIds;
    private String bieshuType;
    /**
     * Id picked in the living-type group. It stays -1 until a choice is made, and submit sends it
     * only when leaseTypeId is 1.
     */
    private int leaseRoom = -1;
    /**
     * Id picked in the move-in restriction group. It follows the same -1 default and the same
     * leaseTypeId == 1 rule as leaseRoom.
     */
    private int leaseXz = -1;
    private String city;
    private int houseTypeId;
    private int leaseTypeId;
    private int paymentTypeId;
    private int finishTypeId;
    /**
     * On a new listing these picker ids keep their default 0 until a picker callback sets them.
     * When editing, a null entity value maps them to -1 instead.
     */
    private int directionId;
    public static final String EXTRA_SHOW_DATA = "show_data";
    private LeaseEntity entity;
    private String villageName;
    private String villageAddress;
    private int villageId;
    /**
     * Local path of a freshly chosen or compressed video, sent as a File under "video". videoFile
     * holds the server-side video name from the edited entity and is sent as a plain string.
     */
    private String videoPath;
    /**
     * -1 marks a new listing. Any other value is the id of the listing being edited, and submit
     * adds it to the request as houseLeaseId.
     */
    private int houseLeaseId = -1;
    private String videoFile;
    /**
     * Facility ids parsed from the edited entity's comma list. They are handed to BuildTypeUtils
     * before the facility options are built. The array stays null on a new listing or when the
     * list is empty.
     */
    private Integer[] ids;
    private TextView tvGetVerificationCode;
    private LinearLayout llGetVerificationCode;
    private LinearLayout ll_verification_code;
    private RadioGroup rg_identity;
    /**
     * 1 or 0 depending on the identity radio button; the default of 1 matches rb_fd.
     */
    private int identityType = 1;
    private ImageView img_house;
    private LinearLayout ll_ruzhu;
    Bitmap frameBitmap;

    //区分是别墅还是其他类型房源
    private LinearLayout ll_hide_villa;
    private LinearLayout ll_show_villa;
    private LinearLayout ll_current_floor_number;
    private FlexboxLayout flexbox_layout1;
    private FlexboxLayout flexbox_layout2;
    private FlexboxLayout flexbox_layout3;
    private FlexboxLayout flexbox_bieshu;

    private LinearLayout ll_start_rent_time;
    private LinearLayout ll_rent_free_time;

    private List<String> indoorPathList = new ArrayList<>();
    private List<String> houseTypePathList = new ArrayList<>();
    private List<String> outdoorPathList = new ArrayList<>();
    /**
     * FileEntity records of the images the listing already had. convertImage removes, in place,
     * any record whose URL is no longer in the matching path list.
     */
    private List<FileEntity> premisesImages;
    private List<FileEntity> houseTypeImages;
    private List<FileEntity> outdoorImages;
    /**
     * Phone of the logged-in user. The phone watcher compares typed text against it to decide
     * whether the verification code row is needed.
     */
    private String memberPhone;

    public static final String EXTRA_HOUSE_TYPE = "house_type";
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    public static final String EXTRA_LEASE_TYPE = "lease_type";
    public static final String EXTRA_LEASE_TYPE_ID = "lease_type_id";
    public static final String EXTRA_CITY = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_lease);
        leaseType = getIntent().getStringExtra(EXTRA_LEASE_TYPE);
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        // getInt returns 0 when the key is absent, so a missing type id reaches the request as 0.
        houseTypeId = getIntent().getExtras().getInt(EXTRA_HOUSE_TYPE_ID);
        leaseTypeId = getIntent().getExtras().getInt(EXTRA_LEASE_TYPE_ID);
        city = getIntent().getStringExtra(EXTRA_CITY);
        // A non-null entity switches initData into edit mode.
        entity = (LeaseEntity) getIntent().getSerializableExtra(EXTRA_SHOW_DATA);
        isEvent = true;
        // The order matters: initData writes into widgets that initView binds. Because initClick
        // runs last, the setChecked call made during prefill does not yet trigger the checkbox
        // listener.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_house_type = (TextView) getView(R.id.tv_house_type);
        tv_lease_type = (TextView) getView(R.id.tv_lease_type);
        tv_village_name = (TextView) getView(R.id.tv_village_name);
        tv_payment_type = (TextView) getView(R.id.tv_payment_type);
        tv_house_renovation = (TextView) getView(R.id.tv_house_renovation);
        tv_house_direction = (TextView) getView(R.id.tv_house_direction);
        tv_wuyefei = (TextView) getView(R.id.tv_wuyefei);
        tvGetVerificationCode = (TextView) getView(R.id.tvGetVerificationCode);
        tv_workday_morning_seektime = (TextView) getView(R.id.tv_workday_morning_seektime);
        tv_workday_afternoon_seektime = (TextView) getView(R.id.tv_workday_afternoon_seektime);
        tv_weekend_morning_seektime = (TextView) getView(R.id.tv_weekend_morning_seektime);
        tv_weekend_afternoon_seektime = (TextView) getView(R.id.tv_weekend_afternoon_seektime);
        tv_start_rent_time = (TextView) getView(R.id.tv_start_rent_time);
        tv_rent_free_time = (TextView) getView(R.id.tv_rent_free_time);
        tv_floor_number_tips = (TextView) getView(R.id.tv_floor_number_tips);
        tv_image_count = (TextView) getView(R.id.tv_image_count);
        llCheckSex = (LinearLayout) getView(R.id.llCheckSex);
        llGetVerificationCode = (LinearLayout) getView(R.id.llGetVerificationCode);
        ll_verification_code = (LinearLayout) getView(R.id.ll_verification_code);
        ll_ruzhu = (LinearLayout) getView(R.id.ll_ruzhu);
        ll_leaseroom = (LinearLayout) getView(R.id.ll_leaseroom);
        ll_bieshu = (LinearLayout) getView(R.id.ll_bieshu);
        ll_hide_villa = (LinearLayout) getView(R.id.ll_hide_villa);
        ll_show_villa = (LinearLayout) getView(R.id.ll_show_villa);
        ll_start_rent_time = (LinearLayout) getView(R.id.ll_start_rent_time);
        ll_rent_free_time = (LinearLayout) getView(R.id.ll_rent_free_time);
        ll_current_floor_number = (LinearLayout) getView(R.id.ll_current_floor_number);
        flexbox_layout1 = (FlexboxLayout) getView(R.id.flexbox_layout1);
        flexbox_layout2 = (FlexboxLayout) getView(R.id.flexbox_layout2);
        flexbox_layout3 = (FlexboxLayout) getView(R.id.flexbox_layout3);
        flexbox_bieshu = (FlexboxLayout) getView(R.id.flexbox_bieshu);
        et_title = (EditText) getView(R.id.et_title);
        et_village_address = (EditText) getView(R.id.et_village_address);
        et_floor_tung = (EditText) getView(R.id.et_floor_tung);
        et_floor_unit = (EditText) getView(R.id.et_floor_unit);
        et_floor_room = (EditText) getView(R.id.et_floor_room);
        et_house_area = (EditText) getView(R.id.et_house_area);
        et_money = (EditText) getView(R.id.et_money);
        et_describe = (EditText) getView(R.id.et_describe);
        et_user_name = (EditText) getView(R.id.et_user_name);
        et_phone = (EditText) getView(R.id.et_phone);
        et_veri_code = (EditText) getView(R.id.et_veri_code);
        et_layer = (EditText) getView(R.id.et_layer);
        et_allLayer = (EditText) getView(R.id.et_allLayer);
        et_room = (EditText) getView(R.id.et_room);
        et_hall = (EditText) getView(R.id.et_hall);
        et_toilet = (EditText) getView(R.id.et_toilet);
        et_kitchen = (EditText) getView(R.id.et_kitchen);
        et_locker_room = (EditText) getView(R.id.et_locker_room);
        et_basement = (EditText) getView(R.id.et_basement);
        et_villa_code = (EditText) getView(R.id.et_villa_code);
        et_water_rate = (EditText) getView(R.id.et_water_rate);
        et_dian_fei = (EditText) getView(R.id.et_dian_fei);
        rg_identity = (RadioGroup) getView(R.id.rg_identity);
        cb_faceyi = (CheckBox) getView(R.id.cb_faceyi);
        img_house = (ImageView) getView(R.id.img_house);
    }

    private void initData() {
        // houseType is used unchecked here and later in equals calls, so the Intent must supply
        // EXTRA_HOUSE_TYPE.
        setTitle("出租" + houseType);
        tv_lease_type.setText(leaseType);
        tv_house_type.setText(houseType);

        // Only when the lease type text equals the name of CommEnums.leaseTypeEnum.合租 are the room
        // and move-in restriction sections shown. They stay in their layout state otherwise.
        if (StringUtils.isNotEmpty(leaseType) && leaseType.equals(CommEnums.leaseTypeEnum.合租.name())) {
            ll_leaseroom.setVisibility(View.VISIBLE);
            ll_ruzhu.setVisibility(View.VISIBLE);
        }
        // Prefills the publisher name, phone and sex from the logged-in user. For an edit, these
        // values are overwritten just below by the entity's owner fields.
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName());
            memberPhone = AppUtils.getUser().getMemberPhone();
            sex = AppUtils.getUser().getUserSex();
            // A profile sex of 2 is mapped to 0, the same value onCheckedView writes when the 男
            // option is picked. Any other value passes through unchanged.
            if(sex == 2){
                sex = 0;
            }
            et_phone.setText(memberPhone);
        }
        // Edit mode copies the stored listing into the id fields and widgets. Village data is
        // copied only when the entity has a village; otherwise villageName stays null and submit
        // will ask for a village.
        if (entity != null) {    //编辑信息回显
            if(entity.getVillage() != null){
                villageId = entity.getVillage().getVillageId();
                villageName = entity.getVillage().getVillageName();
                villageAddress = entity.getVillage().getVillageAddress();
            }
            sex = entity.getUserSex();
            houseConfigureIds = entity.getFacilityIds();
            houseLeaseId = entity.getHouseLeaseId();
            // Nullable Integer getters are mapped to -1 so that unboxing never meets null.
            leaseRoom = entity.getBedroom() == null ? -1 : entity.getBedroom();
            leaseXz = entity.getLeaseSex() == null ? -1 : entity.getLeaseSex();
            paymentTypeId = entity.getRentalPayType() != null ? entity.getRentalPayType() : -1;
            finishTypeId = entity.getFinishType() != null ? entity.getFinishType() : -1;
            directionId = entity.getDirection() != null ? entity.getDirection() : -1;
            bieshuType = entity.getVillaTypeStr();

            et_title.setText(entity.getTitle());
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
            et_floor_tung.setText(entity.getFloorNumber());
            et_floor_unit.setText(entity.getUnitNumber());
            et_floor_room.setText(entity.getRoomNumber());
            // The same stored room number fills both the unit room field and the villa code field,
            // because submit sends the villa code as roomNumber for villas.
            et_villa_code.setText(entity.getRoomNumber());
            et_layer.setText(String.valueOf(entity.getLayerNumber()));
            et_allLayer.setText(String.valueOf(entity.getSumLayerNumber()));
            et_room.setText(String.valueOf(entity.getRoom()));
            et_hall.setText(String.valueOf(entity.getHall()));
            // Only the kitchen count gets a "0" fallback for null here.
            et_kitchen.setText(entity.getKitchen() == null ? "0" : String.valueOf(entity.getKitchen()));
            et_toilet.setText(String.valueOf(entity.getToilet()));
            et_locker_room.setText(String.valueOf(entity.getStoreroom()));
            et_basement.setText(String.valueOf(entity.getBasement()));
            et_house_area.setText(entity.getHouseArea() != null ? NumberUtils.numberFormat(entity.getHouseArea(), "#.##") : "");
            tv_payment_type.setText(entity.getRentalPayTypeStr());
            tv_house_renovation.setText(entity.getFinishTypeStr());
            tv_house_direction.setText(entity.getDirectionStr());
            tv_wuyefei.setText(entity.getMamagePrice() != null ? NumberUtils.numberFormat(entity.getMamagePrice(), "#.##") : "");
            et_describe.setText(entity.getDescrible());
            et_user_name.setText(entity.getOwnerName());
            et_phone.setText(entity.getOwnerPhone());
            tv_start_rent_time.setText(entity.getMinLeaseTime());
            tv_rent_free_time.setText(entity.getFreeLeaseTime());

            String water = entity.getWater();
            if(StringUtils.isNotEmpty(water)){
                // Takes the text before the last 元. For example "3元" becomes "3". The substring
                // call needs a 元 in the string; without one, lastIndexOf gives -1 and substring
                // throws.
                String waterRate = water.substring(0, water.lastIndexOf("元"));
                et_water_rate.setText(waterRate);
            }

            String electricity = entity.getElectricity();
            if(StringUtils.isNotEmpty(electricity)){
                // Electricity is cut at the first 元 instead, so "2元" gives "2". The same need for
                // a 元 applies.
                String dianFei = electricity.substring(0, electricity.indexOf("元"));
                et_dian_fei.setText(dianFei);
            }

            String jobLookTime = entity.getJobLookTime();
            if(StringUtils.isNotEmpty(jobLookTime)){
                // Splits the look time at the first "-", the reverse of the format submit builds.
                // For example "9:00 - 18:00" gives "9:00 " and " 18:00", and trim removes the
                // spaces.
                String workdayMorning = jobLookTime.substring(0, jobLookTime.indexOf("-"));
                String workdayAfternoon = jobLookTime.substring(jobLookTime.indexOf("-") + 1, jobLookTime.length());
                tv_workday_morning_seektime.setText(workdayMorning.trim());
                tv_workday_afternoon_seektime.setText(workdayAfternoon.trim());
            }

            String weekendLookTime = entity.getWeekendLookTime();
            if(StringUtils.isNotEmpty(weekendLookTime)){
                String weekendMorning = weekendLookTime.substring(0, weekendLookTime.indexOf("-"));
                String weekendAfternoon = weekendLookTime.substring(weekendLookTime.indexOf("-") + 1, weekendLookTime.length());
                tv_weekend_morning_seektime.setText(weekendMorning.trim());
                tv_weekend_afternoon_seektime.setText(weekendAfternoon.trim());
            }

            // A price that is null, zero or negative is shown as "0", locks the price field and
            // checks cb_faceyi. This is the state the checkbox listener produces when it is
            // checked.
            if(entity.getPrice() != null && entity.getPrice() > 0){
                et_money.setText(NumberUtils.numberFormat(entity.getPrice(), "#.##"));
            }else {
                et_money.setText("0");
                et_money.setEnabled(false);
                cb_faceyi.setChecked(true);
            }

            // Each stored image group is kept as FileEntity records for later pruning, and its
            // URLs are also copied into the path list the photo screen edits.
            premisesImages = entity.getPremisesImagesList();
            if(premisesImages != null && premisesImages.size() > 0){
                for (FileEntity imageEntity : premisesImages) {
                    indoorPathList.add(imageEntity.getFilePathUrl());
                }
            }

            houseTypeImages = entity.getHouseImagesList();
            if(houseTypeImages != null && houseTypeImages.size() > 0){
                for (FileEntity imageEntity : houseTypeImages) {
                    houseTypePathList.add(imageEntity.getFilePathUrl());
                }
            }

            outdoorImages = entity.getOutdoorImagesList();
            if(outdoorImages != null && outdoorImages.size() > 0){
                for (FileEntity imageEntity : outdoorImages) {
                    outdoorPathList.add(imageEntity.getFilePathUrl());
                }
            }
            // The total across the three groups; for example 3 indoor, 1 house type and 2 outdoor
            // give "6张图片".
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");

            videoFile = entity.getVideoFile();
            // Loads the stored video's image from the server base URL joined with videoFile, with
            // icon_add as the fallback image.
            ImageUtils.displayImage(img_house, ServerUrl.MAIN_URL + videoFile, R.mipmap.icon_add);

            String facilityIds = entity.getFacilityIds();
            if (StringUtils.isNotEmpty(facilityIds)) {
                // "1,2,4" becomes [1, 2, 4] through NumberUtils.formatToInt. A single "3" goes
                // through Integer.valueOf, which throws on text that is not a number.
                if (facilityIds.contains(",")) {
                    String[] facilityIdsStr = facilityIds.split(",");
                    ids = new Integer[facilityIdsStr.length];
                    for (int i = 0; i < facilityIdsStr.length; i++) {
                        ids[i] = NumberUtils.formatToInt(facilityIdsStr[i]);
                    }
                } else {
                    ids = new Integer[1];
                    ids[0] = Integer.valueOf(facilityIds);
                }
            }
        }

        // For the villa type the current-floor row and the ordinary block are hidden, the villa
        // block is shown, and the label changes. The villa-type group is built with the stored
        // bieshuType preselected, and each pick updates it.
        if(houseType.equals("别墅")){
            tv_floor_number_tips.setText("楼层");
            ll_current_floor_number.setVisibility(View.GONE);
            ll_bieshu.setVisibility(View.VISIBLE);
            ll_hide_villa.setVisibility(View.GONE);
            ll_show_villa.setVisibility(View.VISIBLE);
            BuildTypeUtils.getIntance(context).showBiewshu(flexbox_bieshu, bieshuType, new OnLeaseTypeCheckedListener() {
                @Override
                public void onChecked(String strName, int id) {
                    bieshuType = strName;
                }
            });
        }

        // Binds the sex toggle with the current sex as its initial state. This activity is the
        // listener, so choices come back through onCheckedView and onUnCheckView.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);

        //房源设施
        BuildTypeUtils intance = BuildTypeUtils.getIntance(context);
        // The parsed ids go to the shared helper instance before showHouseAllocation builds the
        // facility group for this city and house type.
        intance.setFaids(ids);
        intance.showHouseAllocation(city, houseTypeId, flexbox_layout1, new OnBuildTypeSelectListener() {
            @Override
            public void onSelected(Map<Integer, Integer> selectList) {
                // Rebuilds the comma list from scratch on each change. For example, values 1, 2
                // and 4 give "1,2,4", and an empty selection leaves null, which is sent as
                // facilityIds.
                houseConfigureIds = null;
                // 1,2,4
                int index = 0;
                for (Integer item : selectList.values()) {
                    if (index > 0)
                        houseConfigureIds += "," + item;
                    else houseConfigureIds = String.valueOf(item);
                    index++;
                }
            }
        });

        //居住类型
        BuildTypeUtils.getIntance(context).showLeaseRoom(flexbox_layout2, "BedroomEnum", leaseRoom, new OnBuildLanduseRightCheckedListener() {
            @Override
            public void onChecked(String strName, int id) {
                leaseRoom = id;
            }
        });

        //入住限制
        BuildTypeUtils.getIntance(context).showRuzhuXianzhi(flexbox_layout3, "LeaseSexEnum", leaseXz, new OnBuildHouseXZCheckedListener() {
            @Override
            public void onChecked(String strName, int id) {
                leaseXz = id;
            }
        });
    }

    private void initClick() {
        // The activity itself handles clicks for all these rows and views; onClick routes by view
        // id.
        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.ll_village_address).setOnClickListener(this);
        findViewById(R.id.ll_payment_type).setOnClickListener(this);
        findViewById(R.id.ll_house_renovation).setOnClickListener(this);
        findViewById(R.id.ll_house_direction).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        findViewById(R.id.ll_add_house_path).setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
        tv_workday_morning_seektime.setOnClickListener(this);
        tv_workday_afternoon_seektime.setOnClickListener(this);
        tv_weekend_morning_seektime.setOnClickListener(this);
        tv_weekend_afternoon_seektime.setOnClickListener(this);
        ll_start_rent_time.setOnClickListener(this);
        ll_rent_free_time.setOnClickListener(this);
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
                // Empty text leaves the code row as it is. Any text other than memberPhone shows
                // the row, so changing the phone requires a code, while typing the member's own
                // number back hides it.
                if (StringUtils.isNotEmpty(s.toString())) {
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
                // Only the two known buttons change identityType; any other id keeps the last
                // value.
                if (checkedId == R.id.rb_fd) {
                    identityType = 1;
                } else if (checkedId == R.id.rb_jjr) {
                    identityType = 0;
                }
            }
        });
        cb_faceyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking writes "0" and locks the field. Because submit only tests the price for
                // emptiness, "0" passes validation. Unchecking clears the field so that a price
                // must be typed again.
                if(isChecked){
                    et_money.setText("0");
                    et_money.setEnabled(false);
                }else{
                    et_money.setText("");
                    et_money.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_village:
            case R.id.ll_village_address:
                // Both village rows open the same picker, scoped to the city. The choice comes
                // back as the "village" action in onDefaultEvent.
                getActivity(VillageActivity.class)
                        .putExtra("city", city)
                        .startActivity();
                break;
            case R.id.ll_house_renovation:
                // The keyboard is closed first so the bottom picker is not covered.
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showHouseFitment(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String provinceId, String provinceName, String cityId,
                            String cityName, String districtId, String districtName) {
                        // The picker returns the option id in provinceId, and it is parsed as an
                        // integer. A non-numeric id would throw here. The display name is shown
                        // and later serves as the non-empty check in submit.
                        finishTypeId = Integer.valueOf(provinceId);
                        tv_house_renovation.setText(provinceName);
                    }
                });
                break;
            case R.id.ll_house_direction:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showHouseDirection(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String provinceId, String provinceName, String cityId,
                            String cityName, String districtId, String districtName) {
                        directionId = Integer.valueOf(provinceId);
                        tv_house_direction.setText(provinceName);
                    }
                });
                break;
            case R.id.ll_payment_type:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showPaymentType(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String provinceId, String provinceName, String cityId,
                            String cityName, String districtId, String districtName) {
                        paymentTypeId = Integer.valueOf(provinceId);
                        tv_payment_type.setText(provinceName);
                    }
                });
                break;
            case R.id.btn_release:
                submit();
                break;
            case R.id.ll_add_house_path:
                // The three current path lists go to the photo screen. The edited lists return
                // through the "AddPhotoAction" event and replace these ones.
                getActivity(AddHousePhotoActivity.class)
                        .putExtra("indoor", (Serializable) indoorPathList)
                        .putExtra("house_type", (Serializable) houseTypePathList)
                        .putExtra("outdoor", (Serializable) outdoorPathList)
                        .startActivity();
                break;
            case R.id.llGetVerificationCode:
                getVerificaitonCode();
                break;
            case R.id.tv_workday_morning_seektime:
                // The four look-time fields share one picker, which writes its result back into
                // the tapped TextView.
                setTimeSelect(tv_workday_morning_seektime);
                break;
            case R.id.tv_workday_afternoon_seektime:
                setTimeSelect(tv_workday_afternoon_seektime);
                break;
            case R.id.tv_weekend_morning_seektime:
                setTimeSelect(tv_weekend_morning_seektime);
                break;
            case R.id.tv_weekend_afternoon_seektime:
                setTimeSelect(tv_weekend_afternoon_seektime);
                break;
            case R.id.ll_start_rent_time:
                SoftkeyboardUtils.closeKeyboard(this);
                // Shows the rent-time picker with its title; the chosen name is written straight
                // into the start-rent label and sent as minLeaseTime.
                BravivioPickerView.getInstance().showRentTime(context, "起租期", 100, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        tv_start_rent_time.setText(name);
                    }
                });
                break;
            case R.id.ll_rent_free_time:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showRentTime(context, "免租期", 37, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        tv_rent_free_time.setText(name);
                    }
                });
                break;
            case R.id.rl_select_video:
                // The same tap toggles by state. With a local video it offers to delete it;
                // otherwise, with a stored server video, it offers to clear videoFile; with
                // neither it opens the album. Deleting only clears the field, so submit then sends
                // no video key.
                if (StringUtils.isNotEmpty(videoPath)) {
                    DialogUtils.confirm(context, "温馨提示", "是否删除此视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoPath = "";
                            img_house.setImageResource(R.mipmap.icon_add);
                        }
                    });
                } else if (StringUtils.isNotEmpty(videoFile)) {
                    DialogUtils.confirm(context, "温馨提示", "是否删除此视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoFile = "";
                            img_house.setImageResource(R.mipmap.icon_add);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    // The album is told to return with action "uploadVideoAction" and to allow one
                    // video of at most 60 * 1000 = 60000 ms.
                    intent.putExtra("EXTRA_DO_ACTION", "uploadVideoAction");
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), true);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDEO_DURATION.name(), 60 * 1000);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDOE_TOAST.name(), "时长不超过一分钟");
                    AIntent.startAlbum(context, intent.getExtras());
                }
                break;
        }
    }

    /**
     * Reads every field and fills defaults before validating. Because of that, empty numeric
     * fields and look times never block publishing, and only the checks below can stop it.
     */
    private void submit() {
        String title = et_title.getText().toString();
        String floorNumber = et_floor_tung.getText().toString();
        String villaCode = et_villa_code.getText().toString();
        String unitNumber = et_floor_unit.getText().toString();
        String roomNumber = et_floor_room.getText().toString();
        String layerNumber = et_layer.getText().toString();
        String sumLayerNumber = et_allLayer.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String toilet = et_toilet.getText().toString();
        String kitchen = et_kitchen.getText().toString();
        String storeroom = et_locker_room.getText().toString();
        String basement = et_basement.getText().toString();
        String houseArea = et_house_area.getText().toString();
        String price = et_money.getText().toString();
        String minLeaseTime = tv_start_rent_time.getText().toString();
        String freeLeaseTime = tv_rent_free_time.getText().toString();
        String water = et_water_rate.getText().toString();
        String electricity = et_dian_fei.getText().toString();
        String workdayMorning = tv_workday_morning_seektime.getText().toString();
        String workdayAfternoon = tv_workday_afternoon_seektime.getText().toString();
        String weekendMorning = tv_weekend_morning_seektime.getText().toString();
        String weekendAfternoon = tv_weekend_afternoon_seektime.getText().toString();
        String rentalPayType = tv_payment_type.getText().toString();
        String finisiType = tv_house_renovation.getText().toString();
        String directionType = tv_house_direction.getText().toString();
        String describe = et_describe.getText().toString();
        String ownerName = et_user_name.getText().toString();
        String ownerPhone = et_phone.getText().toString();
        String mamagePrice = tv_wuyefei.getText().toString();
        String verificaitonCode = et_veri_code.getText().toString();

        // Blank numeric fields are sent as "0"; for example, an empty toilet count sends toilet =
        // "0".
        if (StringUtils.isEmpty(floorNumber)) {
            floorNumber = "0";
        }
        if (StringUtils.isEmpty(unitNumber)) {
            unitNumber = "0";
        }

        if (StringUtils.isEmpty(villaCode)) {
            villaCode = "";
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
        // Empty look times default to 9:00 to 18:00, so an untouched form sends "9:00 - 18:00".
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
        // With no code typed, "-1" is sent as the code.
        if (StringUtils.isEmpty(verificaitonCode)) {
            verificaitonCode = "-1";
        }
        // Each check shows a toast and returns at the first failure, in this order: title,
        // village, area, price, pay type, finish, direction, description, indoor images, name,
        // phone. Only indoor images are required; the house-type and outdoor groups may be empty.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        }
        if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择小区");
            return;
        }
        if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入面积");
            return;
        }
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showToastLong(context, "请输入出租的金额");
            return;
        }
        if (StringUtils.isEmpty(rentalPayType)) {
            ToastUtils.showToastLong(context, "请选择付款方式");
            return;
        }
        if (StringUtils.isEmpty(finisiType)) {
            ToastUtils.showToastLong(context, "请选择房屋装修");
            return;
        }
        if (StringUtils.isEmpty(directionType)) {
            ToastUtils.showToastLong(context, "请选择房屋朝向");
            return;
        }
        if (StringUtils.isEmpty(describe)) {
            ToastUtils.showToastLong(context, "请输入房屋描述");
            return;
        }
        if (indoorPathList.size() == 0) {
            toast("请添加房屋图片");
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
        Map<String, Object> params = new HashMap<>();
        // houseLeaseId is included only when editing, so a new listing omits the key.
        if (houseLeaseId != -1)
            params.put("houseLeaseId", houseLeaseId);
        params.put("title", title);
        params.put("ownerName", ownerName);
        params.put("ownerPhone", ownerPhone);
        params.put("userSex", sex);

        params.put("villageId", villageId);
        params.put("houseAddress", villageAddress);

        params.put("layerNumber", layerNumber);
        params.put("sumLayerNumber", sumLayerNumber);
        params.put("room", room);
        params.put("hall", hall);
        params.put("toilet", toilet);
        params.put("kitchen", kitchen);
        params.put("storeroom", storeroom);
        params.put("basement", basement);
        params.put("houseArea", houseArea);
        params.put("price", price);
        params.put("facilityIds", houseConfigureIds);
        // Joined with " - ", the format initData splits back apart at the first "-".
        params.put("jobLookTime", workdayMorning + " - " + workdayAfternoon);
        params.put("weekendLookTime", weekendMorning + " - " + weekendAfternoon);
        params.put("mamagePrice", mamagePrice);
        params.put("rentalPayType", paymentTypeId);
        params.put("premisesBuildType", houseTypeId);
        params.put("finishType", finishTypeId);
        params.put("direction", directionId);
        params.put("leaseType", leaseTypeId);
        params.put("identityType", identityType);
        params.put("describle", describe);
        params.put("code", verificaitonCode);
        params.put("minLeaseTime", minLeaseTime);
        params.put("freeLeaseTime", freeLeaseTime);
        params.put("water", water);
        params.put("electricity", electricity);

        // If both are set, both are sent: a new local video as a File and the stored video name as
        // a string.
        if (StringUtils.isNotEmpty(videoPath)) {
            params.put("video", new File(videoPath));
        }
        if (StringUtils.isNotEmpty(videoFile)) {
            params.put("videoFile", videoFile);
        }

        // Adds the image keys that convertImage built. It also prunes the stored FileEntity lists
        // in place.
        params.putAll(convertImage());

        // Only when leaseTypeId is 1 are the living-type and move-in ids sent, which can be -1 if
        // nothing was picked.
        if (leaseTypeId == 1) {//合租
            params.put("bedroom", leaseRoom);
            params.put("leaseSex", leaseXz);
        }
        // Villas send the villa type and villa code as roomNumber. Every other house type sends
        // building, unit and room numbers.
        if(houseType.equals("别墅")){
            params.put("villaTypeStr", bieshuType);
            params.put("roomNumber", villaCode);
        }else{
            params.put("floorNumber", floorNumber);
            params.put("unitNumber", unitNumber);
            params.put("roomNumber", roomNumber);
        }

        showProgress("发布中...");
        // The progress dialog is closed and the server message shown whatever the outcome. Only on
        // success is "refresh" posted on EventBus and the screen closed, so a failed publish keeps
        // the form filled in.
        RequestServer.publishLease(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object obj) {
                super.onCallBack(isSuccess, message, obj);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    EventBus.getDefault().post("refresh");
                    finish();
                }
            }
        });
    }

    private Map<String, Object> convertImage(){
        Map<String, Object> params = new HashMap<>();
        List<String> indoorRemotePath = new ArrayList<>();
        List<String> indoorLocalPath = new ArrayList<>();

        if (indoorPathList.size() > 0) {
            for (String imageItem : indoorPathList) {
                if (imageItem.startsWith("https://")) {
                    indoorRemotePath.add(imageItem);
                } else {
                    indoorLocalPath.add(imageItem);
                }
            }
            // The json key is added whenever stored records existed before pruning, so it can be
            // an empty array once all have been removed.
            if (premisesImages != null && premisesImages.size() > 0) {
                // iterate backwards so removals don't skip elements
                for (int i = premisesImages.size() - 1; i >= 0; i--) {
                    // A stored image is dropped when its URL no longer appears among the kept
                    // remote paths. When the user has kept no remote images at all, every stored
                    // image is dropped.
                    if(!indoorRemotePath.contains(premisesImages.get(i).getFilePathUrl())){
                        premisesImages.remove(i);
                    }
                }
                params.put("premisesImagesJson", JSON.toJSON(premisesImages));
            }
            // Local paths become an array of Files, one per path in list order, and are sent only
            // when there is at least one.
            File[] file = new File[indoorLocalPath.size()];
            if (indoorLocalPath.size() > 0) {
                for (int i = 0; i < indoorLocalPath.size(); i++) {
                    file[i] = new File(indoorLocalPath.get(i));
                }
                params.put("premisesImages", file);
            }
        }
        List<String> houseTypeRemotePath = new ArrayList<>();
        List<String> houseTypeLocalPath = new ArrayList<>();
        if (houseTypePathList.size() > 0) {
            for (String imageItem : houseTypePathList) {
                if (imageItem.startsWith("https://")) {
                    houseTypeRemotePath.add(imageItem);
                } else {
                    houseTypeLocalPath.add(imageItem);
                }
            }
            // The house-type group goes through the same split and pruning, producing
            // houseImagesJson and houseImages.
            if (houseTypeImages != null && houseTypeImages.size() > 0) {
                for (int i = houseTypeImages.size() - 1; i >= 0; i--) {
                    if(!houseTypeRemotePath.contains(houseTypeImages.get(i).getFilePathUrl())){
                        houseTypeImages.remove(i);
                    }
                }
                params.put("houseImagesJson", JSON.toJSON(houseTypeImages));
            }
            // The array is sized to the local path count, so no slot is left empty.
            File[] files6 = new File[houseTypeLocalPath.size()];

            if (houseTypeLocalPath.size() > 0) {
                for (int i = 0; i < houseTypeLocalPath.size(); i++) {
                    files6[i] = new File(houseTypeLocalPath.get(i));
                }
                params.put("houseImages", files6);
            }
        }
        List<String> outdoorRemotePath = new ArrayList<>();
        List<String> outdoorLocalPath = new ArrayList<>();
        if (outdoorPathList.size() > 0) {
            for (String imageItem : outdoorPathList) {
                if (imageItem.startsWith("https://")) {
                    outdoorRemotePath.add(imageItem);
                } else {
                    outdoorLocalPath.add(imageItem);
                }
            }
            if (outdoorImages != null && outdoorImages.size() > 0) {
                // Uses the same backward pruning, with the same rule that every stored image is
                // dropped when no remote paths are kept.
                for (int i = outdoorImages.size() - 1; i >= 0; i--) {
                    if(!outdoorRemotePath.contains(outdoorImages.get(i).getFilePathUrl())){
                        outdoorImages.remove(i);
                    }
                }
                // The records left after pruning become outdoorImagesJson; new local files go
                // under outdoorImages.
                params.put("outdoorImagesJson", JSON.toJSON(outdoorImages));
            }

            File[] files7 = new File[outdoorLocalPath.size()];
            if (outdoorLocalPath.size() > 0) {
                for (int i = 0; i < outdoorLocalPath.size(); i++) {
                    files7[i] = new File(outdoorLocalPath.get(i));
                }
                params.put("outdoorImages", files7);
            }
        }
        return params;
    }


    /**
     * Shows an hour-and-minute picker and writes the result as HH:mm into the given view. For
     * example 9:05 becomes "09:05", while an untouched field falls back to "9:00" in submit.
     */
    private void setTimeSelect(final TextView tvTime) {
        BravivioPickerView.getInstance().showTime(context, "请选择看房时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String formatTime = sdf.format(date);
                tvTime.setText(formatTime);
            }
        });
    }

    private void getVerificaitonCode() {
        // An empty phone stops the request with a toast.
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        // The timer starts only when sending succeeds, so a failed send leaves the button
        // clickable for a retry.
        RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String strMsg, Object resultObj) {
                super.onCallBack(isSuccess, strMsg, resultObj);
                ToastUtils.showToastLong(context, strMsg);
                if (isSuccess)
                    timer.start();
            }
        });
    }

    /**
     * A 60000 ms countdown with 1000 ms ticks. Each tick keeps the code button unclickable and
     * shows whole seconds left; for example 59400 ms shows "59s". onFinish makes it clickable
     * again and restores the label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Handles results that other screens send back by action name.
        if ("village".equals(action)) {
            villageName = intent.getStringExtra("text");
            villageAddress = intent.getStringExtra("address");
            // Stores the chosen village's name, address and id for submit and shows the first two.
            villageId = intent.getExtras().getInt("id");
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
        } else if ("uploadVideoAction".equals(action)) {
            final String path = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());
            intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_VIDEO_FIRST_FRAME_PATH.name());
            File file = new File(path);
            // Integer division gives whole MiB. For example, 12582912 bytes gives 12 and is
            // compressed, while 9437184 bytes gives 9 and is used as is.
            if (file.length() > 0 && (file.length()) / (1024 * 1024) >= 10) {
                Log.e("TAG", "onDefaultEvent: " + file.length());
                showProgress("正在处理……");
                final File file01 = FileUtils.createVideoDir();
                // videoPath points at the new file before compression starts, so it is set even if
                // compression fails.
                videoPath = file01.getAbsolutePath();
                // Compression runs on a worker thread. Toasts and the thumbnail update go back
                // through runOnUiThread, and the progress dialog is closed after both outcomes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = true;
                        try {
                            VideoUtils.compressVideo(context, path, videoPath);
                        } catch (Exception e) {
                            isSuccess = false;
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast("处理失败");
                                }
                            });
                        }
                        if (isSuccess) {
                            // After a successful compression the output file is passed to the
                            // gallery and then shown as the preview.
                            FileUtils.saveImageToGallery(context, file01);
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
                // Smaller files are used directly as the local video.
                videoPath = path;
                ImageUtils.displayImage(img_house, path, R.mipmap.icon_add);
            }
        } else if ("AddPhotoAction".equals(action)) {
            // The photo screen returns complete lists, so the old ones are cleared before the new
            // ones are added, and the count label is updated.
            indoorPathList.clear();
            houseTypePathList.clear();
            outdoorPathList.clear();
            indoorPathList.addAll((List<String>) intent.getSerializableExtra("indoorPath"));
            houseTypePathList.addAll((List<String>) intent.getSerializableExtra("houseTypePath"));
            outdoorPathList.addAll((List<String>) intent.getSerializableExtra("outdoorPath"));
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
            // The returned map is discarded here; the call still prunes the stored image records
            // against the new lists.
            convertImage();
        }
    }

    @Override
    public void onCheckedView(ViewGroup parentView, View checkedView) {
        TextView textView = (TextView) checkedView;
        textView.setTextColor(Color.WHITE);
        // The label decides the value: "男" sets 0 with the left background, and any other label
        // sets 1 with the right background.
        if (textView.getText().toString().equals("男")) {
            sex = 0;
            textView.setBackgroundResource(R.drawable.selected_sex_left);
        } else {
            sex = 1;
            textView.setBackgroundResource(R.drawable.selected_sex_right);
        }
    }

    /**
     * Resets the unselected option to the accent text color on a transparent background.
     */
    @Override
    public void onUnCheckView(ViewGroup parentView, View unCheckedView) {
        TextView textView = (TextView) unCheckedView;
        textView.setTextColor(getColorAccent());
        textView.setBackgroundColor(Color.TRANSPARENT);
    }
}
