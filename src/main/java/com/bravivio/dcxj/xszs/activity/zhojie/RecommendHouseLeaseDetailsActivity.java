/*
 * Shows the detail page of one recommended rental listing, looked up by an integer id passed in
 * the launching intent. onCreate binds the layout's views, starts an asynchronous detail request
 * and wires click handlers. On success the callback stores the listing and fills, in order, the
 * media carousel, the listing fields, the community block with its map, and the publisher block.
 * The publisher's chat id and phone are held in fields that onClick reads later, so they stay null
 * until a successful response has arrived. The neighbourhood buttons only post category strings
 * over EventBus.
 */
package com.bravivio.dcxj.xszs.activity.zhojie;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.video.PlayVideoWebviewActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.UserEntity;
import com.bravivio.dcxj.xszs.entity.VillageInfoEntity;
import com.bravivio.dcxj.xszs.fragment.MapFragment;
import com.bravivio.dcxj.xszs.listener.OnAdvertListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.CustomerMultipleAdvertView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 推荐房源-租房详情
 */
public class RecommendHouseLeaseDetailsActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra key under which callers must put the listing id as an int; onCreate reads it
     * with getInt.
     */
    public static final String EXTRA_HOUSE_LEASE_ID = "house_lease_id";
    /**
     * Listing id sent to the detail request; Bundle.getInt yields 0 when the key is absent.
     */
    private int houseLeaseId;
    /**
     * Set only in the success branch of the detail callback and passed whole to ChatActivity, so
     * it is null if chat is opened before the response succeeds.
     */
    private LeaseEntity leaseEntity;

    /**
     * Container for the media carousel; setAdvert either adds the carousel view here or, with no
     * media at all, gives it the logo background.
     */
    private LinearLayout llViewPager;
    private LinearLayout ll_tihu;
    private LinearLayout ll_fangyuan;
    private LinearLayout ll_item2;
    private LinearLayout ll_house_configure;
    private LinearLayout ll_floor_numer;
    private LinearLayout ll_direction;
    private LinearLayout ll_hangye;
    private LinearLayout ll_ceng_jin;
    private LinearLayout ll_mian_state;
    private LinearLayout ll_wuyefei;
    private LinearLayout ll_current_floor_number;

    private CircleImageView cir_header;
    private TextView tv_lease_title;
    private TextView tv_lease_price;
    private TextView tv_lease_huxing;
    private TextView tv_lease_acreage;
    private TextView tv_lease_time;
    private TextView tv_lease_person;
    private TextView tv_lease_type;
    private TextView tv_lease_tihu;
    private TextView tv_lease_renovation;
    private TextView tv_lease_paymenType;
    private TextView tv_lease_direction;
    private TextView tv_lease_premisesType;
    private TextView tv_lease_wuyefei;
    private TextView tv_lease_layer;
    private TextView tv_lease_alllayer;
    private TextView tv_follow_personcount;
    private TextView tv_lease_configures;
    private TextView tv_workday_time;
    private TextView tv_weekend_time;
    private TextView tv_house_resources;

    private TextView tv_village_open;
    private TextView tv_village_name;
    private TextView tv_village_address;
    private TextView tv_property_fee;
    private TextView tv_households;
    private TextView tv_green_rate;
    private TextView tv_park_lot;
    private TextView tv_house_area;
    private TextView tv_property_company;

    private TextView tv_lease_typeTitle;
    private TextView tv_huxing;
    private TextView tv_rent;
    private TextView tv_zhuangxiu;
    private TextView tv_floor_number;
    private TextView tv_name;
    private TextView tv_see_housecount;


    /**
     * The four label/value pairs below are reused across building types: setHouseLeaseData
     * rewrites the *_tips labels, so the values these rows show depend on premisesBuildType, not
     * on the field names.
     */
    private TextView tv_ceng_gao;
    private TextView tv_ceng_gao_tips;
    private TextView tv_jin_shen;
    private TextView tv_jin_shen_tips;
    private TextView tv_mian_kuan;
    private TextView tv_mian_kuan_tips;
    private TextView tv_state;
    private TextView tv_state_tips;
    private TextView tv_hangye;

    /**
     * Label for the row whose value is tv_lease_tihu; for building types above 3 it is relabelled
     * to a transfer fee.
     */
    private TextView tv_lease_tihu_tips;

    // 租房联系人电话
    private String memberPhone;
    //环信的userId
    private String easemobUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every getView lookup searches the
        // content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_house_lease_details);
        // getExtras() is used directly, so the activity expects to be started with an extras
        // bundle.
        houseLeaseId = getIntent().getExtras().getInt(EXTRA_HOUSE_LEASE_ID);
        // Views are bound before initData so that the request callback never writes into
        // unassigned fields.
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every view field once; later methods only change text and visibility and never look
     * views up again, apart from the map container.
     */
    private void initView() {
        llViewPager = getView(R.id.llViewPager);
        ll_tihu = getView(R.id.ll_tihu);
        ll_fangyuan = getView(R.id.ll_fangyuan);
        ll_item2 = getView(R.id.ll_item2);
        ll_house_configure = getView(R.id.ll_house_configure);
        ll_floor_numer = getView(R.id.ll_floor_numer);
        ll_direction = getView(R.id.ll_direction);
        ll_hangye = getView(R.id.ll_hangye);
        ll_ceng_jin = getView(R.id.ll_ceng_jin);
        ll_mian_state = getView(R.id.ll_mian_state);
        ll_wuyefei = getView(R.id.ll_wuyefei);
        ll_current_floor_number = getView(R.id.ll_current_floor_number);

        cir_header = getView(R.id.cir_header);
        tv_lease_title = getView(R.id.tv_lease_title);
        tv_lease_price = getView(R.id.tv_lease_price);
        tv_lease_huxing = getView(R.id.tv_lease_huxing);
        tv_lease_acreage = getView(R.id.tv_lease_acreage);
        tv_lease_time = getView(R.id.tv_lease_time);
        tv_lease_person = getView(R.id.tv_lease_person);
        tv_lease_type = getView(R.id.tv_lease_type);
        tv_lease_tihu = getView(R.id.tv_lease_tihu);
        tv_lease_renovation = getView(R.id.tv_lease_renovation);
        tv_lease_paymenType = getView(R.id.tv_lease_paymenType);
        tv_lease_direction = getView(R.id.tv_lease_direction);
        tv_lease_premisesType = getView(R.id.tv_lease_premisesType);
        tv_lease_wuyefei = getView(R.id.tv_lease_wuyefei);
        tv_lease_layer = getView(R.id.tv_lease_layer);
        tv_lease_alllayer = getView(R.id.tv_lease_alllayer);
        tv_follow_personcount = getView(R.id.tv_follow_personcount);
        tv_lease_configures = getView(R.id.tv_lease_configures);
        tv_workday_time = getView(R.id.tv_workday_time);
        tv_weekend_time = getView(R.id.tv_weekend_time);
        tv_house_resources = getView(R.id.tv_house_resources);

        tv_village_open = getView(R.id.tv_village_open);
        tv_village_name = getView(R.id.tv_village_name);
        tv_village_address = getView(R.id.tv_village_address);
        tv_property_fee = getView(R.id.tv_property_fee);
        tv_households = getView(R.id.tv_households);
        tv_green_rate = getView(R.id.tv_green_rate);
        tv_park_lot = getView(R.id.tv_park_lot);
        tv_house_area = getView(R.id.tv_house_area);
        tv_property_company = getView(R.id.tv_property_company);

        tv_lease_typeTitle = getView(R.id.tv_lease_typeTitle);
        tv_huxing = getView(R.id.tv_huxing);
        tv_rent = getView(R.id.tv_rent);
        tv_zhuangxiu = getView(R.id.tv_zhuangxiu);
        tv_floor_number = getView(R.id.tv_floor_number);
        tv_name = getView(R.id.tv_name);
        tv_see_housecount = getView(R.id.tv_see_housecount);

        // Each *_tips view is the caption shown beside the value view bound just after it.
        tv_ceng_gao_tips = getView(R.id.tv_ceng_gao_tips);
        tv_ceng_gao = getView(R.id.tv_ceng_gao);
        tv_jin_shen_tips = getView(R.id.tv_jin_shen_tips);
        tv_jin_shen = getView(R.id.tv_jin_shen);
        tv_mian_kuan_tips = getView(R.id.tv_mian_kuan_tips);
        tv_mian_kuan = getView(R.id.tv_mian_kuan);
        tv_state_tips = getView(R.id.tv_state_tips);
        tv_state = getView(R.id.tv_state);
        tv_hangye = getView(R.id.tv_hangye);
        tv_lease_tihu_tips = getView(R.id.tv_lease_tihu_tips);
    }

    private void initData() {
        // A progress indicator is shown before the request and hidden in the callback whatever the
        // outcome.
        showProgress("正在获取数据...");
        RequestServer.leaseInfo(houseLeaseId, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String resultMessage, LeaseEntity leaseEntity) {
                super.onCallBackEntity(success, resultMessage, leaseEntity);
                // On failure nothing else happens, so every view keeps its layout default text and
                // the carousel area stays empty.
                hideProgress();
                if (success) {
                    // The parameter shadows the field of the same name, so the outer instance is
                    // named explicitly to store the result.
                    RecommendHouseLeaseDetailsActivity.this.leaseEntity = leaseEntity;
                    // Order of the fill calls: the carousel, then the listing fields, then the
                    // community (which may be null and is checked inside setVillage), then the
                    // publisher, which sets the ids onClick depends on.
                    setAdvert(leaseEntity);
                    setHouseLeaseData(leaseEntity);
                    setVillage(leaseEntity.getVillage());
                    setReleaseInfo(leaseEntity.getApplyMember());
                }
            }
        });
    }

    /**
     * The activity is the click listener for all these views; onClick tells them apart by view id.
     */
    private void initListener() {
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.img_phone).setOnClickListener(this);
        findViewById(R.id.llEducation).setOnClickListener(this);//教育
        findViewById(R.id.llTraffic).setOnClickListener(this);//交通
        findViewById(R.id.llShopping).setOnClickListener(this);//购物
        findViewById(R.id.llHospital).setOnClickListener(this);//医院
        findViewById(R.id.llRestaurant).setOnClickListener(this);//餐饮
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_chat:
                // Chat needs a logged-in user; without one a register dialog is shown and nothing
                // is started.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                // easemobUserId comes from setReleaseInfo and leaseEntity from the detail
                // callback; both are null until the request has succeeded.
                getActivity(ChatActivity.class).putExtra("userId", easemobUserId).putExtra("lease_house_infos", leaseEntity).startActivity();
                break;
            case R.id.img_phone:
                // memberPhone is filled by setReleaseInfo and stays null before a successful
                // response.
                ToolUtils.callPhone(context, memberPhone);
                break;
            case R.id.llEducation:
                // Each neighbourhood button posts only a category string; the activity holds no
                // reference to whichever String subscriber handles it.
                EventBus.getDefault().post("education");
                break;
            case R.id.llTraffic:
                EventBus.getDefault().post("traffic");
                break;
            case R.id.llShopping:
                EventBus.getDefault().post("shopping");
                break;
            case R.id.llHospital:
                EventBus.getDefault().post("hospital");
                break;
            case R.id.llRestaurant:
                EventBus.getDefault().post("restaurant");
                break;

        }
    }

    /**
     * 设置发布人信息
     *
     * @param releaseInfo
     */
    private void setReleaseInfo(UserEntity releaseInfo) {
        // Kept in a field because the chat click reads it later, not during this fill.
        easemobUserId = releaseInfo.getEasemobUserId();
        // The bundled default head icon is passed to the image loader for when the header URL
        // gives no image.
        ImageUtils.displayImage(cir_header, releaseInfo.getMemberHeardImageUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(releaseInfo.getMemberLoginName());
        memberPhone = releaseInfo.getMemberPhone();
    }


    /**
     * 设置房源轮播信息（全景、视频、图片、户型）
     *
     * @param houseLeaseInfo
     */

    private void setAdvert(LeaseEntity houseLeaseInfo) {
        // Builds two parallel structures: titleList holds one entry per media category present,
        // always in the order panorama, video, images, floor plan, and list holds one AdvertEntity
        // per slide. Each slide's type is the index of its category in titleList. Example: no
        // panorama, one video, three images, two floor plans gives titleList [视频, 图片, 户型], a video
        // slide of type 0, three image slides of type 1 and two floor plan slides of type 2, six
        // slides in all.
        List<AdvertEntity> list = new ArrayList<AdvertEntity>();
        List<String> titleList = new ArrayList<String>();
        // A null listing leaves the carousel area untouched, with neither the logo background nor
        // a carousel.
        if (houseLeaseInfo != null) {
            String vrCover = houseLeaseInfo.getVrCover();//封面全景
            String vi = houseLeaseInfo.getVi();//全景地址
            String videoFile = houseLeaseInfo.getVideoFile();//视频地址
            List<FileEntity> premisesImagesList = houseLeaseInfo.getPremisesImagesList();//图片
            List<FileEntity> houseImagesList = houseLeaseInfo.getHouseImagesList();//户型图片
            if (StringUtils.isNotEmpty(vi)) {
                titleList.add("全景");
                AdvertEntity advertEntity = new AdvertEntity();
                // Panorama is always the first category when present, so its type is 0; its
                // address goes in the link URL and its cover in the image.
                advertEntity.setType(0);
                advertEntity.setTypeStr("全景");
                advertEntity.setAdvertLinkUrl(vi);
                advertEntity.setAdvertImage(vrCover);
                list.add(advertEntity);
            }
            if (StringUtils.isNotEmpty(videoFile)) {
                titleList.add("视频");
                AdvertEntity advertEntity = new AdvertEntity();
                // The video is the second category only when a panorama was added first, hence
                // type 1 or 0.
                advertEntity.setType(titleList.contains("全景") ? 1 : 0);
                advertEntity.setTypeStr("视频");
                // The video address is stored as the slide image, not as a link, and the click
                // handler reads it back from there.
                advertEntity.setAdvertImage(videoFile);
                list.add(advertEntity);
            }
            if (premisesImagesList != null && premisesImagesList.size() > 0) {
                titleList.add("图片");
                for (FileEntity premisesImages : premisesImagesList) {
                    AdvertEntity advertEntity = new AdvertEntity();
                    // After "图片" is added titleList holds 1 to 3 entries, so these branches set
                    // type to its size minus one.
                    if (titleList.size() == 1) {
                        advertEntity.setType(0);
                    } else if (titleList.size() == 2) {
                        advertEntity.setType(1);
                    } else if (titleList.size() == 3) {
                        advertEntity.setType(2);
                    }
                    advertEntity.setTypeStr("图片");
                    advertEntity.setAdvertImage(premisesImages.getFilePath());
                    list.add(advertEntity);
                }
            }
            if (houseImagesList != null && houseImagesList.size() > 0) {
                titleList.add("户型");
                for (FileEntity houseImages : houseImagesList) {
                    AdvertEntity advertEntity = new AdvertEntity();
                    // Same rule with 1 to 4 entries, since the floor plan is always the last
                    // category added.
                    if (titleList.size() == 1) {
                        advertEntity.setType(0);
                    } else if (titleList.size() == 2) {
                        advertEntity.setType(1);
                    } else if (titleList.size() == 3) {
                        advertEntity.setType(2);
                    } else if (titleList.size() == 4) {
                        advertEntity.setType(3);
                    }
                    advertEntity.setTypeStr("户型");
                    advertEntity.setAdvertImage(houseImages.getFilePath());
                    list.add(advertEntity);
                }

            }
            // An empty titleList means no media of any kind, so only the logo background is shown
            // and no click handling exists.
            if (titleList.size() == 0) {
                llViewPager.setBackgroundResource(R.mipmap.logo);
            } else {
                // A new carousel is created and appended on every call, with titles and slides set
                // before start.
                CustomerMultipleAdvertView customerMultipleAdvertView = new CustomerMultipleAdvertView(context);
                customerMultipleAdvertView.setTitles(titleList);
                customerMultipleAdvertView.setImages(list);
                customerMultipleAdvertView.start();
                llViewPager.addView(customerMultipleAdvertView);
                customerMultipleAdvertView.setOnAdvertListener(new OnAdvertListener() {
                    @Override
                    public void onAdvertClick(int position) {
                        // position indexes list, not titleList. A panorama can only be slide 0. A
                        // video is slide 0 without a panorama, or slide 1 with one. Example:
                        // titles [全景, 视频, 图片] and position 1 fall through the first two tests and
                        // reach the third branch, which plays list.get(1).
                        if (position == 0 && titleList.contains("全景")) {
                            // An empty panorama link gives a toast instead of opening a browser.
                            if (StringUtils.isEmpty(list.get(0).getAdvertLinkUrl())) {
                                toast("暂无全景资源");
                                return;
                            }
                            // The panorama link opens in a browser through AIntent.
                            AIntent.startBrowser(context, list.get(0).getAdvertLinkUrl());
                        } else if (position == 0 && titleList.contains("视频")) {
                            // Emptiness is tested on the stored video address, while the player
                            // below receives getAdvertImageUrl of the same slide.
                            if (StringUtils.isEmpty(list.get(0).getAdvertImage())) {
                                toast("暂无视频资源");
                                return;
                            }
                            getActivity(PlayVideoWebviewActivity.class)
                                    .putExtra("video_path", list.get(0).getAdvertImageUrl())
                                    .startActivity();
                        } else if (position == 1 && (titleList.contains("全景") && titleList.contains("视频"))) {
                            if (StringUtils.isEmpty(list.get(1).getAdvertImage())) {
                                toast("暂无视频资源");
                                return;
                            }
                            getActivity(PlayVideoWebviewActivity.class)
                                    .putExtra("video_path", list.get(1).getAdvertImageUrl())
                                    .startActivity();
                        } else {
                            // Any other slide opens the image viewer over the URLs of every slide
                            // in list, starting from the clicked one.
                            List<String> images = new ArrayList<String>();
                            for (AdvertEntity advertEntity : list) {
                                images.add(advertEntity.getAdvertImageUrl());
                            }
                            String[] urls = images.toArray(new String[images.size()]);
                            AIntent.startShowImage(context, list.get(position).getAdvertImageUrl(), urls);
                        }
                    }
                });
            }
        }

    }

    /**
     * Applies two independent choices, first on leaseType and then on premisesBuildType. Later
     * writes overwrite earlier ones: tv_lease_huxing, tv_lease_premisesType and
     * tv_lease_renovation set early may be replaced for building types 2 to 6. Moving blocks
     * around changes what is finally shown.
     */
    private void setHouseLeaseData(LeaseEntity houseLeaseInfo) {
        // leaseType 0 is the whole-rent layout; any other value takes the shared-rent branch.
        if (houseLeaseInfo.getLeaseType() == 0) {
            //整租
            tv_lease_huxing.setText(String.valueOf(houseLeaseInfo.getRoom() + getString(R.string.room) + houseLeaseInfo.getHall()
                    + getString(R.string.hall) + houseLeaseInfo.getToilet() + getString(R.string.toilet)));
            // Example: room 2, hall 1, toilet 1 produces "2", the room string, "1", the hall
            // string, "1" and the toilet string joined into one label.
            tv_lease_type.setText(houseLeaseInfo.getLeaseTypeStr());
            // Hiding this row in the whole-rent branch also hides the transfer fee that building
            // types above 3 write into it later.
            ll_tihu.setVisibility(View.GONE);
        } else {
            //合租
            tv_lease_typeTitle.setText(getString(R.string.leaseHome));
            tv_lease_type.setText(houseLeaseInfo.getBedroomStr());
            ll_tihu.setVisibility(View.VISIBLE);
            tv_lease_tihu.setText(houseLeaseInfo.getLeaseSexStr());
            tv_huxing.setText(getString(R.string.leaseWoshi));
            tv_lease_huxing.setText(houseLeaseInfo.getBedroomStr());
            ll_fangyuan.setVisibility(View.GONE);
            // The villa case is matched on the display string, not on the numeric building type.
            if ("别墅".equals(houseLeaseInfo.getPremisesBuildTypeStr())) {
                tv_floor_number.setVisibility(View.GONE);
                ll_floor_numer.setVisibility(View.GONE);
            }
        }
        tv_lease_title.setText(houseLeaseInfo.getTitle());
        // A null area leaves the text empty; otherwise the number is formatted with "#.##" and the
        // square-metre unit is appended.
        tv_lease_acreage.setText(houseLeaseInfo.getHouseArea() != null ? NumberUtils.numberFormat(houseLeaseInfo.getHouseArea(), "#.##") + getString(R.string.pingfangmi) : "");
        // isNotEmpty is false for both null and "", so either falls back to "不详"; the next five
        // lines follow the same rule.
        tv_lease_time.setText(StringUtils.isNotEmpty(houseLeaseInfo.getLeaseDateTime()) ? houseLeaseInfo.getLeaseDateTime() : "不详");
        tv_lease_person.setText(StringUtils.isNotEmpty(houseLeaseInfo.getIdentityTypeStr()) ? houseLeaseInfo.getIdentityTypeStr() : "不详");
        tv_lease_renovation.setText(StringUtils.isNotEmpty(houseLeaseInfo.getFinishTypeStr()) ? houseLeaseInfo.getFinishTypeStr() : "不详");
        tv_lease_paymenType.setText(StringUtils.isNotEmpty(houseLeaseInfo.getRentalPayTypeStr()) ? houseLeaseInfo.getRentalPayTypeStr() : "不详");
        tv_lease_direction.setText(StringUtils.isNotEmpty(houseLeaseInfo.getDirectionStr()) ? houseLeaseInfo.getDirectionStr() : "不详");
        tv_lease_premisesType.setText(StringUtils.isNotEmpty(houseLeaseInfo.getPremisesBuildTypeStr()) ? houseLeaseInfo.getPremisesBuildTypeStr() : "不详");
        // Missing floor numbers, follower counts and view counts show "0", while a missing
        // management fee shows "不详".
        tv_lease_layer.setText(houseLeaseInfo.getLayerNumber() != null ? String.valueOf(houseLeaseInfo.getLayerNumber()) : "0");
        tv_lease_alllayer.setText(houseLeaseInfo.getSumLayerNumber() != null ? String.valueOf(houseLeaseInfo.getSumLayerNumber()) : "0");
        tv_lease_wuyefei.setText(houseLeaseInfo.getMamagePrice() != null ? NumberUtils.numberFormat(houseLeaseInfo.getMamagePrice(), "#.##") + getString(R.string.wuyefeiUnit) : "不详");
        tv_follow_personcount.setText(houseLeaseInfo.getCollectCount() != null ? String.valueOf(houseLeaseInfo.getCollectCount()) : "0");
        tv_see_housecount.setText(houseLeaseInfo.getViewNumber() != null ? String.valueOf(houseLeaseInfo.getViewNumber()) : "0");
        // A null or non-positive price shows "面议". Otherwise building types up to 3 are priced per
        // month, and higher types use per square metre per day when amountUnit is 0 and per month
        // otherwise. Example: price 35, type 4, amountUnit 0 gives 35 formatted with "#.##"
        // followed by "元/㎡/天".
        if (houseLeaseInfo.getPrice() != null && houseLeaseInfo.getPrice() > 0) {
            if (houseLeaseInfo.getPremisesBuildType() <= 3) {
                tv_lease_price.setText(houseLeaseInfo.getPrice() != null ? NumberUtils.numberFormat(houseLeaseInfo.getPrice(), "#.##") +
                        "元/月" : "");
            } else {
                tv_lease_price.setText(houseLeaseInfo.getPrice() != null ? NumberUtils.numberFormat(houseLeaseInfo.getPrice(), "#.##") +
                        (houseLeaseInfo.getAmountUnit() == 0 ? "元/㎡/天" : "元/月") : "");
            }
        } else {
            tv_lease_price.setText("面议");
        }
        // Building types 0 to 2 relabel the four reused rows as minimum lease term, electricity,
        // rent-free period and water, and hide the industry row.
        if (houseLeaseInfo.getPremisesBuildType() < 3) {
            ll_hangye.setVisibility(View.GONE);
            tv_ceng_gao_tips.setText("起  租  期:");
            tv_jin_shen_tips.setText("电费:");
            tv_mian_kuan_tips.setText("免  租  期:");
            tv_state_tips.setText("水费:");

            tv_ceng_gao.setText(StringUtils.isNotEmpty(houseLeaseInfo.getMinLeaseTime()) ? houseLeaseInfo.getMinLeaseTime() : "不详");
            tv_mian_kuan.setText(StringUtils.isNotEmpty(houseLeaseInfo.getFreeLeaseTime()) ? houseLeaseInfo.getFreeLeaseTime() : "不详");
            tv_jin_shen.setText(StringUtils.isNotEmpty(houseLeaseInfo.getElectricity()) ? houseLeaseInfo.getElectricity() : "不详");
            tv_state.setText(StringUtils.isNotEmpty(houseLeaseInfo.getWater()) ? houseLeaseInfo.getWater() : "不详");

            // Type 2 relabels the floor row and hides the current-floor row; it shows the villa
            // type and falls back to the building type string when that is empty.
            if (houseLeaseInfo.getPremisesBuildType() == 2) {
                tv_floor_number.setText("楼   层:");
                ll_current_floor_number.setVisibility(View.GONE);
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(houseLeaseInfo.getVillaTypeStr()) ? houseLeaseInfo.getVillaTypeStr() : houseLeaseInfo.getPremisesBuildTypeStr());
            }

        } else if (houseLeaseInfo.getPremisesBuildType() == 3) {
            // Type 3 hides the management fee, orientation, facility and second item rows, and
            // reuses the renovation field to show the floor count.
            ll_wuyefei.setVisibility(View.GONE);
            tv_rent.setText(getString(R.string.monthRent));
            tv_zhuangxiu.setText(getString(R.string.cengCounts));
            tv_lease_renovation.setText(String.valueOf(houseLeaseInfo.getLayerNumber() + getString(R.string.layer)));
            tv_lease_direction.setVisibility(View.GONE);
            tv_lease_configures.setVisibility(View.GONE);
            ll_house_configure.setVisibility(View.GONE);
            ll_item2.setVisibility(View.GONE);

            tv_huxing.setText(getString(R.string.parkinglotCode));
            // Example: unit "B" and floor 12 give "B区12" plus the suffix string; an empty unit
            // drops the "区" prefix entirely.
            tv_lease_huxing.setText((StringUtils.isNotEmpty(houseLeaseInfo.getUnitNumber()) ? houseLeaseInfo.getUnitNumber() + "区" : "") + houseLeaseInfo.getFloorNumber() + getString(R.string.houseAppraItem20));
            ll_mian_state.setVisibility(View.GONE);
            ll_ceng_jin.setVisibility(View.GONE);
            ll_hangye.setVisibility(View.GONE);
        } else {
            // Types above 3 keep the layout's own captions for the four reused rows, showing
            // height, depth and width with a "米" suffix, plus business state and industry.
            tv_huxing.setText("布局");
            tv_lease_tihu_tips.setText("转让费:");
            // A null transfer fee shows "不详"; otherwise it is formatted with "#.##" and followed
            // by "元".
            tv_lease_tihu.setText(houseLeaseInfo.getTransferFee() != null ? NumberUtils.numberFormat(houseLeaseInfo.getTransferFee(), "#.##") + "元" : "不详");
            tv_ceng_gao.setText(StringUtils.isNotEmpty(houseLeaseInfo.getHigh()) ? houseLeaseInfo.getHigh() + "米" : "不详");
            tv_jin_shen.setText(StringUtils.isNotEmpty(houseLeaseInfo.getDeep()) ? houseLeaseInfo.getDeep() + "米" : "不详");
            tv_mian_kuan.setText(StringUtils.isNotEmpty(houseLeaseInfo.getWide()) ? houseLeaseInfo.getWide() + "米" : "不详");
            tv_state.setText(StringUtils.isNotEmpty(houseLeaseInfo.getBusinessStateStr()) ? houseLeaseInfo.getBusinessStateStr() : "不详");
            tv_hangye.setText(StringUtils.isNotEmpty(houseLeaseInfo.getBusinessIndustry()) ? houseLeaseInfo.getBusinessIndustry() : "不详");

            // Type 4 uses the shop type for both the layout and premises fields, falling back to
            // the building type string, and reuses the lease-type row for extra lease conditions.
            if (houseLeaseInfo.getPremisesBuildType() == 4) {
                ll_item2.setVisibility(View.GONE);
                tv_huxing.setText(getString(R.string.shoptype));
                tv_lease_typeTitle.setText(getString(R.string.chuzuFujiaTiaojian));
                tv_lease_type.setText(houseLeaseInfo.getLeaseAttachStr());
                tv_lease_huxing.setText(StringUtils.isNotEmpty(houseLeaseInfo.getShopTypeStr()) ? houseLeaseInfo.getShopTypeStr() : houseLeaseInfo.getPremisesBuildTypeStr());
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(houseLeaseInfo.getShopTypeStr()) ? houseLeaseInfo.getShopTypeStr() : houseLeaseInfo.getPremisesBuildTypeStr());
            } else if (houseLeaseInfo.getPremisesBuildType() == 5) {
                ll_item2.setVisibility(View.GONE);
                tv_lease_huxing.setText(StringUtils.isNotEmpty(houseLeaseInfo.getFacadeRoomTypeStr()) ? houseLeaseInfo.getFacadeRoomTypeStr() : houseLeaseInfo.getPremisesBuildTypeStr());
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(houseLeaseInfo.getFacadeRoomTypeStr()) ? houseLeaseInfo.getFacadeRoomTypeStr() : houseLeaseInfo.getPremisesBuildTypeStr());
                ll_floor_numer.setVisibility(View.GONE);
            } else if (houseLeaseInfo.getPremisesBuildType() == 6) {
                // Room and hall both equal to -1 mark an open-plan space; any other pair is shown
                // as counts, e.g. room 3 and hall 1 give "3间1大厅".
                if (houseLeaseInfo.getRoom() == -1 && houseLeaseInfo.getHall() == -1) {
                    //空间
                    tv_lease_huxing.setText("通间");
                } else {
                    // 隔间
                    tv_lease_huxing.setText(houseLeaseInfo.getRoom() + "间" + houseLeaseInfo.getHall() + "大厅");
                }
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(houseLeaseInfo.getOfficeBuildTypeStr()) ? houseLeaseInfo.getOfficeBuildTypeStr() : houseLeaseInfo.getPremisesBuildTypeStr());
                ll_hangye.setVisibility(View.GONE);
                // Type 6 resets the four reused rows to the lease-term captions and values used
                // for types 0 to 2, overriding the height, depth, width and state values set just
                // above.
                tv_ceng_gao_tips.setText("起  租  期:");
                tv_jin_shen_tips.setText("电费:");
                tv_mian_kuan_tips.setText("免  租  期:");
                tv_state_tips.setText("水费:");

                tv_ceng_gao.setText(StringUtils.isNotEmpty(houseLeaseInfo.getMinLeaseTime()) ? houseLeaseInfo.getMinLeaseTime() : "不详");
                tv_mian_kuan.setText(StringUtils.isNotEmpty(houseLeaseInfo.getFreeLeaseTime()) ? houseLeaseInfo.getFreeLeaseTime() : "不详");
                tv_jin_shen.setText(StringUtils.isNotEmpty(houseLeaseInfo.getElectricity()) ? houseLeaseInfo.getElectricity() : "不详");
                tv_state.setText(StringUtils.isNotEmpty(houseLeaseInfo.getWater()) ? houseLeaseInfo.getWater() : "不详");
            }

        }
        // These four fields are written for every type, including type 3 where the facility views
        // were hidden above.
        tv_lease_configures.setText(houseLeaseInfo.getFacilityNames());
        tv_workday_time.setText(houseLeaseInfo.getJobLookTime());
        tv_weekend_time.setText(houseLeaseInfo.getWeekendLookTime());
        tv_house_resources.setText(houseLeaseInfo.getDescrible());
    }

    /**
     * A null community leaves the whole block at its layout defaults and adds no map.
     */
    private void setVillage(VillageInfoEntity villageInfo) {
        if (villageInfo != null) {
            // A new MapFragment is added to llMap on each call, centred on the latitude and
            // longitude strings converted by NumberUtils.formatToDouble.
            MapFragment mapFragment = new MapFragment();
            mapFragment.setPoint(NumberUtils.formatToDouble(villageInfo.getVillageLat()), NumberUtils.formatToDouble(villageInfo.getVillageLng()));
            getSupportFragmentManager().beginTransaction().add(R.id.llMap, mapFragment).commit();
            // Each community field falls back to "不详" when it is null or empty.
            tv_village_name.setText(StringUtils.isEmpty(villageInfo.getVillageName()) ? "不详" : villageInfo.getVillageName());
            tv_village_address.setText(StringUtils.isEmpty(villageInfo.getVillageAddress()) ? "不详" : villageInfo.getVillageAddress());
            tv_property_fee.setText(StringUtils.isEmpty(villageInfo.getVillageManagePriceStr()) ? "不详" : villageInfo.getVillageManagePriceStr());
            tv_green_rate.setText(StringUtils.isEmpty(villageInfo.getVillageGreeStr()) ? "不详" : villageInfo.getVillageGreeStr());
            tv_households.setText(StringUtils.isEmpty(villageInfo.getVillageEndTime()) ? "不详" : villageInfo.getVillageEndTime());
            tv_park_lot.setText(StringUtils.isEmpty(villageInfo.getVillageCapacityRatioStr()) ? "不详" : villageInfo.getVillageCapacityRatioStr());
            tv_house_area.setText(StringUtils.isEmpty(villageInfo.getVillageAreasStr()) ? "不详" : villageInfo.getVillageAreasStr());
            tv_property_company.setText(StringUtils.isEmpty(villageInfo.getVillageManageCompany()) ? "不详" : villageInfo.getVillageManageCompany());
            tv_village_open.setText(!StringUtils.isEmpty(villageInfo.getVillagesDevelopers()) ? villageInfo.getVillagesDevelopers() : "不详");
        }
    }
}
