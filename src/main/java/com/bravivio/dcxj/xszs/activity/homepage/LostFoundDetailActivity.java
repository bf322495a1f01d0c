/*
 * Shows the detail of one lost-and-found post (type 0) or good-person post (any other type),
 * fetched by id from the server. onCreate reads type, id and title from the intent, then builds
 * views, configures sections and requests data, then wires clicks, in that order. A successful
 * response fills the text fields through setData, stores the image list, and only then asks the
 * horizontal recycler to load, which pulls the images back through getData. Image clicks open a
 * viewer over every stored path, and the share button uses fields that setData fills.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.LostEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.ShareView;

import java.util.ArrayList;
import java.util.List;

/**
 * 失物招领详情页面
 */

public class LostFoundDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<FileEntity> {

    private int type;//type等于0的时候，表示失物招领，等于1的时候表示好人榜
    private int id;
    private String titles;
    /**
     * Image URLs for the full-size viewer; rebuilt from images in setData and passed whole to the
     * viewer on any image click.
     */
    private List<String> paths = new ArrayList<>();
    private BravivioRecyclerView<FileEntity> recyclerView;
    private TextView tv_title,tv_content,tv_time,tv_user_name,tv_phone,tv_address,tv_lost_type,tv_thankyou,tv_money,
    tv_lost_tip,tv_money_tip;
    private LinearLayout ll_think_for,ll_lost_type,ll_lost_address,ll_contact,ll_money;
    //分享链接
    private String shareUrl;
    //分享标题
    private String shareTitle;
    //分享内容
    private String shareConent;
    /**
     * Images of the loaded post, set in setData before the recycler loads; getData hands this list
     * over as is.
     */
    private List<FileEntity> images;
    /**
     * Intent extra keys read in onCreate; a missing type or id defaults to 0, so a missing type
     * opens the lost-and-found variant.
     */
    public static final String EXTRA_DETAILS_TYPE = "type";
    public static final String EXTRA_DETAILS_ID = "id";
    public static final String EXTRA_DETAIL_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_found_detail);
        type = getIntent().getIntExtra(EXTRA_DETAILS_TYPE,0);
        id = getIntent().getIntExtra(EXTRA_DETAILS_ID,0);
        titles = getIntent().getStringExtra(EXTRA_DETAIL_TITLE);
        initView();
        initData();
        initClick();

    }

    /**
     * 控件初始化
     */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        tv_lost_type = getView(R.id.tv_lost_type);
        tv_title = getView(R.id.tv_title);
        tv_content = getView(R.id.tv_content);
        tv_time = getView(R.id.tv_time);
        tv_user_name = getView(R.id.tv_user_name);
        tv_phone = getView(R.id.tv_phone);
        tv_address = getView(R.id.tv_address);
        tv_thankyou = getView(R.id.tv_thankyou);
        tv_money = getView(R.id.tv_money);
        tv_lost_tip = getView(R.id.tv_lost_tip);
        tv_money_tip = getView(R.id.tv_money_tip);
        ll_think_for = getView(R.id.ll_think_for);
        ll_lost_type = getView(R.id.ll_lost_type);
        ll_lost_address = getView(R.id.ll_lost_address);
        ll_contact = getView(R.id.ll_contact);
        ll_money = getView(R.id.ll_money);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The title extra decides the field labels; a type other than 0 replaces the title
        // afterwards.
        setTitle(titles);
        if(titles.equals("寻人详情")){
            tv_lost_tip.setText("寻找类型");
            tv_money_tip.setText("寻人悬赏金额(元)");
        }else if(titles.equals("招领人详情")){
            tv_lost_tip.setText("招领类型");
        }

        // These visibilities are only the starting state; setData shows or hides the time, address
        // and reward rows again from the post's lostType.
        if(type == 0){//失物招领
            shareTitle = "丢失招领";
            //类型
            ll_lost_type.setVisibility(View.VISIBLE);
            //谢谢你信息
            ll_think_for.setVisibility(View.GONE);
            //拾到的时间信息
            tv_time.setVisibility(View.VISIBLE);
            ll_lost_address.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.VISIBLE);

        }else {//好人榜
            shareTitle = "好人榜";
            setTitle(getString(R.string.goodPersonDetail));
            //类型
            ll_lost_type.setVisibility(View.GONE);
            //谢谢
            ll_think_for.setVisibility(View.VISIBLE);
            //时间
            tv_time.setVisibility(View.GONE);
            //招领地点
            ll_lost_address.setVisibility(View.GONE);
            //联系人
            ll_contact.setVisibility(View.GONE);
            //悬赏金额
            ll_money.setVisibility(View.GONE);
        }
        // Horizontal so the post's images scroll as one row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        showData();
    }

    /**
     * 网络请求
     */
    private void showData(){
        // Filling the images field in setData before calling loadData matters: loadData leads to
        // getData, which reads that field.
        SimpleHttpCallBack<LostEntity> callBack = new SimpleHttpCallBack<LostEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message,LostEntity lostEntity) {
                super.onCallBackEntity(isSuccess, message,lostEntity);
                if(isSuccess){
                    setData(lostEntity);
                    recyclerView.loadData(1);
                }
            }
        };
        // Type 0 requests the lost-and-found detail, any other type the gratitude detail; both
        // feed the same callback.
        if(type == 0){
            RequestServer.propertryDetail(id,callBack);
        }else {
            RequestServer.gratitudeDetail(id,callBack);
        }
    }

    /**
     * 数据展示
     */
    private void setData(LostEntity lostEntity){
        shareUrl = lostEntity.getCoverUrl();
        images = lostEntity.getImages();
        // With no images the previous paths are kept rather than cleared.
        if(images != null && images.size()>0){
            paths.clear();
            for (FileEntity f:images){
                paths.add(f.getFilePathUrl());
            }
        }

        // The post title doubles as the share text.
        shareConent = lostEntity.getTitle();
        tv_title.setText(lostEntity.getTitle());
        tv_content.setText(lostEntity.getDescription());
        if(type == 1){//好人榜
            tv_thankyou.setText(lostEntity.getToUser());
        }else {//失物招领
            tv_user_name.setText(lostEntity.getContactName());
            tv_phone.setText(lostEntity.getContactPhone());
            // resType 0 is shown as a person, 1 as an item, and every other value as a pet.
            if(lostEntity.getResType() == 0){//人
                tv_lost_type.setText("人");
            }else if(lostEntity.getResType() == 1){//物品
                tv_lost_type.setText("物品");
            }else {//宠物
                tv_lost_type.setText("宠物");
            }
            // lostType 1 is a person search: it hides the found time and address and shows the
            // reward row; other values show the found time and address instead.
            if(lostEntity.getLostType() == 1){//寻人
                tv_time.setVisibility(View.GONE);
                ll_lost_address.setVisibility(View.GONE);
                ll_money.setVisibility(View.VISIBLE);

                // A reward of "-1" shows a thank-in-person label instead of an amount.
                if(lostEntity.getRewardAmount().equals("-1")){//当面重谢
                    tv_money.setText("当面重谢");
                }else {
                    tv_money.setText(lostEntity.getRewardAmount());
                }
            }else {//招领
                tv_time.setVisibility(View.VISIBLE);
                ll_lost_address.setVisibility(View.VISIBLE);
                // Keeps only the text before the first space of the receive time, so "A B" is
                // shown as "A".
                tv_time.setText("拾到的时间："+lostEntity.getReceiveTime().substring(0,lostEntity.getReceiveTime().indexOf(" ")));
                tv_address.setText(lostEntity.getAddress());
                //悬赏金额
                ll_money.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 事件监听
     */
    private void initClick(){
        // The activity itself handles share clicks and supplies the recycler's layout, data and
        // rendering.
        findViewById(R.id.ll_share).setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_share://分享
                BravivioPopupMenu menu= BravivioPopupMenu.newInstance(context);
                // The share view gets 5 for lost-and-found and 6 otherwise, a title like
                // "shareTitle_post title" and the cover URL from setData; clicking before data
                // arrives shares null values.
                ShareView shareView = new ShareView(context,menu, type == 0?5:6,
                        shareTitle+"_"+shareConent,shareUrl,id);
                menu.addItem(shareView).showFromBottomMask();
                break;
        }
    }

    @Override
    public int getItemViewLayout(FileEntity entity, int position, int getItemViewType) {
        return R.layout.item_img_path;
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<FileEntity> pageDataCallBack) {
        // pageIndex is ignored: the whole images list is delivered as page 1 in one call, with the
        // flag passed as true.
        pageDataCallBack.loadData(1,images,true);
    }

    @Override
    public void onRenderView(FileEntity entity, int position, int getItemViewType, BravivioViewHolder holder) {
        // Shows the app logo as the placeholder image.
        holder.displayImage(R.id.img,entity.getFilePathUrl(),R.mipmap.logo);
        holder.onClick(R.id.img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击展示大图
                // Opens the viewer with all paths, not just the tapped one, so each image opens
                // the same list.
                AIntent.startShowImage(context,paths.toArray(new String[paths.size()]));
            }
        });
    }
}
