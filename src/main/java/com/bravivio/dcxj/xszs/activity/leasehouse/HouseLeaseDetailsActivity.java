/*
 * Loads one rental listing from the server by id and shows it: a media carousel, price and layout
 * rows, tags, a map, the area block and the poster's details. onCreate reads the extras, binds
 * every view in initView, starts the request in initData and wires clicks in initClick. The
 * response callback fills the screen through setAdvert, setHouseLeaseData and setReleaseInfo. The
 * premises build type picks one of three layouts (below 3, exactly 3, above 3) that hide or
 * relabel rows. leaseEntity, memberPhone, easemobUserId and isCollect are first set by that
 * response, so the share, chat, call and follow handlers depend on the load having finished.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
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
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.CustomerMultipleAdvertView;
import com.bravivio.dcxj.xszs.view.ShareView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself as the click listener for every clickable view, so the single onClick below
 * dispatches on view id.
 */
public class HouseLeaseDetailsActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key for the listing id, read as an int in onCreate.
     */
    public static final String EXTRA_HOUSE_LEASE_ID = "house_lease_id";
    /**
     * Same text as the literal "word_type" that onCreate reads and that the chat intent is given,
     * so all three must stay equal.
     */
    public static final String EXTRA_WORD_TYPE = "word_type";
    private CircleImageView cir_header;
    /**
     * Chat peer id taken from the poster entity in setReleaseInfo; it stays null until the detail
     * request succeeds.
     */
    private String easemobUserId;
    /**
     * Owner phone set in setHouseLeaseData and dialed by the phone button; it is null before the
     * load completes.
     */
    private String memberPhone;
    /**
     * Defaults to 3 when the intent carries no word_type extra, and is forwarded unchanged to
     * ChatActivity.
     */
    private int wordType = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_lease_details);
        // Bundle.getInt yields 0 for a missing key, so a caller that omits the extra requests
        // listing id 0.
        houseLeaseId = getIntent().getExtras().getInt(EXTRA_HOUSE_LEASE_ID);
        wordType = getIntent().getIntExtra("word_type", 3);
        // Views must be bound before initData, because the response callback writes into them.
        // initClick also needs tv_follow to be bound already.
        initView();
        initData();
        initClick();
    }
    private LinearLayout llViewPager;
    private LinearLayout ll_item2;
    private LinearLayout ll_tag_container;
    private TextView tv_lease_title;
    private TextView tv_lease_price;
    private TextView tv_lease_huxing;
    private TextView tv_lease_acreage;
    private TextView tv_follow_personcount;
    private TextView tv_see_housecount;
    private TextView tv_name;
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
    private TextView tv_follow;
    private TextView tv_lease_typeTitle;
    private TextView tv_huxing;
    private LinearLayout ll_house_configure;
    private LinearLayout ll_floor_numer;
    private TextView tv_rent;
    private TextView tv_zhuangxiu;
    private TextView tv_floor_number;
    private LinearLayout ll_tihu;
    private LinearLayout ll_mian_state;
    private LinearLayout ll_hangye;
    private LinearLayout ll_wuyefei;
    private LinearLayout ll_ceng_jin;
    private LinearLayout ll_current_floor_number;
    private LinearLayout ll_direction;
    private LinearLayout ll_nearby_match;
    private TextView tv_ceng_gao_tips;
    private TextView tv_ceng_gao;
    private TextView tv_jin_shen_tips;
    private TextView tv_jin_shen;
    private TextView tv_mian_kuan_tips;
    private TextView tv_mian_kuan;
    private TextView tv_state_tips;
    private TextView tv_state;
    private TextView tv_hangye;
    private TextView tv_lease_tihu_tips;
    private LinearLayout ll_village_info;


    /**
     * Listing id used for the detail request, the share view and the collect request.
     */
    private int houseLeaseId;
    /**
     * Collect state from the server: 0 shows the bottomfollow icon and 1 shows the attention icon.
     * Any other value leaves the icon as laid out and makes attention() change nothing.
     */
    private int isCollect;
    /**
     * Null until the detail request succeeds; passed whole to the chat screen as the
     * lease_house_infos extra.
     */
    private LeaseEntity leaseEntity;
    /**
     * Looks up each view field by id. This includes the tv_lease_* fields declared further down
     * the class, which are assigned here too.
     */
    private void initView() {
        llViewPager = getView(R.id.llViewPager);
        ll_tihu = getView(R.id.ll_tihu);
        ll_item2 = getView(R.id.ll_item2);
        ll_house_configure = getView(R.id.ll_house_configure);
        ll_floor_numer = getView(R.id.ll_floor_numer);
        ll_tag_container= getView(R.id.ll_tag_container);
        ll_hangye = getView(R.id.ll_hangye);
        ll_ceng_jin = getView(R.id.ll_ceng_jin);
        ll_mian_state = getView(R.id.ll_mian_state);
        ll_wuyefei = getView(R.id.ll_wuyefei);
        ll_current_floor_number = getView(R.id.ll_current_floor_number);
        ll_direction = getView(R.id.ll_direction);
        ll_nearby_match = getView(R.id.ll_nearby_match);
        ll_village_info = getView(R.id.ll_village_info);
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
        tv_follow = getView(R.id.tv_follow);
        tv_lease_typeTitle = getView(R.id.tv_lease_typeTitle);
        tv_huxing = getView(R.id.tv_huxing);
        tv_rent = getView(R.id.tv_rent);
        tv_zhuangxiu = getView(R.id.tv_zhuangxiu);
        tv_floor_number = getView(R.id.tv_floor_number);
        tv_name = getView(R.id.tv_name);
        tv_see_housecount = getView(R.id.tv_see_housecount);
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
        // The progress indicator is hidden in the callback whether or not the request succeeded.
        showProgress("正在获取数据...");
        RequestServer.showHouseLeaseDetails(houseLeaseId, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, LeaseEntity lease) {
                super.onCallBackEntity(success, msg, lease);
                hideProgress();
                // On failure nothing is filled in, so the layout's default text stays and
                // leaseEntity stays null. After a success the callback goes on to setReleaseInfo
                // with the listing's apply member.
                if (success) {
                    leaseEntity = lease;
                    // title is not declared in this class. premisesImageUrl becomes the image of
                    // the share card built in onClick.
                    title = lease.getTitle();
                    premisesImageUrl = lease.getHouseImageUrl();
                    // Carousel and text rows are filled from the same entity and do not depend on
                    // each other's order.
                    setAdvert(lease);
                    setHouseLeaseData(lease);

                    //设置标签
                    PremisesTagUtils premisesTagUtils = PremisesTagUtils.getInstance(context);
                    // Tag views are rendered into ll_tag_container from the listing's label value.
                    premisesTagUtils.showPremisesTag(ll_tag_container, lease.getLabel());
                    //设置地图（根据小区经纬度定位）
                    VillageInfoEntity villageInfo = lease.getVillage();
                    // The map is added only when area data exists. Its point is the area's
                    // latitude and longitude, converted with NumberUtils.formatToDouble.
                    if (villageInfo != null) {
                        MapFragment mapFragment = new MapFragment();
                        mapFragment.setPoint(NumberUtils.formatToDouble(villageInfo.getVillageLat()), NumberUtils.formatToDouble(villageInfo.getVillageLng()));
                        // The fragment goes into the llMap container. A second successful load in
                        // the same activity would add another fragment.
                        getSupportFragmentManager().beginTransaction().add(R.id.llMap, mapFragment).commit();
                    } else {
                        // With no area data the whole nearby section is hidden, which also hides
                        // the category buttons wired in initClick.
                        ll_nearby_match.setVisibility(View.GONE);
                    }

                    //设置信息发布者信息
                    setReleaseInfo(lease.getApplyMember());
                }
            }
        });
    }

    private TextView tv_lease_time;
    private TextView tv_lease_person;
    private TextView tv_lease_type;
    private TextView tv_lease_direction ;
    private TextView tv_lease_tihu;
    private TextView tv_lease_renovation;
    private TextView tv_lease_paymenType;
    private TextView tv_lease_premisesType;
    private TextView tv_lease_layer;
    private TextView tv_lease_alllayer;
    private TextView tv_lease_wuyefei;
    /**
     * Holds the listing's house image URL from the detail response; it stays null if the request
     * failed.
     */
    private String premisesImageUrl;
    /**
     * Routes the share, follow, chat and phone controls and the five nearby-category rows to
     * onClick.
     */
    private void initClick() {
        findViewById(R.id.ll_share).setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        findViewById(R.id.img_chat).setOnClickListener(this);
        findViewById(R.id.img_phone).setOnClickListener(this);
        findViewById(R.id.llEducation).setOnClickListener(this);
        findViewById(R.id.llTraffic).setOnClickListener(this);
        findViewById(R.id.llShopping).setOnClickListener(this);
        findViewById(R.id.llHospital).setOnClickListener(this);
        findViewById(R.id.llRestaurant).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base activity's onClick runs first, before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_share: {//分享
                // The share text is read from the on-screen views, not from leaseEntity. With
                // title A, layout B, price 3000元/月 and area 80 it becomes "A_B\t\t3000元/月\t\t80".
                String title = tv_lease_title.getText().toString();
                String lease_huxing = tv_lease_huxing.getText().toString();
                String lease_price = tv_lease_price.getText().toString();
                String acreage = tv_lease_acreage.getText().toString();
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                bravivioPopupMenu.addItem(new ShareView(context, bravivioPopupMenu, 3,
                        title + "_" + lease_huxing + "\t\t" +lease_price + "\t\t" + acreage,
                        premisesImageUrl,houseLeaseId)).showFromBottomMask();
                break;
            }
            case R.id.tv_follow: {//关注
                // Following needs a signed-in user. With no user the register dialog is shown and
                // no request is sent.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                } else {
                    attention();
                }
                break;
            }
            case R.id.img_chat: {
                // Chat also requires a user. It forwards easemobUserId, the loaded entity and
                // wordType, any of which is null or default if the details never loaded.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                } else {
                    getActivity(ChatActivity.class).putExtra("userId", easemobUserId)
                            .putExtra("lease_house_infos",leaseEntity)
                            .putExtra("word_type",wordType)
                            .startActivity();
                }
                break;
            }
            case R.id.img_phone: {
                // Dials the owner phone stored by setHouseLeaseData.
                ToolUtils.callPhone(context, memberPhone);
                break;
            }
            case R.id.llEducation: {
                // Each category row posts a fixed String event on the default EventBus. Any
                // subscriber registered for String events receives it, and this activity keeps no
                // state for it.
                EventBus.getDefault().post("education");
                break;
            }
            case R.id.llTraffic: {
                EventBus.getDefault().post("traffic");
                break;
            }
            case R.id.llShopping: {
                EventBus.getDefault().post("shopping");

                break;
            }
            case R.id.llHospital: {
                EventBus.getDefault().post("hospital");
                break;
            }
            case R.id.llRestaurant: {
                EventBus.getDefault().post("restaurant");
                break;
            }
        }
    }
    //设置发布者信息
    private void setReleaseInfo(UserEntity member) {
        // Stores the chat peer id and shows the poster's head image, falling back to
        // icon_headdefault_me.
        easemobUserId = member.getEasemobUserId();
        ImageUtils.displayImage(cir_header, member.getMemberHeardImageUrl(), R.mipmap.icon_headdefault_me);
    }

    /**
     * Builds two parallel lists for the carousel. titleList holds one tab label per category
     * present, in the order 全景, 视频, 图片, 户型. imgList holds one slide per item, and each slide's
     * type is the index of its tab in titleList.
     */
    private void setAdvert(LeaseEntity leaseEntity) {
        List<AdvertEntity> imgList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        if (null != leaseEntity) {
            // The names cross over: videoUrl holds the VR cover and becomes the panorama slide's
            // image. virUrl is the panorama link, and vrCover holds the video file used as the
            // video slide's image.
            String videoUrl = leaseEntity.getVrCover();
            String virUrl = leaseEntity.getVi();
            String vrCover = leaseEntity.getVideoFile();
            List<FileEntity> premisesImagesList = leaseEntity.getPremisesImagesList();
            List<FileEntity> houseImagesList = leaseEntity.getHouseImagesList();// 户型图
            List<FileEntity> outdoorImagesList = leaseEntity.getOutdoorImagesList();
            // The panorama tab exists only when the link is non-empty, and it is then always the
            // first slide.
            if (StringUtils.isNotEmpty(virUrl)) {
                titleList.add("全景");
                AdvertEntity advertEntity = new AdvertEntity();
                advertEntity.setType(0);
                advertEntity.setTypeStr("全景");
                advertEntity.setAdvertImage(videoUrl);
                advertEntity.setAdvertLinkUrl(virUrl);
                imgList.add(advertEntity);
            }
            if (StringUtils.isNotEmpty(vrCover)) {
                titleList.add("视频");
                AdvertEntity advertEntity = new AdvertEntity();
                // Tab index of the video: 1 when a panorama tab precedes it, otherwise 0.
                advertEntity.setType(titleList.contains("全景") ? 1 : 0);
                advertEntity.setTypeStr("视频");
                advertEntity.setAdvertImage(vrCover);
                imgList.add(advertEntity);
            }
            // Outdoor images are shown only when premises images exist. They are appended to the
            // list the getter returned and share the 图片 tab.
            if (premisesImagesList != null && premisesImagesList.size() > 0) {
                if (outdoorImagesList != null) premisesImagesList.addAll(outdoorImagesList);
                titleList.add("图片");
                for (FileEntity shince : premisesImagesList) {
                    AdvertEntity advert = new AdvertEntity();
                    // The type equals titleList.size() - 1, the index of the tab just added. With
                    // panorama and video present, the size is 3 here and every picture gets type
                    // 2.
                    if (titleList.size() == 1) {
                        advert.setType(0);
                    } else if (titleList.size() == 2) {
                        advert.setType(1);
                    } else if (titleList.size() == 3) {
                        advert.setType(2);
                    }
                    advert.setTypeStr("图片");
                    advert.setAdvertImage(shince.getFilePath());
                    imgList.add(advert);
                }
            }
            // The floor-plan tab can be the fourth tab, so this chain adds a size-4 case that
            // gives type 3.
            if (houseImagesList != null && houseImagesList.size() > 0) {
                titleList.add("户型");
                for (FileEntity shince : houseImagesList) {
                    AdvertEntity advert = new AdvertEntity();
                    if (titleList.size() == 1) {
                        advert.setType(0);
                    } else if (titleList.size() == 2) {
                        advert.setType(1);
                    } else if (titleList.size() == 3) {
                        advert.setType(2);
                    } else if (titleList.size()==4){
                        advert.setType(3);
                    }
                    advert.setTypeStr("户型");
                    advert.setAdvertImage(shince.getFilePath());
                    imgList.add(advert);
                }
            }
            // With no media at all, the llViewPager background becomes the logo and no carousel is
            // added.
            if (titleList.size() == 0) {
                llViewPager.setBackgroundResource(R.mipmap.logo);
            } else {
                CustomerMultipleAdvertView multipleAdvertView = new CustomerMultipleAdvertView(context);
                multipleAdvertView.setTitles(titleList);
                multipleAdvertView.setImages(imgList);
                multipleAdvertView.start();
                llViewPager.addView(multipleAdvertView);
                multipleAdvertView.setOnAdvertListener(new OnAdvertListener() {
                    @Override
                    public void onAdvertClick(int position) {
                        // Position indexes imgList. Slide 0 is the panorama whenever that tab
                        // exists, and it opens its link in the browser.
                        if (position == 0 && titleList.contains("全景")) {
                            if (StringUtils.isEmpty(imgList.get(0).getAdvertLinkUrl())) {
                                toast("暂无全景资源");
                            } else {
                                AIntent.startBrowser(context, imgList.get(0).getAdvertLinkUrl());
                            }
                        } else if (position == 0 && titleList.contains("视频")) {
                            // Here slide 0 is the video because no panorama precedes it. Its
                            // getAdvertImageUrl is sent as video_path.
                            if (StringUtils.isEmpty(imgList.get(0).getAdvertImage())) {
                                toast("暂无视频资源");
                            } else {
                                getActivity(PlayVideoWebviewActivity.class)
                                        .putExtra("video_path", imgList.get(0).getAdvertImageUrl())
                                        .startActivity();
                            }
                        } else if (position == 1 && titleList.contains("全景") && titleList.contains("视频")) {
                            // With both panorama and video, the video is slide 1.
                            if (StringUtils.isEmpty(imgList.get(1).getAdvertImage())) {
                                toast("暂无视频资源");
                            } else {
                                getActivity(PlayVideoWebviewActivity.class)
                                        .putExtra("video_path", imgList.get(1).getAdvertImageUrl())
                                        .startActivity();
                            }
                        } else {
                            // Every other slide opens the image viewer at the tapped slide. The
                            // URL array holds every slide, including the panorama and video
                            // covers.
                            List<String> urls = new ArrayList<>();
                            for (AdvertEntity advert : imgList) {
                                urls.add(advert.getAdvertImageUrl());
                            }
                            String[] imageUrls = urls.toArray(new String[urls.size()]);
                            AIntent.startShowImage(context, imgList.get(position).getAdvertImageUrl(), imageUrls);
                        }
                    }
                });
            }

        }
    }

    /**
     * Fills the text rows. The layout first depends on leaseType (0 versus any other value), then
     * on the premises build type, whose branches overwrite some earlier labels and values.
     */
    private void setHouseLeaseData(LeaseEntity leaseEntity) {
        if (leaseEntity.getLeaseType() == 0) {
            // For leaseType 0 the layout joins room, hall and toilet counts with their string
            // resources. For example, 2, 1 and 1 read as 2, the room string, 1, the hall string,
            // 1, the toilet string.
            tv_lease_huxing.setText(String.valueOf(leaseEntity.getRoom()+getString(R.string.room) + leaseEntity.getHall()+getString(R.string.hall) + leaseEntity.getToilet()+getString(R.string.toilet)));
            tv_lease_type.setText(leaseEntity.getLeaseTypeStr());
        } else {
            // For other lease types the type row is relabeled and shows the bedroom text. The tihu
            // row shows the lease sex text.
            tv_lease_typeTitle.setText(getString(R.string.leaseHome));
            tv_lease_type.setText(leaseEntity.getBedroomStr());
            tv_lease_tihu.setText(leaseEntity.getLeaseSexStr());
            tv_huxing.setText(getString(R.string.leaseWoshi));
            tv_lease_huxing.setText(leaseEntity.getBedroomStr());
        }
        // Sets the follow icon from the server's collect flag; attention() later toggles the same
        // field and icon.
        isCollect = leaseEntity.getIsCollect();
        if (isCollect == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.bottomfollow);
            tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (isCollect == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.attention);
            tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        tv_name.setText(leaseEntity.getOwnerName());
        memberPhone = leaseEntity.getOwnerPhone();
        tv_lease_title.setText(leaseEntity.getTitle());
        // The unit resource is appended to the pattern passed to NumberUtils.numberFormat. A null
        // area leaves the row empty.
        tv_lease_acreage.setText(leaseEntity.getHouseArea() != null ? NumberUtils.numberFormat(leaseEntity.getHouseArea(), "#.##"+getString(R.string.pingfangmi)) : "");
        // Keeps characters 0 to 10 of the lease date-time and shows 不详 when it is empty.
        tv_lease_time.setText(StringUtils.isNotEmpty(leaseEntity.getLeaseDateTime()) ? leaseEntity.getLeaseDateTime().substring(0, 11) : "不详");
        tv_lease_person.setText(StringUtils.isNotEmpty(leaseEntity.getIdentityTypeStr()) ? leaseEntity.getIdentityTypeStr() : "不详");
        tv_lease_renovation.setText(StringUtils.isNotEmpty(leaseEntity.getFinishTypeStr()) ? leaseEntity.getFinishTypeStr() : "不详");
        tv_lease_paymenType.setText(StringUtils.isNotEmpty(leaseEntity.getRentalPayTypeStr()) ? leaseEntity.getRentalPayTypeStr() : "不详");
        tv_lease_direction.setText(StringUtils.isNotEmpty(leaseEntity.getDirectionStr()) ? leaseEntity.getDirectionStr() : "不详");
        // Missing floor numbers show "0", not 不详.
        tv_lease_layer.setText(leaseEntity.getLayerNumber()!=null?String.valueOf(leaseEntity.getLayerNumber()):"0");
        tv_lease_alllayer.setText(leaseEntity.getSumLayerNumber()!=null?String.valueOf(leaseEntity.getSumLayerNumber()):"0");
        tv_lease_premisesType.setText(StringUtils.isNotEmpty(leaseEntity.getPremisesBuildTypeStr()) ? leaseEntity.getPremisesBuildTypeStr() : "不详");

        tv_lease_wuyefei.setText(leaseEntity.getMamagePrice() != null ? NumberUtils.numberFormat(leaseEntity.getMamagePrice(), "#.##"+getString(R.string.wuyefeiUnit)+"") :"不详");
        // Null counts show "0". attention() later parses this text to adjust the count, so the row
        // always starts as a number string.
        tv_follow_personcount.setText(leaseEntity.getCollectCount() != null ? String.valueOf(leaseEntity.getCollectCount()) : "0");
        tv_see_housecount.setText(leaseEntity.getViewNumber() != null ? String.valueOf(leaseEntity.getViewNumber()) : "0");
        // A null, zero or negative price shows 面议. Build types up to 3 always show a monthly
        // price. Higher types show 元/㎡/天 when amountUnit is 0 and 元/月 otherwise.
        if(leaseEntity.getPrice() != null && leaseEntity.getPrice()>0.0){
            if(leaseEntity.getPremisesBuildType()<=3){
                tv_lease_price.setText(leaseEntity.getPrice() != null ? NumberUtils.numberFormat(leaseEntity.getPrice(), "#.##")+"元/月" : "");
            }else {
                tv_lease_price.setText(leaseEntity.getPrice() != null ? NumberUtils.numberFormat(leaseEntity.getPrice(), "#.##")+(leaseEntity.getAmountUnit() == 0 ? "元/㎡/天":"元/月") : "");
            }
        }else{
            tv_lease_price.setText("面议");
        }
        // Build types below 3 take this branch. It hides the tihu and hangye rows and reuses the
        // height, depth, width and state rows for lease terms and utilities, with 不详 as the
        // fallback.
        if (leaseEntity.getPremisesBuildType()<3) {//住宅
            ll_tihu.setVisibility(View.GONE);
            ll_hangye.setVisibility(View.GONE);
            tv_ceng_gao_tips.setText("起  租  期:");
            tv_jin_shen_tips.setText("电费:");
            tv_mian_kuan_tips.setText("免  租  期:" );
            tv_state_tips.setText("水费:");
            tv_ceng_gao.setText(StringUtils.isNotEmpty(leaseEntity.getMinLeaseTime()) ? leaseEntity.getMinLeaseTime() : "不详");
            tv_mian_kuan.setText(StringUtils.isNotEmpty(leaseEntity.getFreeLeaseTime()) ? leaseEntity.getFreeLeaseTime() : "不详");
            tv_jin_shen.setText(StringUtils.isNotEmpty(leaseEntity.getElectricity()) ? leaseEntity.getElectricity() : "不详");
            tv_state.setText(StringUtils.isNotEmpty(leaseEntity.getWater()) ? leaseEntity.getWater() : "不详");
            // For type 2 the current-floor row is hidden and the floor label is relabeled. The
            // type row prefers the villa type text and falls back to the build type text.
            if(leaseEntity.getPremisesBuildType()==2){
                tv_floor_number.setText("楼   层:");
                ll_current_floor_number.setVisibility(View.GONE);
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(leaseEntity.getVillaTypeStr()) ? leaseEntity.getVillaTypeStr() : leaseEntity.getPremisesBuildTypeStr());
            }

        } else if(leaseEntity.getPremisesBuildType()==3) {//车位
            // Type 3 hides most rows. The renovation row is relabeled to show the layer count plus
            // the layer string, or 不详.
            ll_tihu.setVisibility(View.GONE);
            ll_wuyefei.setVisibility(View.GONE);
            ll_direction.setVisibility(View.GONE);
            tv_rent.setText(getString(R.string.monthRent));
            tv_zhuangxiu.setText(getString(R.string.cengCounts));
            tv_lease_renovation.setText(leaseEntity.getLayerNumber() != null ? leaseEntity.getLayerNumber()+getString(R.string.layer)+"" : "不详");
            tv_lease_direction.setVisibility(View.GONE);
            ll_house_configure.setVisibility(View.GONE);
            ll_item2.setVisibility(View.GONE);
            tv_huxing.setText(getString(R.string.parkinglotCode));
            // Parking code, for example unit "A" and floor number 12 gives "A区12" followed by the
            // houseAppraItem20 string. An empty unit drops the 区 prefix.
            tv_lease_huxing.setText((StringUtils.isNotEmpty(leaseEntity.getUnitNumber()) ? leaseEntity.getUnitNumber() + "区" : "") + leaseEntity.getFloorNumber()+getString(R.string.houseAppraItem20));
            ll_mian_state.setVisibility(View.GONE);
            ll_ceng_jin.setVisibility(View.GONE);
            ll_hangye.setVisibility(View.GONE);
        }else{//商业地产
            // Build types above 3 take this branch. The tihu row is relabeled to show the transfer
            // fee.
            tv_huxing.setText("布局");
            tv_lease_tihu_tips.setText("转让费:");
            if(leaseEntity.getTransferFee()!=null){
                // Transfer fee -1.0 shows 无 and a positive fee is formatted with 元. Zero, other
                // negatives and null all show 不详.
                if(leaseEntity.getTransferFee()==-1.0){
                    tv_lease_tihu.setText("无");
                }else{
                    tv_lease_tihu.setText(leaseEntity.getTransferFee()>0 ?NumberUtils.numberFormat(leaseEntity.getTransferFee(),"#.##")+"元":"不详");
                }
            }else{
                tv_lease_tihu.setText("不详");
            }

            // Height, depth and width get 米 appended, and the state and industry rows take their
            // text fields, each with 不详 as the fallback.
            tv_ceng_gao.setText(StringUtils.isNotEmpty(leaseEntity.getHigh()) ? leaseEntity.getHigh()+"米" : "不详");
            tv_jin_shen.setText(StringUtils.isNotEmpty(leaseEntity.getDeep()) ? leaseEntity.getDeep()+"米" : "不详");
            tv_mian_kuan.setText(StringUtils.isNotEmpty(leaseEntity.getWide()) ? leaseEntity.getWide()+"米" : "不详");
            tv_state.setText(StringUtils.isNotEmpty(leaseEntity.getBusinessStateStr()) ? leaseEntity.getBusinessStateStr() : "不详");
            tv_hangye.setText(StringUtils.isNotEmpty(leaseEntity.getBusinessIndustry()) ? leaseEntity.getBusinessIndustry() : "不详");
            // Room and hall both -1 show 通间, otherwise the text is "X间Y大厅". If either is null, the
            // layout text set earlier by the lease-type branch is kept.
            if(leaseEntity.getRoom()!=null&&leaseEntity.getHall()!=null){
                if(leaseEntity.getRoom()==-1&&leaseEntity.getHall()==-1){
                    tv_lease_huxing.setText("通间");
                }else{
                    tv_lease_huxing.setText(leaseEntity.getRoom()+"间"+leaseEntity.getHall()+"大厅");
                }
            }


            // Types 4, 5 and 6 each adjust the type row and hide some rows. Type 6 relabels the
            // same rows as the residential branch, and types above 6 get only the shared
            // commercial fields.
            if(leaseEntity.getPremisesBuildType()==4){
                tv_lease_typeTitle.setText(getString(R.string.chuzuFujiaTiaojian));
                tv_lease_type.setText(leaseEntity.getLeaseAttachStr());
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(leaseEntity.getShopTypeStr()) ? leaseEntity.getShopTypeStr() : leaseEntity.getPremisesBuildTypeStr());
            }else if(leaseEntity.getPremisesBuildType()==5){
                // Type 5 hides the floor row and shows the facade room type, falling back to the
                // build type text.
                ll_floor_numer.setVisibility(View.GONE);
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(leaseEntity.getFacadeRoomTypeStr()) ? leaseEntity.getFacadeRoomTypeStr() : leaseEntity.getPremisesBuildTypeStr());
            }else if(leaseEntity.getPremisesBuildType()==6){
                ll_tihu.setVisibility(View.GONE);
                tv_lease_premisesType.setText(StringUtils.isNotEmpty(leaseEntity.getOfficeBuildTypeStr()) ? leaseEntity.getOfficeBuildTypeStr() : leaseEntity.getPremisesBuildTypeStr());
                ll_hangye.setVisibility(View.GONE);
                tv_ceng_gao_tips.setText("起  租  期:");
                tv_jin_shen_tips.setText("电费:");
                tv_mian_kuan_tips.setText("免  租  期:" );
                tv_state_tips.setText("水费:");
                tv_ceng_gao.setText(StringUtils.isNotEmpty(leaseEntity.getMinLeaseTime()) ? leaseEntity.getMinLeaseTime() : "不详");
                tv_mian_kuan.setText(StringUtils.isNotEmpty(leaseEntity.getFreeLeaseTime()) ? leaseEntity.getFreeLeaseTime() : "不详");
                tv_jin_shen.setText(StringUtils.isNotEmpty(leaseEntity.getElectricity()) ? leaseEntity.getElectricity() : "不详");
                tv_state.setText(StringUtils.isNotEmpty(leaseEntity.getWater()) ? leaseEntity.getWater() : "不详");
            }

        }
        // These rows are shared by every build type. Viewing times default to 9:00 - 18:00 when
        // empty.
        tv_lease_configures.setText(leaseEntity.getFacilityNames());
        tv_workday_time.setText(StringUtils.isNotEmpty(leaseEntity.getJobLookTime()) ? leaseEntity.getJobLookTime(): "9:00 - 18:00");
        tv_weekend_time.setText(StringUtils.isNotEmpty(leaseEntity.getWeekendLookTime()) ? leaseEntity.getWeekendLookTime() : "9:00 - 18:00");
        tv_house_resources.setText(StringUtils.isNotEmpty(leaseEntity.getDescrible()) ? leaseEntity.getDescrible() : "不详");

        // Each area row shows 暂无数据 when its value is empty.
        VillageInfoEntity village = leaseEntity.getVillage();
        if (village != null) {
            tv_village_name.setText(StringUtils.isEmpty(village.getVillageName()) ? "暂无数据" : village.getVillageName());
            tv_village_address.setText(StringUtils.isEmpty(village.getVillageAddress()) ? "暂无数据" : village.getVillageAddress());
            tv_property_fee.setText(StringUtils.isEmpty(village.getVillageManagePriceStr()) ? "暂无数据" : village.getVillageManagePriceStr());
            tv_green_rate.setText(StringUtils.isEmpty(village.getVillageGreeStr()) ? "暂无数据" : village.getVillageGreeStr());
            // tv_households is filled from the area's end time and tv_park_lot from its capacity
            // ratio text.
            tv_households.setText(StringUtils.isEmpty(village.getVillageEndTime()) ? "暂无数据" : village.getVillageEndTime());
            tv_park_lot.setText(StringUtils.isEmpty(village.getVillageCapacityRatioStr()) ? "暂无数据" : village.getVillageCapacityRatioStr());
            tv_house_area.setText(StringUtils.isEmpty(village.getVillageAreasStr()) ? "暂无数据" : village.getVillageAreasStr());
            tv_property_company.setText(StringUtils.isEmpty(village.getVillageManageCompany()) ? "暂无数据" : village.getVillageManageCompany());
            tv_village_open.setText(!StringUtils.isEmpty(village.getVillagesDevelopers()) ? village.getVillagesDevelopers() : "暂无数据");
        } else {
            // With no area data the whole info block is hidden, matching the hidden map section in
            // initData.
            ll_village_info.setVisibility(View.GONE);
        }
    }

    //收藏
    private void attention() {
        // Toggles the collect state with one request that sends 15 and the listing id. The
        // server's message is always shown as a long toast, and the local state changes only on
        // success.
        RequestServer.addMemberCollect(15, houseLeaseId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object obj) {
                super.onCallBack(success, msg, obj);
                ToastUtils.showToastLong(context, msg);
                if (success) {
                    // The follower count comes from the on-screen text, not from the entity. With
                    // "7" and isCollect 0, the state becomes 1, the icon switches to attention and
                    // the text becomes "8".
                    int i = Integer.valueOf(tv_follow_personcount.getText().toString());
                    if (isCollect == 0) {
                        isCollect = 1;
                        Drawable drawable = getResources().getDrawable(R.mipmap.attention);
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        tv_follow_personcount.setText(String.valueOf((i + 1)));
                    } else if (isCollect == 1) {
                        // Uncollecting lowers the count by one and swaps the icon back to
                        // bottomfollow.
                        isCollect = 0;
                        Drawable drawable = getResources().getDrawable(R.mipmap.bottomfollow);
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        tv_follow_personcount.setText(String.valueOf((i - 1)));
                        // A "refresh" String event is posted only on uncollect, not when
                        // collecting.
                        EventBus.getDefault().post("refresh");

                    }
                }
            }
        });
    }
}
