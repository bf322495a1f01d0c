/*
 * Shows the detail page for one property listing, picked by an int id from the launching intent.
 * onCreate binds the widgets, then initData requests the listing; on success the callback fills
 * the map, image banner, main fields, tag row, extra-fields list, main unit types and two adviser
 * carousels. The notice, group-buy and points rows need a logged-in user. They also check
 * per-listing flags cached from the same response before opening a popup or another screen. A
 * "changeNotice" string on EventBus runs initData again, so each section builder may run more than
 * once on views it already filled.
 */
package com.bravivio.dcxj.xszs.activity.newhouse;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.adapter.AcryAdapter;
import com.bravivio.dcxj.xszs.adapter.HDMainHouseAdapter;
import com.bravivio.dcxj.xszs.adapter.HouseDetailAdapter;
import com.bravivio.dcxj.xszs.adapter.PremisesDynamicAdapter;
import com.bravivio.dcxj.xszs.adapter.SeeMoreAdapter;
import com.bravivio.dcxj.xszs.adapter.ZygwAdapter;
import com.bravivio.dcxj.xszs.entity.AncryEntity;
import com.bravivio.dcxj.xszs.entity.FieldEntity;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.HouseTypeEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SalesofficeEntity;
import com.bravivio.dcxj.xszs.entity.ZhiygwEntity;
import com.bravivio.dcxj.xszs.fragment.MapFragment;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.bravivio.dcxj.xszs.view.ChangePriceNotice;
import com.bravivio.dcxj.xszs.view.ItegralPage;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.bravivio.dcxj.xszs.view.ShareView;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 楼盘详情
 */
public class NewHouseDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * The launching intent must carry this int extra; it is sent with every request and passed on
     * to the banner, group and points screens.
     */
    public static final String EXTRA_PREMISES_ID = "premises_id";
    /**
     * Read with a default of 0 and handed unchanged to both adviser adapters.
     */
    public static final String EXTRA_WORD_TYPE = "word_type";
    private RecyclerView recyclerViewHouse, recyclerView, recyclerViewPremisesDynamic, recyclerViewZygw, recyclerViewAcry;
    private TextView tvHouse, tvdetailedTime, tvdetailedResidence, tvdetailedRealEstateAddress, tvSell,
            tvdetailedLow, tvViewMore, tvPrice, tvOpen, tvAdvert, tvMainPermises, tvPremisesSalesHot, tv_follow, tv_title_type;
    private ListView listView;
    /**
     * Starts empty and is replaced on each load; the fallback in initData keeps it non-null, so
     * size() calls on it stay valid.
     */
    private List<HouseTypeEntity> houseTypes = new ArrayList<>();
    /**
     * Replaced by the response's extra fields, which may be null; goToSeeMore checks for that.
     */
    private List<FieldEntity> more = new ArrayList<>();
    private LinearLayout llMianUnitPremises, llService, lldetailedGroup, lldetailedProduct, llViewPager,
            llSaleHouse, llPremisesDynamic, llPremisesHot, ll_zygw_item;
    private LinearLayout ll_tag_container;

    /**
     * Flipped only by attention after a successful server reply; a value other than 0 or 1 leaves
     * the follow icon unchanged there.
     */
    private int isCollect;//0、未收藏 1、已收藏
    private String premisesCode, premisesName, premiseAddress, premisesAdvertName, groupTitle, groupImg, premisesImageUrl;
    /**
     * The four notice flags come from the response. Zero shows the matching label in black and any
     * other value greys it; in onClick a positive value blocks that action with a toast.
     */
    private int premisesId, premisesPrice, premisesAdvertScore, priceNotice, openNotice, groupNotice, advertNotice, wordType;
    /**
     * Listing coordinates used for the map fragment and the location button; both stay 0 until the
     * first successful load.
     */
    private double Latitude, Longitude;
    private LinearLayout llSaleHouseAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail);
        premisesId = getIntent().getExtras().getInt(EXTRA_PREMISES_ID);
        wordType = getIntent().getIntExtra(EXTRA_WORD_TYPE, 0);
        isEvent = true;
        // initView must run before initData, because the response callback writes into the fields
        // it assigns.
        initView();
        initData();
        initClick();
    }

    /**
     * Looks up every widget once through the base class's getView and keeps it in a field for the
     * callbacks and onClick.
     */
    private void initView() {
        tvHouse = (TextView) getView(R.id.tvHouse);
        tvdetailedTime = (TextView) getView(R.id.tvdetailedTime);
        tvdetailedResidence = (TextView) getView(R.id.tvdetailedResidence);
        tvdetailedRealEstateAddress = (TextView) getView(R.id.tvdetailedRealEstateAddress);
        tvSell = (TextView) getView(R.id.tvSell);
        tvdetailedLow = (TextView) getView(R.id.tvdetailedLow);
        tvViewMore = (TextView) getView(R.id.tvViewMore);
        tvPrice = (TextView) getView(R.id.tvPrice);
        tvOpen = (TextView) getView(R.id.tvOpen);
        tvAdvert = (TextView) getView(R.id.tvAdvert);
        tvMainPermises = (TextView) getView(R.id.tvMainPermises);
        tvPremisesSalesHot = (TextView) getView(R.id.tvPremisesSalesHot);
        tv_follow = (TextView) getView(R.id.tv_follow);
        tv_title_type = (TextView) getView(R.id.tv_title_type);
        llService = (LinearLayout) getView(R.id.llService);
        lldetailedGroup = (LinearLayout) getView(R.id.lldetailedGroup);
        lldetailedProduct = (LinearLayout) getView(R.id.lldetailedProduct);
        llViewPager = (LinearLayout) getView(R.id.llViewPager);
        llMianUnitPremises = (LinearLayout) getView(R.id.llMianUnitPremises);
        llSaleHouseAddress = (LinearLayout) getView(R.id.llSaleHouseAddress);
        ll_zygw_item = (LinearLayout) getView(R.id.ll_zygw_item);
        llSaleHouse = (LinearLayout) getView(R.id.llSaleHouse);
        llPremisesDynamic = (LinearLayout) getView(R.id.llPremisesDynamic);
        llPremisesHot = (LinearLayout) getView(R.id.llPremisesHot);

        recyclerViewHouse = (RecyclerView) getView(R.id.recyclerViewHouse);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerViewPremisesDynamic = (RecyclerView) getView(R.id.recyclerViewPremisesDynamic);
        recyclerViewZygw = (RecyclerView) getView(R.id.recyclerViewZygw);
        recyclerViewAcry = (RecyclerView) getView(R.id.recyclerViewAcry);

        listView = (ListView) getView(R.id.listView);
        ll_tag_container = (LinearLayout) getView(R.id.ll_tag_container);
    }

    /**
     * Shows a progress dialog and requests the listing; the callback hides it on both outcomes. It
     * runs again on each "changeNotice" event, so every step below must cope with views it already
     * filled.
     */
    private void initData() {
        showProgress("正在获取数据……");
        //显示楼盘详情
        RequestServer.showPremisesDetails(premisesId, new SimpleHttpCallBack<PremisesEntity>() {
            @Override
            public void onCallBack(boolean isSuccess, String showMessage, Object data) {
                super.onCallBack(isSuccess, showMessage, data);
                hideProgress();
                if (isSuccess) {
                    // The raw payload is turned back into text and parsed by fastjson into a
                    // PremisesEntity.
                    final PremisesEntity premisesEntity = JSON.parseObject(data.toString(), PremisesEntity.class);
                    Latitude = premisesEntity.getPremisesLatitude();
                    Longitude = premisesEntity.getPremisesLongitude();
                    premisesImageUrl = premisesEntity.getPremisesImageUrl();
                    // May become null when the response has no extra fields.
                    more = premisesEntity.getA();
                    // houseTypes is assigned before setData runs, because setData prints its size
                    // in the main-units header. For example, 3 unit types give a count of 3 there.
                    houseTypes = premisesEntity.getHouseTypes() != null ? premisesEntity.getHouseTypes() : new ArrayList<HouseTypeEntity>();
                    //更新地图
                    MapFragment mapFragment = new MapFragment();
                    mapFragment.setPoint(Latitude, Longitude);
                    // replace swaps out any MapFragment left in llMap by an earlier load instead
                    // of stacking a second one.
                    getSupportFragmentManager().beginTransaction().replace(R.id.llMap, mapFragment).commit();
                    // 广告
                    setAdvert(premisesEntity.getPremisesImages());
                    // 楼盘详情
                    setData(premisesEntity);
                    // 楼盘详情标签
                    PremisesTagUtils.getInstance(context).showPremisesTag(ll_tag_container, premisesEntity.getPremisesLable());
                    // 查看更多
                    goToSeeMore();
                    // 主力户型
                    mainTypePremises();
                    //执业顾问
                    setZygwInfo(premisesEntity);
                    //安仓易租顾问
                    setAcryInfo(premisesEntity);
                } else {
                    // On failure only the server message is shown; every section keeps what the
                    // layout or an earlier load put there.
                    alert(showMessage);
                }
            }
        });


    }

    /**
     * Every listener routes to this activity's onClick. The sales-office rows built in setData
     * have their own location buttons with separate listeners.
     */
    private void initClick() {
        findViewById(R.id.llViewMore).setOnClickListener(this);
        findViewById(R.id.llChangeNotification).setOnClickListener(this);
        findViewById(R.id.llOpeningNotice).setOnClickListener(this);
        findViewById(R.id.lldetailedGroup).setOnClickListener(this);
        findViewById(R.id.lldetailedProduct).setOnClickListener(this);
        findViewById(R.id.tv_follow).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        // This is the page-level location button, which uses the listing's own coordinates rather
        // than a sales office's.
        findViewById(R.id.imgPremisesLocation).setOnClickListener(this);
        findViewById(R.id.tvMainMore).setOnClickListener(this);

        findViewById(R.id.llEducation).setOnClickListener(this);
        findViewById(R.id.llTraffic).setOnClickListener(this);
        findViewById(R.id.llShopping).setOnClickListener(this);
        findViewById(R.id.llHospital).setOnClickListener(this);
        findViewById(R.id.llRestaurant).setOnClickListener(this);
    }

    /**
     * Turns the image entities into a URL list; a null or empty list still builds a banner with no
     * URLs. removeAllViews comes first so a reload replaces the old banner instead of adding a
     * second one.
     */
    private void setAdvert(List<FileEntity> images) {
        List<String> imgs = new ArrayList<>();
        if (images != null && images.size() > 0) {
            //遍历集合之中的图片地址取出
            for (FileEntity info : images) {
                imgs.add(info.getFilePathUrl());
            }
        }
        MyAdvertView myAdvertView = new MyAdvertView(context, imgs);
        llViewPager.removeAllViews();
        llViewPager.addView(myAdvertView);
        //点击
        myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Any banner position opens the same gallery screen; only the listing id is
                // passed, not the tapped position.
                getActivity(AdvertCollectionActivity.class)
                        .putExtra("premises_id", premisesId)
                        .startActivity();
            }
        });
    }

    /**
     * Requests page 1 of recommended listings for the keyword and passes the returned list to
     * showRecommendPremises.
     */
    private void showPremisesData(String keyWord) {
        RequestServer.showRecommendPremisesData(1, keyWord, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String showMessage, List<PremisesEntity> premisesEntityList) {
                super.onCallBackEntity(isSuccess, showMessage, premisesEntityList);
                showRecommendPremises(premisesEntityList);
            }
        });
    }

    /**
     * Fills the header, notice colours, dynamic, sales-office, service and selling-point sections.
     * It also caches the fields that onClick reads later.
     */
    private void setData(PremisesEntity premisesEntity) {
        if (premisesEntity != null) {
            isCollect = premisesEntity.getIsCollect();
            // Only the followed icon is set here; for 0 the layout's default icon stays.
            if (isCollect == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.attention);
                tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            // Build type codes 0 to 6 each pick a label; any other code leaves the label as it
            // was.
            if (premisesEntity.getPremisesBuildType() == 0) {
                tv_title_type.setText(getString(R.string.residence));
            } else if (premisesEntity.getPremisesBuildType() == 1) {
                tv_title_type.setText(getString(R.string.gongyu));
            } else if (premisesEntity.getPremisesBuildType() == 2) {
                tv_title_type.setText(getString(R.string.bieshu));
            } else if (premisesEntity.getPremisesBuildType() == 3) {
                tv_title_type.setText(getString(R.string.carWei));
            } else if (premisesEntity.getPremisesBuildType() == 4) {
                tv_title_type.setText(getString(R.string.shop));
            } else if (premisesEntity.getPremisesBuildType() == 5) {
                tv_title_type.setText(getString(R.string.faceHouse));
            } else if (premisesEntity.getPremisesBuildType() == 6) {
                tv_title_type.setText(getString(R.string.officeM));
            }
            //楼盘详情（店铺）
            if ((premisesEntity.getPremisesBuildType()) == 4) {
                setTitle(getString(R.string.shopDetails));
                tvMainPermises.setText(getString(R.string.mainShop) + "(" + getString(R.string.all) + houseTypes.size() + getString(R.string.tao) + ")");
            } else if (premisesEntity.getPremisesBuildType() == 6) {
                setTitle(getString(R.string.officeDetails));
                tvMainPermises.setText("主力写字楼" + "(" + getString(R.string.all) + houseTypes.size() + getString(R.string.tao) + ")");
            } else {
                tvMainPermises.setText(getString(R.string.mainHuxing) + "(" + getString(R.string.all) + houseTypes.size() + getString(R.string.tao) + ")");
            }
            // Each flag is kept in a field for onClick as well as used for the label colour.
            priceNotice = premisesEntity.getPriceNotice();
            if (priceNotice == 0) {
                tvPrice.setTextColor(getResources().getColor(R.color.black));
            } else {
                tvPrice.setTextColor(getResources().getColor(R.color.lightGray));
            }
            openNotice = premisesEntity.getOpenNotice();
            if (openNotice == 0) {
                tvOpen.setTextColor(getResources().getColor(R.color.black));
            } else {
                tvOpen.setTextColor(getResources().getColor(R.color.lightGray));
            }
            groupNotice = premisesEntity.getEnrollNotice();
            if (groupNotice == 0) {
                tvdetailedLow.setTextColor(getResources().getColor(R.color.black));
            } else {
                tvdetailedLow.setTextColor(getResources().getColor(R.color.lightGray));
            }
            advertNotice = premisesEntity.getAdvertNotice();
            if (advertNotice == 0) {
                tvAdvert.setTextColor(getResources().getColor(R.color.black));
            } else {
                tvAdvert.setTextColor(getResources().getColor(R.color.lightGray));
            }
            //楼盘动态
            if (premisesEntity.getPremisesLastNewDynamic() != null) {
                List<FileEntity> imags = premisesEntity.getPremisesLastNewDynamic().getPreDynamicImages();
                LinearLayoutManager layoutManagerr = new LinearLayoutManager(context);
                layoutManagerr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewPremisesDynamic.setLayoutManager(layoutManagerr);
                PremisesDynamicAdapter premisesDynamicAdapter = new PremisesDynamicAdapter(imags);
                recyclerViewPremisesDynamic.setAdapter(premisesDynamicAdapter);
            } else {
                llPremisesDynamic.setVisibility(View.GONE);
            }

            //营销案场  imgPremisesLocation  tvAddress
            final List<SalesofficeEntity> salesoffice = premisesEntity.getSalesoffice();
            // Clears rows from an earlier load so a reload does not duplicate the offices.
            llSaleHouseAddress.removeAllViews();
            if (salesoffice != null && salesoffice.size() > 0) {
                for (int i = 0; i < salesoffice.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_sales_office_view, null);
                    TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
                    ImageView imgPremisesLocation = (ImageView) view.findViewById(R.id.imgLocation);
                    final String address = salesoffice.get(i).getAddress();
                    tvAddress.setText(address);
                    // The coordinates arrive as values that NumberUtils.formatToDouble turns into
                    // doubles. They and the address are captured as finals, so each row's button
                    // opens its own office's point.
                    final double lat = NumberUtils.formatToDouble(salesoffice.get(i).getLat());
                    final double lng = NumberUtils.formatToDouble(salesoffice.get(i).getLng());
                    imgPremisesLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转官方地图
                            AIntent.startLocationInMap(context, lat, lng, address);
                        }
                    });
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every row gets 10dp side margins; only rows after the first get a 10dp top
                    // margin. With three offices the top margins are 0, 10 and 10 dp.
                    layoutParams.setMargins(DensityUtils.dip2px(10), i == 0 ? 0 : DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0);
                    view.setLayoutParams(layoutParams);
                    llSaleHouseAddress.addView(view);
                }
            } else {
                // With no offices the whole sales section is hidden, not just the address list.
                llSaleHouse.setVisibility(View.GONE);
            }

            //楼盘详情（住宅，公寓）
            groupTitle = premisesEntity.getGroupTitle();
            groupImg = premisesEntity.getGroupImgUrl();
            premisesCode = premisesEntity.getPremisesCode();
            premisesName = premisesEntity.getPremisesName();
            premisesAdvertName = premisesEntity.getPremisesAdvert();
            premisesAdvertScore = premisesEntity.getPremisesAdvertScore();
            premiseAddress = premisesEntity.getPremisesAddress();
            premisesPrice = premisesEntity.getPremisesPrice();
            tvHouse.setText(premisesEntity.getPremisesName());
            tvSell.setText(premisesEntity.getSaleStateStr());
            // A positive price goes through NumberUtils.numberFormat with pattern "#.##" and is
            // wrapped in ¥ and 元/m². A price of zero or below shows the price-pending text.
            tvdetailedResidence.setText(premisesPrice > 0 ? "¥" + NumberUtils.numberFormat(Integer.valueOf(premisesPrice), "#.##") + "元/m²" : "售价待定");
            tvdetailedRealEstateAddress.setText(premisesEntity.getPremisesAddress());
            // A null or empty start time shows the time-pending text.
            if (StringUtils.isEmpty(premisesEntity.getPremisesStartTime())) {
                tvdetailedTime.setText("时间待定");
            } else {
                tvdetailedTime.setText(premisesEntity.getPremisesStartTime());
            }
            // The group-buy row is shown only when there is a group title, which also becomes its
            // label.
            if (StringUtils.isNotEmpty(premisesEntity.getGroupTitle())) {
                lldetailedGroup.setVisibility(View.VISIBLE);
                tvdetailedLow.setText(premisesEntity.getGroupTitle());
            } else {
                lldetailedGroup.setVisibility(View.GONE);
            }
            // The points row shows when an advert name exists or the remaining integral is above
            // the advert score or above 0. With no name, 0 remaining and a score of 5, it is
            // hidden.
            if (StringUtils.isNotEmpty(premisesAdvertName) || premisesEntity.getRemainIntegral().intValue() > premisesAdvertScore || premisesEntity.getRemainIntegral().intValue() > 0) {
                lldetailedProduct.setVisibility(View.VISIBLE);
            } else {
                lldetailedProduct.setVisibility(View.GONE);
            }
            // The service container hides only when both the group-buy row and the points row are
            // hidden.
            if (lldetailedGroup.getVisibility() == View.GONE && lldetailedProduct.getVisibility() == View.GONE) {
                llService.setVisibility(View.GONE);
            } else {
                llService.setVisibility(View.VISIBLE);
            }
            //楼盘营销卖点  tvPremisesSalesHot
            if (StringUtils.isEmpty(premisesEntity.getAdvantage())) {
                llPremisesHot.setVisibility(View.GONE);
            } else {
                tvPremisesSalesHot.setText(Html.fromHtml(premisesEntity.getAdvantage()));
            }
        }

    }

    /**
     * Sets the adapter only when there are extra fields. Showing or hiding the list is left to the
     * llViewMore click.
     */
    private void goToSeeMore() {
        //查看更多
        if (more != null && more.size() > 0) {
            listView.setAdapter(new SeeMoreAdapter(this, more));
            listView.setDivider(null);
            listView.setFocusable(false);
        }
    }

    /**
     * Builds a horizontal list of unit types, or hides the whole section when there are none.
     */
    private void mainTypePremises() {
        //主力户型
        if (houseTypes != null && houseTypes.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewHouse.setLayoutManager(layoutManager);
            HDMainHouseAdapter houseAdapter = new HDMainHouseAdapter();
            houseAdapter.setInformation(houseTypes);
            recyclerViewHouse.setAdapter(houseAdapter);
        } else {
            llMianUnitPremises.setVisibility(View.GONE);
        }
    }

    /**
     * Shows field advisers in a horizontal list, passing the whole listing and wordType to the
     * adapter; with none, their container is hidden.
     */
    private void setZygwInfo(PremisesEntity premisesEntity) {
        if (premisesEntity != null) {
            List<ZhiygwEntity> fieldBrokerZygw = premisesEntity.getFieldBrokerZygw();
            if (fieldBrokerZygw != null && fieldBrokerZygw.size() > 0) {
                recyclerViewZygw.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                ZygwAdapter zygwAdapter = new ZygwAdapter(context, fieldBrokerZygw, premisesEntity, null, wordType);
                recyclerViewZygw.setAdapter(zygwAdapter);
            } else {
                ll_zygw_item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pattern for the second adviser group, but with page snapping. With an empty list
     * nothing is hidden here, so the section stays as laid out.
     */
    private void setAcryInfo(PremisesEntity premisesEntity) {
        if (premisesEntity != null) {
            List<AncryEntity> fieldBrokerAcry = premisesEntity.getFieldBrokerAcry();
            if (fieldBrokerAcry != null && fieldBrokerAcry.size() > 0) {
                recyclerViewAcry.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // PagerSnapHelper makes each fling stop with one adviser card aligned, as a pager
                // would.
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                // 通知/团购/积分成功后会重新加载详情：先解除上次的 SnapHelper，否则 attach 抛出异常
                recyclerViewAcry.setOnFlingListener(null);
                pagerSnapHelper.attachToRecyclerView(recyclerViewAcry);
                AcryAdapter acryAdapter = new AcryAdapter(context, fieldBrokerAcry, premisesEntity, null, wordType);
                recyclerViewAcry.setAdapter(acryAdapter);
            }
        }
    }

    /**
     * Shows recommended listings in a vertical list that replaces any adapter set before.
     */
    private void showRecommendPremises(List<PremisesEntity> premisesEntityList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        HouseDetailAdapter houseDetailAdapter = new HouseDetailAdapter(this, premisesEntityList);
        recyclerView.setAdapter(houseDetailAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then acts on this screen's own
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgPremisesLocation://楼盘定位
                // Uses the listing coordinates cached by initData, so before a successful load
                // this opens 0,0.
                AIntent.startLocationInMap(context, Latitude, Longitude, premiseAddress);
                break;
            case R.id.llViewMore://查看更多
                // Toggles on the list's current visibility and flips the label to match, so the
                // label always describes the next tap.
                if (listView.getVisibility() == View.GONE) {
                    tvViewMore.setText("收起");
                    listView.setVisibility(View.VISIBLE);
                } else {
                    tvViewMore.setText("查看更多");
                    listView.setVisibility(View.GONE);
                }

                break;
            case R.id.llChangeNotification://变价通知
                // The same gate opens every action that needs an account: without a logged-in user
                // a register dialog is shown and nothing else happens.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                // A positive flag means the user has already subscribed, so a toast is shown and
                // no popup opens.
                if (priceNotice > 0) {
                    ToastUtils.showToastLong(context, "您已加入通知,无需重复操作");
                    return;
                }
                BravivioPopupMenu popLogin = BravivioPopupMenu.newInstance(context);
                ChangePriceNotice changePriceNotice = new ChangePriceNotice(context);
                // The same view serves both notice kinds; the first argument tells this
                // price-change notice apart from the opening notice below.
                changePriceNotice.setInformation("变价", premisesId, premisesCode, popLogin);
                // The popup is centred over a mask, with width DensityUtils.getWidthInPx() minus
                // 120; a value of 1080 gives 960.
                popLogin.addItem(changePriceNotice, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).setMenuWidth((int) DensityUtils.getWidthInPx() - 120).showFromCenterMask();
                break;
            case R.id.llOpeningNotice://开盘通知
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                if (openNotice > 0) {
                    ToastUtils.showToastLong(context, "您已加入通知,无需重复操作");
                    return;
                }
                BravivioPopupMenu pop = BravivioPopupMenu.newInstance(context);
                ChangePriceNotice openingNotice = new ChangePriceNotice(context);
                // Same popup as the price notice, labelled for the opening notice and guarded by
                // openNotice.
                openingNotice.setInformation("开盘", premisesId, premisesCode, pop);
                pop.addItem(openingNotice, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).setMenuWidth((int) DensityUtils.getWidthInPx() - 120).showFromCenterMask();
                break;
            case R.id.lldetailedGroup://团购
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                //判断用户是否认购过
                if (groupNotice > 0) {
                    ToastUtils.showToastLong(context, "您已团购过,无需重复操作");
                    return;
                }
                // These extras use camelCase keys, unlike EXTRA_PREMISES_ID, so the group screen
                // must read them by these exact names.
                getActivity(GroupActivity.class)
                        .putExtra("groupTitle", groupTitle)
                        .putExtra("groupImg", groupImg)
                        .putExtra("premisesId", premisesId)
                        .putExtra("premisesCode", premisesCode)
                        .startActivity();
                break;
            case R.id.lldetailedProduct://优惠产品
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                //判断当前用户是否获取了积分
                if (advertNotice > 0) {
                    ToastUtils.showToastLong(context, "您今天已赚取积分,请明天再来");
                    return;
                }
                BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                ItegralPage itegralPage = new ItegralPage(context);
                // Passes the popup itself so the points page can close it, together with the
                // cached name, advert and score.
                itegralPage.setName(popupMenu, premisesName, premisesAdvertName, premisesAdvertScore, premisesId);
                popupMenu.addItem(itegralPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).setMenuWidth((int) DensityUtils.getWidthInPx() - 120).showFromCenterMask();
                break;
            case R.id.tvMainMore:
                //楼盘动态
                getActivity(PremisesDynamicMoreActivity.class).putExtra(PremisesDynamicMoreActivity.EXTRA_PREMISES_CODE, premisesCode).startActivity();
                break;
            case R.id.tv_follow:
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                }
                // The follow state changes only after the server replies; nothing changes locally
                // before then.
                attention();
                break;
            case R.id.ll_share:
                BravivioPopupMenu menuMap = BravivioPopupMenu.newInstance(context);
                // The share text uses the raw integer price, unlike the formatted header. Name X,
                // price 15800 and address Y give "X_均价：15800元/平，地址：Y".
                ShareView shareViewMap = new ShareView(context, menuMap, 1, premisesName + "_均价：" + premisesPrice + "元/平，地址：" + premiseAddress, premisesImageUrl, premisesId);
                menuMap.addItem(shareViewMap).showFromBottomMask();
                break;

            case R.id.llEducation://教育
                // These plain strings go to the default EventBus for whatever subscribes to them;
                // this activity's own onStringEvent ignores them.
                EventBus.getDefault().post("education");
                break;
            case R.id.llTraffic://交通
                EventBus.getDefault().post("traffic");
                break;
            case R.id.llShopping://购物
                EventBus.getDefault().post("shopping");
                break;
            case R.id.llHospital://医院
                EventBus.getDefault().post("hospital");
                break;
            case R.id.llRestaurant://餐饮
                EventBus.getDefault().post("restaurant");
                break;
        }
    }

    private void attention() {
        // Always sends type 2 with the listing id; the local state then flips from whatever
        // isCollect held when the reply arrived.
        RequestServer.addMemberCollect(2, premisesId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String showMessage, Object data) {
                super.onCallBack(isSuccess, showMessage, data);
                // The server message is shown whether the call succeeded or not.
                ToastUtils.showToastLong(context, showMessage);
                if (isSuccess) {
                    if (isCollect == 0) {
                        isCollect = 1;
                        Drawable drawable = getResources().getDrawable(R.mipmap.attention);
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    } else if (isCollect == 1) {
                        isCollect = 0;
                        Drawable drawable = getResources().getDrawable(R.mipmap.bottomfollow);
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        // "refresh" is posted only on unfollow, not on follow.
                        EventBus.getDefault().post("refresh");
                    }
                }
            }
        });
    }

    /**
     * 订阅
     *
     * @param str
     */
    @Subscribe
    public void onStringEvent(String str) {
        // Only "changeNotice" reloads the page; other strings, including the area names and
        // "refresh" posted by this screen, are ignored here.
        if ("changeNotice".equals(str)) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that share flows started from the share popup can
        // finish.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources after the base class has torn down the activity.
        UMShareAPI.get(this).release();
    }
}
