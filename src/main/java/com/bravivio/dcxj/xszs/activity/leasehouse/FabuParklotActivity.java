/*
 * Runs a form for publishing a rental parking-space listing, or for editing one when a LeaseEntity
 * arrives in the starting intent. onCreate reads the extras, then binds views, fills the fields
 * and attaches listeners, in that order. Every click goes to onClick. The results of other screens
 * (village choice, video choice, photo editing) come back through onDefaultEvent and are stored in
 * fields that submit later reads. submit validates the form, fills defaults, merges in
 * convertImage's image entries and posts everything through RequestServer.publishLease. The sex
 * value is shared by initData, the check-group callbacks and submit.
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
import com.bravivio.dcxj.xszs.listener.OnOptionsSelectResultListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.view.BravivioPickerView;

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
 * 发布停车位-出租车位
 */
public class FabuParklotActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {
    /**
     * 出租类型
     */
    public static final String EXTRA_LEASE_TYPE = "lease_type";
    /**
     * 房屋类型
     */
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    //房屋类型id
    public static final String EXTRA_HOUSE_TYPE_ID = "house_type_id";
    //出租类型id
    public static final String EXTRA_LEASE_TYPE_ID = "lease_type_id";
    /**
     * 城市名称
     */
    public static final String EXTRA_CITY = "city";
    /**
     * 房屋数据
     */
    public static final String EXTRA_SHOW_DATA = "show_data";
    /**
     * Display text from the intent extras; houseType also builds the screen title and fills the
     * house type label.
     */
    private String leaseType;
    private String houseType;
    private String city;//城市名称
    private TextView tv_house_type;
    private TextView tv_lease_type;
    private TextView tv_village_name;
    private EditText et_title;
    private EditText et_village_address;
    private EditText et_area;
    private EditText et_park_lot;
    private EditText et_layer;
    private EditText et_house_area;
    private TextView tv_payment_type;
    private EditText et_describe;
    private EditText et_money;
    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_veri_code;
    private CheckBox cb_faceyi;
    private ImageView img_house;
    //楼盘id
    private int villageId;
    private String villageName;
    private String villageAddress;
    /**
     * 0 when "男" is checked and 1 otherwise, as set in onCheckedView; the user profile's 2 is
     * mapped to 0 in initData.
     */
    private int sex;
    /**
     * -1 means no payment type chosen yet, and submit refuses to send while it is -1; it is set by
     * the payment picker or from a loaded entity.
     */
    private int paymentTypeId = -1;
    /**
     * Changed only by the rg_identity listener, so the default of 1 is sent unless the user picks
     * the other button.
     */
    private int identityType = 1;//发布身份  1房东 0经纪人
    /**
     * Local path of a newly picked or compressed video, uploaded as a File under "video".
     */
    private String videoPath;
    /**
     * Server-relative path of an already published video, taken from the entity; it is shown with
     * ServerUrl.MAIN_URL prepended, sent back as "videoFile" and emptied when the user deletes it.
     */
    private String videoFile;
    private LinearLayout llCheckSex;//性别选择
    private String memberPhone;//当前登录用户的手机号
    private LinearLayout ll_verification_code;//验证码布局
    private LinearLayout llGetVerificationCode;//获取验证码
    private TextView tvGetVerificationCode;//验证码文本
    private TextView tv_workday_morning_seektime;//工作日上午
    private TextView tv_workday_afternoon_seektime;//下午
    private TextView tv_weekend_morning_seektime;//周末上午
    private TextView tv_weekend_afternoon_seektime;//下午
    private RadioGroup rg_identity;//身份选择
    private TextView tv_image_count;//图片数
    private List<String> indoorPathList = new ArrayList<>();//室内图
    private List<String> houseTypePathList = new ArrayList<>();//户型图
    private List<String> outdoorPathList = new ArrayList<>(); //户外图
    /**
     * FileEntity lists from a loaded entity; convertImage prunes them in place to the remote URLs
     * still present in the matching path list.
     */
    private List<FileEntity> premisesImages, houseTypeImages,outdoorImages;
    private LeaseEntity leaseEntity;
    /**
     * Stays -1 for a new listing; submit sends "houseLeaseId" only when a loaded entity replaced
     * it.
     */
    private int houseLeaseId = -1;//房源id
    /**
     * Read from the extras with getInt, which yields 0 when the key is absent; sent as
     * "premisesBuildType" and "leaseType".
     */
    private int houseTypeId;//房屋类型id
    private int leaseTypeId;//出租类型id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_parklot);
        leaseType = getIntent().getStringExtra(EXTRA_LEASE_TYPE);
        houseType = getIntent().getStringExtra(EXTRA_HOUSE_TYPE);
        // getExtras() is called directly, so the starting intent must carry extras.
        houseTypeId = getIntent().getExtras().getInt(EXTRA_HOUSE_TYPE_ID);
        leaseTypeId = getIntent().getExtras().getInt(EXTRA_LEASE_TYPE_ID);
        city = getIntent().getStringExtra(EXTRA_CITY);
        // Null means a new listing; non-null prefills every field in initData for editing.
        leaseEntity = (LeaseEntity) getIntent().getSerializableExtra(EXTRA_SHOW_DATA);
        // Views must be bound before initData writes into them, and initData runs before
        // initClick, so the text set while prefilling reaches no watcher or checkbox listener.
        initView();
        initData();
        initClick();

    }

    private void initView() {
        tv_house_type = (TextView) getView(R.id.tv_house_type);
        tv_lease_type = (TextView) getView(R.id.tv_lease_type);
        tv_village_name = (TextView) getView(R.id.tv_village_name);
        tv_payment_type = (TextView) getView(R.id.tv_payment_type);

        tvGetVerificationCode = getView(R.id.tvGetVerificationCode);
        tv_workday_morning_seektime = getView(R.id.tv_workday_morning_seektime);
        tv_workday_afternoon_seektime = getView(R.id.tv_workday_afternoon_seektime);
        tv_weekend_morning_seektime = getView(R.id.tv_weekend_morning_seektime);
        tv_weekend_afternoon_seektime = getView(R.id.tv_weekend_afternoon_seektime);
        tv_image_count = getView(R.id.tv_image_count);
        llCheckSex = getView(R.id.llCheckSex);
        llGetVerificationCode = getView(R.id.llGetVerificationCode);
        ll_verification_code = getView(R.id.ll_verification_code);

        et_title = (EditText) getView(R.id.et_title);
        et_village_address = (EditText) getView(R.id.et_village_address);

        et_park_lot = (EditText) getView(R.id.et_park_lot);
        et_house_area = (EditText) getView(R.id.et_house_area);
        et_money = (EditText) getView(R.id.et_money);
        et_describe = (EditText) getView(R.id.et_describe);
        et_user_name = (EditText) getView(R.id.et_user_name);
        et_phone = (EditText) getView(R.id.et_phone);
        et_veri_code = (EditText) getView(R.id.et_veri_code);
        et_layer = (EditText) getView(R.id.et_layer);
        et_area = (EditText) getView(R.id.et_area);
        rg_identity=(RadioGroup)getView(R.id.rg_identity);

        cb_faceyi = (CheckBox) getView(R.id.cb_faceyi);
        img_house = (ImageView) getView(R.id.img_house);
    }

    /**
     * Fills the form with defaults from the logged-in user, then overwrites them from the entity
     * when editing. The sex group is bound last, so its initial selection reflects whichever
     * source set sex.
     */
    private void initData() {
        setTitle("出租" + houseType);
        tv_lease_type.setText(leaseType);
        tv_house_type.setText(houseType);
        //当前登录用户数据
        if (AppUtils.getUser() != null) {
            et_user_name.setText(AppUtils.getUser().getMemberLoginName());
            memberPhone = AppUtils.getUser().getMemberPhone();
            sex = AppUtils.getUser().getUserSex();
            if (sex == 2) {//用户无性别时，默认显示男
                sex = 0;
            }
            et_phone.setText(memberPhone);
        }

        // Entity values replace the user defaults set above, including owner name, phone and sex.
        if (leaseEntity != null) {
            if(leaseEntity.getVillage()!=null){
                // All village reads are null-guarded; without a village the name and address
                // stay unset.
                villageId = Integer.valueOf(leaseEntity.getVillage().getVillageId());
                villageName = leaseEntity.getVillage().getVillageName();
                villageAddress = leaseEntity.getVillage().getVillageAddress();
            }
            houseLeaseId = leaseEntity.getHouseLeaseId();
            sex = leaseEntity.getUserSex();
            paymentTypeId = leaseEntity.getRentalPayType();

            et_title.setText(leaseEntity.getTitle());
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
            et_area.setText(leaseEntity.getUnitNumber());
            // The unit number goes into et_area and the floor number into et_park_lot; submit
            // sends those same fields back under the same keys, so the pairing must stay matched.
            et_park_lot.setText(leaseEntity.getFloorNumber());

            et_layer.setText(String.valueOf(leaseEntity.getLayerNumber()));
            // A null area leaves the field empty, and submit will then refuse to send until one is
            // typed.
            et_house_area.setText(leaseEntity.getHouseArea() != null ? NumberUtils.numberFormat(leaseEntity.getHouseArea(), "#.##") : "");
            tv_payment_type.setText(leaseEntity.getRentalPayTypeStr());
            et_describe.setText(leaseEntity.getDescrible());
            et_user_name.setText(leaseEntity.getOwnerName());
            et_phone.setText(leaseEntity.getOwnerPhone());
            //工作日 周末可以安排看房时间
            String jobLookTime = leaseEntity.getJobLookTime();
            String jobTime1 = jobLookTime.substring(0, jobLookTime.indexOf("-"));
            String jobTime2 = jobLookTime.substring(jobLookTime.indexOf("-") + 1);
            tv_workday_morning_seektime.setText(jobTime1.trim());
            tv_workday_afternoon_seektime.setText(jobTime2.trim());

            // A missing or non-positive price is shown as negotiable. Because the checkbox
            // listener is attached only later in initClick, checking the box here does not fire
            // it, so the "0" text and the disabled state are set by hand.
            if (leaseEntity.getPrice() != null && leaseEntity.getPrice() > 0) {
                et_money.setText(NumberUtils.numberFormat(leaseEntity.getPrice(), "#.##"));
            } else {
                et_money.setText("0");
                et_money.setEnabled(false);
                cb_faceyi.setChecked(true);
            }

            // Same "start - end" split as the workday times; a string without '-' would make
            // substring throw.
            String weekendLookTime = leaseEntity.getWeekendLookTime();

            String weekend1 = weekendLookTime.substring(0, weekendLookTime.indexOf("-"));
            String weekend2 = weekendLookTime.substring(weekendLookTime.indexOf("-") + 1);
            tv_weekend_morning_seektime.setText(weekend1.trim());
            tv_weekend_afternoon_seektime.setText(weekend2.trim());

            //室内图片集合
            premisesImages = leaseEntity.getPremisesImagesList();
            if (premisesImages != null && premisesImages.size() > 0) {
                for (FileEntity file : premisesImages) {
                    indoorPathList.add(file.getFilePathUrl());
                }
            }

            houseTypeImages = leaseEntity.getHouseImagesList();
            if (houseTypeImages != null && houseTypeImages.size() > 0) {
                for (FileEntity file : houseTypeImages) {
                    houseTypePathList.add(file.getFilePathUrl());
                }
            }

            outdoorImages = leaseEntity.getOutdoorImagesList();
            if (outdoorImages != null && outdoorImages.size() > 0) {
                for (FileEntity file : outdoorImages) {
                    outdoorPathList.add(file.getFilePathUrl());
                }
            }

            // The label shows the sum of all three lists; for example 3 indoor, 1 house type and 2
            // outdoor give "6张图片".
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");

            videoFile = leaseEntity.getVideoFile();
            // icon_add serves as the placeholder; with no entity the video area keeps its layout
            // image.
            ImageUtils.displayImage(img_house, ServerUrl.MAIN_URL + videoFile, R.mipmap.icon_add);
        }
        // Runs for new and edited listings alike; the callbacks go to onCheckedView and
        // onUnCheckView below.
        BravivioCheckGroupHelper.newInstance().bind(llCheckSex, this, sex);
    }

    /**
     * Routes all clicks to onClick and adds three listeners: one shows or hides the verification
     * row, one tracks identity, one handles the negotiable price box.
     */
    private void initClick() {

        findViewById(R.id.ll_village).setOnClickListener(this);
        findViewById(R.id.ll_village_address).setOnClickListener(this);
        findViewById(R.id.ll_payment_type).setOnClickListener(this);
        //发布
        findViewById(R.id.btn_release).setOnClickListener(this);

        llGetVerificationCode.setOnClickListener(this);
        tv_workday_morning_seektime.setOnClickListener(this);
        tv_workday_afternoon_seektime.setOnClickListener(this);
        tv_weekend_morning_seektime.setOnClickListener(this);
        tv_weekend_afternoon_seektime.setOnClickListener(this);

        findViewById(R.id.ll_add_house_path).setOnClickListener(this);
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
                // The code row is hidden only when the text equals the login phone; clearing the
                // field leaves the visibility unchanged. The watcher is added after initData sets
                // the phone, so the first visibility comes from the layout.
                if (StringUtils.isNotEmpty(s.toString())) {
                    if (s.toString().equals(memberPhone)) {
                        ll_verification_code.setVisibility(View.GONE);
                    } else {
                        ll_verification_code.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //发布身份选择
        rg_identity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_fd){
                    identityType=1;
                }else if(checkedId==R.id.rb_jjr){
                    identityType=0;
                }
            }
        });
        //面议
        cb_faceyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    et_money.setText(0+"");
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
        // The base class handles the click first; then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_release:
                submit();
                break;
            case R.id.llGetVerificationCode:
                getVerificaitonCode();
                break;
            case R.id.ll_village:
            case R.id.ll_village_address:
                // Both rows open the village chooser for the current city, and its choice comes
                // back as the "village" event.
                getActivity(VillageActivity.class)
                        .putExtra("city", city).startActivity();
                break;
            case R.id.ll_payment_type:

                SoftkeyboardUtils.closeKeyboard(this);
                BravivioPickerView.getInstance().showPaymentType(context, new OnOptionsSelectResultListener() {
                    @Override
                    public void cityInfo(String value, String text, String province, String city, String district, String address) {
                        // Only value and text are used; value must parse as an int or
                        // Integer.valueOf throws.
                        paymentTypeId = Integer.valueOf(value);
                        tv_payment_type.setText(text);
                    }
                });
                break;
            case R.id.rl_select_video:

                // A newly picked local video takes precedence, then an existing server video; each
                // confirm clears only its own field. The album opens only when both are empty.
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
                    // This action string is the event name onDefaultEvent matches to handle the
                    // picked video.
                    intent.putExtra("EXTRA_DO_ACTION", "uploadVideoAction");
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_VIDEO.name(), true);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                    // 60 * 1000 ms gives a one-minute duration limit, with at most one selection.
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDEO_DURATION.name(), 60 * 1000);
                    intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_LIMIT_VIDOE_TOAST.name(), "时长不超过一分钟");
                    AIntent.startAlbum(context, intent.getExtras());
                }

                break;
            case R.id.ll_add_house_path:
                // Hands over all three path lists; the edited lists return through the
                // "AddPhotoAction" event.
                getActivity(AddHousePhotoActivity.class)
                        .putExtra("indoor", (Serializable) indoorPathList)
                        .putExtra("house_type", (Serializable) houseTypePathList)
                        .putExtra("outdoor",(Serializable)outdoorPathList)
                        .startActivity();
                break;
            case R.id.tv_workday_morning_seektime:
            case R.id.tv_workday_afternoon_seektime:
            case R.id.tv_weekend_morning_seektime:
            case R.id.tv_weekend_afternoon_seektime:
                // All four time labels share one picker, and the tapped label receives the chosen
                // time.
                setTimeSelect((TextView) v);
                break;
        }
    }

    /**
     * Reads every field, fills defaults for the optional ones, then runs the checks in order,
     * where the first failing check shows a toast and returns. It builds the parameter map, adds
     * the image entries and posts it, closing the screen only on success.
     */
    private void submit() {
        String title = et_title.getText().toString();
        String area = et_area.getText().toString();
        String parkLot = et_park_lot.getText().toString();
        String layer = et_layer.getText().toString();
        String houseArea = et_house_area.getText().toString();
        String money = et_money.getText().toString();

        String workday_morning = tv_workday_morning_seektime.getText().toString();
        String workday_afternoon = tv_workday_afternoon_seektime.getText().toString();
        String weekend_morning = tv_weekend_morning_seektime.getText().toString();
        String weekend_afternoon = tv_weekend_afternoon_seektime.getText().toString();

        String describe = et_describe.getText().toString();
        String userName = et_user_name.getText().toString();
        String tel = et_phone.getText().toString();
        String verCode = et_veri_code.getText().toString();

        // Optional numeric fields are sent as "0" when left empty.
        if (StringUtils.isEmpty(parkLot)) {
            parkLot = "0";
        }

        if (StringUtils.isEmpty(area)) {
            area = "0";
        }


        if (StringUtils.isEmpty(layer)) {
            layer = "0";
        }

        // Default times keep the joined strings in the "start - end" shape that initData splits
        // when the listing is edited again.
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
        // An empty code is sent as "-1".
        if (StringUtils.isEmpty(verCode)) {
            verCode = "-1";
        }
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToastLong(context, "请输入标题");
            return;
        }
        // villageName, not villageId, decides whether a village was chosen; it is set from the
        // entity or by the "village" event.
        if (StringUtils.isEmpty(villageName)) {
            ToastUtils.showToastLong(context, "请选择发布的小区");
            return;
        }

        if (StringUtils.isEmpty(houseArea)) {
            ToastUtils.showToastLong(context, "请输入出租车位的面积");
            return;
        }

        if (StringUtils.isEmpty(money)) {
            ToastUtils.showToastLong(context, "请输入出租车位的租金");
            return;
        }
        if (paymentTypeId == -1) {
            ToastUtils.showToastLong(context, "请选择付款方式");
            return;
        }
        if (StringUtils.isEmpty(describe)) {
            ToastUtils.showToastLong(context, "请输入房屋描述");
            return;
        }

        // Only indoor images are required; the house type and outdoor lists may be empty.
        if (indoorPathList.size() == 0) {
            toast("请添加房屋图片");
            return;
        }

        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToastLong(context, "请输入发布人姓名");
            return;
        }
        if (StringUtils.isEmpty(tel)) {
            ToastUtils.showToastLong(context, "请输入发布人电话");
            return;
        }

        Map<String, Object> params = new HashMap<>();

        if (houseLeaseId != -1){
            params.put("houseLeaseId",houseLeaseId);
        }

        params.put("title", title);
        params.put("ownerName", userName);
        params.put("ownerPhone", tel);
        params.put("userSex", sex);
        params.put("villageId", villageId);

        // The address comes from the villageAddress field set by the entity or the village event;
        // text typed into et_village_address is not read.
        params.put("houseAddress", villageAddress);
        params.put("floorNumber", parkLot);
        params.put("unitNumber", area);
        params.put("layerNumber", layer);
        params.put("houseArea", houseArea);
        params.put("price", money);
        // For example "9:00" and "18:00" join into "9:00 - 18:00".
        String jobLookTime = workday_morning + " - " + workday_afternoon;
        params.put("jobLookTime", jobLookTime);
        String weekendLookTime = weekend_morning + " - " + weekend_afternoon;
        params.put("weekendLookTime", weekendLookTime);
        params.put("rentalPayType", paymentTypeId);
        params.put("premisesBuildType", houseTypeId);
        params.put("leaseType", leaseTypeId);
        params.put("identityType", identityType);
        params.put("describle", describe);
        params.put("code", verCode);

        if (StringUtils.isNotEmpty(videoPath)) {
            // This local videoFile shadows the field only inside the block; the next check reads
            // the field.
            File videoFile = new File(videoPath);
            params.put("video", videoFile);
        }
        if (StringUtils.isNotEmpty(videoFile)) {
            params.put("videoFile", videoFile);
        }

        // convertImage also prunes the FileEntity fields as a side effect.
        params.putAll(convertImage());

        // The progress dialog is hidden in the callback whether the request succeeds or not.
        showProgress("发布中...");
        RequestServer.publishLease(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    // On success, the string "refresh" is posted on the default bus before the
                    // activity finishes; on failure the form stays open with the server message
                    // shown.
                    EventBus.getDefault().post("refresh");
                    FabuParklotActivity.this.finish();
                }
            }
        });
    }

    /**
     * 图片转换为上传参数
     */
    private Map<String, Object> convertImage() {
        Map<String, Object> imgMap = new HashMap<>();

        List<String> indoorNewist = new ArrayList<>();
        List<String> indoorFile = new ArrayList<>();
        // When a category's path list is empty, neither key is added for it, even if the entity
        // list still holds items.
        if (indoorPathList.size() > 0) {
            for (String filePath : indoorPathList) {
                if (filePath.startsWith("https://")) {
                    indoorNewist.add(filePath);
                } else {
                    indoorFile.add(filePath);
                }
            }

            if (premisesImages != null && premisesImages.size() > 0) {
                // The i-- after remove keeps the index on the element that shifted into slot i.
                // For entities [a, c, d] with only d kept, it removes a, stays at 0, removes c,
                // stays at 0 again, then keeps d.
                for (int i = 0; i < premisesImages.size(); i++) {
                    if (!indoorNewist.contains(premisesImages.get(i).getFilePathUrl())) {
                        premisesImages.remove(i);
                        i--;
                    }
                }
                imgMap.put("premisesImagesJson", JSON.toJSON(premisesImages));
            }

            // The array is sized to the local count, but it is added only when that count is above
            // zero.
            File[] fileArr = new File[indoorFile.size()];
            if (indoorFile.size() > 0) {
                for (int i = 0; i < indoorFile.size(); i++) {
                    File file = new File(indoorFile.get(i));
                    fileArr[i] = file;
                }
                imgMap.put("premisesImages", fileArr);
            }
        }


        // Same split, prune and File[] steps as indoor, using the houseImagesJson and houseImages
        // keys.
        List<String> houseTypeNewist = new ArrayList<>();
        List<String> houseTypeFile = new ArrayList<>();

        if (houseTypePathList.size() > 0) {
            for (String filePath : houseTypePathList) {
                if (filePath.startsWith("https://")) {
                    houseTypeNewist.add(filePath);
                } else {
                    houseTypeFile.add(filePath);
                }
            }

            if (houseTypeImages != null && houseTypeImages.size() > 0) {
                for (int i = 0; i < houseTypeImages.size(); i++) {
                    if (!houseTypeNewist.contains(houseTypeImages.get(i).getFilePathUrl())) {
                        houseTypeImages.remove(i);
                        i--;
                    }
                }
                imgMap.put("houseImagesJson", JSON.toJSON(houseTypeImages));
            }

            File[] typeFileArr = new File[houseTypeFile.size()];
            if (houseTypeFile.size() > 0) {
                for (int i = 0; i < houseTypeFile.size(); i++) {
                    File file = new File(houseTypeFile.get(i));
                    typeFileArr[i] = file;
                }
                imgMap.put("houseImages", typeFileArr);
            }
        }


        // Same steps again for the outdoor images, using the outdoorImagesJson and outdoorImages
        // keys.
        List<String> outdoorNewist = new ArrayList<>();
        List<String> outdoorFile = new ArrayList<>();

        if (outdoorPathList.size() > 0) {
            for (String filePath : outdoorPathList) {
                if (filePath.startsWith("https://")) {
                    outdoorNewist.add(filePath);
                } else {
                    outdoorFile.add(filePath);
                }
            }
            if (outdoorImages != null && outdoorImages.size() > 0) {
                for (int i = 0; i < outdoorImages.size(); i++) {
                    if (!outdoorNewist.contains(outdoorImages.get(i).getFilePathUrl())) {
                        outdoorImages.remove(i);
                        i--;
                    }
                }
                imgMap.put("outdoorImagesJson", JSON.toJSON(outdoorImages));
            }

            File[] typeFileArr = new File[outdoorFile.size()];
            if (outdoorFile.size() > 0) {
                for (int i = 0; i < outdoorFile.size(); i++) {
                    File file = new File(outdoorFile.get(i));
                    typeFileArr[i] = file;
                }
                imgMap.put("outdoorImages", typeFileArr);
            }
        }

        return imgMap;
    }

    /**
     * Shows an hours-and-minutes picker and writes the result as "HH:mm", so 9:05 becomes "09:05",
     * unlike the unpadded "9:00" default that submit fills in.
     */
    private void setTimeSelect(final TextView timeSelect) {
        BravivioPickerView.getInstance().showTime(context, "请选择看房时间", TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = format.format(date);
                timeSelect.setText(time);
            }
        });
    }

    /**
     * 获取验证码方法
     */
    private void getVerificaitonCode() {
        // An empty phone is stopped here before any request is sent.
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToastLong(context, "手机号不能为空");
            return;
        }
        //请求接口 获取短信验证码
        RequestServer.sendCode(et_phone.getText().toString(), 15, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    timer.start();
                }
            }
        });
    }

    /**
     * Counts down 60 s in 1 s ticks, with the button unclickable while it runs. Each tick shows
     * the whole seconds left, so 59000 ms gives "59s"; on finish the button becomes clickable
     * again with its label restored. The single timer object is reused for every request.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            llGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText("" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            llGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        if ("village".equals(event)) {
            villageName = intent.getStringExtra("text");
            villageAddress = intent.getStringExtra("address");
            // getInt yields 0 when "id" is absent.
            villageId = intent.getExtras().getInt("id");
            tv_village_name.setText(villageName);
            et_village_address.setText(villageAddress);
        } else if ("uploadVideoAction".equals(event)) {//处理视频结果
            final String path = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());
            String fristFrame = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_VIDEO_FIRST_FRAME_PATH.name());
            File file = new File(path);
            // Integer division in MiB picks the path. 12,000,000 bytes gives 11, which is at least
            // 10, so the video is compressed; 9,999,999 gives 9 and the video is used as is, as is
            // an empty or missing file of length 0.
            if (file.length() > 0 && file.length() / (1024 * 1024) >= 10) {
                Log.e("TAG", "onDefaultEvent: " + file.length());
                showProgress("正在处理……");
                final File dirVideo = FileUtils.createVideoDir();
                // videoPath points at the compression target before the worker thread starts.
                videoPath = dirVideo.getAbsolutePath();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = false;
                        try {
                            // Compression runs off the UI thread; the gallery save and the
                            // thumbnail follow only when it returns without an exception, and
                            // hideProgress runs after either outcome.
                            VideoUtils.compressVideo(context, path, videoPath);
                            isSuccess = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast("处理失败");
                                }
                            });
                        }
                        if (isSuccess) {
                            FileUtils.saveImageToGallery(context, dirVideo);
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
                videoPath = path;
                ImageUtils.displayImage(img_house, path, R.mipmap.icon_add);
            }
        } else if ("AddPhotoAction".equals(event)) {
            // The three lists are replaced wholesale by the returned ones, which must be present
            // as serializable lists.
            indoorPathList.clear();
            houseTypePathList.clear();
            outdoorPathList.clear();
            indoorPathList.addAll((List<String>) intent.getSerializableExtra("indoorPath"));
            houseTypePathList.addAll((List<String>) intent.getSerializableExtra("houseTypePath"));
            outdoorPathList.addAll((List<String>) intent.getSerializableExtra("outdoorPath"));
            tv_image_count.setText(indoorPathList.size() + houseTypePathList.size() + outdoorPathList.size() + "张图片");
            // Called for its pruning of the FileEntity lists; the returned map is discarded.
            convertImage();
        }
    }

    @Override
    public void onCheckedView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);

        if (textView.getText().toString().equals("男")) {
            sex = 0;
            textView.setBackgroundResource(R.drawable.selected_sex_left);
        } else {
            sex = 1;
            textView.setBackgroundResource(R.drawable.selected_sex_right);
        }
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(getColorAccent());
        textView.setBackgroundColor(Color.TRANSPARENT);
    }
}
