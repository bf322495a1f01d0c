/*
 * Lets the user tick any number of facilities from a list loaded for a city and house type, then
 * returns the ticked names and ids. Ticks are kept by adapter position in two maps, one for names
 * and one for ids. onRenderView reads them to restore the tick mark when a row is redrawn and
 * updates both on each tap. The finish button copies the map values into two lists and returns
 * them as the activity result.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FacilityEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋配置选择
 */
public class HouseConfigureActivity extends BravivioBaseSlidingActivity
        implements OnBravivioRecyclerDataListener<FacilityEntity> {


    private BravivioRecyclerView<FacilityEntity> recyclerView;
    private TextView tvFinish;
    /**
     * Maps a position to the facility name of a ticked row. It is kept in step with mapId, because
     * each tap puts into or removes from both together.
     */
    private Map<Integer, String> map = new HashMap<>();
    private Map<Integer, Integer> mapId = new HashMap<>();
    /**
     * Result buffers that are reused, cleared and refilled on every finish tap.
     */
    private List<String> list = new ArrayList<>();
    private List<Integer> listId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_configure);
        initView();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<FacilityEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tvFinish = (TextView) getView(R.id.tvFinish);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With nothing ticked, the finish tap does nothing and the screen stays open.
        if (map.values().isEmpty()) {
            return;
        }
        if (mapId.values().isEmpty()) {
            return;
        }
        list.clear();
        listId.clear();
        for (String text : map.values()) {
            list.add(text);
        }
        for (Integer id : mapId.values()) {
            listId.add(id);
        }
        // Both lists go out as Serializable extras under "text" and "textId", with result code 1.
        Intent intent = new Intent();
        intent.putExtra("text", (Serializable) list);
        intent.putExtra("textId", (Serializable) listId);
        setResult(1, intent);
        finish();
    }


    @Override
    public void getData(int page, PageDataCallBack<FacilityEntity> callBack) {
        showProgress("加载中...");
        // 按调用方传入的城市和房源类型取配套设施
        RequestServer.showPremisesFacility(getIntent().getStringExtra("city"), getIntent().getIntExtra("house_type_id", 0), new SimpleHttpCallBack<List<FacilityEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<FacilityEntity> facilityEntities) {
                super.onCallBackEntity(isSuccess, message, facilityEntities);
                hideProgress();
                callBack.loadData(1, facilityEntities, true);
            }
        });
    }


    @Override
    public void onRenderView(final FacilityEntity obj, final int position, int i, BravivioViewHolder holder) {
        if (obj != null) {
            final TextView textView = (TextView) holder.findViewById(R.id.tvSmallLease);
            textView.setText(obj.getFacilityName());
            final ImageView imageView = (ImageView) holder.findViewById(R.id.iv_make);
            // The tick mark is restored from map rather than from the view, because recycled rows
            // keep the visibility of whatever item they showed last.
            imageView.setVisibility(map.containsKey(position) ? View.VISIBLE : View.GONE);
            holder.onClick(R.id.llSmallLease, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tick mark's visibility serves as the toggle state. Showing it adds the
                    // row to both maps, and hiding it removes the row from both.
                    if (!imageView.isShown()) {
                        imageView.setVisibility(View.VISIBLE);
                        map.put(position, textView.getText().toString());
                        mapId.put(position, obj.getFacilityId());
                    } else {
                        imageView.setVisibility(View.GONE);
                        map.remove(position);
                        mapId.remove(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(FacilityEntity obj, int i, int i1) {
        return R.layout.show_lease;
    }

}
