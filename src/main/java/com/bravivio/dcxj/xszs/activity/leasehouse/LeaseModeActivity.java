/*
 * Shows the options of one named enum, fetched from the server, and returns the option the user
 * taps. The "enum" extra names the list to fetch and is echoed back as the action name; the "type"
 * extra becomes the title. The choice is returned both as activity result code 1 and as an Intent
 * posted on the default EventBus.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeaseModeActivity extends BravivioBaseSlidingActivity
        implements OnBravivioRecyclerDataListener<FlagEntity> {


    private BravivioRecyclerView<FlagEntity> recyclerView;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_mode);
        // Also used as EXTRA_DO_ACTION in the returned Intent, so receivers can tell which option
        // list a choice came from.
        name = getIntent().getStringExtra("enum");
        setTitle(getIntent().getStringExtra("type"));
        initView();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<FlagEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(final int page, final PageDataCallBack<FlagEntity> callBack) {
        showProgress("加载中...");
        RequestServer.showEnums(name, new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<FlagEntity> flagEntities) {
                super.onCallBackEntity(isSuccess, message, flagEntities);
                hideProgress();
                // A "不限" entry with id -1 is put first, but only when the server returned at least
                // one option. An empty or null list is passed on unchanged.
                if (flagEntities != null && flagEntities.size() > 0) {
                    FlagEntity entity2 = new FlagEntity();
                    entity2.setId(-1);
                    entity2.setText("不限");
                    flagEntities.add(0, entity2);
                }
                // The page is ignored and the whole list is reported as page 1.
                callBack.loadData(1, flagEntities, true);

            }
        });
    }


    @Override
    public void onRenderView(final FlagEntity obj, int i, int i1, BravivioViewHolder holder) {
        if (obj != null) {
            final TextView textView = (TextView) holder.findViewById(R.id.tvSmallLease);
            textView.setText(obj.getText());
            // The entity id is stored as the TextView's view id and read back when the row is
            // tapped, so the "不限" row returns -1.
            textView.setId(obj.getId());
            holder.onClick(R.id.llSmallLease, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", name);
                    intent.putExtra("text", obj.getText());
                    intent.putExtra("id", textView.getId());
                    setResult(1, intent);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(FlagEntity obj, int i, int i1) {
        return R.layout.show_lease;
    }

}
