/*
 * Shows a pull-to-refresh list of areas from the server and lets the user tick several of them.
 * Tapping a row toggles its check mark and records the row's text in a map keyed by list position.
 * Rendering reads that map, so a reused row shows the right mark. The confirm handler accepts one
 * to five ticks, then posts the ticked names over EventBus as an Intent with action cityArea and
 * closes the screen.
 */
package com.bravivio.dcxj.xszs.activity.privatehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AreaEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MoreSeclectAreaActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<AreaEntity> {
    private BravivioSwipeRefreshRecyclerView<AreaEntity> recyclerView;

    /**
     * Ticked rows, mapping list position to the area text shown in that row; its size is what the
     * confirm handler limits.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Last item rendered; the confirm handler only checks it for null, so confirming does nothing
     * until at least one row has been drawn.
     */
    private AreaEntity entity;
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_seclect_area);
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    /**
     * Ignores the refresh action and always loads the whole area list as page 1; the callback is
     * invoked whether or not the request succeeded.
     */
    @Override
    public void getData(int action, final PageDataCallBack<AreaEntity> callBack) {
        /**
         * 获取区域
         */
        RequestServer.showArea(new SimpleHttpCallBack<List<AreaEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String text, List<AreaEntity> entity) {
                super.onCallBackEntity(success, text, entity);
                callBack.loadData(1,entity,true);
            }
        });
    }

    @Override
    public void onRenderView(final AreaEntity item, final int position, int type, final BravivioViewHolder holder) {
        final TextView textView = holder.findViewById(R.id.tvSmallLease);
        if (null != item) {
            entity = item;
            textView.setText(item.getArea());
        }
        ImageView checkMark = holder.findViewById(R.id.imgRight);
        // Set on every render, not only on click, because the holder may be reused for another
        // position.
        checkMark.setVisibility(map.containsKey(position) ? View.VISIBLE : View.GONE);
        holder.onClick(R.id.llSmallLease, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imgRight = holder.findViewById(R.id.imgRight);
                // The mark's current visibility decides the toggle: hidden means tick it and store
                // the row text, shown means untick it and drop the position.
                if (!imgRight.isShown()){
                    imgRight.setVisibility(View.VISIBLE);
                    String t = textView.getText().toString();
                    map.put(position,t);
                }else {
                    imgRight.setVisibility(View.GONE);
                    map.remove(position);
                }

            }
        });

    }

    public void onClickConfirm(View view){
        if (entity != null){
            list.clear();
            if (map.isEmpty()){
                DialogUtils.alert(context,"","至少选择一项");
                return;
            }
            // Example: six ticked rows stop here with an alert and nothing is posted; exactly five
            // pass.
            if (map.size() > 5){
                DialogUtils.alert(context,"","最多选择5项");
                return;
            }
            // Names follow the map's iteration order, which need not match the order in which they
            // were ticked.
            for (String s: map.values()) {
                list.add(s);
            }
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DO_ACTION", "cityArea");
            intent.putExtra("areaName", (Serializable) list);
            EventBus.getDefault().post(intent);
            finish();
        }
    }

    @Override
    public int getItemViewLayout(AreaEntity item, int position, int type) {
        return R.layout.item_view_more_area;
    }
}
