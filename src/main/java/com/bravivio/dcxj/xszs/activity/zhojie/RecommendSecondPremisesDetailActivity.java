/*
 * Shows the detail screen for one second-hand property whose int id arrives in the starting
 * intent's extras. onCreate binds the views, asks RequestServer.secondhandInfo for a
 * SecondPremisesEntity, and the callback fills the image banner, the property rows, the village
 * block with its map, and the first broker's avatar and name. The callback also stores the entity,
 * broker phone and chat user id in fields that onClick later reads for the chat and phone buttons,
 * so those buttons pass null until a successful response has arrived. The five nearby-facility
 * buttons only post fixed strings on the default EventBus for whatever subscriber listens.
 */
package com.bravivio.dcxj.xszs.activity.zhojie;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageInfoEntity;
import com.bravivio.dcxj.xszs.entity.ZhiygwEntity;
import com.bravivio.dcxj.xszs.fragment.MapFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二手房详情
 */
public class RecommendSecondPremisesDetailActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent extra key; the caller must put the property id here as an int, and Bundle.getInt
     * yields 0 when the key is absent.
     */
    public final static String EXTRA_SECOND_PREMISES_ID = "second_premises_id"; //二手房id

    private int secondPremisesId;
    /**
     * Copied from the first broker in the response; stays null before the response, on failure, or
     * when the broker list is empty.
     */
    private String brokerPhone;
    private String easemobUserId;
    /**
     * Kept so the chat button can forward the whole loaded entity to ChatActivity.
     */
    private SecondPremisesEntity secondPremisesEntity;
    private ImageView cir_header;
    private TextView tv_name, tv_tudi, tv_onlyHouse, tv_village_open, tv_park_lot, tv_households, tv_green_rate, tv_property_fee, tv_property_company, tv_house_area, tv_village_address, tv_village_name, tv_house_resources, tv_see_housecount, tv_follow_personcount, tv_property_right, tv_term, tv_nature, tv_renovation, tvHouseProperty, tvHousePerson, tvBuildType, tvdetailsApartment, tvdetailsMoney, tvdetailsTime, tvdetailsMeasure, tvdetailsPrice, tvdetailsData, tvdetailFloor, tv_weekend_time, tv_workday_time, tv_house_direction, tv_ladder_household, tv_detail_tip;
    private LinearLayout llViewPager, ll_about, ll_tag_container, ll_xz_property, ll_premises_ladder, ll_finish_direction, ll_ladder_household, ll_onlyhouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_second_premises_detail);
        secondPremisesId = getIntent().getExtras().getInt(EXTRA_SECOND_PREMISES_ID);
        isEvent = true;

        // Views must be bound before initData, because the request callback writes straight into
        // these fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvdetailsData = getView(R.id.tvdetailsData);
        tvdetailsPrice = getView(R.id.tvdetailsPrice);
        tvdetailsApartment = getView(R.id.tvdetailsApartment);
        tvdetailsMeasure = getView(R.id.tvdetailsMeasure);
        tvHousePerson = getView(R.id.tvHousePerson);
        tvBuildType = getView(R.id.tvBuildType);
        tv_ladder_household = getView(R.id.tv_ladder_household);
        tvdetailFloor = getView(R.id.tvdetailFloor);
        tvdetailsMoney = getView(R.id.tvdetailsMoney);
        tvHouseProperty = getView(R.id.tvHouseProperty);
        tv_house_direction = getView(R.id.tv_house_direction);
        tv_renovation = getView(R.id.tv_renovation);
        tv_nature = getView(R.id.tv_nature);
        tv_term = getView(R.id.tv_term);
        tvdetailsTime = getView(R.id.tvdetailsTime);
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

        ll_tag_container = getView(R.id.ll_tag_container);
        ll_about = getView(R.id.ll_about);
        llViewPager = getView(R.id.llViewPager);
        ll_ladder_household = getView(R.id.ll_ladder_household);
        ll_finish_direction = getView(R.id.ll_finish_direction);
        ll_premises_ladder = getView(R.id.ll_premises_ladder);
        ll_xz_property = getView(R.id.ll_xz_property);
        ll_onlyhouse = getView(R.id.ll_onlyhouse);

        cir_header = getView(R.id.cir_header);
        tv_name = getView(R.id.tv_name);

        // Hidden unconditionally; nothing in this class makes it visible again.
        ll_about.setVisibility(View.GONE);
    }

    private void initData() {
        // The progress indicator is hidden at the top of the callback whether or not the request
        // succeeded.
        showProgress("正在获取数据...");
        RequestServer.secondhandInfo(secondPremisesId, new SimpleHttpCallBack<SecondPremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SecondPremisesEntity Entity) {
                super.onCallBackEntity(success, message, Entity);
                hideProgress();
                // On failure only the progress is hidden; every row keeps whatever the layout
                // defines.
                if(success) {
                    secondPremisesEntity = Entity;
                    // Runs even when the image list is null, which still adds a banner built from
                    // an empty URL list.
                    setAdvert(Entity.getPremisesImages());    //banner
                    setSecondPremisesData(Entity);  //二手房信息
                    setVillage(Entity.getVillageInfo());   //小区信息
                    List<ZhiygwEntity> fieldBrokerZygwList = Entity.getFieldBrokerZygw();
                    // Only element 0 of the broker list is used; further brokers are ignored.
                    if(fieldBrokerZygwList != null && fieldBrokerZygwList.size() > 0) {
                        brokerPhone = fieldBrokerZygwList.get(0).getBrokerPhone();
                        easemobUserId = fieldBrokerZygwList.get(0).getEasemobUserId();
                        ImageUtils.displayImage(cir_header, fieldBrokerZygwList.get(0).getBrokerImageUrl());
                        tv_name.setText(fieldBrokerZygwList.get(0).getBrokerName());
                    }
                }
            }
        });
    }

    /**
     * Turns each file entity into its URL, adds a new MyAdvertView to llViewPager, and makes any
     * banner click open the image viewer with every URL; each call appends another banner rather
     * than replacing the old one.
     */
    private void setAdvert(List<FileEntity> advertList) {

        final List<String> imageUrls = new ArrayList<>();
        if (advertList != null && advertList.size() > 0) {
            for (FileEntity fileEntity : advertList) {
                imageUrls.add(fileEntity.getFilePathUrl());
            }
        }
        MyAdvertView myAdvertView = new MyAdvertView(context, imageUrls);
        llViewPager.addView(myAdvertView);
        myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position is not passed on, so the viewer always receives the full
                // URL array in list order.
                String[] urls = imageUrls.toArray(new String[imageUrls.size()]);
                AIntent.startShowImage(context, urls);
            }
        });
    }

    /**
     * Picks which rows to fill or hide by the numeric build type: values above 3 take the first
     * branch, exactly 3 is treated as a parking space, and every value up to 2 (including 0 and
     * negatives) gets the full residential layout. Tags, viewing times, description and counters
     * are filled for every type afterwards.
     */
    private void setSecondPremisesData(SecondPremisesEntity secondPremisesEntity) {
        if(secondPremisesEntity != null) {
            tvdetailsData.setText(secondPremisesEntity.getTitle());     //标题
            tvdetailsPrice.setText(NumberUtils.numberFormat(secondPremisesEntity.getTotalPrice(), "#.##") + getString(R.string.tenThousand));     //总价
            tvdetailsMeasure.setText(NumberUtils.numberFormat(secondPremisesEntity.getHouseArea(), "#.##") + getString(R.string.pingfangmi));     //面积
            tvdetailsTime.setText(secondPremisesEntity.getHouseDateTime());     //建造日期
            tv_property_right.setText(secondPremisesEntity.getCertificateTypeStr());     //产权
            tvHousePerson.setText(secondPremisesEntity.getIdentityTypeStr());           //房源
            // Concatenating with "" makes the argument a String, so TextView uses the CharSequence
            // overload instead of treating a number as a resource id.
            tv_term.setText(secondPremisesEntity.getUsufructYearStr() + "");         //期限
            tvBuildType.setText(secondPremisesEntity.getPremisesBuildTypeStr());     //建筑类型
            tvdetailsMoney.setText(NumberUtils.numberFormat(secondPremisesEntity.getPrice(), "#.##") + "元/㎡");        //单价
            // For every type above 3 the unique-house and ladder-household rows are hidden and the
            // layout text is first built from floor number and room number; types other than 4 and
            // 5 overwrite that text below.
            if(secondPremisesEntity.getPremisesBuildType() > 3) {
                ll_onlyhouse.setVisibility(View.GONE);
                ll_ladder_household.setVisibility(View.GONE);
                tvdetailsApartment.setText(secondPremisesEntity.getFloorNumber() + getString(R.string.tung) + secondPremisesEntity.getRoomNumber() + getString(R.string.houseAppraItem20));     //户型
                tv_house_direction.setText(secondPremisesEntity.getDirectionStr());  //朝向
                tv_renovation.setText(secondPremisesEntity.getFinishTypeStr());      //装修
                // Type 4 keeps the floor-number layout text, hides the finish/direction and
                // property rows, and shows "layer N of M" in the floor row.
                if(secondPremisesEntity.getPremisesBuildType() == 4) {
                    ll_finish_direction.setVisibility(View.GONE);
                    ll_xz_property.setVisibility(View.GONE);
                    tvdetailFloor.setText(secondPremisesEntity.getLayerNumber() + getString(R.string.layer) + " 共" + secondPremisesEntity.getSumLayerNumber() + getString(R.string.layer));
                } else if(secondPremisesEntity.getPremisesBuildType() == 5) {
                    ll_premises_ladder.setVisibility(View.GONE);
                    ll_xz_property.setVisibility(View.GONE);
                } else {
                    tvdetailsApartment.setText(secondPremisesEntity.getRoom() + getString(R.string.between) + secondPremisesEntity.getHall() + getString(R.string.bighall) + secondPremisesEntity.getToilet() + getString(R.string.toilet));  //户型
                    ll_xz_property.setVisibility(View.GONE);
                    ll_ladder_household.setVisibility(View.GONE);
                    tvdetailFloor.setText(secondPremisesEntity.getLayerNumber() + getString(R.string.layer) + " 共" + secondPremisesEntity.getSumLayerNumber() + getString(R.string.layer));  //楼层层次
                }
            } else if(secondPremisesEntity.getPremisesBuildType() == 3) {   //车位
                // A parking space hides the four residential-only rows and reuses the layout row
                // to show the space type under a relabelled heading.
                ll_onlyhouse.setVisibility(View.GONE);
                ll_ladder_household.setVisibility(View.GONE);
                ll_finish_direction.setVisibility(View.GONE);
                ll_xz_property.setVisibility(View.GONE);
                tv_detail_tip.setText(getString(R.string.parkinglotType));    //车位类型
                // The land-right label is set as a literal here, not from a string resource.
                tv_tudi.setText("土地权：");
                tvdetailsApartment.setText(secondPremisesEntity.getCarTypeStr());      //车位类型
                // Only the space's own floor is shown; the total floor count is not appended for
                // this type.
                tvdetailFloor.setText(secondPremisesEntity.getLayerNumber() + getString(R.string.layer));  //楼层层次
            } else {
                // Types up to 2 use the room/hall/toilet resources, which differ from the
                // between/bighall pair used in the branch for types above 5.
                tvdetailsApartment.setText(secondPremisesEntity.getRoom() + getString(R.string.room) + secondPremisesEntity.getHall() + getString(R.string.hall) + secondPremisesEntity.getToilet() + getString(R.string.toilet));  //户型
                tvdetailFloor.setText(secondPremisesEntity.getLayerNumber() + getString(R.string.layer) + " 共" + secondPremisesEntity.getSumLayerNumber() + getString(R.string.layer));  //楼层层次
                tv_ladder_household.setText(secondPremisesEntity.getLadderDoor());     //梯户
                tvHouseProperty.setText(String.valueOf(secondPremisesEntity.getHousePropertyStr()));             //房屋属性
                tv_house_direction.setText(secondPremisesEntity.getDirectionStr());  //朝向
                tv_renovation.setText(secondPremisesEntity.getFinishTypeStr());      //装修
                tv_nature.setText(secondPremisesEntity.getHousePropertyTypeStr());    //性质
                tv_onlyHouse.setText(secondPremisesEntity.getIsUniqueStr());    //是否唯一
                // Within the residential branch only type 2 hides the ladder row; types 0, 1 and
                // below keep it.
                if(secondPremisesEntity.getPremisesBuildType() == 2) {
                    ll_premises_ladder.setVisibility(View.GONE);
                }
            }
            // Labels go to the shared PremisesTagUtils instance, which renders them into
            // ll_tag_container.
            PremisesTagUtils.getInstance(context).showPremisesTag(ll_tag_container, secondPremisesEntity.getLabel());       //标签
            tv_workday_time.setText(secondPremisesEntity.getJobLookTime());    //工作日看房
            tv_weekend_time.setText(secondPremisesEntity.getWeekendLookTime());     //周末看房
            tv_house_resources.setText(secondPremisesEntity.getDescrible());     //房源描述
            // The count and the suffix string are joined before String.valueOf, e.g. 12 followers
            // becomes "12" followed by the person resource text.
            tv_follow_personcount.setText(String.valueOf(secondPremisesEntity.getCollectCount() + getString(R.string.person)));         //关注人数
            tv_see_housecount.setText(String.valueOf(secondPremisesEntity.getLookHouseCount() + getString(R.string.ci)));              //看房次数
        }
    }

    /**
     * A null village leaves the whole village block with its layout defaults and adds no map;
     * otherwise a MapFragment centred on the village's converted latitude and longitude is added
     * and the text rows are filled.
     */
    private void setVillage(VillageInfoEntity villageInfoEntity) {
        if(villageInfoEntity != null) {
            MapFragment mapFragment = new MapFragment();
            mapFragment.setPoint(NumberUtils.formatToDouble(villageInfoEntity.getVillageLat()), NumberUtils.formatToDouble(villageInfoEntity.getVillageLng()));
            // add rather than replace, so each call stacks another MapFragment in llMap; commit
            // runs asynchronously after this method returns.
            getSupportFragmentManager().beginTransaction().add(R.id.llMap, mapFragment).commit();
            tv_village_name.setText(villageInfoEntity.getVillageName());         //小区名称
            tv_village_address.setText(villageInfoEntity.getVillageAddress());  //小区地址
            tv_property_fee.setText(villageInfoEntity.getVillageManagePriceStr());    //物业费
            tv_green_rate.setText(villageInfoEntity.getVillageGreeStr());    //绿地率
            tv_households.setText(villageInfoEntity.getVillageEndTime());    //交房时间
            // The capacity-ratio text is shown with the percent-sign resource appended.
            tv_park_lot.setText(villageInfoEntity.getVillageCapacityRatioStr() + getString(R.string.percentSign));     //容积率
            tv_house_area.setText(String.valueOf(villageInfoEntity.getVillageAreasStr()));     //建筑面积
            tv_property_company.setText(villageInfoEntity.getVillageManageCompany());    //物业公司
            tv_village_open.setText(villageInfoEntity.getVillagesDevelopers());    //开发商
        }
    }

    /**
     * The activity itself is the click listener for all seven views; they are looked up with
     * findViewById rather than through getView.
     */
    private void initListener() {
        findViewById(R.id.llEducation).setOnClickListener(this);        //学校
        findViewById(R.id.llTraffic).setOnClickListener(this);        //交通
        findViewById(R.id.llShopping).setOnClickListener(this);        //购物
        findViewById(R.id.llHospital).setOnClickListener(this);        //医院
        findViewById(R.id.llRestaurant).setOnClickListener(this);        //餐馆
        findViewById(R.id.img_chat).setOnClickListener(this);        //聊天
        findViewById(R.id.img_phone).setOnClickListener(this);        //打电话
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, before the id switch below.
        super.onClick(v);
        switch(v.getId()) {
            case R.id.llEducation:      //学校
                // Receivers react to these exact strings, so renaming one here without changing
                // its subscriber silently stops that category from working.
                EventBus.getDefault().post("education");
                break;
            case R.id.llTraffic:     //交通
                EventBus.getDefault().post("traffic");
                break;
            case R.id.llShopping:      //购物
                EventBus.getDefault().post("shopping");
                break;
            case R.id.llHospital:      //医院
                EventBus.getDefault().post("hospital");
                break;
            case R.id.llRestaurant:      //餐馆
                EventBus.getDefault().post("restaurant");
                break;
            case R.id.img_chat:     //聊天
                // Both extras come from the loaded response; pressing chat before data arrives
                // sends null user id and entity.
                getActivity(ChatActivity.class)
                        .putExtra("userId", easemobUserId)
                        .putExtra("second_house_infos", secondPremisesEntity)
                        .startActivity();
                break;
            case R.id.img_phone:     //电话
                // brokerPhone is null until a response with at least one broker has arrived.
                ToolUtils.callPhone(context, brokerPhone);
                break;
        }
    }
}
