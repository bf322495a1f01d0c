/*
 * Shows a paged list of shops fetched with RequestServer.showShop, with a search bar shown or
 * hidden by a boolean argument. onActivityCreated finds the views, builds the adapter, requests
 * page 1 and then attaches the listeners. When scrolling stops on the last row and no request is
 * pending, getData asks for the next page. A search action stores the text in searchResult and
 * reloads page 1, and that text goes with every later page request. Replies land in the adapter's
 * list, which is cleared for page 1 and appended to otherwise; an empty list shows a single
 * no-data row.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.zhojie.HouseBuildDetailsActivity;
import com.bravivio.dcxj.xszs.entity.MapSearchEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

public class EconomicCompanyFragment extends BravivioBaseFragment {
    /**
     * Argument key for a boolean that shows the search bar when true; it defaults to false, which
     * hides the bar.
     */
    public static final String EXTRA_HIDE_OR_SHOW_SEARCH = "showOrHide";
    private RecyclerView recyclerView;
    /**
     * Last page number requested, set before its reply arrives; getData compares against it to
     * drop repeated requests.
     */
    private int page;
    /**
     * True from sending a request until its reply comes back, whether it succeeded or failed; the
     * scroll listener asks for no new page while it is set.
     */
    private boolean loading;
    private EconomicCompanyAdapter adapter;
    private LinearLayout ll_search_result;
    private EditText et_search;
    private boolean showOrhide;
    /**
     * Text of the last submitted search; null until the user searches, and sent with every page
     * request after that.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_economic_company, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        showOrhide = getArguments().getBoolean(EXTRA_HIDE_OR_SHOW_SEARCH, false);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_search_result = getView(R.id.ll_search_result);
        et_search = getView(R.id.et_search);
    }

    private void initData() {
        ll_search_result.setVisibility(showOrhide ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EconomicCompanyAdapter();
        recyclerView.setAdapter(adapter);
        // The first load runs before initListener, so the scroll and search listeners are attached
        // only after page 1 has been requested.
        getData(1);

    }

    private void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is checked, so the next page is asked for once scrolling
                // settles rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it; both branches read a single last visible position.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last visible position per span, so the
                        // array is sized to the span count and the largest value is used; with
                        // spans ending at 17, 19 and 18 the last position is 19.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastPosition = findMax(lastPositions);
                    }
                    // With 20 rows (positions 0 to 19), a last visible position of 19 triggers
                    // getData(page + 1). For any other layout manager lastPosition stays -1, which
                    // never matches because the adapter always reports at least one row.
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !loading) {
                        // 最后一个可见的 item position 等于 Adapter 中最后一个 item position，说明滚动到底了
                        getData(page + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is kept in searchResult so that later page requests from the scroll
                    // listener carry the same filter.
                    searchResult = et_search.getText().toString();
                    getData(1);
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
                return false;
            }
        });
    }

    /**
     * Expects at least one element, since lastPositions[0] is read first; the span count supplies
     * that here.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void getData(final int page) {
        // This drops a repeated request for a page number already asked for, while idle events at
        // the bottom wait for the pending reply. Page 1 always goes through so that a
        // search can reload. The page is recorded before the reply comes, so a failed page is
        // never retried.
        if (this.page == page && this.page != 1) {
            return;
        }
        this.page = page;
        loading = true;
        // The reply arrives later through the callback; until then loading stays true and the page
        // field already holds the new number.
        RequestServer.showShop(page, searchResult, new SimpleHttpCallBack<List<MapSearchEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<MapSearchEntity> mapStoreEntities) {
                super.onCallBackEntity(isSuccess, msg, mapStoreEntities);
                loading = false;
                if (isSuccess) {
                    // This page is the method parameter, not the field, so each reply is matched
                    // to the page it asked for. Page 1 replaces the list, so a new search drops
                    // rows from earlier pages instead of adding to them.
                    if (page == 1) {
                        adapter.getList().clear();
                    }
                    // The adapter's live list is changed in place, and the rows update only once
                    // notifyDataSetChanged runs.
                    adapter.getList().addAll(mapStoreEntities);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private class EconomicCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Shared with getData, which changes it through getList; setList swaps the reference the
         * adapter reads from.
         */
        private List<MapSearchEntity> list = new ArrayList<>();

        public List<MapSearchEntity> getList() {
            return list;
        }

        public void setList(List<MapSearchEntity> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.android_base_panel_no_data, parent, false);
                return new NodataViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sy_zjtj_intermediary, parent, false);
                return new CompanyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The placeholder holder has nothing to bind; the type check also keeps list.get from
            // being called while the list is empty.
            if (holder instanceof CompanyViewHolder) {
                ((CompanyViewHolder) holder).setData(list.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still reports one row, so the no-data panel is shown in place of the
            // shops.
            return list.size() == 0 ? 1 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the placeholder row and -1 marks every shop row; onCreateViewHolder
            // inflates the matching layout for each.
            if (list.size() == 0) {
                return 1;
            }
            return -1;
        }

        private class CompanyViewHolder extends RecyclerView.ViewHolder {

            private ImageView img_cover;
            /*门店名字*/
            private TextView tv_shop_name;
            /*门店房源总数*/
            private TextView tv_house_count;
            /*门店地址*/
            private TextView tv_address;
            private LinearLayout ll_item_details;

            public CompanyViewHolder(View itemView) {
                super(itemView);
                img_cover = itemView.findViewById(R.id.img_cover);
                tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
                tv_house_count = itemView.findViewById(R.id.tv_house_count);
                tv_address = itemView.findViewById(R.id.tv_address);
                ll_item_details = itemView.findViewById(R.id.ll_item_details);
            }

            public void setData(final MapSearchEntity mapStoreEntity) {
                if (mapStoreEntity != null) {
                    ImageUtils.displayImage(img_cover, mapStoreEntity.getShopLogoUrl(), R.mipmap.logo);
                    tv_shop_name.setText(mapStoreEntity.getShopName());
                    // The count is shown with the unit 套, e.g. 12 gives "12 套".
                    tv_house_count.setText(mapStoreEntity.getCount() + " 套");
                    tv_address.setText("地址：" + mapStoreEntity.getShopAddress());
                    // The listener is set on the inner details layout and captures this row's
                    // entity, which goes to HouseBuildDetailsActivity under the key "data".
                    ll_item_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转
                            getActivity(HouseBuildDetailsActivity.class).putExtra("data", mapStoreEntity).startActivity();
                        }
                    });
                }
            }
        }

        private class NodataViewHolder extends RecyclerView.ViewHolder {

            public NodataViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
