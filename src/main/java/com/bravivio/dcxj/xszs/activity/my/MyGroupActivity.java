/*
 * Shows the premises that showMemberGroup returns for the current member as a paged swipe-refresh
 * list, and opens the premises detail screen on tap. initView reads the member id from the stored
 * user, and the list then asks getData for each page. onRenderView fills a row and rebuilds its
 * label tags with createNewFlexItemTextView. Each tag is an outlined, colored text view. memberId
 * stays 0 when no user is stored, and that 0 is sent to the server as is.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.LabelEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class MyGroupActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {
    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        if (AppUtils.getUser()!=null) {
            memberId = AppUtils.getUser().getMemberId();
        }
    }

    private int memberId;
    private int premisesId;
    @Override
    public void getData(int page, final PageDataCallBack<PremisesEntity> callBack) {

        // Unlike the province and score lists, this request passes the page number, so further
        // pages can be loaded.
        RequestServer.showMemberGroup(page,memberId, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PremisesEntity> premisesEntities) {
                super.onCallBackEntity(success, msg, premisesEntities);
                if (success){
                    // Uses the two-argument loadData with the requested page and no final flag. On
                    // failure, loadDone ends the load without adding rows.
                    callBack.loadData(page,premisesEntities);
                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity premisesEntity, int position, int i1, BravivioViewHolder viewHolder) {
        if (premisesEntity == null) {
            return;
        }

        // premisesId is overwritten on every render, so it holds the id of the last row rendered,
        // not of any tapped row.
        premisesId= premisesEntity.getPremisesId();
        // The base library's default image is passed as the placeholder for the premises logo.
        viewHolder.displayImage(R.id.iv_logo, premisesEntity.getPremisesImageUrl(), R.drawable.android_base_default_img);
        viewHolder.setTextView(R.id.tvName, premisesEntity.getPremisesName());
        viewHolder.setTextView(R.id.tvmAddress,premisesEntity.getStreeName());
        viewHolder.setTextView(R.id.tvPrice,premisesEntity.getPremisesPrice());
        viewHolder.setTextView(R.id.tvStartTime,premisesEntity.getPremisesStartTime());
        viewHolder.setTextView(R.id.tvBuyTime,premisesEntity.getPremisesBuyTime());
        viewHolder.setTextView(R.id.tv_wan,premisesEntity.getGroupTitle());

        FlexboxLayout flexboxLayout = viewHolder.findViewById(R.id.flBxLayout);
        // 获取楼盘标签
        List<LabelEntity> houseHouseImages=premisesEntity.getPremisesLable();

        // Rows are recycled, so the old tags must be cleared first. Otherwise tags from earlier
        // items would pile up in this row.
        flexboxLayout.removeAllViews();
        // Each label's type string is used as its color, so it must be a value that
        // Color.parseColor accepts, such as "#FF5A5F"; any other value makes parseColor throw
        // IllegalArgumentException. A null label list throws NullPointerException here.
        for (LabelEntity kouse : houseHouseImages) {
            View v = createNewFlexItemTextView(kouse.getName(),kouse.getType());
            flexboxLayout.addView(v);
        }
        viewHolder.onClick(R.id.llFlyDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // premisesEntity is final, so the click opens the detail screen with this row's
                // own premises id under "premises_id".
                getActivity(NewHouseDetailActivity.class)
                        .putExtra("premises_id",premisesEntity.getPremisesId())
                        .startActivity();
            }
        });
    }

    /**
     * Builds one tag: the label text and a 1 dp outline, both in the given color. The text is
     * centered, with a 5 dp outer margin and 5 dp horizontal by 3 dp vertical padding.
     */
    private View createNewFlexItemTextView(String data,String color) {
        TextView textView = new TextView(this);
        // No fill color is set on the drawable, so only its stroke shows over the row's
        // background.
        GradientDrawable gradientDrawable=new GradientDrawable();
        textView.setText(data);
        // setTextSize(float) reads its argument as sp, while dip2px returns pixels. On a 3x
        // density screen, for example, 4.5 becomes roughly 13 to 14 sp.
        textView.setTextSize(DensityUtils.dip2px(4.5f));
        gradientDrawable.setStroke(DensityUtils.dip2px(1),Color.parseColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundDrawable(gradientDrawable);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin=DensityUtils.dip2px(5);
        int marginVertical=DensityUtils.dip2px(3);
        int marginHorizontal=DensityUtils.dip2px(5);
        // The same margin is used on all four sides, so neighboring tags end up 10 dp apart.
        layoutParams.setMargins(margin,margin,margin,margin);
        textView.setPadding(marginHorizontal,marginVertical,marginHorizontal,marginVertical);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public int getItemViewLayout(PremisesEntity premisesEntity, int i, int i1) {
        // One layout serves every row.
        return R.layout.view_item_wd_zhongchou;
    }

}
