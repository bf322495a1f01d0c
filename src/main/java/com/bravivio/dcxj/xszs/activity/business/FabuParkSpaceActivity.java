/*
 * Collects a parking-space listing from a form and sends it to the server, either as a new or
 * edited publication or as an update to an application. onCreate reads the build type, city and
 * optional ids from the intent, binds the views, pre-fills the logged-in user's name, phone and
 * sex, and when an apply id or second-premises id is positive loads the stored listing through
 * showDetails. Results from other screens (village choice, picked video, edited photo lists)
 * arrive through onDefaultEvent and are kept in fields. submit validates those fields, fills
 * defaults, and builds a parameter map whose image entries come from convertImage, which splits
 * each photo list into server URLs to keep and local files to upload. A 60-second countdown locks
 * the verification-code button after a code has been sent.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.annotation.SuppressLint;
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
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildLanduseRightCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildParkinglotTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeCheckedListener;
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

/**
 * Implements OnBravivioCheckListener so the sex selector bound in initData and showDetails reports
 * its checks to onCheckedView and onUnCheckView, which keep the sex and sexName fields current for
 * submit.
 */
public class FabuParkSpaceActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    private TextView tv_house_type, tv_village_name, tv_workday_morning_seektime, tv_workday_afternoon_seektime, tv_weekend_morning_seektime, tv_weekend_afternoon_seektime, tvGetVerificationCode, tv_years, tv_image_count;
    private EditText et_title, et_village_address, et_areaSeat, et_park_lot, et_layer, et_house_area, et_money, et_describe, et_user_name, et_phone, et_veri_code;
    private ImageView img_house;
    private FlexboxLayout flbox_house_chanzheng, flbox_landuseright, flbox_parkinglotType;

    private LinearLayout llCheckSex, ll_verification_code, llGetVerificationCode;
    /**
     * videoPath holds a local video picked or compressed on this screen, while videoFile (declared
     * below) holds the stored path loaded by showDetails; submit sends each one only when it is
     * non-empty, and deleting in onClick clears whichever one is set.
     */
    private String sexName, videoPath, villageName, villageAddress;
    /**
     * A value of -1 marks an option not yet chosen; submit refuses to send while parkinglotTypeId
     * is still -1. identityType 1 matches the rb_fd radio button and 0 matches rb_jjr, as set by
     * the listener in initClick, so the default of 1 agrees with rb_fd.
     */
    private int sex, czId = -1, villageId, landuseId = -1, houseTypeId, secondPremisesId, applyId, identityType = 1, parkinglotTypeId = -1;
    /**
     * Image records loaded by showDetails; convertImage removes from them, in place, every entry
     * whose URL is no longer in the matching path list, and sends what is left as JSON.
     */
    private List<FileEntity> premisesImages, houseImagesList, outdoorImagesList;
    private RadioGroup rg_identity;
    /**
     * czStr is the label of the checked certificate option; submit checks this label rather than
     * czId to decide whether a certificate was chosen.
     */
    private String memberPhone, czStr, videoFile, houseType, releaseCity;
    /**
     * Intent extra keys read in onCreate; when EXTRA_SECOND_PREMISES_ID and EXTRA_APPLY_ID are
     * absent both ids default to 0, which keeps the screen in new-listing mode.
     */
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    public static final String EXTRA_RELEASE_CITY = "release_city";
    public static final String EXTRA_SECOND_PREMISES_ID = "second_premiese_id";
    public static final String EXTRA_APPLY_ID = "apply_id";


    private List<String> indoorPathList = new ArrayList<>();
    private List<String> houseTypePathList = new ArrayList<>();
    private List<String> outdoorPathList = new ArrayList<>();

    /**
     * Counts down 60000 ms in 1000 ms ticks once a code has been sent. Each tick shows the seconds
     * that remain and keeps the button unclickable, and onFinish makes it clickable again with its
     * original label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            // millisUntilFinished / 1000 is long division, so 59999 ms left shows as 59s and 42000
            // ms shows as 42s.
            tvGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));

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
        setContentView(R.layout.activity_fabu_park_space);
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        // Read through the extras bundle rather than getIntExtra; the id is 0 when the key is
        // absent from the bundle.
        houseTypeId = getIntent().getExtras().getInt(EXTRA_HOUSE_TYPE_ID);
        releaseCity = getIntent().getStringExtra(EXTRA_RELEASE_CITY);
        secondPremisesId = getIntent().getIntExtra(EXTRA_SECOND_PREMISES_ID, 0);
        applyId = getIntent().getIntExtra(EXTRA_APPLY_ID, 0);
        isEvent = true;
        // initView must run first, because initData and initClick both use the view fields it
        // assigns.
        initView();
        initData();
        initClick();
        // Either positive id switches the screen to edit mode with a changed title and button
        // label; showDetails itself always queries by secondPremisesId.
        if (applyId > 0 || secondPremisesId > 0) {
            setTitle("修改房源");
            ((Button) findViewById(R.id.btn_release)).setText("修改");
            showDetails();
        }


    }

    /**
     * Looks up every view field once; nothing else in this class assigns them, so any method that
     * touches a view depends on this having run.
     */
    private void initView() {
        tv_house_type = getView(R.id.tv_house_type);
        tv_village_name = getView(R.id.tv_village_name);
        tv_workday_morning_seektime = getView(R.id.tv_workday_morning_seektime);
        tv_workday_afternoon_seektime = getView(R.id.tv_workday_afternoon_seektime);
        tv_weekend_morning_seektime = getView(R.id.tv_weekend_morning_seektime);
        tv_weekend_afternoon_seektime = getView(R.id.tv_weekend_afternoon_seektime);
        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        tv_years = getView(R.id.tv_years);
        tv_image_count = getView(R.id.tv_image_count);
        et_title = getView(R.id.et_title);
        et_village_address = getView(R.id.et_village_address);
        et_areaSeat = getView(R.id.et_areaSeat);
        et_park_lot = getView(R.id.et_park_lot);
        et_layer = getView(R.id.et_layer);
        et_house_area = getView(R.id.et_house_area);
        et_money = getView(R.id.et_money);
        et_describe = getView(R.id.et_describe);
        et_user_name = getView(R.id.et_user_name);
        et_phone = getView(R.id.et_phone);
        et_veri_code = getView(R.id.et_veri_code);
        flbox_house_chanzheng = getView(R.id.flbox_house_chanzheng);
        flbox_landuseright = getView(R.id.flbox_landuseright);
        flbox_parkinglotType = getView(R.id.flbox_parkinglotType);
        llCheckSex = getView(R.id.llCheckSex);
        ll_verification_code = getView(R.id.ll_verification_code);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        rg_identity = getView(R.id.rg_identity);
        img_house = getView(R.id.img_house);
    }

    /**
     * Pre-fills the contact fields from the logged-in user when there is one, then draws the sex
     * selector and the three option groups using the current field values as their preselection,
     * which are still unset (-1 or 0) on a fresh screen.
     */
    private void initData() {
        tv_house_type.setText(houseType);
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName());
            memberPhone = AppUtils.getUser().getMemberPhone();
            sex = AppUtils.getUser().getUserSex();
            // A stored sex of 2 becomes 0, the same value onCheckedView assigns when the 男 option
            // is checked, so the selector and the later submit agree.
            if (sex == 2) {
                sex = 0;
            }
            et_phone.setText(memberPhone);
        }
        // Binds the sex selector with sex as its starting value and this activity as the listener,
        // so a check calls onCheckedView.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);
        // Each listener writes the chosen id back into the field that submit sends; without these
        // callbacks the fields would keep their -1 defaults and submit would stop at the
        // parking-type check.
        BuildTypeUtils.getIntance(context).showParkinglotType(flbox_parkinglotType, parkinglotTypeId, new OnBuildParkinglotTypeCheckedListener() {
            @Override
            public void onChecked(String str, int id) {
                parkinglotTypeId = id;
            }
        });
        BuildTypeUtils.getIntance(context).showLanduserightInfo(flbox_landuseright, landuseId, new OnBuildLanduseRightCheckedListener() {
            @Override
            public void onChecked(String str, int id) {
                landuseId = id;
            }
        });
        // The certificate listener also stores the label, because submit validates czStr rather
        // than czId.
        BuildTypeUtils.getIntance(context).showHouseChanzheng(flbox_house_chanzheng, czId, new OnBuildTypeCheckedListener() {
            @Override
            public void onChecked(String str, int id) {
                czStr = str;
                czId = id;
            }
        });
    }

    /**
     * Loads the stored listing by secondPremisesId. Only when the call succeeds with a non-null
     * entity does it copy ids into the fields and texts into the views, then redraw the selectors
     * so they show the loaded choices; on failure the form is left as initData set it.
     */
    private void showDetails() {
        RequestServer.showSecondhandDetail(secondPremisesId, new SimpleHttpCallBack<SecondPremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SecondPremisesEntity premisesEntity) {
                super.onCallBackEntity(success, message, premisesEntity);
                if (success && premisesEntity != null) {
                    // The fields are set as well as the views, so a submit with no changes still
                    // sends the loaded ids, village and city.
                    houseType = premisesEntity.getPremisesBuildTypeStr();
                    houseTypeId = premisesEntity.getPremisesBuildType();
                    landuseId = premisesEntity.getUsufructYear();
                    parkinglotTypeId = premisesEntity.getCarType();
                    czId = premisesEntity.getCertificateType();
                    czStr = premisesEntity.getCertificateTypeStr();
                    villageId = premisesEntity.getVillageId();
                    villageName = premisesEntity.getVillageName();
                    villageAddress = premisesEntity.getVillageAddress();
                    releaseCity = premisesEntity.getCity();
                    identityType = premisesEntity.getIdentityType();
                    tv_house_type.setText(premisesEntity.getPremisesBuildTypeStr());
                    et_title.setText(premisesEntity.getTitle());
                    tv_village_name.setText(premisesEntity.getVillageName());
                    et_village_address.setText(premisesEntity.getVillageAddress());
                    et_areaSeat.setText(premisesEntity.getFloorNumber());
                    et_park_lot.setText(premisesEntity.getUnitNumber());
                    // Nullable numbers are formatted with the #.## pattern, allowing at most two
                    // decimal places; a null value shows as empty text.
                    et_layer.setText(premisesEntity.getLayerNumber() != null ? NumberUtils.numberFormat(premisesEntity.getLayerNumber(), "#.##") : "");
                    et_house_area.setText(premisesEntity.getHouseArea() != null ? NumberUtils.numberFormat(premisesEntity.getHouseArea(), "#.##") : "");
                    et_money.setText(premisesEntity.getTotalPrice() != null ? NumberUtils.numberFormat(premisesEntity.getTotalPrice(), "#.##") : "");
                    et_describe.setText(premisesEntity.getDescrible());
                    tv_years.setText(StringUtils.isNotEmpty(premisesEntity.getYear()) ? premisesEntity.getYear() : "");
                    // Viewing times are stored in the same start-end form that submit builds, so
                    // 9:00-18:00 splits into 9:00 for the first view and 18:00 for the second.
                    String workDayTime = premisesEntity.getJobLookTime();
                    if (StringUtils.isNotEmpty(workDayTime)) {
                        String[] times = workDayTime.split("-");
                        String workDayStart = times[0];
                        String workDayEnd = times[1];
                        tv_workday_morning_seektime.setText(workDayStart);
                        tv_workday_afternoon_seektime.setText(workDayEnd);
                    }
                    String weekendTime = premisesEntity.getWeekendLookTime();
                    if (StringUtils.isNotEmpty(weekendTime)) {
                        String[] times = weekendTime.split("-");
                        tv_weekend_morning_seektime.setText(times[0]);
                        tv_weekend_afternoon_seektime.setText(times[1]);
                    }
                    // identityType 0 checks rb_jjr and any other value checks rb_fd; the check
                    // fires the initClick listener, which writes the matching value back to
                    // identityType.
                    if (identityType == 0) {
                        rg_identity.check(R.id.rb_jjr);
                    } else {
                        rg_identity.check(R.id.rb_fd);
                    }
                    premisesImages = premisesEntity.getPremisesImages();
                    if (premisesImages != null && premisesImages.size() > 0) {
                        for (FileEntity f : premisesImages) {
                            indoorPathList.add(f.getFilePathUrl());
                        }
                    }
                    houseImagesList = premisesEntity.getHouseImagesList();
                    if (houseImagesList != null && houseImagesList.size() > 0) {
                        for (FileEntity f2 : houseImagesList) {
                            houseTypePathList.add(f2.getFilePathUrl());
                        }
                    }
                    outdoorImagesList = premisesEntity.getOutdoorImagesList();
                    if (outdoorImagesList != null && outdoorImagesList.size() > 0) {
                        for (FileEntity f2 : outdoorImagesList) {
                            outdoorPathList.add(f2.getFilePathUrl());
                        }
                    }
                    // The count is the total across the three lists; for example 3 indoor, 1
                    // house-type and 2 outdoor images show 6.
                    tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
                    videoFile = premisesEntity.getVideoFile();
                    // The stored video path is prefixed with ServerUrl.MAIN_URL for the preview,
                    // and icon_add is the placeholder image.
                    ImageUtils.displayImage(img_house, ServerUrl.MAIN_URL + videoFile, R.mipmap.icon_add);
                    sex = premisesEntity.getUserSex();
                    if (sex == 2) {
                        sex = 0;
                    }
                    // Rebinding the sex selector and redrawing the three groups with the loaded
                    // ids replaces the selections that initData drew, and it attaches fresh
                    // listeners that update the same fields.
                    BravivioCheckGroupHelper.newInstance().bind(llCheckSex, FabuParkSpaceActivity.this, sex);
                    BuildTypeUtils.getIntance(context).showParkinglotType(flbox_parkinglotType, parkinglotTypeId, new OnBuildParkinglotTypeCheckedListener() {
                        @Override
                        public void onChecked(String str, int id) {
                            parkinglotTypeId = id;
                        }
                    });
                    BuildTypeUtils.getIntance(context).showLanduserightInfo(flbox_landuseright, landuseId, new OnBuildLanduseRightCheckedListener() {
                        @Override
                        public void onChecked(String str, int id) {
                            landuseId = id;
                        }
                    });
                    BuildTypeUtils.getIntance(context).showHouseChanzheng(flbox_house_chanzheng, czId, new OnBuildTypeCheckedListener() {
                        @Override
                        public void onChecked(String str, int id) {
                            czStr = str;
                            czId = id;
                        }
                    });
                }

            }
        });
    }

    /**
     * Sends every tappable row and button to onClick, and attaches listeners on the phone field
     * and the identity group, which change state directly.
     */
    private void initClick() {
        tv_workday_morning_seektime.setOnClickListener(this);
        tv_workday_afternoon_seektime.setOnClickListener(this);
        tv_weekend_morning_seektime.setOnClickListener(this);
        tv_weekend_afternoon_seektime.setOnClickListener(this);
        llGetVerificationCode.setOnClickListener(this);
        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.ll_village_address).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        findViewById(R.id.ll_years).setOnClickListener(this);
        findViewById(R.id.ll_add_house_photo).setOnClickListener(this);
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
                // The verification row is hidden only while the typed phone equals the member's
                // own phone. An empty field changes nothing, so the row keeps whatever visibility
                // it had.
                if (StringUtils.isNotEmpty(s.toString())) {
                    if (s.toString().equals(memberPhone)) {
                        ll_verification_code.setVisibility(View.GONE);
                    } else {
                        ll_verification_code.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Keeps identityType in step with the radio buttons: rb_fd gives 1 and rb_jjr gives 0, the
        // values submit sends.
        rg_identity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                if (viewId == R.id.rb_fd) {
                    identityType = 1;
                } else if (viewId == R.id.rb_jjr) {
                    identityType = 0;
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
                // The village row and the address row both open VillageActivity for the release
                // city; the choice comes back as the village event in onDefaultEvent.
                getActivity(VillageActivity.class).putExtra("city", releaseCity).startActivity();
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
            case R.id.ll_years:
                // Hides the soft keyboard, then shows the year picker, whose chosen text goes
                // straight into tv_years and is sent as year.
                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showYearTime(context, "年代", new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String str) {
                        tv_years.setText(str);
                    }
                });
                break;
            case R.id.ll_add_house_photo:
                // Passes the three current path lists; the edited lists come back under the
                // AddPhotoAction event in onDefaultEvent.
                getActivity(AddHousePhotoActivity.class).putExtra("indoor", (Serializable) indoorPathList)
                        .putExtra("house_type", (Serializable) houseTypePathList).putExtra("outdoor", (Serializable) outdoorPathList).startActivity();
                break;
            case R.id.llGetVerificationCode:
                getVerificaitonCode();
                break;
            case R.id.btn_release:
                submit();
                break;
            case R.id.rl_select_video:
                // When a video is already set, a tap offers to delete it instead of picking a new
                // one. A local videoPath is checked first, then the stored videoFile, and
                // confirming clears only that field, so submit stops sending it.
                if (StringUtils.isNotEmpty(videoPath)) {
                    DialogUtils.confirm(context, "温馨提示", "是否删除此视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoPath = "";
                            img_house.setImageResource(R.mipmap.icon_add);
                        }
                    });
                    return;
                } else if (StringUtils.isNotEmpty(videoFile)) {
                    DialogUtils.confirm(context, "温馨提示", "是否删除此视频?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoFile = "";
                            img_house.setImageResource(R.mipmap.icon_add);
                        }
                    });
                    return;
                }
                // Otherwise the album opens in single-video mode with a 60 * 1000 ms duration
                // limit. EXTRA_DO_ACTION carries uploadVideoAction, the same name the video branch
                // of onDefaultEvent handles.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "uploadVideoAction");
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), true);
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDEO_DURATION.name(), 60 * 1000);
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDOE_TOAST.name(), "时长不超过一分钟");

                AIntent.startAlbum(context, intent.getExtras());
                break;
        }

    }

    /**
     * Reads the whole form, fills defaults for the optional fields, stops at the first missing
     * required value with a toast, then disables the button and sends either an application update
     * (applyId > 0) or a publish request.
     */
    private void submit() {
        String title = et_title.getText().toString();
        String areaSeat = et_areaSeat.getText().toString();
        String park_lot = et_park_lot.getText().toString();
        String layer = et_layer.getText().toString();
        String houseArea = et_house_area.getText().toString();
        String money = et_money.getText().toString();
        String years = tv_years.getText().toString();
        String workday_morning = tv_workday_morning_seektime.getText().toString();
        String workday_afternoon = tv_workday_afternoon_seektime.getText().toString();
        String weekend_morning = tv_weekend_morning_seektime.getText().toString();
        String weekend_afternoon = tv_weekend_afternoon_seektime.getText().toString();
        String describe = et_describe.getText().toString();
        String userName = et_user_name.getText().toString();
        String phone = et_phone.getText().toString();
        String veri_code = et_veri_code.getText().toString();
        // An empty floor, lot number or layer is sent as 0 rather than as an empty string.
        if (StringUtils.isEmpty(areaSeat)) {
            areaSeat = "0";
        }
        if (StringUtils.isEmpty(park_lot)) {
            park_lot = "0";
        }
        if (StringUtils.isEmpty(layer)) {
            layer = "0";
        }
        // Empty viewing times default to 9:00 and 18:00, so a form left untouched sends 9:00-18:00
        // for both weekdays and weekends.
        if (StringUtils.isEmpty(workday_morning)) {
            workday_morning = "9:00";
        }
        if (StringUtils.isEmpty(workday_afternoon)) {
            workday_afternoon = "18:00";
        }
        if (StringUtils.isEmpty(weekend_morning)) {
            weekend_morning = "9:00";
        }
        if (StringUtils.isEmpty(weekend_afternoon)) {
            weekend_afternoon = "18:00";
        }
        // The checks run in this order and only the first failure is reported. The village name
        // and address are the fields set by the village event or showDetails, not the text in the
        // views.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        } else if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择小区(商业)");
            return;
        } else if (StringUtils.isEmpty(villageAddress)) {
            ToastUtils.showToastLong(context, "请输入地址");
            return;
        } else if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入面积");
            return;
        } else if (StringUtils.isEmpty(money)) {
            ToastUtils.showToastLong(context, "请输入金额");
            return;
        } else if (parkinglotTypeId == -1) {
            ToastUtils.showToastLong(context, "请选择车位类型");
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
        // A code is required only when the phone differs from the member's own. For the member's
        // own phone an empty code is sent as -1.
        if (phone.equals(memberPhone)) {
            if (StringUtils.isEmpty(veri_code)) {
                veri_code = "-1";
            }
        } else {
            if (StringUtils.isEmpty(veri_code)) {
                toast("请输入验证码");
                return;
            }
        }
        // The button is disabled before the request so a second tap cannot send twice. The
        // callback finishes the activity on success, or restores the background and enables the
        // button on failure, always after showing the server message.
        findViewById(R.id.btn_release).setBackground(getDrawable(R.drawable.btn_stop_bg));
        findViewById(R.id.btn_release).setEnabled(false);
        showProgress("发布中...");
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object result) {
                super.onCallBack(success, message, result);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (success) {
                    finish();
                } else {
                    findViewById(R.id.btn_release).setBackground(getDrawable(R.drawable.release));
                    findViewById(R.id.btn_release).setEnabled(true);
                }
            }
        };
        // The application branch uses contact keys and the numeric sex; the publish branch below
        // uses owner keys and the label sexName. Both branches add video and image entries the
        // same way.
        if (applyId > 0) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("secordhandId", secondPremisesId);
            paramsMap.put("secondhandPremisesId", applyId);
            paramsMap.put("title", title);
            paramsMap.put("contactPerson", userName);
            paramsMap.put("userSex", sex);
            paramsMap.put("contactPhone", phone);
            paramsMap.put("floorNumber", areaSeat);
            paramsMap.put("unitNumber", park_lot);
            paramsMap.put("layerNumber", layer);
            paramsMap.put("houseArea", houseArea);
            paramsMap.put("villageId", villageId);
            paramsMap.put("villageName", villageName);
            paramsMap.put("villageAddress", villageAddress);
            paramsMap.put("totalPrice", money);
            paramsMap.put("describle", describe);
            paramsMap.put("city", releaseCity);
            paramsMap.put("usufructYear", landuseId);
            paramsMap.put("certificateType", czId);
            paramsMap.put("premisesBuildType", houseTypeId);
            paramsMap.put("carType", parkinglotTypeId);
            paramsMap.put("jobLookTime", workday_morning + "-" + workday_afternoon);
            paramsMap.put("weekendLookTime", weekend_morning + "-" + weekend_afternoon);
            paramsMap.put("identityType", identityType);
            paramsMap.put("code", veri_code);
            paramsMap.put("year", years);
            // A local video goes into the map as a File to upload, and a kept stored video path
            // goes in as the videoFile string.
            if (StringUtils.isNotEmpty(videoPath)) {
                paramsMap.put("video", new File(videoPath));
            }
            if (StringUtils.isNotEmpty(videoFile)) {
                paramsMap.put("videoFile", videoFile);
            }
            // convertImage adds the image JSON and File arrays; as a side effect it prunes the
            // loaded image records.
            paramsMap.putAll(convertImage());
            RequestServer.applySecondHouse(paramsMap, simpleHttpCallBack);
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            // secondhandId is added only when a listing id came in through the intent, that is,
            // when editing.
            if (secondPremisesId > 0) {
                paramsMap.put("secondhandId", secondPremisesId);
            }
            paramsMap.put("title", title);
            paramsMap.put("ownerName", userName);
            paramsMap.put("ownerSex", sexName);
            paramsMap.put("ownerPhone", phone);
            paramsMap.put("floorNumber", areaSeat);
            paramsMap.put("unitNumber", park_lot);
            paramsMap.put("layerNumber", layer);
            paramsMap.put("houseArea", houseArea);
            paramsMap.put("villageId", villageId);
            paramsMap.put("villageName", villageName);
            paramsMap.put("villageAddress", villageAddress);
            paramsMap.put("totalPrice", money);
            paramsMap.put("describle", describe);
            paramsMap.put("usufructYear", landuseId);
            paramsMap.put("certificateType", czId);
            paramsMap.put("premisesBuildType", houseTypeId);
            paramsMap.put("jobLookTime", workday_morning + "-" + workday_afternoon);
            paramsMap.put("weekendLookTime", weekend_morning + "-" + weekend_afternoon);
            paramsMap.put("identityType", identityType);
            paramsMap.put("city", releaseCity);
            paramsMap.put("carType", parkinglotTypeId);
            paramsMap.put("code", veri_code);
            paramsMap.put("year", years);
            if (StringUtils.isNotEmpty(videoPath)) {
                paramsMap.put("video", new File(videoPath));
            }
            if (StringUtils.isNotEmpty(videoFile)) {
                paramsMap.put("videoFile", videoFile);
            }
            paramsMap.putAll(convertImage());
            RequestServer.publishSecondHouse(paramsMap, simpleHttpCallBack);
        }


    }

    private Map<String, Object> convertImage() {
        Map<String, Object> paramsMap = new HashMap<>();
        List<String> compareList = new ArrayList<>();
        List<String> indoorCompareList = new ArrayList<>();
        if (indoorPathList.size() > 0) {
            for (String path : indoorPathList) {
                if (path.startsWith("https://")) {
                    compareList.add(path);
                } else {
                    indoorCompareList.add(path);
                }
            }
        }
        // Removal edits premisesImages in place, so a record dropped here is also gone for any
        // later call.
        if (premisesImages != null && premisesImages.size() > 0) {
            for (int i = 0; i < premisesImages.size(); i++) {
                if (!compareList.contains(premisesImages.get(i).getFilePathUrl())) {
                    // Stepping i back after each remove makes the loop test the element that
                    // shifted into slot i; without it, two records removed in a row would leave
                    // the second one in place.
                    premisesImages.remove(i);
                    i--;
                }
            }
            // The JSON is sent even after every record has been removed, as an empty array, but it
            // is not sent when nothing was loaded.
            paramsMap.put("premisesImagesJson", JSON.toJSON(premisesImages));
        }

        // Local indoor paths become Files in list order, and the premisesImages key is left out
        // when there are none.
        File[] files = new File[indoorCompareList.size()];
        if (indoorCompareList.size() > 0) {
            for (int i = 0; i < indoorCompareList.size(); i++) {
                files[i] = new File(indoorCompareList.get(i));
            }
            paramsMap.put("premisesImages", files);
        }

        // House-type images follow the indoor steps, except that the whole block is skipped when
        // houseTypePathList is empty, so neither houseImagesJson nor houseImages is sent in that
        // case.
        List<String> houseTypeCompareList = new ArrayList<>();
        List<String> houseTypeComparePathList = new ArrayList<>();
        if (houseTypePathList.size() > 0) {
            for (String path : houseTypePathList) {
                if (path.startsWith("https://")) {
                    houseTypeCompareList.add(path);
                } else {
                    houseTypeComparePathList.add(path);
                }
            }
            if (houseImagesList != null && houseImagesList.size() > 0) {
                for (int i = 0; i < houseImagesList.size(); i++) {
                    if (!houseTypeCompareList.contains(houseImagesList.get(i).getFilePathUrl())) {
                        houseImagesList.remove(i);
                        i--;
                    }
                }
                paramsMap.put("houseImagesJson", JSON.toJSON(houseImagesList));
            }
            File[] houseTypeFile = new File[houseTypeComparePathList.size()];
            if (houseTypeComparePathList.size() > 0) {
                for (int i = 0; i < houseTypeComparePathList.size(); i++) {
                    houseTypeFile[i] = new File(houseTypeComparePathList.get(i));
                }
                paramsMap.put("houseImages", houseTypeFile);
            }
        }
        // Outdoor images follow the same steps as house-type images, also skipped entirely when
        // outdoorPathList is empty.
        List<String> outdoorCompareList = new ArrayList<>();
        List<String> outdoorCompareLocalList = new ArrayList<>();
        if (outdoorPathList.size() > 0) {
            for (String path : outdoorPathList) {
                if (path.startsWith("https://")) {
                    outdoorCompareList.add(path);
                } else {
                    outdoorCompareLocalList.add(path);
                }
            }
            if (outdoorImagesList != null && outdoorImagesList.size() > 0) {
                for (int i = 0; i < outdoorImagesList.size(); i++) {
                    if (!outdoorCompareList.contains(outdoorImagesList.get(i).getFilePathUrl())) {
                        outdoorImagesList.remove(i);
                        i--;
                    }
                }
                paramsMap.put("outdoorImagesJson", JSON.toJSON(outdoorImagesList));
            }
            File[] outdoorFile = new File[outdoorCompareLocalList.size()];
            if (outdoorCompareLocalList.size() > 0) {
                for (int i = 0; i < outdoorCompareLocalList.size(); i++) {
                    outdoorFile[i] = new File(outdoorCompareLocalList.get(i));
                }
                paramsMap.put("outdoorImages", outdoorFile);
            }
        }
        return paramsMap;
    }

    /**
     * 时间选择
     */
    private void setTimeSelect(TextView textView) {
        // Shows an hours-and-minutes picker and writes the choice into the given view as HH:mm,
        // for example 09:05 with a two-digit hour, while submit's own defaults are 9:00 and 18:00.
        BravivioPickerView.getInstance().showTime(context, "请选择看房时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String formatTime = format.format(date);
                textView.setText(formatTime);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificaitonCode() {
        // Sends a code to the typed phone. Only a successful send starts the 60-second timer, so
        // after a failed send the button stays usable; the server message is shown either way.
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object result) {
                super.onCallBack(success, message, result);
                ToastUtils.showToastLong(context, message);
                if (success) {
                    timer.start();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventValue, Intent eventData) {
        // Handles results from other screens by event name: the village choice, the picked video
        // and the edited photo lists. Any other event name is left to the base class only.
        super.onDefaultEvent(eventValue, eventData);
        if ("village".equals(eventValue)) {
            villageName = eventData.getStringExtra("text");
            villageAddress = eventData.getStringExtra("address");
            // The village id is read through the extras bundle and is 0 when the key is absent.
            villageId = eventData.getExtras().getInt("id");
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
        } else if ("uploadVideoAction".equals(eventValue)) {
            String path = eventData.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());//视频路径
            eventData.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_VIDEO_FIRST_FRAME_PATH.name());//视频封面路径

            // Size in megabytes. temp.length() / (1024 * 1024) is long division, so a
            // 10485759-byte file gives 9 and is used as it is, while 10485760 bytes gives 10 and
            // is compressed.
            File temp = new File(path);
            double length = 0;
            if (temp.length() > 0) {
                length = temp.length() / (1024 * 1024);
            }
            if (length >= 10) {
                Log.e("TAG", "onDefaultEvent: " + temp.length());
                showProgress("正在处理……");
                // Compression writes to videoPath, which is set to the new video directory before
                // the thread starts. The work runs off the UI thread, and views are changed only
                // through runOnUiThread.
                final File dir = FileUtils.createVideoDir();
                videoPath = dir.getAbsolutePath();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean b = true;
                        try {
                            VideoUtils.compressVideo(context, path, videoPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            b = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast("处理失败");
                                }
                            });
                        }
                        // When compression succeeds, the output directory is passed to
                        // saveImageToGallery and the preview shows videoPath. When it fails, a
                        // toast is shown and videoPath keeps the directory path.
                        if (b) {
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
                // A file under 10 MB is used directly: its own path becomes videoPath and is shown
                // as the preview.
                videoPath = path;
                ImageUtils.displayImage(img_house, path, R.mipmap.icon_add);
            }

        } else if ("AddPhotoAction".equals(eventValue)) {
            // The three lists are cleared and refilled from the photo screen's result, so removals
            // made there take effect here; the count is recomputed the same way as in showDetails.
            indoorPathList.clear();
            houseTypePathList.clear();
            outdoorPathList.clear();
            List<String> indoorPathList_new = (List<String>) eventData.getSerializableExtra("indoorPath");
            indoorPathList.addAll(indoorPathList_new);
            List<String> houseTypePathList_new = (List<String>) eventData.getSerializableExtra("houseTypePath");
            houseTypePathList.addAll(houseTypePathList_new);
            List<String> outdoorPathList_new = (List<String>) eventData.getSerializableExtra("outdoorPath");
            outdoorPathList.addAll(outdoorPathList_new);
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
            // Runs convertImage at once, which prunes the loaded image records to the URLs still
            // in the new lists.
            convertImage();
        }

    }

    /**
     * Styles the checked option with white text and records both its label (sexName, sent by the
     * publish branch) and a number (sex, sent by the application branch). The 男 label gives 0 with
     * the left background, and any other label gives 1 with the right background.
     */
    @Override
    public void onCheckedView(ViewGroup layout, View group) {
        TextView v = (TextView) group;
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(getColorAccent());
        sexName = v.getText().toString();
        if (sexName.equals("男")) {
            sex = 0;
            v.setBackgroundResource(R.drawable.selected_sex_left);
        } else {
            sex = 1;
            v.setBackgroundResource(R.drawable.selected_sex_right);
        }

    }

    /**
     * Returns an unchecked option to accent-colored text on a transparent background, undoing the
     * styling from onCheckedView.
     */
    @Override
    public void onUnCheckView(ViewGroup layout, View group) {
        TextView v = (TextView) group;
        v.setTextColor(getColorAccent());
        v.setBackgroundColor(Color.TRANSPARENT);
    }
}
