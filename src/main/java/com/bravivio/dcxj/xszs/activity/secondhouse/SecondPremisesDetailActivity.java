/*
 * Shows the detail page of one second-hand listing. It reads the listing ID and two mode values
 * from the launching intent, requests the listing, and on success fills a media carousel, a map,
 * the listing and village rows, two horizontal person lists and a tag row. All of that filling
 * runs from one callback in initData, in a fixed order: the title, image URL and follow state are
 * saved in fields first because later steps and the click handlers read them. The follow and share
 * buttons use that saved state and the texts already on screen, and five area buttons post string
 * events on the default EventBus. The share SDK receives activity results and is released when the
 * page is destroyed.
 */
package com.bravivio.dcxj.xszs.activity.secondhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.video.PlayVideoWebviewActivity;
import com.bravivio.dcxj.xszs.adapter.AcryAdapter;
import com.bravivio.dcxj.xszs.adapter.ZygwAdapter;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.AncryEntity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.LikeHouseEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageInfoEntity;
import com.bravivio.dcxj.xszs.entity.ZhiygwEntity;
import com.bravivio.dcxj.xszs.fragment.MapFragment;
import com.bravivio.dcxj.xszs.listener.OnAdvertListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.CustomerMultipleAdvertView;
import com.bravivio.dcxj.xszs.view.ShareView;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Uses members that this class calls but does not declare, such as getView, context, showProgress,
 * toast and getActivity; these come from BravivioBaseSlidingActivity or its ancestors.
 */
public class SecondPremisesDetailActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key for the listing ID. It is read with getExtras().getInt, so the launching intent
     * must carry an extras bundle; a bundle without this key yields 0.
     */
    public static final String EXTRA_SECOND_PREMISES_ID = "second_premises_id";
    /**
     * Intent key for the request mode. The value 1 selects showSecondhandDetail; any other value,
     * including the default 0 when the key is absent, selects showSecondHouseDetails.
     */
    public static final String EXTRA_RELEASE_HOUSE_DETAILS = "type";
    /**
     * Intent key for a value that is passed unchanged to both person-list adapters. It defaults to
     * 0.
     */
    public static final String EXTRA_WORD_TYPE = "word_type";

    /**
     * Bound in initView and written in setSecondPremisesData. The texts of tvdetailsPrice,
     * tvdetailsApartment and tvdetailsMeasure are read back to build the share text, and
     * tv_follow_personcount is parsed as an integer when the follow state toggles.
     */
    private TextView tvdetailsData, tvdetailsTime, tvHousePerson,
            tvdetailsApartment, tvHouseCode, tvdetailFloor, tvBuildType, tvFinishTime,
            tv_follow_personcount, tv_tudi, tv_see_housecount, tv_from,
            tv_workday_time, tv_weekend_time, tv_house_resources,
            tv_village_name, tv_village_address, tv_property_fee, tv_green_rate, tv_house_area, tv_property_company,
            tv_households, tv_park_lot, tv_village_open, tv_years,
            tvdetailsPrice, tvdetailsMeasure, tvdetailsMoney, tvHouseProperty, tv_detail_tip,
            tv_house_direction, tv_renovation, tv_nature, tv_onlyHouse, tv_property_right,
            tv_ladder_household, tv_term;
    private ImageView img_follow;
    private LinearLayout ll_tag_container, llViewPager, ll_service_broker, ll_ladder_household, ll_finish_direction,
            ll_premises_ladder, ll_xz_property, ll_onlyhouse, ll_village_info;
    private RecyclerView recyclerView_broker, recyclerViewAcry;
    private FlexboxLayout flBxLayout1;
    private int secondPremisesId;
    private int type;
    private int wordType;
    /**
     * Saved from the response before any view is filled. The share action uses both values, so
     * they stay null until a detail request succeeds.
     */
    private String houseTitle, houseImgUrl;
    /**
     * Follow state taken from the response and flipped by attention(). Only 0 and 1 are handled:
     * any other value leaves the icon unchanged, and a later follow tap then only shows the server
     * message.
     */
    private int isCollect;//收藏1

    /**
     * Public and static, so these values are shared by every instance of this class and by any
     * other class. They are written only when the response carries a non-empty coordinate string,
     * so a listing without coordinates passes the last stored values to the map, or 0.0 if none
     * were ever stored.
     */
    public static double Latitude, Longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_premises);
        secondPremisesId = getIntent().getExtras().getInt(EXTRA_SECOND_PREMISES_ID);
        type = getIntent().getIntExtra(EXTRA_RELEASE_HOUSE_DETAILS, 0);
        wordType = getIntent().getIntExtra(EXTRA_WORD_TYPE, 0);
        // Sets an inherited flag before any view or data setup. What the flag does is decided by
        // the base class.
        isEvent = true;
        // initView must run first, because the data callback writes into the views it binds.
        initView();
        initData();
        initClick();
    }

    /**
     * Looks up every view once through the inherited getView. Views that appear only in particular
     * building-type branches are still bound here, so those branches can hide or relabel them.
     */
    private void initView() {
        tvdetailsData = getView(R.id.tvdetailsData);
        tvdetailsPrice = getView(R.id.tvdetailsPrice);
        tvdetailsApartment = getView(R.id.tvdetailsApartment);
        tvdetailsMeasure = getView(R.id.tvdetailsMeasure);
        tvHouseCode = getView(R.id.tvHouseCode);
        tvHousePerson = getView(R.id.tvHousePerson);
        tvBuildType = getView(R.id.tvBuildType);
        tv_ladder_household = getView(R.id.tv_ladder_household);
        //楼层
        tvdetailFloor = getView(R.id.tvdetailFloor);
        //楼盘完工时间
        tvFinishTime = getView(R.id.tvFinishTime);
        tvdetailsMoney = getView(R.id.tvdetailsMoney);
        tvHouseProperty = getView(R.id.tvHouseProperty);
        //房屋朝向
        tv_house_direction = getView(R.id.tv_house_direction);
        //装修情况
        tv_renovation = getView(R.id.tv_renovation);
        tv_nature = getView(R.id.tv_nature);
        //使用年限
        tv_term = getView(R.id.tv_term);
        tvdetailsTime = getView(R.id.tvdetailsTime);
        //产权
        tv_property_right = getView(R.id.tv_property_right);
        tv_follow_personcount = getView(R.id.tv_follow_personcount);
        tv_see_housecount = getView(R.id.tv_see_housecount);
        tv_workday_time = getView(R.id.tv_workday_time);
        tv_weekend_time = getView(R.id.tv_weekend_time);
        tv_house_resources = getView(R.id.tv_house_resources);
        tv_village_name = getView(R.id.tv_village_name);
        tv_village_address = getView(R.id.tv_village_address);
        tv_property_fee = getView(R.id.tv_property_fee);
        tv_green_rate = getView(R.id.tv_green_rate);
        tv_house_area = getView(R.id.tv_house_area);
        tv_property_company = getView(R.id.tv_property_company);
        tv_households = getView(R.id.tv_households);
        tv_park_lot = getView(R.id.tv_park_lot);
        tv_village_open = getView(R.id.tv_village_open);
        tv_onlyHouse = getView(R.id.tv_onlyHouse);
        tv_detail_tip = getView(R.id.tv_detail_tip);
        tv_tudi = getView(R.id.tv_tudi);
        tv_from = getView(R.id.tv_from);
        tv_years = getView(R.id.tv_years);

        ll_tag_container = getView(R.id.ll_tag_container);
        flBxLayout1 = getView(R.id.flBxLayout1);
        llViewPager = getView(R.id.llViewPager);
        ll_service_broker = getView(R.id.ll_service_broker);
        ll_ladder_household = getView(R.id.ll_ladder_household);
        ll_finish_direction = getView(R.id.ll_finish_direction);

        ll_premises_ladder = getView(R.id.ll_premises_ladder);
        ll_xz_property = getView(R.id.ll_xz_property);
        ll_onlyhouse = getView(R.id.ll_onlyhouse);
        ll_village_info = getView(R.id.ll_village_info);

        img_follow = getView(R.id.img_follow);
        recyclerView_broker = getView(R.id.recyclerView_broker);
        recyclerViewAcry = getView(R.id.recyclerViewAcry);
    }

    private void initData() {
        // The callback hides the progress on both outcomes. On failure nothing else runs, so the
        // page keeps its layout defaults.
        showProgress("正在获取数据...");

        // One callback serves both endpoints, which deliver the same entity type.
        SimpleHttpCallBack<SecondPremisesEntity> simpleHttpCallBack = new SimpleHttpCallBack<SecondPremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, SecondPremisesEntity info) {
                super.onCallBackEntity(success, msg, info);
                hideProgress();
                if (success) {
                    // These fields are set before any filling, because setSecondPremisesData reads
                    // houseTitle and isCollect from the fields rather than from info.
                    houseTitle = info.getTitle();
                    houseImgUrl = info.getPremisesImageUrl();
                    isCollect = info.getIsCollect();

                    VillageInfoEntity villageInfo = info.getVillageInfo();
                    if (villageInfo != null) {
                        String villageLat = villageInfo.getVillageLat();
                        String villageLng = villageInfo.getVillageLng();
                        // Each coordinate is parsed only when its string is non-empty, so one
                        // coordinate can update while the other keeps its previous static value.
                        if (StringUtils.isNotEmpty(villageLat)) {
                            Latitude = Double.valueOf(villageLat);
                        }
                        if (StringUtils.isNotEmpty(villageLng)) {
                            Longitude = Double.valueOf(villageLng);
                        }
                    }
                    //传递小区经纬度去获取小区所在位置 在地图中显示
                    MapFragment mapFragment = new MapFragment();
                    // The point is set from the static fields just assigned. The fragment is then
                    // committed into the R.id.llMap container on every successful response.
                    mapFragment.setPoint(Latitude, Longitude);
                    getSupportFragmentManager().beginTransaction().add(R.id.llMap, mapFragment).commit();

                    //设置广告
                    setAdvert(info);
                    //设置二手房的基本数据
                    setSecondPremisesData(info);
                    //设置经纪人信息
                    setBrokerInfo(info);
                    //设置置业顾问信息
                    setAcryInfo(info);
                    //设置标签
                    PremisesTagUtils.getInstance(context).showPremisesTag(ll_tag_container, info.getLabel());
                }
            }
        };
        // The mode read from the intent picks the endpoint. Both endpoints are given the same ID
        // and callback.
        if (type == 1) {
            RequestServer.showSecondhandDetail(secondPremisesId, simpleHttpCallBack);
        } else {
            RequestServer.showSecondHouseDetails(secondPremisesId, simpleHttpCallBack);
        }
    }

    /**
     * 设置广告
     */
    private void setAdvert(final SecondPremisesEntity info) {
        // titles holds one tab name per media kind, in the order panorama, video, images, floor
        // plans. adverts holds one entry per item, and each entry's type is the index of its tab
        // in titles. For example, a panorama plus three images gives two titles, with adverts
        // holding the panorama as type 0 followed by three images as type 1.
        final List<String> titles = new ArrayList<>();
        final List<AdvertEntity> adverts = new ArrayList<>();
        if (info != null) {
            String vrCover = info.getVrCover();
            String vi = info.getVi();
            String videoFile = info.getVideoFile();
            List<FileEntity> premisesImages = info.getPremisesImages();
            List<FileEntity> outdoorImagesList = info.getOutdoorImagesList();
            List<FileEntity> houseImagesList = info.getHouseImagesList();

            // The panorama tab is added only when its link is non-empty. Its cover image comes
            // from getVrCover and may itself be empty.
            if (StringUtils.isNotEmpty(vi)) {
                //全景
                titles.add("全景");
                AdvertEntity advertEntity = new AdvertEntity();
                advertEntity.setType(0);
                advertEntity.setAdvertImage(vrCover);
                advertEntity.setAdvertLinkUrl(vi);
                advertEntity.setTypeStr("全景");
                adverts.add(advertEntity);
            }
            if (StringUtils.isNotEmpty(videoFile)) {
                //视频
                titles.add("视频");
                AdvertEntity advertEntity = new AdvertEntity();
                // The video tab is at index 1 when a panorama precedes it, and at index 0
                // otherwise.
                advertEntity.setType(titles.contains("全景") ? 1 : 0);
                advertEntity.setAdvertImage(videoFile);
                advertEntity.setTypeStr("视频");
                adverts.add(advertEntity);
            }
            if (premisesImages != null && premisesImages.size() > 0) {
                if (outdoorImagesList != null) {
                    // Outdoor images are appended into the entity's own premises image list and so
                    // join the image tab. This happens only when at least one premises image
                    // exists; outdoor images alone produce no tab.
                    premisesImages.addAll(outdoorImagesList);
                }
                // The tab is added before the loop, so titles.size() already counts it. Its
                // one-based position minus one becomes the type: with a panorama and a video, the
                // size is 3 and each image gets type 2.
                titles.add("图片");
                for (FileEntity premisesImage : premisesImages) {
                    AdvertEntity advertEntity = new AdvertEntity();
                    advertEntity.setTypeStr("图片");
                    if (titles.size() == 1) {
                        advertEntity.setType(0);
                    } else if (titles.size() == 2) {
                        advertEntity.setType(1);
                    } else if (titles.size() == 3) {
                        advertEntity.setType(2);
                    }
                    advertEntity.setAdvertImage(premisesImage.getFilePath());
                    adverts.add(advertEntity);
                }
            }
            if (houseImagesList != null && houseImagesList.size() > 0) {
                //户型图
                titles.add("户型");
                for (FileEntity houseImage : houseImagesList) {
                    AdvertEntity advertEntity = new AdvertEntity();
                    advertEntity.setTypeStr("户型");
                    // Floor plans can be the fourth tab, which is why this loop has one more case
                    // than the image loop.
                    if (titles.size() == 1) {
                        advertEntity.setType(0);
                    } else if (titles.size() == 2) {
                        advertEntity.setType(1);
                    } else if (titles.size() == 3) {
                        advertEntity.setType(2);
                    } else if (titles.size() == 4) {
                        advertEntity.setType(3);
                    }
                    advertEntity.setAdvertImage(houseImage.getFilePath());
                    adverts.add(advertEntity);
                }
            }
            // With no media of any kind, the container shows the logo as its background and no
            // carousel is created.
            if (titles.size() == 0) {
                llViewPager.setBackgroundResource(R.mipmap.logo);
            } else {
                // The carousel is built at run time and added into llViewPager. It receives its
                // titles and entries and is started before it is attached and before its click
                // listener is set.
                CustomerMultipleAdvertView advert = new CustomerMultipleAdvertView(context);
                advert.setTitles(titles);
                advert.setImages(adverts);
                advert.start();
                llViewPager.addView(advert);
                advert.setOnAdvertListener(new OnAdvertListener() {
                    @Override
                    public void onAdvertClick(int position) {
                        // position indexes adverts, not titles. When a panorama exists it is
                        // always adverts[0], so position 0 opens that entry's link in a browser.
                        if (position == 0 && titles.contains("全景")) {
                            if (StringUtils.isEmpty(adverts.get(0).getAdvertLinkUrl())) {
                                toast("暂无全景资源");
                                return;
                            } else {
                                AIntent.startBrowser(context, adverts.get(0).getAdvertLinkUrl());
                                return;
                            }
                        } else if (position == 0 && titles.contains("视频")) {
                            //跳转视频播放
                            if (StringUtils.isEmpty(adverts.get(0).getAdvertImage())) {
                                toast("暂无视频资源");
                                return;
                            }
                            getActivity(PlayVideoWebviewActivity.class).putExtra("video_path", adverts.get(0).getAdvertImageUrl()).startActivity();
                            return;
                        } else if (position == 1 && titles.contains("全景") && titles.contains("视频")) {
                            //跳转视频播放
                            if (StringUtils.isEmpty(adverts.get(1).getAdvertImage())) {
                                toast("暂无视频资源");
                                return;
                            }
                            getActivity(PlayVideoWebviewActivity.class).putExtra("video_path", adverts.get(1).getAdvertImageUrl()).startActivity();
                            return;
                        } else {
                            // Any other tap opens the image viewer with the tapped entry's URL
                            // plus the URLs of all adverts, including panorama and video entries.
                            // This keeps the viewer's indexes aligned with carousel positions.
                            List<String> advertImageUrls = new ArrayList<>();
                            for (AdvertEntity advert : adverts) {
                                advertImageUrls.add(advert.getAdvertImageUrl());
                            }
                            String[] images = advertImageUrls.toArray(new String[advertImageUrls.size()]);
                            AIntent.startShowImage(context, adverts.get(position).getAdvertImageUrl(), images);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the listing, counts and village rows. Most string getters fall back to a placeholder
     * text when empty. The premises build type decides which rows stay visible and what the type,
     * layout and floor rows show.
     */
    private void setSecondPremisesData(SecondPremisesEntity info) {
        if (info != null) {
            // The follow icon comes from the isCollect field saved in the callback, not from info.
            if (isCollect == 0) {
                img_follow.setBackgroundResource(R.mipmap.bottomfollow);
            } else if (isCollect == 1) {
                img_follow.setBackgroundResource(R.mipmap.attention);
            }
            String title = houseTitle;

            // Precondition: the response title must be non-null, because trim is called on it.
            tvdetailsData.setText(title.trim());
            //总价
            tvdetailsPrice.setText(NumberUtils.numberFormat(info.getTotalPrice(), "#.##" + getString(R.string.tenThousand)));
            tvdetailsMeasure.setText(NumberUtils.numberFormat(info.getHouseArea(), "#.##" + getString(R.string.pingfangmi)));
            //发布时间
            tvdetailsTime.setText(StringUtils.isNotEmpty(info.getHouseDateTime()) ?
                    info.getHouseDateTime()
                    : "不详");
            tvHousePerson.setText(StringUtils.isNotEmpty(info.getIdentityTypeStr()) ?
                    info.getIdentityTypeStr()
                    : "不详");
            //房号编号
            tvHouseCode.setText(StringUtils.isNotEmpty(info.getSecHouCodeName()) ?
                    info.getSecHouCodeName()
                    : "不详");
            //楼盘完工时间
            tvFinishTime.setText(StringUtils.isNotEmpty(info.getVillageEndTime()) ?
                    info.getVillageEndTime()
                    : "不详");
            //产权
            tv_property_right.setText(StringUtils.isNotEmpty(info.getCertificateTypeStr()) ?
                    info.getCertificateTypeStr()
                    : "不详");
            //使用年限
            tv_term.setText(StringUtils.isNotEmpty(info.getUsufructYearStr()) ?
                    info.getUsufructYearStr()
                    : "不详");
            //单价
            tvdetailsMoney.setText(info.getPrice() != null && info.getPrice() > 0 ? (NumberUtils.numberFormat(info.getPrice(), "#.##") + "元/㎡") : "不详");
            //建筑类型
            tvBuildType.setText(info.getPremisesBuildTypeStr());
            //年代
            tv_years.setText(StringUtils.isNotEmpty(info.getYear()) ?
                    info.getYear()
                    : "不详");
            // Build types above 3 share this branch. Type 4 is marked as shops by its inline note,
            // 5 has its own case, and every larger value falls into the office-style else case.
            // Type 3 and anything below it go to the later branches.
            if (info.getPremisesBuildType() > 3) {
                ll_onlyhouse.setVisibility(View.GONE);
                ll_ladder_household.setVisibility(View.GONE);
                //房屋基本信息
                tvdetailsApartment.setText(String.valueOf(info.getFloorNumber() + getString(R.string.tung) + info.getRoomNumber() + getString(R.string.houseAppraItem20)));
                //朝向
                tv_house_direction.setText(StringUtils.isNotEmpty(info.getDirectionStr()) ?
                        info.getDirectionStr()
                        : "");
                //装修情况
                tv_renovation.setText(StringUtils.isNotEmpty(info.getFinishTypeStr()) ?
                        info.getFinishTypeStr()
                        : "");
                // Shops hide the property row, relabel the layout caption, and use the shop type
                // text for both the apartment row and the build type row.
                if (info.getPremisesBuildType() == 4) { //商铺
                    ll_xz_property.setVisibility(View.GONE);
                    tv_detail_tip.setText("类型");
                    tvdetailsApartment.setText(StringUtils.isNotEmpty(info.getShopTypeStr()) ?
                            info.getShopTypeStr()
                            : "不详");
                    tvBuildType.setText(StringUtils.isNotEmpty(info.getShopTypeStr()) ? info.getShopTypeStr() : "不详");
                    // The floor text joins a current-floor part and a total part, and each part is
                    // omitted when its string is empty. For example, "3" and "10" give the 3-floor
                    // part, " 共", then the 10-floor part; with only a total, just the total part
                    // appears.
                    tvdetailFloor.setText((StringUtils.isNotEmpty(info.getLayerNumberStr()) ? info.getLayerNumberStr() + getString(R.string.layer) + " 共" : "") + (StringUtils.isNotEmpty(info.getSumLayerNumberStr()) ? info.getSumLayerNumberStr() + getString(R.string.layer) : ""));
                } else if (info.getPremisesBuildType() == 5) {
                    // Type 5 hides the ladder rows as well as the property row, and shows the
                    // facade room type in both type rows, with an empty string as fallback.
                    ll_premises_ladder.setVisibility(View.GONE);
                    ll_xz_property.setVisibility(View.GONE);
                    tv_detail_tip.setText("类型");
                    tvdetailsApartment.setText(StringUtils.isNotEmpty(info.getFacadeRoomTypeStr()) ? info.getFacadeRoomTypeStr() : "");
                    tvBuildType.setText(StringUtils.isNotEmpty(info.getFacadeRoomTypeStr()) ? info.getFacadeRoomTypeStr() : "");
                } else {
                    ll_xz_property.setVisibility(View.GONE);
                    ll_ladder_household.setVisibility(View.GONE);
                    tvdetailFloor.setText((StringUtils.isNotEmpty(info.getLayerNumberStr()) ? info.getLayerNumberStr() + getString(R.string.layer) + " 共" : "") + (StringUtils.isNotEmpty(info.getSumLayerNumberStr()) ? info.getSumLayerNumberStr() + getString(R.string.layer) : ""));
                    tv_detail_tip.setText("布局");
                    tvBuildType.setText(StringUtils.isNotEmpty(info.getOfficeBuildTypeStr()) ? info.getOfficeBuildTypeStr() : "");
                    // Comparing via Integer.valueOf(-1).equals tolerates null getters. Only when
                    // room, hall and toilet are all -1 is the fixed label shown; otherwise the
                    // three counts are joined with their unit strings.
                    if (Integer.valueOf(-1).equals(info.getRoom()) && Integer.valueOf(-1).equals(info.getHall())
                            && Integer.valueOf(-1).equals(info.getToilet())) {
                        tvdetailsApartment.setText("通间");
                    } else {
                        tvdetailsApartment.setText(info.getRoom() + getString(R.string.between) + info.getHall() + getString(R.string.bighall) + info.getToilet() + getString(R.string.toilet));
                    }
                }
            } else if (info.getPremisesBuildType() == 3) {
                //车位
                ll_onlyhouse.setVisibility(View.GONE);
                ll_ladder_household.setVisibility(View.GONE);
                ll_finish_direction.setVisibility(View.GONE);
                ll_xz_property.setVisibility(View.GONE);
                // Type 3 relabels the tv_tudi and tv_detail_tip captions, hides the unique-house,
                // ladder, direction and property rows, and shows the car type text in both type
                // rows.
                tv_tudi.setText("土地权：");
                tv_detail_tip.setText("车位类型");
                tvdetailsApartment.setText(info.getCarTypeStr());
                tvBuildType.setText(info.getCarTypeStr());
                // The floor row shows the single layer number here, with no total.
                tvdetailFloor.setText(info.getLayerNumber() + getString(R.string.layer));
            } else {
                // Types below 3 show room, hall and toilet counts, and a floor text in the form
                // current-floor part, " 共", then total part. The rows below use the placeholder
                // text when empty.
                tvdetailsApartment.setText(String.valueOf(info.getRoom() + getString(R.string.room) + info.getHall() + getString(R.string.hall) + info.getToilet() + getString(R.string.toilet)));
                tvdetailFloor.setText(String.valueOf(info.getLayerNumber() + getString(R.string.layer) + " 共" + info.getSumLayerNumber() + getString(R.string.layer)));

                //梯户比例
                tv_ladder_household.setText(StringUtils.isNotEmpty(info.getLadderDoor()) ?
                        info.getLadderDoor()
                        : "不详");
                //房屋性质
                tvHouseProperty.setText(StringUtils.isNotEmpty(info.getHousePropertyStr()) ?
                        info.getHousePropertyStr()
                        : "不详");
                //房屋朝向
                tv_house_direction.setText(StringUtils.isNotEmpty(info.getDirectionStr()) ?
                        info.getDirectionStr()
                        : "不详");
                //装修情况
                tv_renovation.setText(StringUtils.isNotEmpty(info.getFinishTypeStr()) ?
                        info.getFinishTypeStr()
                        : "不详");
                //性质
                tv_nature.setText(StringUtils.isNotEmpty(info.getHousePropertyTypeStr()) ?
                        info.getHousePropertyTypeStr()
                        : "不详");

                //是否唯一
                tv_onlyHouse.setText(StringUtils.isNotEmpty(info.getIsUniqueStr()) ?
                        info.getIsUniqueStr()
                        : "不详");
                // Type 2 hides the ladder row and replaces the floor text with the total only. The
                // build type text is replaced only when the villa type string is non-empty.
                if (info.getPremisesBuildType() == 2) {
                    ll_ladder_household.setVisibility(View.GONE);
                    tvdetailFloor.setText("共" + info.getSumLayerNumber() + getString(R.string.layer));
                    if (StringUtils.isNotEmpty(info.getVillaTypeStr())) {
                        tvBuildType.setText(info.getVillaTypeStr());
                    }
                }
            }
            // Both viewing times are set exactly as received, with no placeholder.
            String workdayTime = info.getJobLookTime();
            //上班日可看房时间
            tv_workday_time.setText(workdayTime);
            //休息日可看房时间
            String weekendTime = info.getWeekendLookTime();
            tv_weekend_time.setText(weekendTime);
            //房源描述
            tv_house_resources.setText(StringUtils.isNotEmpty(info.getDescrible()) ?
                    info.getDescrible()
                    : "不详");

            //关注度
            tv_follow_personcount.setText(info.getCollectCount() != null ? String.valueOf(info.getCollectCount()) : "0");
            //看房次数
            tv_see_housecount.setText(info.getViewNumber() != null ? String.valueOf(info.getViewNumber()) : "0");

            //设置小区信息
            VillageInfoEntity villageInfo = info.getVillageInfo();
            // Village rows use a different fallback text from the listing rows, and the parking
            // ratio gets a percent suffix. When there is no village info, the whole village block
            // is hidden instead.
            if (villageInfo != null) {
                //小区名称
                String villageName = villageInfo.getVillageName();
                tv_village_name.setText(StringUtils.isEmpty(villageName) ? "暂无" : villageName);
                //小区地址
                tv_village_address.setText(StringUtils.isEmpty(villageInfo.getVillageAddress()) ? "暂无" : villageInfo.getVillageAddress());
                //物业费
                tv_property_fee.setText(StringUtils.isEmpty(villageInfo.getVillageManagePriceStr()) ? "暂无" : villageInfo.getVillageManagePriceStr());
                //绿化率
                tv_green_rate.setText(StringUtils.isEmpty(villageInfo.getVillageGreeStr()) ? "暂无" : villageInfo.getVillageGreeStr());
                //交房时间
                tv_households.setText(StringUtils.isEmpty(villageInfo.getVillageEndTime()) ? "暂无" : villageInfo.getVillageEndTime());
                //车位比
                tv_park_lot.setText(StringUtils.isEmpty(villageInfo.getVillageCapacityRatioStr()) ? "暂无" : (villageInfo.getVillageCapacityRatioStr() + getString(R.string.percentSign)));
                //建筑面积
                tv_house_area.setText(StringUtils.isEmpty(villageInfo.getVillageAreasStr()) ? "暂无" : villageInfo.getVillageAreasStr());
                //物业公司
                tv_property_company.setText(StringUtils.isEmpty(villageInfo.getVillageManageCompany()) ? "暂无" : villageInfo.getVillageManageCompany());
                //楼盘开发商
                tv_village_open.setText(StringUtils.isEmpty(villageInfo.getVillagesDevelopers()) ? "暂无" : villageInfo.getVillagesDevelopers());
            } else {
                ll_village_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows getFieldBrokerZygw entries in a horizontal list through ZygwAdapter, which also
     * receives the whole entity and wordType. A null or empty list hides ll_service_broker.
     */
    private void setBrokerInfo(SecondPremisesEntity info) {
        if (info != null) {
            List<ZhiygwEntity> fieldBrokerZygw = info.getFieldBrokerZygw();
            //经纪人信息
            if (fieldBrokerZygw != null && fieldBrokerZygw.size() > 0) {
                recyclerView_broker.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                ZygwAdapter zygwAdapter = new ZygwAdapter(context, fieldBrokerZygw, null, info, wordType);
                recyclerView_broker.setAdapter(zygwAdapter);
            } else {
                ll_service_broker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same pattern for getFieldBrokerAcry with AcryAdapter. Unlike the broker list, a
     * null or empty list leaves this section visible as laid out.
     */
    private void setAcryInfo(SecondPremisesEntity info) {
        if (info != null) {
            List<AncryEntity> fieldBrokerAcry = info.getFieldBrokerAcry();
            //置业顾问
            if (fieldBrokerAcry != null && fieldBrokerAcry.size() > 0) {
                recyclerViewAcry.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                //滚动时按页对齐 item
                PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
                // A new PagerSnapHelper is created and attached on each call, so a fling settles
                // on a single item.
                mPagerSnapHelper.attachToRecyclerView(recyclerViewAcry);

                AcryAdapter acryAdapter = new AcryAdapter(context, fieldBrokerAcry, null, info, wordType);
                recyclerViewAcry.setAdapter(acryAdapter);
            }
        }
    }

    /**
     * 推荐楼盘信息
     */
    private void recommendPremises(List<LikeHouseEntity> likeHouseEntities) {
        // A null or empty list returns early and leaves any existing recommendation views in
        // place.
        if (likeHouseEntities != null && likeHouseEntities.size() > 0) {
            //先移除原来的View，否则会重复显示
            flBxLayout1.removeAllViews();
            for (LikeHouseEntity recommendLp : likeHouseEntities) {
                View recommendPremisesLayout = createRecommendPremisesLayout(recommendLp);
                //把view动态加入到流布局中
                flBxLayout1.addView(recommendPremisesLayout);
            }
        }
    }

    /**
     * 创建推荐楼盘布局
     */
    private View createRecommendPremisesLayout(final LikeHouseEntity recommendLp) {
        // The item is inflated with a null parent, so the root's layout params from the XML are
        // not applied, and flBxLayout1 supplies its own params when the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_recommend_premises, null);
        ImageView img_cover = view.findViewById(R.id.img_cover);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_address = view.findViewById(R.id.tv_address);
        TextView tv_unit_price = view.findViewById(R.id.tv_unit_price);
        RelativeLayout ll_detail = view.findViewById(R.id.ll_detail);
        tv_name.setText(recommendLp.getVillageName());
        tv_address.setText(recommendLp.getVillageAddress());
        // The price is shown through String.valueOf, with no unit and no formatting.
        tv_unit_price.setText(String.valueOf(recommendLp.getPrice()));

        ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another instance of this activity with only the ID extra. Mode and
                // wordType therefore take their defaults of 0, and the request goes through
                // showSecondHouseDetails.
                getActivity(SecondPremisesDetailActivity.class)
                        .putExtra(SecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, recommendLp.getSecondhandPremisesId())
                        .startActivity();
            }
        });
        // The cover image is loaded through ImageUtils only after the click listener is set.
        ImageUtils.displayImage(img_cover, recommendLp.getPremisesImageUrl());
        return view;
    }

    /**
     * Registers this activity as the click listener for the five area buttons and the follow and
     * share buttons. All dispatch happens in onClick.
     */
    private void initClick() {
        findViewById(R.id.llEducation).setOnClickListener(this);
        findViewById(R.id.llTraffic).setOnClickListener(this);
        findViewById(R.id.llShopping).setOnClickListener(this);
        findViewById(R.id.llHospital).setOnClickListener(this);
        findViewById(R.id.llRestaurant).setOnClickListener(this);
        findViewById(R.id.ll_follow).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first for every view; the switch then handles only the ids
        // registered in initClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llEducation:
                //教育
                EventBus.getDefault().post("education");
                break;
            case R.id.llTraffic:
                //公交
                EventBus.getDefault().post("traffic");
                break;
            case R.id.llShopping:
                //购物
                EventBus.getDefault().post("shopping");
                break;
            case R.id.llHospital:
                //医院
                EventBus.getDefault().post("hospital");
                break;
            case R.id.llRestaurant:
                //美食
                EventBus.getDefault().post("restaurant");
                break;
            case R.id.ll_follow:
                // Following requires a logged-in user. Without one, a register dialog is shown and
                // no request is sent.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                attention();
                break;
            case R.id.ll_share:
                //分享
                String price = tvdetailsPrice.getText().toString();
                String money = tvdetailsApartment.getText().toString();
                String measure = tvdetailsMeasure.getText().toString();

                BravivioPopupMenu bottomMenu = BravivioPopupMenu.newInstance(context);
                // ShareView receives 2, the built text, the cover URL and the listing ID, and is
                // shown in a bottom popup with a mask.
                bottomMenu.addItem(new ShareView(context, bottomMenu,2, houseTitle + "_" + price + "\t\t" + money + "\t\t" + measure, houseImgUrl, secondPremisesId));
                bottomMenu.showFromBottomMask();
                break;
        }
    }

    /**
     * Toggles the follow state through addMemberCollect with 11 and the listing ID. The server
     * message is toasted on both outcomes, and the local state changes only on success.
     */
    private void attention() {
        RequestServer.addMemberCollect(11, secondPremisesId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                ToastUtils.showToastLong(context, msg);
                if (success) {
                    // The count is read back from the displayed text. For example, "5" with
                    // isCollect 0 becomes isCollect 1 and shows "6", while "5" with isCollect 1
                    // becomes 0 and shows "4".
                    String text = tv_follow_personcount.getText().toString();
                    int follow = 0;
                    if (StringUtils.isNotEmpty(text)) {
                        follow = Integer.valueOf(text);
                    }
                    if (isCollect == 0) {
                        isCollect = 1;
                        img_follow.setBackgroundResource(R.mipmap.attention);
                        tv_follow_personcount.setText(String.valueOf(follow + 1));
                    } else if (isCollect == 1) {
                        isCollect = 0;
                        img_follow.setBackgroundResource(R.mipmap.bottomfollow);
                        // Only unfollowing posts the "refresh" string event.
                        EventBus.getDefault().post("refresh");
                        tv_follow_personcount.setText(String.valueOf(follow - 1));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share SDK receives results returned
        // by other apps.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base teardown.
        UMShareAPI.get(this).release();
    }
}
