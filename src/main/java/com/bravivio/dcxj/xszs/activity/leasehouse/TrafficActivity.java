/*
 * Shows five fixed transport labels as a single-page list, lets the user tick or untick each row,
 * and on the finish button hands the ticked labels back to the caller. Ticks are kept in a map
 * keyed by row position. The row click listeners built in onRenderView write that map, and onClick
 * reads it, copies the values into a list and finishes with result code 1 and the list under the
 * "text" extra.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TrafficActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<String> {

    private BravivioRecyclerView<String> recyclerView;
    private TextView tvFinish;
    private List<String> list = new ArrayList<>();
    /**
     * Ticked rows keyed by adapter position, so a second tap on the same row removes exactly the
     * entry the first tap added.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Reused output list, cleared on each finish click so it carries only the current ticks.
     */
    private List<String> secList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        initView();
    }

    private void initView() {
        list.add("公交车站");
        list.add("地铁");
        list.add("火车站");
        list.add("高铁站");
        list.add("飞机场");
        recyclerView = getView(R.id.recyclerView);
        // Registering this activity makes the list pull its rows from getData and draw them
        // through getItemViewLayout and onRenderView below.
        recyclerView.setOnBravivioRecyclerDataListener(this);

        tvFinish = getView(R.id.tvFinish);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With nothing ticked the click is ignored: no result is set and the screen stays open.
        if (map.values().isEmpty()) {
            return;
        }
        secList.clear();
        for (String text : map.values()) {
            secList.add(text);
        }
        Intent intent = new Intent();
        // The cast holds because secList is an ArrayList; the caller reads it back under the
        // "text" key.
        intent.putExtra("text", (Serializable) secList);
        // Result code 1 rather than RESULT_OK, so the caller has to compare against 1.
        setResult(1, intent);
        finish();
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<String> callBack) {
        // Every call answers with page 1 and the full fixed list, whatever pageIndex is asked for.
        callBack.loadData(1, list, true);
    }

    @Override
    public int getItemViewLayout(String obj, int position, int viewType) {
        return R.layout.item_activity_traffic;
    }

    @Override
    public void onRenderView(String obj, int position, final int viewType, BravivioViewHolder holder) {
        if (!StringUtils.isEmpty(obj)) {
            holder.setTextView(R.id.tvSmallLease, obj);
            final ImageView imageView = (ImageView) holder.findViewById(R.id.iv_selector);
            holder.onClick(R.id.llSmallLease, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tick icon's visibility doubles as the row state: tapping row 2 first
                    // shows the icon and stores 2 with its label, and tapping it again hides the
                    // icon and removes key 2.
                    if (imageView.isShown()) {
                        imageView.setVisibility(View.GONE);
                        map.remove(position);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        map.put(position,obj);
                    }


                }
            });


        }
    }
}
