/*
 * Popup panel that lists sort options fetched from the server, highlights the current one and
 * reports a tap through EventBus. Callers set the enum type and the popup to close with input, and
 * the current choice with showSelectedIndex, before the view is attached; attaching calls
 * loadData(1), which reaches getData through the listener set in the constructor, and each
 * FlagEntity is drawn by onRenderView into item_sort_view. A tap posts an Intent carrying the
 * chosen id and closes the popup, leaving the sort itself to the event's subscriber.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllHouseSort extends FrameLayout implements OnBravivioRecyclerDataListener<FlagEntity> {
    private BravivioRecyclerView<FlagEntity> recyclerView;
    /**
     * Enum name requested from the server; input switches it to the lease list when the module
     * type is 1.
     */
    private String showType = "HouseSrotEnum";
    private BravivioPopupMenu bravivioPopupMenu;
    /**
     * Compared with each entry's id, not its list position, so it must hold a FlagEntity id; 0
     * until set.
     */
    private int selectedIndex;

    public AllHouseSort(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_house_sort, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SortItemDecoration());
        recyclerView.setOnBravivioRecyclerDataListener(this);
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach reloads from page 1, so reopening the popup fetches the list again and
        // redraws with the current selectedIndex.
        recyclerView.loadData(1);

    }

    /**
     * Must run before any tap, since the click handler calls close on the stored popup.
     */
    public void input(BravivioPopupMenu bravivioPopupMenu, int moudleType) {
        // Only 1 changes the type; any other value leaves showType as it already is.
        if (moudleType == 1) {
            showType = "LeaseSortEnum";
        }
        this.bravivioPopupMenu = bravivioPopupMenu;
    }

    public void showSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    @Override
    public void getData(int page, PageDataCallBack<FlagEntity> pageDataCallBack) {
        RequestServer.showEnums(showType, new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String error, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(success, error, flagEntityList);
                // The page argument and success flag are not used: whatever list arrived is
                // reported as page 1 with true, so all options load as one page.
                pageDataCallBack.loadData(1, flagEntityList, true);
            }
        });
    }

    @Override
    public void onRenderView(FlagEntity obj, int position, int viewType, BravivioViewHolder viewHolder) {
        viewHolder.setTextView(R.id.tv_sort, obj.getText());
        TextView tvSort = viewHolder.getView(R.id.tv_sort);
        LinearLayout llItem = viewHolder.getView(R.id.ll_item);
        // With selectedIndex 2, the entry whose id is 2 gets the accent background and white text;
        // every other entry is reset to white and black, because row views are reused.
        if (selectedIndex == obj.getId()) {
            llItem.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tvSort.setTextColor(Color.WHITE);
        } else {
            llItem.setBackgroundColor(Color.WHITE);
            tvSort.setTextColor(getResources().getColor(R.color.black));
        }
        // Set on each bind, so a reused row's listener is replaced with one for the entry now
        // shown.
        viewHolder.getItemView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = obj.getId();
                Intent intent = new Intent();
                // The name of the 排序 constant marks the event as a sort action for subscribers.
                intent.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.排序.name());
                intent.putExtra("childSortId", id);
                EventBus.getDefault().post(intent);
                bravivioPopupMenu.close();
            }
        });
    }

    @Override
    public int getItemViewLayout(FlagEntity flag, int flagIndex, int viewType) {
        return R.layout.item_sort_view;
    }

    /**
     * RV 分割线
     */
    public class SortItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 1dp below every row, leaving a thin gap between rows as a divider.
            outRect.bottom = DensityUtils.dip2px(1);
        }
    }
}
