/*
 * Lists brokers page by page, filtered by text entered in the search bar. The keyboard's search
 * action stores the entered text in searchResult and calls recyclerView.loadData(1) to start again
 * from the first page. Every page request made through getData sends the current searchResult, so
 * later pages keep the same filter. Rows are filled from BrokerEntity objects, and a tap opens
 * HonestBrokerDetActivity with the broker's id.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.zhojie.HonestBrokerDetActivity;
import com.bravivio.dcxj.xszs.entity.BrokerEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * Broker list with a search bar that is always shown. Paging comes from BravivioRecyclerView, which
 * calls getData.
 */
public class HonestBrokerManFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<BrokerEntity> {

    private BravivioRecyclerView<BrokerEntity> recyclerView;
    private LinearLayout ll_search_result;
    private EditText et_search;
    /**
     * Null until the first search, and sent as it is with every page request.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premises_list_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.bravivioRecyclerView);
        ll_search_result = getView(R.id.ll_search_result);
        et_search = getView(R.id.et_search);
    }

    private void initData() {
        // The gap between rows is 0.5 dp, converted to pixels for the current screen density.
        recyclerView.setItemPadding(DensityUtils.dip2px(0.5f));
        // Registering the listener here hands paging to the view, which calls getData for each
        // page it needs.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        ll_search_result.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = et_search.getText().toString();
                    // Restarts at page 1 so that the new filter applies from the first page.
                    recyclerView.loadData(1);
                }
                // Returning false leaves the search action unconsumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BrokerEntity> callBack) {
        RequestServer.showBranchBorker(page, searchResult, new SimpleHttpCallBack<List<BrokerEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<BrokerEntity> brokerEntities) {
                super.onCallBackEntity(isSuccess, msg, brokerEntities);
                // The reply list goes to loadData whether or not the call succeeded; unlike in the
                // entrust lists, loadDone is never called here.
                callBack.loadData(page, brokerEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(BrokerEntity obj, int position, int viewType) {
        return R.layout.view_item_sy_zjtj_person;
    }

    @Override
    public void onRenderView(final BrokerEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.ivPhoto,obj.getBrokerImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tvCy, obj.getServicesCity());
        holder.setTextView(R.id.tvName, obj.getBrokerName());
        holder.setTextView(R.id.tvShop, obj.getShopName());
        // The house count gets the unit 套, e.g. 8 gives "8 套".
        holder.setTextView(R.id.tvHouse, obj.getCount() +" 套");
        holder.onClick(R.id.llPage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the broker id is passed, under the key "id", rather than the whole entity.
                getActivity(HonestBrokerDetActivity.class)
                        .putExtra("id", obj.getBrokerId())
                        .startActivity();
            }
        });
    }
}
