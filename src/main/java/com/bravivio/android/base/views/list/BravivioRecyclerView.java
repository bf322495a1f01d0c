/*
 * Wraps a RecyclerView and a no-data panel in a FrameLayout and pages data through
 * OnBravivioRecyclerDataListener. loadData asks the listener for a page and passes a PageCallBack.
 * Each of the callback's delivery methods ends in onPage, which stores the rows through putRows,
 * works out whether more pages exist, refreshes the adapter and clears the loading flag. The
 * scroll listener requests currentPage + 1 once the last row is visible, unless a load is running
 * or no more pages exist. The adapter lists fixed top rows, then data, then fixed bottom rows, and
 * packs each row's kind and layout slot into one view type.
 */
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravivio.android.base.R;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：包着一个 RecyclerView，由 OnBravivioRecyclerDataListener 取数据、给行布局、渲染行。
 * 第1页替换数据，之后的页追加；滚到列表末尾时取下一页，直到某页标为最后一页或不足一页。
 * 没有任何行时显示 android_base_panel_no_data。
 */
public class BravivioRecyclerView<T> extends FrameLayout {

    /**
     * 4 with the enum as shown; view types are built as kind + KINDS × (slot + 1), so viewType %
     * KINDS gives back the kind.
     */
    private static final int KINDS = BravivioViewTypeEnum.values().length;

    private RecyclerView recyclerView;
    private View noDataPanel;
    private ListAdapter adapter;
    private OnBravivioRecyclerDataListener<T> listener;

    /**
     * 当前显示的数据行（外部可直接增删，再调用 notifyDataChanged）
     */
    protected final List<T> data = new ArrayList<>();

    /**
     * 行布局 -> Adapter 的 viewType 槽位，不同布局的行不会互相复用
     */
    private final List<Integer> layouts = new ArrayList<>();

    /**
     * Read only by the deferred first load in setOnBravivioRecyclerDataListener.
     */
    private boolean autoLoad = true;
    /**
     * A delivered page with fewer rows than this stops further page requests.
     */
    private int pageSize = 10;
    /**
     * Count of fixed rows before the data rows; the adapter counts them, but they carry no item.
     */
    private int topFinalCount;
    private int bottomFinalCount;

    /**
     * 最后一次交付数据的页码，0 表示还没有数据
     */
    private int currentPage;
    /**
     * 设置监听前调用 loadData 时记下的页码
     */
    private int pendingPage;
    /**
     * True from the getData request until the callback delivers rows or calls loadDone; while it
     * is true, scrolling requests nothing.
     */
    private boolean loading;
    /**
     * Starts false, so scrolling fetches nothing until a first full page has arrived.
     */
    private boolean hasMore;

    private RecyclerView.ItemDecoration paddingDecoration;

    public BravivioRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BravivioRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        noDataPanel = LayoutInflater.from(context).inflate(R.layout.android_base_panel_no_data, this, false);
        noDataPanel.setVisibility(View.GONE);
        addView(noDataPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // 布局完成后也会以 (0,0) 回调，所以不满一屏时同样会继续取下一页
                if (listener == null || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    // The item count includes fixed bottom rows, so the next page is requested
                    // only when the very last of those rows is visible.
                    if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1) {
                        // loadData sets loading before it calls getData, so later scroll callbacks
                        // return early until this page is handled.
                        loadData(currentPage + 1);
                    }
                }
            }
        });
    }

    /**
     * 设置数据监听；自动加载开着时（默认）随后取第1页
     */
    public void setOnBravivioRecyclerDataListener(OnBravivioRecyclerDataListener<T> listener) {
        this.listener = listener;
        // A page requested before any listener was set takes the place of the automatic first
        // load.
        if (pendingPage > 0) {
            int page = pendingPage;
            pendingPage = 0;
            loadData(page);
            return;
        }
        // 延后到消息循环：调用方常在设置监听之后才 setAutoLoad(false)
        post(new Runnable() {
            @Override
            public void run() {
                // Skips the automatic load if autoLoad was turned off in the meantime, or if a
                // page has already arrived or is being fetched.
                if (autoLoad && currentPage == 0 && !loading) {
                    loadData(1);
                }
            }
        });
    }

    /**
     * 取第 page 页，第1页即刷新
     */
    public void loadData(int page) {
        if (listener == null) {
            // Nothing can be fetched yet; the page is kept and requested once a listener is set,
            // and only the latest such request is remembered.
            pendingPage = page;
            return;
        }
        loading = true;
        // The listener must eventually call one of the callback's methods; until it does, loading
        // stays true and scrolling requests no further page.
        listener.getData(page, new PageCallBack(page));
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 行与行之间的间距（像素），加在每行下方
     */
    public void setItemPadding(final int px) {
        // Removes the previous spacing so repeated calls replace it instead of adding up.
        if (paddingDecoration != null) {
            recyclerView.removeItemDecoration(paddingDecoration);
        }
        paddingDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, px);
            }
        };
        recyclerView.addItemDecoration(paddingDecoration);
    }

    public void setTopFinalCount(int topFinalCount) {
        this.topFinalCount = topFinalCount;
        // The adapter positions of all data and bottom rows shift, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    public int getTopFinalCount() {
        return topFinalCount;
    }

    public void setBottomFinalCount(int bottomFinalCount) {
        this.bottomFinalCount = bottomFinalCount;
        adapter.notifyDataSetChanged();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getSuperRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Adapter 位置 -> 数据下标（减去顶部固定行）
     */
    public int convertPosition(int adapterPosition) {
        // Example: with 2 top rows, adapter position 5 is data index 3; fixed top rows give
        // negative values.
        return adapterPosition - topFinalCount;
    }

    /**
     * Use after changing data directly; it also shows or hides the no-data panel from the new row
     * count.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
        updateNoData();
    }

    /**
     * @param position 该种类行中的下标（数据行即数据下标）
     * @param viewType 行的种类，BravivioViewTypeEnum 的 ordinal 或 Adapter 的 viewType
     */
    public void notifyItemRemoved(int position, int viewType) {
        // Example: with 2 top rows and 10 data rows, removing bottom row 1 notifies adapter
        // position 13.
        adapter.notifyItemRemoved(toAdapterPosition(position, viewType));
    }

    public void notifyItemChanged(int adapterPosition) {
        adapter.notifyItemChanged(adapterPosition);
    }

    public void notifyItemChanged(T item, int viewType) {
        // indexOf finds the first equal entry, which in a letter list is the header; if the item
        // is absent it returns -1, which skips both the loop and the notify.
        int index = data.indexOf(item);
        // Accepts either an enum ordinal or an adapter view type, since both reduce to the same
        // kind.
        int kind = viewType % KINDS;
        // 同一对象可能同时是分组标题行与数据行，优先取种类相符的那一行
        for (int i = index; i >= 0 && i < data.size(); i++) {
            T row = data.get(i);
            if (getDataViewType(i) % KINDS == kind && (item == null ? row == null : item.equals(row))) {
                index = i;
                break;
            }
        }
        // If no entry of the matching kind follows, the first equal entry is notified.
        if (index >= 0) {
            adapter.notifyItemChanged(toAdapterPosition(index, viewType));
        }
    }

    /**
     * 一页数据放进 data：第1页替换，其余追加。字母列表在此插入分组标题行
     */
    protected void putRows(int page, List<T> list) {
        // Page 0 or 1 clears, so a refresh replaces the rows; a null list adds nothing but is
        // still treated as a delivered page.
        if (page <= 1) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * 数据行 index 的种类
     */
    protected int getDataViewType(int index) {
        // The base list holds only plain data rows; subclasses that put other rows into data
        // override this.
        return BravivioViewTypeEnum.DataView.ordinal();
    }

    /**
     * 把 Adapter 位置上的行滚到顶部
     */
    protected void scrollToAdapterPosition(int adapterPosition) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // An offset of 0 puts the row at the top edge; other layout managers only scroll it into
        // view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(adapterPosition, 0);
        } else {
            recyclerView.scrollToPosition(adapterPosition);
        }
    }

    /**
     * The reverse of positionAt: letter headers and data rows both map into the block after the
     * top rows.
     */
    private int toAdapterPosition(int position, int viewType) {
        int kind = viewType % KINDS;
        if (kind == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return position;
        } else if (kind == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return topFinalCount + data.size() + position;
        }
        return topFinalCount + position;
    }

    private void onPage(int page, List<T> list, boolean isLastPage) {
        putRows(page, list);
        // Set after putRows, so the next scroll request is for this page + 1, even when the
        // callback reported a page other than the one requested. Example with pageSize 10: 10 rows
        // on a page that is not the last keep paging; 7 rows, or an empty or null list, stop it.
        currentPage = page;
        // 标为最后一页、空页、不足一页都不再取下一页
        hasMore = !isLastPage && list != null && list.size() >= pageSize;
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    private void finishLoading() {
        loading = false;
        // Runs after every load, including loadDone without data, so the panel follows the current
        // row count.
        updateNoData();
        onLoadFinish();
    }

    /**
     * 一次加载结束（交付数据或 loadDone）之后，下拉刷新在此收起刷新状态
     */
    protected void onLoadFinish() {
    }

    private void updateNoData() {
        // The item count includes fixed rows and is 0 without a listener, so the panel shows only
        // when nothing at all is listed.
        noDataPanel.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 每次 getData 的回调，记着所请求的页码
     */
    private class PageCallBack implements PageDataCallBack<T> {
        /**
         * The requested page, used by the two callback methods that don't pass a page of their
         * own.
         */
        private final int page;

        PageCallBack(int page) {
            this.page = page;
        }

        @Override
        public void loadData(int page, List<T> list) {
            // A page passed by the callback takes precedence over the one requested.
            onPage(page, list, false);
        }

        @Override
        public void loadData(int page, List<T> list, boolean isLastPage) {
            onPage(page, list, isLastPage);
        }

        @Override
        public void loadData(List<T> list) {
            onPage(page, list, false);
        }

        @Override
        public void loadData(List<T> list, boolean isLastPage) {
            onPage(page, list, isLastPage);
        }

        @Override
        public void loadDone() {
            // Ends loading without touching data, currentPage or hasMore.
            finishLoading();
        }
    }

    /**
     * Wraps the row view in a BravivioViewHolder that is built once per created view and passed to
     * onRenderView on every bind.
     */
    private class ListHolder extends RecyclerView.ViewHolder {
        private final BravivioViewHolder holder;

        ListHolder(View itemView) {
            super(itemView);
            holder = BravivioViewHolder.build(itemView);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<ListHolder> {

        @Override
        public int getItemCount() {
            // 没有监听就无从给出行布局，先不显示任何行
            if (listener == null) {
                return 0;
            }
            return topFinalCount + data.size() + bottomFinalCount;
        }

        private int kindAt(int adapterPosition) {
            if (adapterPosition < topFinalCount) {
                return BravivioViewTypeEnum.FinalTopView.ordinal();
            } else if (adapterPosition < topFinalCount + data.size()) {
                return getDataViewType(adapterPosition - topFinalCount);
            }
            return BravivioViewTypeEnum.FinalBottomView.ordinal();
        }

        private T itemAt(int adapterPosition) {
            int index = adapterPosition - topFinalCount;
            return index >= 0 && index < data.size() ? data.get(index) : null;
        }

        /**
         * 顶部行为 0..top-1，数据行为数据下标，底部行为 0..bottom-1
         */
        private int positionAt(int adapterPosition) {
            if (adapterPosition < topFinalCount) {
                return adapterPosition;
            } else if (adapterPosition < topFinalCount + data.size()) {
                return adapterPosition - topFinalCount;
            }
            return adapterPosition - topFinalCount - data.size();
        }

        @Override
        public int getItemViewType(int adapterPosition) {
            int kind = kindAt(adapterPosition);
            // itemAt returns null for fixed rows; layouts is searched by value, so each distinct
            // layout gets one slot, and the list only grows.
            int layout = listener.getItemViewLayout(itemAt(adapterPosition), positionAt(adapterPosition), kind);
            int slot = layouts.indexOf(layout);
            // Example: the first layout seen gets slot 0, so a data row gives 0 + 4 × 1 = 4; a
            // letter header with a second layout gives 3 + 4 × 2 = 11. The +1 keeps every view
            // type at KINDS or above.
            if (slot < 0) {
                layouts.add(layout);
                slot = layouts.size() - 1;
            }
            // 除以种类数得布局槽位，取余得行的种类
            return kind + KINDS * (slot + 1);
        }

        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Example: view type 11 gives 11 / 4 − 1 = slot 1.
            int layout = layouts.get(viewType / KINDS - 1);
            return new ListHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ListHolder listHolder, int adapterPosition) {
            // The holder is rebound to this adapter and position before rendering, because holders
            // are reused across positions.
            listHolder.holder.setAdapter(this).setAdapterPosition(adapterPosition).setSuperHolder(listHolder);
            listener.onRenderView(itemAt(adapterPosition), positionAt(adapterPosition), kindAt(adapterPosition), listHolder.holder);
        }
    }
}
