/*
 * Shows a paged list of articles beneath a single fixed top row that holds a follow button. The
 * recycler reserves one top slot. getData fills the article rows, and onRenderView draws either
 * the top row or an article row according to the view type. The follow button's colour and text
 * come from isCollect, which is fetched from the server for collect target 26. That value is
 * fetched again after each follow tap.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ArticleEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 *生活宝典
 */
public class LifeTreasureActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ArticleEntity> {
    private BravivioRecyclerView<ArticleEntity> recyclerView;
    /**
     * Last follow count returned by the server; a value above zero means the user already follows.
     * It is written by showIsfollow and read by the follow click handler.
     */
    private int isCollect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_treasure);

        initView();
        initData();
        initClick();
    }

    private void initView(){
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData(){

        // Reserves one top slot, which is rendered with the FinalTopView view type and the top
        // layout.
        recyclerView.setTopFinalCount(1);
    }

    private void initClick(){
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        RequestServer.showLifeTreasure(page, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ArticleEntity> articleEntityList) {
                super.onCallBackEntity(success, message, articleEntityList);
                // The page is passed on even when the request fails, using whatever list the
                // callback received.
                callBack.loadData(page,articleEntityList);
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity obj, int position, int viewType) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_life_treasure_top;
        }
        return R.layout.item_life_treasure_content;
    }

    @Override
    public void onRenderView(final ArticleEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if(viewType==BravivioViewTypeEnum.FinalTopView.ordinal()){
            final LinearLayout ll_follow=holder.getView(R.id.ll_follow);
            final TextView tv_follow=holder.getView(R.id.tv_follow);
            showIsfollow(ll_follow,tv_follow);
            ll_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On success the button is first flipped using the old isCollect value
                    // (followed becomes add-follow, and the reverse). Then showIsfollow queries
                    // the server again and overwrites it with the stored state.
                    RequestServer.addMemberCollect(26, 0, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean success, String message, Object data) {
                            super.onCallBack(success, message, data);
                            if(success){
                               if(isCollect>0){
                                   ll_follow.setBackgroundColor(context.getResources().getColor(R.color.darkGreen));
                                   tv_follow.setText(getString(R.string.addFollow));
                                   tv_follow.setTextColor(context.getResources().getColor(R.color.white));
                               }else {
                                   ll_follow.setBackgroundColor(Color.parseColor("#4E4E4E"));
                                   tv_follow.setText(getString(R.string.alreadyFollow));
                                   tv_follow.setTextColor(context.getResources().getColor(R.color.white));
                               }
                               showIsfollow(ll_follow,tv_follow);
                            }
                        }
                    });

                }
            });

        }else{
            // Only the article at position 0 turns the title tip on.
            if (position==0){
                holder.setVisibility(R.id.ll_title_tip,View.VISIBLE);
            }
            holder.setTextView(R.id.tv_name,obj.getPublishUserName()+"\t\t"+getString(R.string.publishedArticles));
            holder.setTextView(R.id.tv_title,obj.getTitle());
            holder.setTextView(R.id.tv_browse_count,obj.getPageView()+getString(R.string.browse));
            // Keeps the text before the first space, so a "date time" value shows only its date
            // part.
            holder.setTextView(R.id.tv_browse_time,obj.getPublishDatetime().substring(0,obj.getPublishDatetime().indexOf(" ")));
            holder.displayImage(R.id.img_new,obj.getCoverUrl());
            holder.onClick(R.id.ll_article, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(LifeTreasureDetailActivity.class).
                        putExtra("article_id",obj.getArticleId()).
                            startActivity();
                }
            });
        }
    }

    /**
     * Queries the follow state for target 26 and stores the returned count. A count above zero
     * paints a grey "already following" button, and zero or less paints a dark green "add follow"
     * button, both with white text. A failed query leaves the button as it was.
     */
    private void showIsfollow(final LinearLayout ll_follow, final TextView tv_follow){
        RequestServer.isCollect(26, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                if(success){
                    // The response data is cast straight to int, so the server must return a
                    // number here.
                    isCollect=(int)data;
                    if(isCollect>0) {
                        ll_follow.setBackgroundColor(Color.parseColor("#4E4E4E"));
                        tv_follow.setText(getString(R.string.alreadyFollow));
                        tv_follow.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    else{
                        ll_follow.setBackgroundColor(context.getResources().getColor(R.color.darkGreen));
                        tv_follow.setText(getString(R.string.addFollow));
                        tv_follow.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }
        });
    }
}
