/*
 * Business hub screen with a banner of ads at the top, cards that open selling, appraisal, loan,
 * store and other screens, and a horizontally paged carousel of the user's appraisal records with
 * a row of page dots. onCreate binds the views, routes card clicks to onClick, and starts two
 * independent requests: one for ads and one for city settings. The city response sets
 * delegateSaleOpen, which both relabels the top cards and chooses where onClick sends them. The
 * carousel asks getData for records and always adds one footer page. evaluationInfoCount tells
 * setIndicator how many dots to build, and the scroll listener highlights the dot for the page in
 * view.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.my.CommerceActivity;
import com.bravivio.dcxj.xszs.activity.store.StoreNavigationActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.CityEntity;
import com.bravivio.dcxj.xszs.entity.EvaluationEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyNeedBusinessActivty extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<EvaluationEntity> {

    private ImageView img_logo;
    private TextView tv_top2_bottom_tip;
    private TextView tv_top1_tip;
    private TextView tv_business_item_top1;
    private TextView tv_center;
    private LinearLayout ll_advert_container;
    private LinearLayout ll_bottom_view;
    private BravivioRecyclerView<EvaluationEntity> recyclerView;
    private List<ImageView> imgList = new ArrayList<>();
    /**
     * Number of carousel pages, and so of dots, counting the footer page. It starts at 1 so a user
     * with no records still gets one dot. getData sets it to records + 1, so 3 records give 4
     * dots.
     */
    private int evaluationInfoCount = 1;
    /**
     * Defaults to true, so clicks made before the city response use the delegate-sale branches in
     * onClick. It is overwritten only by a successful response with a non-null entity.
     */
    private boolean delegateSaleOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_need_business_activty);
        initView();
        initClick();
        getAdvertInfo();
        showTypePage();

    }

    private void showTypePage() {
        // The city name comes from the final request params under the key "city". On failure or a
        // null entity, the cards keep their layout texts and delegateSaleOpen keeps its current
        // value.
        RequestServer.showCityByName((String) OKHttpUtils.getFinalParams("city"), new SimpleHttpCallBack<CityEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CityEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    delegateSaleOpen = entity.isDelegateSaleOpen();
                    // The same flag decides the targets of the top1 and center cards in onClick,
                    // so the labels set here and the screens opened stay in step.
                    if (delegateSaleOpen) {
                        img_logo.setVisibility(View.GONE);
                        tv_center.setVisibility(View.VISIBLE);
                        tv_top1_tip.setText("(推荐)\n卖房委托发布");
                        tv_top2_bottom_tip.setText("专业置业团队服务");
                        tv_business_item_top1.setText("自己发布房源");
                    } else {
                        img_logo.setVisibility(View.VISIBLE);
                        tv_center.setVisibility(View.GONE);
                        tv_top1_tip.setText("委托卖房");
                        tv_top2_bottom_tip.setText("置业团队全程服务\n优惠近5%以上");
                        tv_business_item_top1.setText("二手房源发布");
                    }
                }
            }
        });
    }

    private void initView() {
        ll_advert_container = getView(R.id.ll_advert_container);
        ll_bottom_view = getView(R.id.ll_bottom_view);
        img_logo = (ImageView) getView(R.id.img_logo);
        tv_center = getView(R.id.tv_center);
        tv_top1_tip = getView(R.id.tv_top1_tip);
        tv_top2_bottom_tip = getView(R.id.tv_top2_bottom_tip);
        tv_business_item_top1 = getView(R.id.tv_business_item_top1);
        recyclerView = (BravivioRecyclerView<EvaluationEntity>) getView(R.id.recyclerView);
        // The horizontal layout plus PagerSnapHelper settles each record as one full page. That
        // makes findFirstVisibleItemPosition in the scroll listener match the dot index built by
        // setIndicator.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向方式
        recyclerView.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView.getSuperRecyclerView());
        // The one footer page is the start-appraisal card rendered by onRenderView. It is present
        // whether or not the user is logged in.
        recyclerView.setBottomFinalCount(1);//设置底部1个项footview
        recyclerView.setOnBravivioRecyclerDataListener(this);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll event all dots are reset to unselected, then only the dot at the
                // first visible position is marked. While swiping from page 0 to page 1, dot 0
                // stays marked until page 0 fully leaves. A position of -1, or one past the dots,
                // marks none.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                for (int i = 0; i < imgList.size(); i++) {
                    ImageView imageView = imgList.get(i);
                    imageView.setImageResource(R.mipmap.icon_eva_unselect);
                    if (firstVisibleItemPosition == i) {
                        imgList.get(firstVisibleItemPosition).setImageResource(R.mipmap.icon_eva_selected);
                    }
                }
            }
        });

    }


    private void initClick() {
        // Every registered view is dispatched by id in this activity's onClick.
        findViewById(R.id.ll_business_item_top1).setOnClickListener(this);
        findViewById(R.id.ll_business_item_top2).setOnClickListener(this);
        findViewById(R.id.ll_business_item_center).setOnClickListener(this);
        findViewById(R.id.tv_business_item_top1).setOnClickListener(this);
        findViewById(R.id.tv_business_item_top2).setOnClickListener(this);
        findViewById(R.id.ll_business_item_middle1).setOnClickListener(this);
        findViewById(R.id.ll_business_item_middle2).setOnClickListener(this);
        findViewById(R.id.ll_business_item_middle3).setOnClickListener(this);
        findViewById(R.id.tv_business_item_middle4).setOnClickListener(this);

    }

    /**
     * 获取顶部轮播图广告
     */
    private void getAdvertInfo() {
        // The request is made once, from onCreate, and each successful reply adds a new banner
        // view to the container. An empty or failed reply sets the logo as the container
        // background. An empty reply still adds a banner with no URLs.
        RequestServer.showAdvert(10, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<AdvertEntity> advertList) {
                super.onCallBackEntity(success, message, advertList);
                if (success) {
                    List<String> urlList = new ArrayList<>();
                    if (advertList != null && advertList.size() > 0) {
                        for (AdvertEntity entity : advertList) {
                            urlList.add(entity.getAdvertImageUrl());
                        }
                    } else {
                        ll_advert_container.setBackgroundResource(R.mipmap.logo);
                    }
                    MyAdvertView myAdvertView = new MyAdvertView(context, urlList);
                    ll_advert_container.addView(myAdvertView);
                    myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Each banner click opens the image viewer with the whole URL array.
                            // The clicked position is not passed on.
                            String[] ss = urlList.toArray(new String[urlList.size()]);
                            AIntent.startShowImage(context, ss);
                        }
                    });
                } else {
                    ll_advert_container.setBackgroundResource(R.mipmap.logo);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_business_item_top1:
                // With delegate sale open, the top1 card opens the entrust form with tempType 0.
                // Otherwise it opens the plain sell screen. The text link below passes 2, and
                // SellHouseActivity passes 1.
                if (delegateSaleOpen) {
                    getActivity(SellHouseEntrustActivity.class).putExtra("tempType", 0).startActivity();
                } else {
                    getActivity(SellHouseActivity.class).startActivity();
                }
                break;
            case R.id.tv_business_item_top1:
                getActivity(SellHouseEntrustActivity.class).putExtra("tempType", 2).startActivity();
                break;
            case R.id.ll_business_item_top2:
                getActivity(WeituoMaifangActivity.class).startActivity();
                break;
            case R.id.tv_business_item_top2:
                getActivity(CheckMyhouseActivity.class).startActivity();
                break;
            case R.id.ll_business_item_center:
                // When delegate sale is closed, this click does nothing.
                if (delegateSaleOpen) {
                    getActivity(SellHouseActivity.class).startActivity();
                }
                break;
            case R.id.ll_business_item_middle1:
                getActivity(HouseAppraisalActivity.class).startActivity();
                break;
            case R.id.ll_business_item_middle2:
                getActivity(HouseloanComputeActivity.class).startActivity();
                break;
            case R.id.ll_business_item_middle3:
                getActivity(StoreNavigationActivity.class).startActivity();
                break;
            case R.id.tv_business_item_middle4:
                getActivity(CommerceActivity.class).startActivity();
                break;
        }
    }


    /**
     * Loads the whole carousel in one request and ignores page. A logged-out user gets no records:
     * the current count, 1 at first, leaves just the footer dot. Empty or failed replies keep the
     * previous evaluationInfoCount.
     */
    @Override
    public void getData(int page, PageDataCallBack<EvaluationEntity> callBack) {
        // 未登录没有估价记录，只显示底部的开始估价页
        if (AppUtils.getUser() == null) {
            callBack.loadDone();
            setIndicator();
            return;
        }
        RequestServer.showEvaluationRecord(new SimpleHttpCallBack<List<EvaluationEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<EvaluationEntity> entityList) {
                super.onCallBackEntity(success, message, entityList);
                if (success) {
                    if (entityList != null && entityList.size() > 0) {
                        // Adds 1 for the footer page. For example, 2 records make pages 0 and 1
                        // records, page 2 the footer, and 3 dots.
                        evaluationInfoCount = entityList.size() + 1;
                        callBack.loadData(entityList, true);
                    } else {
                        callBack.loadDone();
                    }
                } else {
                    callBack.loadDone();
                }
                // Runs after every outcome, so the dots are rebuilt to match the latest page
                // count.
                setIndicator();
            }
        });
    }

    /**
     * 生成底部页码指示点
     */
    private void setIndicator() {
        // Clears both the dot list and its container so reloads do not pile up dots. The scroll
        // listener indexes imgList by page position, so the two must stay the same length.
        imgList.clear();
        ll_bottom_view.removeAllViews();
        for (int i = 0; i < evaluationInfoCount; i++) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.item_bottom_view_img, null);
            ImageView imageView = (ImageView) bottomView.findViewById(R.id.img_eva_index);
            // Only the first dot starts selected, matching page 0. The others keep the image set
            // by the item layout.
            if (i == 0) {
                imageView.setImageResource(R.mipmap.icon_eva_selected);
            }
            imgList.add(imageView);
            ll_bottom_view.addView(bottomView);
        }
    }

    @Override
    public int getItemViewLayout(final EvaluationEntity entity, int position, int viewType) {
        // FinalBottomView is the view type of the single footer set up with
        // setBottomFinalCount(1).
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_bottom_view_default;
        }
        return R.layout.item_need_business_view;
    }

    @Override
    public void onRenderView(final EvaluationEntity entity, int position, int viewType, BravivioViewHolder holder) {
        // The footer's button opens the same appraisal screen as the middle1 card. The entity
        // argument is not read here.
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {//底部项目
            holder.onClick(R.id.btn_evaluation_start, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(HouseAppraisalActivity.class).startActivity();
                }
            });
            return;
        }
        if (entity != null) {
            holder.setTextView(R.id.tv_village, entity.getVillageName());
            // Builds a summary of rooms, halls, toilets, area and direction, e.g. 3, 2, 1 and 89
            // give "3室2厅1卫/89㎡/" followed by the direction text.
            holder.setTextView(R.id.tv_house_info, entity.getRoom() + "室" + entity.getHall() + "厅" + entity.getToilet() + "卫/" + entity.getHouseArea() + "㎡/" + entity.getDirectionStr());
            holder.setTextView(R.id.tv_unit_money, "单价：" + entity.getHousePrice() + "元");
            // The estimate is in ten-thousands of yuan, here and on the report screen.
            holder.setTextView(R.id.tv_evaluation_money, "估价：" + entity.getHouseMoney() + "万元");

            holder.onClick(R.id.ll_eva_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the record's assessId under the report screen's EXTRA_ASSESS_ID key,
                    // which that screen reads with a default of 0.
                    getActivity(PremisesAssessReportActivity.class).putExtra(PremisesAssessReportActivity.EXTRA_ASSESS_ID, entity.getAssessId()).startActivity();
                }
            });
        }
    }

    /**
     * Receives plain String events from EventBus. Only "refreshActionGujia" reloads the carousel
     * from page 1, which runs getData again and rebuilds the dots.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("refreshActionGujia".equals(event)) {
            recyclerView.loadData(1);
        }
    }
}
