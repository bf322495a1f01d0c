/*
 * Searches houses, premises or stores by name and hands the tapped result back through EventBus.
 * The category from the intent sets type and showCount in initData. A keyboard search stores the
 * text and loads the list, and getData sends the text with type and showCount, then parses the
 * reply into the entity class for that type. Tapping a row finishes this activity and posts an
 * Intent with the refreshMap action and the item.
 */
package com.bravivio.dcxj.xszs.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageByHotAreaEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 地图模式的搜索页面
 */
public class MapSearchActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {


    public static final String EXTRA_SEARCH_TYPE = "search_type";


    private EditText et_search;
    private BravivioRecyclerView<Object> recyclerView;

    private String searchType;
    private String searchResult;

    /**
     * Sent to the server and also picks the parse class: 0 for 二手房 and 租房, 1 for 新房, 2 for 门店.
     */
    private int type;
    /**
     * Extra request value chosen together with type: -1 for 新房 and 门店, 0 for 二手房, 2 for 租房.
     */
    private int showCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        searchType = getIntent().getStringExtra(EXTRA_SEARCH_TYPE);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {

        // The search-type extra must be present, because a null value makes this equals call
        // throw. An unlisted category leaves type and showCount at 0, the same as 二手房.
        if (searchType.equals("新房")) {
            type = 1;
            showCount = -1;
        } else if (searchType.equals("二手房")) {
            type = 0;
            showCount = 0;
        } else if (searchType.equals("租房")) {
            type = 0;
            showCount = 2;
        } else if (searchType.equals("门店")) {
            type = 2;
            showCount = -1;
        }

    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = et_search.getText().toString();
                    // Closes the keyboard before loading so the results are not hidden.
                    SoftkeyboardUtils.closeKeyboard(et_search);
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewLayout(Object obj, int position, int viewType) {
        return R.layout.item_map_search_view;
    }

    @Override
    public void getData(int page, PageDataCallBack<Object> callBack) {
        // The page number is not sent; each request carries only the text, type and showCount.
        RequestServer.showdata(searchResult, type, showCount, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                if (isSuccess) {
                    // With no pending search text, the load ends with no rows.
                    if (StringUtils.isEmpty(searchResult)) {
                        callBack.loadDone();
                    } else {
                        // The text is cleared once it is used, so a later load without a new
                        // search ends empty through the branch above.
                        searchResult = null;
                        List<Object> broachNewsEntities = new ArrayList<>();
                        // Parses with the class that matches type; any other type leaves the list
                        // empty.
                        if (type == 0) {
                            broachNewsEntities.addAll(JSON.parseArray(data.toString(), VillageByHotAreaEntity.class));
                        } else if (type == 1) {
                            broachNewsEntities.addAll(JSON.parseArray(data.toString(), PremisesEntity.class));
                        } else if (type == 2) {
                            broachNewsEntities.addAll(JSON.parseArray(data.toString(), MapSearchEntity.class));
                        }
                        callBack.loadData(broachNewsEntities, true);
                    }
                }else{
                    ToastUtils.showToastLong(context,"暂无数据");
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final Object obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            // Each entity class exposes its name through a different getter; rows of any other
            // class get no name set.
            if (obj instanceof VillageByHotAreaEntity) {
                VillageByHotAreaEntity hotAreaEntity = (VillageByHotAreaEntity) obj;
                holder.setTextView(R.id.tv_premises_name, hotAreaEntity.getVillageName());
            } else if (obj instanceof PremisesEntity) {
                PremisesEntity premisesEntity = (PremisesEntity) obj;
                holder.setTextView(R.id.tv_premises_name, premisesEntity.getPremisesName());
            } else if (obj instanceof MapSearchEntity) {
                MapSearchEntity mapStoreEntity = (MapSearchEntity) obj;
                holder.setTextView(R.id.tv_premises_name, mapStoreEntity.getShopName());
            }

            holder.onClick(R.id.ll_search_result, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();

                    Bundle bundle = new Bundle();
                    // The cast expects every row entity to implement Serializable; otherwise the
                    // click throws ClassCastException.
                    bundle.putSerializable("data", (Serializable) obj);
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "refreshMap");
                    intent.putExtra("bundle", bundle);
                    // Posted on the default EventBus, so subscribers receive the item under bundle
                    // and then data, with EXTRA_DO_ACTION set to refreshMap.
                    EventBus.getDefault().post(intent);

                }
            });
        }
    }
}
