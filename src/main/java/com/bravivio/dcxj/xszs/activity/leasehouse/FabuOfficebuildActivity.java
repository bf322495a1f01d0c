/*
 * Runs a form screen that publishes a new premises lease listing or, when a LeaseEntity arrives in
 * the intent, edits an existing one. onCreate reads the intent extras and then calls initView,
 * initData and initClick, in that order. initData fills the form and shows or hides sections by
 * house type, and the picker and checkbox callbacks write into the id and path fields. submit
 * reads those fields and the view texts back, checks them and posts one parameter map through
 * RequestServer.publishLease. Results from the screens this one opens (village, photos, video
 * album) come back through onDefaultEvent as named events.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.bravivio.dcxj.xszs.activity.secondhouse.AddHousePhotoActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeSelectListener;
import com.bravivio.dcxj.xszs.listener.OnFaceroomTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnLeaseTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnOfficePremisesTypeCheckedListener;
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

/**
 * Activity behind the publish and edit form; it implements OnBravivioCheckListener so the sex
 * toggle group bound in initData can report checked and unchecked views back to it.
 */
public class FabuOfficebuildActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    /**
     * Several of these TextViews hold picker results that submit reads back as text (payment,
     * renovation, direction, look times, rent periods), so whatever is displayed is what is sent
     * or checked.
     */
    private TextView tv_house_type, tv_lease_type, tv_village_name, tv_payment_type, tv_house_renovation, tv_house_direction, tv_wuyefei,
            tv_workday_morning_seektime, tv_workday_afternoon_seektime, tv_weekend_morning_seektime, tv_weekend_afternoon_seektime, tv_price_unit, tv_price,
            tv_start_rent_time, tv_rent_free_time, tv_jingying_zhuangtai, tv_image_count, tvGetVerificationCode;

    /**
     * Intent extra keys. Callers pass display names and numeric ids for lease and house type, plus
     * the city, and put a LeaseEntity under EXTRA_SHOW_DATA only when an existing listing is being
     * edited.
     */
    public static final String EXTRA_LEASE_TYPE = "lease_type";
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    public static final String EXTRA_LEASE_TYPE_ID = "lease_type_id";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_SHOW_DATA = "show_data";

    private EditText et_village_address, et_floor_tung, et_floor_room, et_layer, et_allLayer, et_room, et_hall, et_toilet, et_locker_room, et_zhuanrangfei, et_miankuan, et_cenggao,
            et_jinshen, et_jingying_hangye, et_title, et_house_area, et_money, et_water_rate, et_dian_fei, et_user_name, et_phone, et_describe, et_veri_code;

    private LinearLayout llCheckSex, llGetVerificationCode, ll_office_type, ll_shop_type, ll_shop_lease_method, ll_faceroom_type, ll_floor_numer, ll_room, ll_water_rate,
            ll_dian_fei, ll_mian_ceng_jin, ll_show_zhuangrang, ll_jingying_zhuangtai, ll_zhuangrangfei, ll_start_rent_time, ll_rent_free_time,
            ll_jingying_hangye, ll_verification_code;

    private CheckBox cb_face, cb_room, cb_no_rangzhuang;
    private RadioGroup rg_identity;
    private FlexboxLayout flexbox_layout1, FLBox_office_type, FLBox_shopType, FLBox_lease_type, FLBox_faceroomType;

    /**
     * 0 or 1 after onCheckedView runs; initData maps a stored user value of 2 to 0 before the
     * toggle group is bound with it.
     */
    private int sex;
    private String leaseType;
    private String houseType;
    private int leaseTypeId;
    private int houseTypeId;
    private String city, memberPhone;
    private String villageName;
    private int villageId;
    private int finishTypeId;
    private int directionId;
    /**
     * -1 means no payment type has been picked yet, and submit rejects the form while it stays -1.
     */
    private int paymentTypeId = -1;
    /**
     * videoPath is a local file chosen in this session and sent as a File; videoFile is the
     * server-side path of an existing video and is sent as text. Either one can be cleared from
     * the video tile.
     */
    private String videoPath, videoFile;
    /**
     * These type ids start at -1, the value handed to the option helpers when nothing is
     * preselected; submit sends them as they are, with no check.
     */
    private int shopTypeId = -1;
    private int faceroomTypeId = -1;
    private int officeTypeId = -1;
    private int shopLeaseMethodId = -1;
    private int jingyingZhuangtaiId;
    /**
     * 1 matches rb_fd and 0 matches rb_jjr in the rg_identity listener; 1 is also the value sent
     * if the radio group is never touched.
     */
    private int identityType = 1;
    private LeaseEntity entity;
    /**
     * 1 highlights tv_price_unit and 0 highlights tv_price; only office listings send it, under
     * "amountUnit".
     */
    private int amountUnit = 1;

    /**
     * houseConfigureIds is a comma-joined id string such as "2,5", rebuilt on every facility
     * selection and sent as "facilityIds".
     */
    private String villageAddress, houseConfigureIds;
    /**
     * Facility ids parsed from the entity in edit mode and handed to BuildTypeUtils.setFaids; null
     * when creating.
     */
    private Integer[] ids;

    private ImageView img_house;

    private List<String> indoorPathList = new ArrayList<>();
    private List<String> houseTypePathList = new ArrayList<>();
    private List<String> outdoorPathList = new ArrayList<>();
    /**
     * Server image records from the edited entity, null when creating. convertImage removes from
     * them any record whose URL is no longer in the matching path list, so they shrink in place.
     */
    private List<FileEntity> premisesImages, houseTypeImages, outdoorImages;

    /**
     * -1 marks a new listing; submit adds "houseLeaseId" only when it holds an entity id.
     */
    private int houseLeaseId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_officebuild);
        // getExtras().getInt yields 0 when an id extra is absent, while the string extras yield
        // null.
        leaseType = getIntent().getStringExtra(EXTRA_LEASE_TYPE);
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        houseTypeId = getIntent().getExtras().getInt(EXTRA_HOUSE_TYPE_ID);
        leaseTypeId = getIntent().getExtras().getInt(EXTRA_LEASE_TYPE_ID);
        city = getIntent().getStringExtra(EXTRA_CITY);
        entity = (LeaseEntity) getIntent().getSerializableExtra(EXTRA_SHOW_DATA);

        isEvent = true;
        // The three steps depend on this order: initView assigns every view field the others use,
        // and initData must finish before initClick so that its programmatic setChecked calls run
        // with no listeners attached yet.
        initView();
        initData();
        initClick();
    }

    /**
     * Looks up every view once and stores it in the fields; nothing else may touch these fields
     * before this runs.
     */
    private void initView() {
        tv_house_type = getView(R.id.tv_house_type);
        tv_lease_type = getView(R.id.tv_lease_type);
        tv_village_name = getView(R.id.tv_village_name);
        tv_payment_type = getView(R.id.tv_payment_type);
        tv_house_renovation = getView(R.id.tv_house_renovation);
        tv_house_direction = getView(R.id.tv_house_direction);
        tv_wuyefei = getView(R.id.tv_wuyefei);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        tv_workday_morning_seektime = getView(R.id.tv_workday_morning_seektime);
        tv_workday_afternoon_seektime = getView(R.id.tv_workday_afternoon_seektime);
        tv_weekend_morning_seektime = getView(R.id.tv_weekend_morning_seektime);
        tv_weekend_afternoon_seektime = getView(R.id.tv_weekend_afternoon_seektime);
        tv_price_unit = getView(R.id.tv_price_unit);
        tv_price = getView(R.id.tv_price);
        tv_start_rent_time = getView(R.id.tv_start_rent_time);
        tv_rent_free_time = getView(R.id.tv_rent_free_time);
        tv_jingying_zhuangtai = getView(R.id.tv_jingying_zhuangtai);
        tv_image_count = getView(R.id.tv_image_count);

        ll_floor_numer = getView(R.id.ll_floor_numer);
        llCheckSex = getView(R.id.llCheckSex);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        ll_verification_code = getView(R.id.ll_verification_code);
        ll_office_type = getView(R.id.ll_office_type);
        ll_shop_type = getView(R.id.ll_shop_type);
        ll_shop_lease_method = getView(R.id.ll_shop_lease_method);
        ll_faceroom_type = getView(R.id.ll_faceroom_type);
        ll_room = getView(R.id.ll_room);
        ll_start_rent_time = getView(R.id.ll_start_rent_time);
        ll_rent_free_time = getView(R.id.ll_rent_free_time);
        ll_water_rate = getView(R.id.ll_water_rate);
        ll_dian_fei = getView(R.id.ll_dian_fei);
        ll_zhuangrangfei = getView(R.id.ll_zhuangrangfei);
        ll_mian_ceng_jin = getView(R.id.ll_mian_ceng_jin);
        ll_jingying_zhuangtai = getView(R.id.ll_jingying_zhuangtai);
        ll_jingying_hangye = getView(R.id.ll_jingying_hangye);
        ll_show_zhuangrang = getView(R.id.ll_show_zhuangrang);

        flexbox_layout1 = getView(R.id.flexbox_layout1);
        FLBox_office_type = getView(R.id.FLBox_office_type);
        FLBox_shopType = getView(R.id.FLBox_shopType);
        FLBox_lease_type = getView(R.id.FLBox_lease_type);
        FLBox_faceroomType = getView(R.id.FLBox_faceroomType);

        et_title = getView(R.id.et_title);
        et_village_address = getView(R.id.et_village_address);
        et_floor_tung = getView(R.id.et_floor_tung);
        et_floor_room = getView(R.id.et_floor_room);
        et_house_area = getView(R.id.et_house_area);
        et_money = getView(R.id.et_money);
        et_describe = getView(R.id.et_describe);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        et_layer = getView(R.id.et_layer);
        et_allLayer = getView(R.id.et_allLayer);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_toilet = getView(R.id.et_toilet);
        et_locker_room = getView(R.id.et_locker_room);
        et_water_rate = getView(R.id.et_water_rate);
        et_dian_fei = getView(R.id.et_dian_fei);
        et_zhuanrangfei = getView(R.id.et_zhuanrangfei);
        et_miankuan = getView(R.id.et_miankuan);
        et_cenggao = getView(R.id.et_cenggao);
        et_jinshen = getView(R.id.et_jinshen);
        et_jingying_hangye = getView(R.id.et_jingying_hangye);

        rg_identity = getView(R.id.rg_identity);
        cb_face = getView(R.id.cb_face);
        cb_room = getView(R.id.cb_room);
        cb_no_rangzhuang = getView(R.id.cb_no_rangzhuang);

        img_house = getView(R.id.img_house);
    }

    /**
     * Fills the form from the logged-in user, then from the entity when editing, then shows the
     * sections for the house type and binds the option groups. In edit mode the entity's owner
     * name and phone replace the user's values set first.
     */
    private void initData() {
        setTitle("发布出租");
        tv_lease_type.setText(leaseType);
        tv_house_type.setText(houseType);
        // Prefill from the account: the phone is also kept in memberPhone, which the phone watcher
        // compares against to decide whether a verification code is needed.
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName());
            memberPhone = AppUtils.getUser().getMemberPhone();
            sex = AppUtils.getUser().getUserSex();
            if (sex == 2) {
                sex = 0;
            }
            et_phone.setText(memberPhone);
        }

        // Edit mode. The checkbox states set below do not fire their change listeners, because
        // initClick has not registered them yet; so fields such as et_room keep the entity values
        // instead of being reset.
        if (entity != null) {
            setTitle("修改出租");
            ((Button) findViewById(R.id.btn_release)).setText("修改");
            // villageName must be set here, or submit stops at the village check even though the
            // form shows data.
            if (entity.getVillage() != null) {
                villageId = entity.getVillage().getVillageId();
                villageName = entity.getVillage().getVillageName();
                villageAddress = entity.getVillage().getVillageAddress();
            }

            houseLeaseId = entity.getHouseLeaseId();
            sex = entity.getUserSex();
            houseConfigureIds = entity.getFacilityIds();
            paymentTypeId = entity.getRentalPayType();
            finishTypeId = entity.getFinishType();
            directionId = entity.getDirection();
            amountUnit = entity.getAmountUnit();
            jingyingZhuangtaiId = entity.getBusinessState();

            et_title.setText(entity.getTitle());
            if (entity.getVillage() != null) {
                tv_village_name.setText(entity.getVillage().getVillageName());
                et_village_address.setText(entity.getVillage().getVillageAddress());
            }

            // Room and hall both -1 is the same marker the cb_room listener writes, so the room
            // rows stay hidden and the box stays checked; with both non-null but not -1 the rows
            // are shown.
            if (entity.getRoom() != null && entity.getHall() != null) {
                if (entity.getRoom() == -1 && entity.getHall() == -1) {
                    ll_room.setVisibility(View.GONE);
                    cb_room.setChecked(true);
                } else {
                    ll_room.setVisibility(View.VISIBLE);
                    cb_room.setChecked(false);
                }
            }

            et_floor_tung.setText(entity.getFloorNumber());
            et_floor_room.setText(entity.getRoomNumber());
            et_layer.setText(String.valueOf(entity.getLayerNumber()));
            et_allLayer.setText(String.valueOf(entity.getSumLayerNumber()));
            et_room.setText(String.valueOf(entity.getRoom()));
            et_hall.setText(String.valueOf(entity.getHall()));
            et_toilet.setText(String.valueOf(entity.getToilet()));
            et_locker_room.setText(String.valueOf(entity.getStoreroom()));
            // "#.##" keeps at most two decimals, for example 85.50 shows as "85.5" and 100.0 as
            // "100"; a null area shows as empty.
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

            // The stored water text carries a suffix starting at "元"; everything before its last
            // occurrence goes into the field, for example "3.5元" gives "3.5". The text must
            // contain "元" for the substring to work.
            String water = entity.getWater();
            if (StringUtils.isNotEmpty(water)) {
                water = water.substring(0, water.lastIndexOf("元"));
                et_water_rate.setText(water);
            }

            String electricity = entity.getElectricity();
            if (StringUtils.isNotEmpty(electricity)) {
                // Same idea for electricity, cut at the first "元" instead of the last, so "1.2元"
                // gives "1.2"; the text must contain "元".
                electricity = electricity.substring(0, electricity.indexOf("元"));
                et_dian_fei.setText(electricity);
            }

            et_miankuan.setText(entity.getWide());
            et_cenggao.setText(entity.getHigh());
            et_jinshen.setText(entity.getDeep());
            tv_jingying_zhuangtai.setText(entity.getBusinessStateStr());
            et_jingying_hangye.setText(entity.getBusinessIndustry());

            // Any non-empty stored business state also reveals the industry row, matching what
            // choosing a state from the picker does.
            if (StringUtils.isNotEmpty(entity.getBusinessStateStr())) {
                ll_jingying_hangye.setVisibility(View.VISIBLE);
            }

            // A null or non-positive price restores the checked cb_face state: the price reads "0"
            // and cannot be edited, so submit sends "0".
            if (entity.getPrice() == null || entity.getPrice() <= 0) {
                et_money.setText("0");
                et_money.setEnabled(false);
                cb_face.setChecked(true);
            } else {
                et_money.setText(NumberUtils.numberFormat(entity.getPrice(), "#.##"));
                // Restores the price-unit highlight from the stored unit; these branches mirror
                // the tv_price and tv_price_unit click cases, and amountUnit was already set from
                // the entity above.
                if (entity.getAmountUnit() == 0) {
                    tv_price.setBackground(getDrawable(R.drawable.release));
                    tv_price_unit.setBackground(null);
                    tv_price.setTextColor(Color.WHITE);
                    tv_price_unit.setTextColor(Color.BLACK);
                } else {
                    tv_price.setBackground(null);
                    tv_price_unit.setBackground(getDrawable(R.drawable.release));
                    tv_price.setTextColor(Color.BLACK);
                    tv_price_unit.setTextColor(Color.WHITE);
                }
            }

            // The text is split at its first "-" and each side is trimmed, matching the " - " join
            // in submit: "9:00 - 18:00" gives "9:00" and "18:00". A non-empty value without "-"
            // would make substring fail.
            String jobLookTime = entity.getJobLookTime();
            if (StringUtils.isNotEmpty(jobLookTime)) {
                String workdayMorningTime = jobLookTime.substring(0, jobLookTime.indexOf("-"));
                String workdayAfternoonTime = jobLookTime.substring(jobLookTime.indexOf("-") + 1);
                tv_workday_morning_seektime.setText(workdayMorningTime.trim());
                tv_workday_afternoon_seektime.setText(workdayAfternoonTime.trim());
            }

            String weekendLookTime = entity.getWeekendLookTime();
            if (StringUtils.isNotEmpty(weekendLookTime)) {
                String weekendMorningTime = weekendLookTime.substring(0, weekendLookTime.indexOf("-"));
                String weekendAfternoonTime = weekendLookTime.substring(weekendLookTime.indexOf("-") + 1);
                tv_weekend_morning_seektime.setText(weekendMorningTime.trim());
                tv_weekend_afternoon_seektime.setText(weekendAfternoonTime.trim());
            }

            // The stored build type decides which type ids to restore: 4 restores shop type and
            // lease attach, 5 restores facade-room type and lease attach, and 6 restores office
            // build type. A null sub-value falls back to -1, so the matching option group starts
            // with nothing selected.
            if (entity.getPremisesBuildType() != null) {
                if (entity.getPremisesBuildType() == 4) {
                    shopTypeId = entity.getShopType() != null ? entity.getShopType() : -1;
                    shopLeaseMethodId = entity.getLeaseAttach() != null ? entity.getLeaseAttach() : -1;
                } else if (entity.getPremisesBuildType() == 5) {
                    faceroomTypeId = entity.getFacadeRoomType() != null ? entity.getFacadeRoomType() : -1;
                    shopLeaseMethodId = entity.getLeaseAttach() != null ? entity.getLeaseAttach() : -1;
                } else if (entity.getPremisesBuildType() == 6) {
                    officeTypeId = entity.getOfficeBuildType() != null ? entity.getOfficeBuildType() : -1;
                }
            }

            // A transfer fee of -1 is the marker that cb_no_rangzhuang writes, so it restores the
            // checked box and hidden row; a positive fee is formatted with two decimals at most,
            // zero shows empty, and null clears the field.
            if (entity.getTransferFee() != null) {
                if (entity.getTransferFee() == -1) {
                    cb_no_rangzhuang.setChecked(true);
                    ll_show_zhuangrang.setVisibility(View.GONE);
                    et_zhuanrangfei.setText("-1");
                } else {
                    cb_no_rangzhuang.setChecked(false);
                    ll_show_zhuangrang.setVisibility(View.VISIBLE);
                    et_zhuanrangfei.setText(entity.getTransferFee() > 0 ? NumberUtils.numberFormat(entity.getTransferFee(), "#.##") : "");
                }
            } else {
                et_zhuanrangfei.setText("");
            }

            // Server image URLs are copied into the path lists so the photo screen and the image
            // count see them; the FileEntity lists are kept for convertImage to prune and send
            // back as JSON.
            premisesImages = entity.getPremisesImagesList();
            if (premisesImages != null && premisesImages.size() > 0) {
                for (FileEntity image : premisesImages) {
                    indoorPathList.add(image.getFilePathUrl());
                }
            }

            houseTypeImages = entity.getHouseImagesList();
            if (houseTypeImages != null && houseTypeImages.size() > 0) {
                for (FileEntity image : houseTypeImages) {
                    houseTypePathList.add(image.getFilePathUrl());
                }
            }

            outdoorImages = entity.getOutdoorImagesList();
            if (outdoorImages != null && outdoorImages.size() > 0) {
                for (FileEntity image : outdoorImages) {
                    outdoorPathList.add(image.getFilePathUrl());
                }
            }

            // The count label adds the three lists, for example 3 indoor, 1 house type and 2
            // outdoor show "6张图片".
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");

            videoFile = entity.getVideoFile();
            // Shows the existing video's thumbnail from the server base URL plus the stored path,
            // with the add icon as the placeholder.
            ImageUtils.displayImage(img_house, ServerUrl.MAIN_URL + videoFile, R.mipmap.icon_add);

            // Turns the stored comma list into Integer ids for preselection: "3,7,12" gives [3, 7,
            // 12]; a value without a comma such as "5" goes through Integer.valueOf and gives [5].
            String facilityIds = entity.getFacilityIds();
            if (StringUtils.isNotEmpty(facilityIds)) {
                if (facilityIds.contains(",")) {
                    String[] facilityId = facilityIds.split(",");
                    ids = new Integer[facilityId.length];
                    for (int i = 0; i < facilityId.length; i++) {
                        ids[i] = NumberUtils.formatToInt(facilityId[i]);
                    }
                } else {
                    ids = new Integer[1];
                    ids[0] = Integer.valueOf(facilityIds);
                }
            }
        }

        // Section layout by house type. The office branch hides the transfer, dimension and
        // business rows and renders the office-type options with officeTypeId preselected (-1 when
        // creating); each pick overwrites officeTypeId.
        if (houseType.equals(CommEnums.premisesBuildTypeEnum.写字楼.name())) {
            ll_zhuangrangfei.setVisibility(View.GONE);
            ll_mian_ceng_jin.setVisibility(View.GONE);
            ll_jingying_zhuangtai.setVisibility(View.GONE);
            ll_jingying_hangye.setVisibility(View.GONE);

            BuildTypeUtils.getIntance(context).showOfficeType(FLBox_office_type, officeTypeId, new OnOfficePremisesTypeCheckedListener() {

                @Override
                public void onChecked(String text, int value) {
                    officeTypeId = value;
                }
            });
        } else if (houseType.equals(CommEnums.premisesBuildTypeEnum.商铺.name())) {
            // Shop layout: shop type and lease method are shown, the rent period and utility rows
            // hidden; both option groups write their picks straight into the id fields submit
            // sends.
            ll_office_type.setVisibility(View.GONE);
            ll_shop_type.setVisibility(View.VISIBLE);
            ll_shop_lease_method.setVisibility(View.VISIBLE);
            ll_start_rent_time.setVisibility(View.GONE);
            ll_rent_free_time.setVisibility(View.GONE);
            ll_water_rate.setVisibility(View.GONE);
            ll_dian_fei.setVisibility(View.GONE);

            BuildTypeUtils.getIntance(context).showShopType(FLBox_shopType, shopTypeId, new OnLeaseTypeCheckedListener() {

                @Override
                public void onChecked(String text, int value) {
                    shopTypeId = value;
                }
            });

            BuildTypeUtils.getIntance(context).showShopLeaseMethod(FLBox_lease_type, shopLeaseMethodId, new OnLeaseTypeCheckedListener() {

                @Override
                public void onChecked(String text, int value) {
                    shopLeaseMethodId = value;
                }
            });
        } else if (houseType.equals("门面房")) {
            // Facade-room layout, matched by a literal string rather than the enum; it also hides
            // the floor-number row and shows the facade-room type group in place of shop type.
            ll_office_type.setVisibility(View.GONE);
            ll_shop_type.setVisibility(View.GONE);
            ll_floor_numer.setVisibility(View.GONE);
            ll_shop_lease_method.setVisibility(View.VISIBLE);
            ll_faceroom_type.setVisibility(View.VISIBLE);
            ll_start_rent_time.setVisibility(View.GONE);
            ll_rent_free_time.setVisibility(View.GONE);
            ll_water_rate.setVisibility(View.GONE);
            ll_dian_fei.setVisibility(View.GONE);

            BuildTypeUtils.getIntance(context).showFaceRoomType(FLBox_faceroomType, faceroomTypeId, new OnFaceroomTypeCheckedListener() {

                @Override
                public void onChecked(String text, int value) {
                    faceroomTypeId = value;
                }
            });

            BuildTypeUtils.getIntance(context).showShopLeaseMethod(FLBox_lease_type, shopLeaseMethodId, new OnLeaseTypeCheckedListener() {

                @Override
                public void onChecked(String text, int value) {
                    shopLeaseMethodId = value;
                }
            });
        }

        // Binds the sex toggle with the current sex value; later taps arrive in onCheckedView and
        // onUnCheckView.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);

        // The edit-mode ids (null when creating) are handed to the helper before the facility
        // options are requested for this city and house type id.
        BuildTypeUtils instance = BuildTypeUtils.getIntance(context);
        instance.setFaids(ids);
        instance.showHouseAllocation(city, houseTypeId, flexbox_layout1, new OnBuildTypeSelectListener() {

            @Override
            public void onSelected(Map<Integer, Integer> maps) {
                // Rebuilds the id string from scratch on every change by joining the map values
                // with commas in iteration order: values 2 and 5 give "2,5". An empty map leaves
                // it null.
                houseConfigureIds = null;
                int i = 0;
                for (Integer id : maps.values()) {
                    if (i > 0) {
                        houseConfigureIds += "," + id;
                    } else {
                        houseConfigureIds = String.valueOf(id);
                    }
                    i++;
                }
            }
        });
    }

    /**
     * Attaches this activity as the click handler for the pickers, buttons and toggles, plus the
     * watcher and checkbox listeners. It runs after initData, so the initial checkbox states set
     * there do not trigger the listeners below.
     */
    private void initClick() {
        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.ll_payment_type).setOnClickListener(this);
        findViewById(R.id.ll_house_renovation).setOnClickListener(this);
        findViewById(R.id.ll_house_direction).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
        tv_workday_morning_seektime.setOnClickListener(this);
        tv_workday_afternoon_seektime.setOnClickListener(this);
        tv_weekend_morning_seektime.setOnClickListener(this);
        tv_weekend_afternoon_seektime.setOnClickListener(this);

        findViewById(R.id.ll_business_address).setOnClickListener(this);
        findViewById(R.id.ll_add_house_path).setOnClickListener(this);

        tv_price.setOnClickListener(this);
        tv_price_unit.setOnClickListener(this);

        ll_start_rent_time.setOnClickListener(this);
        ll_rent_free_time.setOnClickListener(this);

        ll_jingying_zhuangtai.setOnClickListener(this);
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
                // The code row is hidden only while the phone equals the account phone; clearing
                // the field leaves the row as it was. When no code is typed, submit sends "-1".
                if (StringUtils.isNotEmpty(s.toString())) {
                    if (s.toString().equals(memberPhone)) {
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
                // Any other checked id leaves identityType unchanged.
                if (checkedId == R.id.rb_fd) {
                    identityType = 1;
                } else if (checkedId == R.id.rb_jjr) {
                    identityType = 0;
                }
            }
        });

        cb_face.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking writes "0" and locks the price field; unchecking empties it, so the
                // price check in submit fails until a value is typed.
                if (isChecked) {
                    et_money.setText("0");
                    et_money.setEnabled(false);
                } else {
                    et_money.setText("");
                    et_money.setEnabled(true);
                }
            }
        });

        cb_room.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking writes -1 to all four room fields as the marker that initData later
                // recognises; unchecking empties them, and submit turns empty values into "0".
                if (isChecked) {
                    et_room.setText("-1");
                    et_hall.setText("-1");
                    et_toilet.setText("-1");
                    et_locker_room.setText("-1");
                    ll_room.setVisibility(View.GONE);
                } else {
                    et_room.setText("");
                    et_hall.setText("");
                    et_toilet.setText("");
                    et_locker_room.setText("");
                    ll_room.setVisibility(View.VISIBLE);
                }
            }
        });

        cb_no_rangzhuang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking writes "-1" as the transfer fee marker; unchecking empties the fee,
                // which shop and facade-room submits then send as an empty string.
                if (isChecked) {
                    ll_show_zhuangrang.setVisibility(View.GONE);
                    et_zhuanrangfei.setText("-1");
                } else {
                    et_zhuanrangfei.setText("");
                    ll_show_zhuangrang.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Dispatches every registered click. The picker branches close the soft keyboard before
     * opening, and each picker callback stores both the chosen id and the text shown.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_village:
            case R.id.ll_business_address:
                // Both rows open the same village screen for this city; the choice comes back
                // through onDefaultEvent as the "village" event.
                getActivity(VillageActivity.class).putExtra("city", city).startActivity();
                break;
            case R.id.ll_payment_type:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showPaymentType(context, new OnOptionsSelectResultListener() {

                    @Override
                    public void cityInfo(String id, String value, String value2, String value3, String value4, String value5) {
                        // The picker returns the id as a string, which is parsed into the field
                        // submit sends.
                        paymentTypeId = Integer.valueOf(id);
                        tv_payment_type.setText(value);
                    }
                });
                break;
            case R.id.tv_workday_morning_seektime:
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
            case R.id.ll_house_renovation:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showHouseFitment(context, new OnOptionsSelectResultListener() {

                    @Override
                    public void cityInfo(String id, String value, String value2, String value3, String value4, String value5) {
                        finishTypeId = Integer.valueOf(id);
                        tv_house_renovation.setText(value);
                    }
                });
                break;
            case R.id.ll_house_direction:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showHouseDirection(context, new OnOptionsSelectResultListener() {

                    @Override
                    public void cityInfo(String id, String value, String value2, String value3, String value4, String value5) {
                        directionId = Integer.valueOf(id);
                        tv_house_direction.setText(value);
                    }
                });
                break;
            case R.id.llGetVerificationCode:
                getVerificaitonCode();
                break;
            // Hands the current three path lists to the photo screen; the edited lists come back
            // as the "AddPhotoAction" event.
            case R.id.ll_add_house_path:
                getActivity(AddHousePhotoActivity.class).putExtra("indoor", (Serializable) indoorPathList)
                        .putExtra("house_type", (Serializable) houseTypePathList)
                        .putExtra("outdoor", (Serializable) outdoorPathList).startActivity();
                break;
            case R.id.btn_release:
                submit();
                break;
            // The two unit labels act as a pair: the tapped one gets the highlight drawable and
            // white text, and amountUnit records 0 or 1 for submit.
            case R.id.tv_price:
                amountUnit = 0;
                tv_price.setBackground(getDrawable(R.drawable.release));
                tv_price_unit.setBackground(null);
                tv_price.setTextColor(Color.WHITE);
                tv_price_unit.setTextColor(Color.BLACK);
                break;
            case R.id.tv_price_unit:
                amountUnit = 1;
                tv_price.setBackground(null);
                tv_price_unit.setBackground(getDrawable(R.drawable.release));
                tv_price.setTextColor(Color.BLACK);
                tv_price_unit.setTextColor(Color.WHITE);
                break;
            case R.id.ll_start_rent_time:
                SoftkeyboardUtils.closeKeyboard(this);
                // The chosen text is stored as shown and sent unchanged as "minLeaseTime" for
                // office listings.
                BravivioPickerView.getInstance().showRentTime(context, "起租期", 100, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String text) {
                        tv_start_rent_time.setText(text);
                    }
                });
                break;
            case R.id.ll_rent_free_time:
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showRentTime(context, "免租期", 37, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String text) {
                        tv_rent_free_time.setText(text);
                    }
                });
                break;
            case R.id.ll_jingying_zhuangtai:
                SoftkeyboardUtils.closeKeyboard(this);
                // The picker position, not an id parsed from text, becomes jingyingZhuangtaiId,
                // and choosing any state reveals the industry row.
                BravivioPickerView.getInstance().showEnumData(context, "BusinessStateEnum", "经营状态", new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String text) {
                        ll_jingying_hangye.setVisibility(View.VISIBLE);
                        jingyingZhuangtaiId = index;
                        tv_jingying_zhuangtai.setText(text);
                    }
                });
                break;
            case R.id.rl_select_video:
                // The video tile has three states: a video picked this session is cleared first,
                // otherwise an existing server video is cleared, and only when neither exists does
                // the album open. Clearing videoFile means submit no longer sends it.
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
                    // Opens the album for a single video of at most 60000 ms; "uploadVideoAction"
                    // is the same action string that onDefaultEvent checks for.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "uploadVideoAction");
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), true);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDEO_DURATION.name(), 60000);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDOE_TOAST.name(), "时长不超过一分钟");
                    AIntent.startAlbum(context, intent.getExtras());
                }
                break;
        }
    }

    /**
     * Reads every field, fills defaults for optional ones, runs the required checks in a fixed
     * order and stops at the first failure with a toast. It then builds the shared keys, the image
     * keys from convertImage and the type-specific keys before posting.
     */
    private void submit() {
        String title = et_title.getText().toString();
        String floorTung = et_floor_tung.getText().toString();
        String floorRoom = et_floor_room.getText().toString();
        String layer = et_layer.getText().toString();
        String allLayer = et_allLayer.getText().toString();
        String room = et_room.getText().toString();
        String hall = et_hall.getText().toString();
        String toilet = et_toilet.getText().toString();
        String lockerRoom = et_locker_room.getText().toString();
        String houseArea = et_house_area.getText().toString();
        String price = et_money.getText().toString();

        String startRentTime = tv_start_rent_time.getText().toString();
        String rentFreeTime = tv_rent_free_time.getText().toString();

        String waterPrice = et_water_rate.getText().toString();
        String electricityPrice = et_dian_fei.getText().toString();
        String zhuanrangPrice = et_zhuanrangfei.getText().toString();
        String miankuan = et_miankuan.getText().toString();
        String cenggao = et_cenggao.getText().toString();
        String jinshen = et_jinshen.getText().toString();
        String jingyingZhuangtai = tv_jingying_zhuangtai.getText().toString();
        String jingyingHangye = et_jingying_hangye.getText().toString();

        String workdayMorningSeekTime = tv_workday_morning_seektime.getText().toString();
        String workdayAfternoonSeekTime = tv_workday_afternoon_seektime.getText().toString();
        String weekendMorningSeekTime = tv_weekend_morning_seektime.getText().toString();
        String weekendAfternoonSeekTime = tv_weekend_afternoon_seektime.getText().toString();

        String renovationType = tv_house_renovation.getText().toString();
        String direction = tv_house_direction.getText().toString();
        String describe = et_describe.getText().toString();

        String userName = et_user_name.getText().toString();
        String userPhone = et_phone.getText().toString();
        String wuyefei = tv_wuyefei.getText().toString();
        String verifyCode = et_veri_code.getText().toString();

        // Optional numeric fields left blank are sent as "0" rather than as empty strings.
        if (StringUtils.isEmpty(floorTung)) {
            floorTung = "0";
        }
        if (StringUtils.isEmpty(floorRoom)) {
            floorRoom = "0";
        }
        if (StringUtils.isEmpty(layer)) {
            layer = "0";
        }
        if (StringUtils.isEmpty(allLayer)) {
            allLayer = "0";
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
        if (StringUtils.isEmpty(lockerRoom)) {
            lockerRoom = "0";
        }

        // Unset look times default to "9:00" and "18:00"; times chosen in the picker come back
        // zero-padded, such as "09:00".
        if (StringUtils.isEmpty(workdayMorningSeekTime)) {
            workdayMorningSeekTime = "9:00";
        }
        if (StringUtils.isEmpty(workdayAfternoonSeekTime)) {
            workdayAfternoonSeekTime = "18:00";
        }
        if (StringUtils.isEmpty(weekendMorningSeekTime)) {
            weekendMorningSeekTime = "9:00";
        }
        if (StringUtils.isEmpty(weekendAfternoonSeekTime)) {
            weekendAfternoonSeekTime = "18:00";
        }

        if (StringUtils.isEmpty(verifyCode)) {
            verifyCode = "-1";
        }

        // Only these fields are required; type ids, look times and dimensions are never checked.
        // Of the images, only the indoor list must be non-empty.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        } else if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择小区");
            return;
        } else if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入面积");
            return;
        } else if (StringUtils.isEmpty(price)) {
            ToastUtils.showToastLong(context, "请输入出租的金额");
            return;
        } else if (StringUtils.isEmpty(wuyefei)) {
            ToastUtils.showToastLong(context, "请输入物业费");
            return;
        } else if (paymentTypeId == -1) {
            ToastUtils.showToastLong(context, "请选择付款方式");
            return;
        } else if (StringUtils.isEmpty(renovationType)) {
            ToastUtils.showToastLong(context, "请选择房屋装修");
            return;
        } else if (StringUtils.isEmpty(direction)) {
            ToastUtils.showToastLong(context, "请选择房屋朝向");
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
        } else if (StringUtils.isEmpty(userPhone)) {
            ToastUtils.showToastLong(context, "请输入发布人电话");
            return;
        }

        // "houseLeaseId" is present only in edit mode, which is the only difference between a
        // create and an update request built here.
        Map<String, Object> params = new HashMap<>();
        if (houseLeaseId != -1) {
            params.put("houseLeaseId", houseLeaseId);
        }
        params.put("title", title);
        params.put("ownerName", userName);
        params.put("ownerPhone", userPhone);
        params.put("userSex", sex);
        params.put("villageId", villageId);
        params.put("houseAddress", villageAddress);
        params.put("floorNumber", floorTung);
        params.put("roomNumber", floorRoom);
        params.put("layerNumber", layer);
        params.put("sumLayerNumber", allLayer);
        params.put("room", room);
        params.put("hall", hall);
        params.put("toilet", toilet);
        params.put("storeroom", lockerRoom);
        params.put("houseArea", houseArea);
        params.put("price", price);
        params.put("facilityIds", houseConfigureIds);
        // Joined with " - ", for example "9:00 - 18:00"; initData splits this back at the first
        // "-".
        params.put("jobLookTime", workdayMorningSeekTime + " - " + workdayAfternoonSeekTime);
        params.put("weekendLookTime", weekendMorningSeekTime + " - " + weekendAfternoonSeekTime);
        params.put("mamagePrice", wuyefei);
        params.put("rentalPayType", paymentTypeId);
        params.put("premisesBuildType", houseTypeId);
        params.put("finishType", finishTypeId);
        params.put("direction", directionId);
        params.put("leaseType", leaseTypeId);
        params.put("identityType", identityType);
        params.put("describle", describe);
        params.put("code", verifyCode);

        // The local video file and the existing server path are added independently, so both keys
        // can be present when both fields hold values.
        if (StringUtils.isNotEmpty(videoPath)) {
            params.put("video", new File(videoPath));
        }
        if (StringUtils.isNotEmpty(videoFile)) {
            params.put("videoFile", videoFile);
        }

        // Image keys use names that differ from every other key here, so merging them after the
        // shared keys overwrites nothing.
        params.putAll(convertImage());

        // Type-specific keys are matched by literal house type strings; any other house type sends
        // only the shared keys.
        if (houseType.equals("商铺")) {
            params.put("shopType", shopTypeId);
            params.put("leaseAttach", shopLeaseMethodId);
            params.put("wide", miankuan);
            params.put("high", cenggao);
            params.put("deep", jinshen);
            params.put("businessState", jingyingZhuangtaiId);
            params.put("businessIndustry", jingyingHangye);
            params.put("transferFee", zhuanrangPrice);
        } else if (houseType.equals("门面房")) {
            params.put("facadeRoomType", faceroomTypeId);
            params.put("leaseAttach", shopLeaseMethodId);
            params.put("wide", miankuan);
            params.put("high", cenggao);
            params.put("deep", jinshen);
            params.put("businessState", jingyingZhuangtaiId);
            params.put("businessIndustry", jingyingHangye);
            params.put("transferFee", zhuanrangPrice);
        } else if (houseType.equals("写字楼")) {
            params.put("officeBuildType", officeTypeId);
            params.put("amountUnit", amountUnit);
            params.put("minLeaseTime", startRentTime);
            params.put("freeLeaseTime", rentFreeTime);
            params.put("water", waterPrice);
            params.put("electricity", electricityPrice);
        }

        // The callback always hides the progress and shows errInfo; only on success does it post
        // "refresh" on the default EventBus and close the screen.
        showProgress("发布中...");
        RequestServer.publishLease(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String errInfo, Object object) {
                super.onCallBack(isSuccess, errInfo, object);
                hideProgress();
                toast(errInfo);
                if (isSuccess) {
                    EventBus.getDefault().post("refresh");
                    finish();
                }
            }
        });

    }

    private Map<String, Object> convertImage() {
        Map<String, Object> params = new HashMap<>();
        List<String> premisesTemp = new ArrayList<>();
        List<String> premisesLocal = new ArrayList<>();
        // An empty path list adds no keys for this category, and leaves the record list unpruned.
        if (indoorPathList.size() > 0) {
            for (String path : indoorPathList) {
                if (path.startsWith("https://")) {
                    premisesTemp.add(path);
                } else {
                    premisesLocal.add(path);
                }
            }

            // The JSON key is added only when records existed before pruning, so a new listing
            // never sends it.
            if (premisesImages != null && premisesImages.size() > 0) {
                for (int i = 0; i < premisesImages.size(); i++) {
                    if (!premisesTemp.contains(premisesImages.get(i).getFilePathUrl())) {
                        // An old server image whose URL is no longer among the kept https paths is
                        // dropped from the list, and i steps back so the element that shifts into
                        // slot i is still checked. When no https path is kept at all, every old
                        // entry is dropped, so the JSON is an empty list.
                        premisesImages.remove(i);
                        i--;
                    }
                }
                params.put("premisesImagesJson", JSON.toJSON(premisesImages));
            }

            // The array is sized before the check, but the key is added only when at least one
            // local file exists.
            File[] images = new File[premisesLocal.size()];
            if (premisesLocal.size() > 0) {
                for (int i = 0; i < premisesLocal.size(); i++) {
                    images[i] = new File(premisesLocal.get(i));
                }
                params.put("premisesImages", images);
            }
        }

        // House-type images follow the same split, prune and add steps as the indoor images, under
        // the houseImagesJson and houseImages keys.
        List<String> houseTypeTemp = new ArrayList<>();
        List<String> houseTypeLocal = new ArrayList<>();
        if (houseTypePathList.size() > 0) {
            for (String path : houseTypePathList) {
                if (path.startsWith("https://")) {
                    houseTypeTemp.add(path);
                } else {
                    houseTypeLocal.add(path);
                }
            }

            if (houseTypeImages != null && houseTypeImages.size() > 0) {
                for (int i = 0; i < houseTypeImages.size(); i++) {
                    if (!houseTypeTemp.contains(houseTypeImages.get(i).getFilePathUrl())) {
                        houseTypeImages.remove(i);
                        i--;
                    }
                }
                params.put("houseImagesJson", JSON.toJSON(houseTypeImages));
            }

            File[] images = new File[houseTypeLocal.size()];
            if (houseTypeLocal.size() > 0) {
                for (int i = 0; i < houseTypeLocal.size(); i++) {
                    images[i] = new File(houseTypeLocal.get(i));
                }
                params.put("houseImages", images);
            }
        }

        // Outdoor images follow the same steps again, under the outdoorImagesJson and
        // outdoorImages keys.
        List<String> outdoorTemp = new ArrayList<>();
        List<String> outdoorLocal = new ArrayList<>();
        if (outdoorPathList.size() > 0) {
            for (String path : outdoorPathList) {
                if (path.startsWith("https://")) {
                    outdoorTemp.add(path);
                } else {
                    outdoorLocal.add(path);
                }
            }

            if (outdoorImages != null && outdoorImages.size() > 0) {
                for (int i = 0; i < outdoorImages.size(); i++) {
                    if (!outdoorTemp.contains(outdoorImages.get(i).getFilePathUrl())) {
                        outdoorImages.remove(i);
                        i--;
                    }
                }
                params.put("outdoorImagesJson", JSON.toJSON(outdoorImages));
            }

            File[] images = new File[outdoorLocal.size()];
            if (outdoorLocal.size() > 0) {
                for (int i = 0; i < outdoorLocal.size(); i++) {
                    images[i] = new File(outdoorLocal.get(i));
                }
                params.put("outdoorImages", images);
            }
        }

        return params;
    }

    /**
     * Receives named results from the screens this one opened and updates the fields submit reads.
     */
    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        // Stores name, address and id together; setting villageName here is what lets the village
        // check in submit pass.
        if ("village".equals(event)) {
            villageName = data.getStringExtra("text");
            villageAddress = data.getStringExtra("address");
            villageId = data.getExtras().getInt("id");
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
        } else if ("uploadVideoAction".equals(event)) {
            // This local videoPath is the file picked in the album; this.videoPath is the field
            // that submit sends.
            String videoPath = data.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());
            String videoFirstFramePath = data.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_VIDEO_FIRST_FRAME_PATH.name());
            File fileVideo = new File(videoPath);

            // videos of 10 MB or more are compressed first
            if (fileVideo.length() > 0 && (fileVideo.length() / (1024 * 1024)) >= 10) {
                Log.e("TAG", "onDefaultEvent: " + fileVideo.length());
                showProgress("正在处理……");
                // The field is pointed at the compressed output file before compression starts,
                // and the worker thread reads only the picked file.
                File videoCompress = FileUtils.createVideoDir();
                this.videoPath = videoCompress.getAbsolutePath();
                // Compression runs on a separate thread. A failure shows a toast on the UI thread;
                // a success saves the output to the gallery and shows its thumbnail. The progress
                // is hidden in both cases.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = true;
                        try {
                            VideoUtils.compressVideo(context, videoPath, FabuOfficebuildActivity.this.videoPath);
                        } catch (Exception e) {
                            flag = false;
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast("处理失败");
                                }
                            });
                        }
                        if (flag) {
                            FileUtils.saveImageToGallery(context, videoCompress);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUtils.displayImage(img_house, FabuOfficebuildActivity.this.videoPath, R.mipmap.icon_add);
                                }
                            });
                        }
                        hideProgress();
                    }
                }).start();
            } else {
                // Videos under the size limit are used as picked, with no copy made.
                this.videoPath = videoPath;
                ImageUtils.displayImage(img_house, videoPath, R.mipmap.icon_add);
            }
        } else if ("AddPhotoAction".equals(event)) {
            // The returned lists replace all three path lists. convertImage runs here only for its
            // effect of pruning the server record lists to the URLs still present; its returned
            // map is not used.
            indoorPathList.clear();
            houseTypePathList.clear();
            outdoorPathList.clear();
            indoorPathList.addAll((List<String>) data.getSerializableExtra("indoorPath"));
            houseTypePathList.addAll((List<String>) data.getSerializableExtra("houseTypePath"));
            outdoorPathList.addAll((List<String>) data.getSerializableExtra("outdoorPath"));
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
            convertImage();
        }
    }

    /**
     * Opens an hour-minute picker and writes the result to the given label as "HH:mm", for example
     * 9:30 shows "09:30".
     */
    private void setTimeSelect(final TextView timeSelect) {
        BravivioPickerView.getInstance().showTime(context, "请选择看房时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                String value = formatter.format(date);
                timeSelect.setText(value);
            }
        });
    }

    /**
     * Requests a code for the typed phone and starts the countdown only when the request succeeds;
     * the server message is shown in either case.
     */
    private void getVerificaitonCode() {
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        } else {
            RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String errInfo, Object object) {
                    super.onCallBack(isSuccess, errInfo, object);
                    ToastUtils.showToastLong(context, errInfo);
                    if (isSuccess) {
                        timer.start();
                    }
                }
            });
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. While running, the code button cannot be clicked and
     * shows the seconds left, for example 59000 ms shows "59s"; when the count ends, the button
     * and its label are restored.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    /**
     * Sets sex from the label text: "男" gives 0 and any other label gives 1, the same values
     * initData binds with. It also applies the left or right selected background.
     */
    @Override
    public void onCheckedView(ViewGroup parent, View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(Color.WHITE);
        if (tv.getText().toString().equals("男")) {
            sex = 0;
            tv.setBackgroundResource(R.drawable.selected_sex_left);
        } else {
            sex = 1;
            tv.setBackgroundResource(R.drawable.selected_sex_right);
        }
    }

    /**
     * Resets a deselected option to the accent text colour on a transparent background; sex is
     * left as the checked view last set it.
     */
    @Override
    public void onUnCheckView(ViewGroup parent, View view) {
        TextView tv = (TextView) view;
        tv.setTextColor(getColorAccent());
        tv.setBackgroundColor(Color.TRANSPARENT);
    }

}
