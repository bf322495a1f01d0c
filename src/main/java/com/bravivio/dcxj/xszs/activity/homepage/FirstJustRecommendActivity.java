/*
 * Shows a searchable, paged list of recommended premises, with an advert banner as a fixed first
 * item. The list reserves one top slot. getItemViewLayout gives that slot the advert layout, and
 * onRenderView fills it from bannerList, which getAdvertData fills before redrawing item 0.
 * Searching stores the text, reloads from page 1 and closes the keyboard, and getData sends that
 * text with type 1 and no other filters. Tapping a premises row opens its new-house detail screen.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.AdvertEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.MyAdvertView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘推荐
 */
public class FirstJustRecommendActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {
    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;
    /**
     * Advert image URLs for the banner. The list is empty until the advert request succeeds, so
     * the first render of the top item gets an empty list.
     */
    private List<String> bannerList = new ArrayList<>();
    private EditText et_search;
    /**
     * Last submitted search text. It is null until a search and is passed to every page request.
     */
    private String searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_just_recommend);
        initView();
        initClick();
        // The adverts load at the same time as the first list page. When they arrive, the top
        // item is drawn again so it shows the banner.
        getAdvertData();
    }

    private void getAdvertData() {
        // Requests adverts with 2 as the first argument. Only a successful, non-empty answer adds
        // URLs and redraws position 0, so a failure keeps the banner as it was.
        RequestServer.showAdvert(2, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<AdvertEntity> object) {
                super.onCallBackEntity(success, message, object);
                if (success && object != null && object.size() > 0) {
                    for (AdvertEntity entity : object) {
                        bannerList.add(entity.getAdvertImageUrl());
                    }
                    recyclerView.notifyItemChanged(0);
                }
            }
        });
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<PremisesEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Reserves one fixed item above the data rows. This is the advert slot that
        // getItemViewLayout and onRenderView pick out by view type.
        recyclerView.setTopFinalCount(1);
        et_search = (EditText) getView(R.id.et_search);
    }

    private void initClick() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                    ViewUtils.closeKeyboard(et_search);
                }
                return true;
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {
        // Only page, 1 and the search text are set, and the remaining filter arguments are null.
        // The result is passed on without checking success, so the callback receives object even
        // when the request failed.
        RequestServer.showPremisesByType(page, 1, searchResult, null, null, null, null, null, null, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<PremisesEntity> object) {
                super.onCallBackEntity(success, message, object);
                callBack.loadData(page, object);
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity premisesEntity, int position, int viewType) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_item_advert_view;
        }
        return R.layout.view_item_xf_allhouses;
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // Only position 0 builds the banner. Old views are removed first, so a redraw after
            // the adverts arrive replaces the banner rather than adding a second one.
            if (position == 0) {
                LinearLayout llViewPager = (LinearLayout) holder.getView(R.id.llViewPager);
                llViewPager.removeAllViews();
                llViewPager.addView(new MyAdvertView(context, bannerList));
            }
        } else {
            //封面
            holder.displayImage(R.id.img_cover, obj.getPremisesImageUrl(), R.mipmap.logo);
            //标题
            holder.setTextView(R.id.tv_name, obj.getPremisesName());
            //地址
            holder.setTextView(R.id.tv_address, obj.getArea() + obj.getPremisesAddress());
            //单价
            holder.setTextView(R.id.tv_unit_price, obj.getPremisesPrice());//单价

            holder.onClick(R.id.llRecommend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the new-house detail screen with this row's premises id under
                    // "premises_id".
                    getActivity(NewHouseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
                }
            });

        }
    }
}
