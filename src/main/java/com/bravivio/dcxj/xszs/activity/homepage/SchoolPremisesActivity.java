/*
 * Shows a paged, pull-to-refresh list of schools with their address, village and premises counts,
 * each row opening that school's new-house details. The recycler view drives everything once
 * initView registers this activity as its data listener: it calls getData for each page,
 * getItemViewLayout for the row layout and onRenderView to bind every row.
 */
package com.bravivio.dcxj.xszs.activity.homepage;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.schoolhouse.SchoolNewHouseDetailsActivity;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

//学校房源列表
public class SchoolPremisesActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SchoolEntity> {

    /**
     * Owns paging and refresh; this activity only supplies page data and binds rows.
     */
    private BravivioSwipeRefreshRecyclerView<SchoolEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_premises);
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page , final PageDataCallBack<SchoolEntity> callBack) {
        // Passes the requested page number unchanged to the server. On success the items go back
        // through callBack.loadData with the same page; otherwise loadDone ends the load with no
        // new items.
        RequestServer.showSchoolPremises(page, new SimpleHttpCallBack<List<SchoolEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String errorCode, List<SchoolEntity> data) {
                super.onCallBackEntity(success, errorCode, data);
                if (success){
                    callBack.loadData(page,data);
                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SchoolEntity itemData, int position, int viewType) {
        // Every row uses this one layout, whatever the item or view type.
        return R.layout.item_school_premises_view;
    }

    @Override
    public void onRenderView(final SchoolEntity obj, final int position, int viewType, BravivioViewHolder holder) {
        // Binds the school name, address and three counts as text, and shows the school image with
        // R.mipmap.logo passed as the default.
        holder.setTextView(R.id.tv_premises_name, obj.getSchoolName());
        holder.setTextView(R.id.tv_address, obj.getSchoolAddress());
        holder.setTextView(R.id.tv_village_count, obj.getVillageCount());
        holder.setTextView(R.id.tv_new_house_count, obj.getPremisesCount());
        holder.setTextView(R.id.tv_sec_house_count, obj.getPremisesSecondCount());
        holder.displayImage(R.id.img_premises,obj.getSchoolImageUrl(),R.mipmap.logo);
        holder.onClick(R.id.ll_school_premises, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own entity is final and captured, so each tap sends that school's id
                // plus the whole entity as school_info.
                getActivity(SchoolNewHouseDetailsActivity.class).putExtra("school_id", obj.getSchoolId())
                        .putExtra("school_info",obj)
                        .startActivity();
            }
        });
    }
}
