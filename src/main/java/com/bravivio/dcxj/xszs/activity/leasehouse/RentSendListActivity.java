/*
 * Lists the signed-in member's own rental listings page by page and lets them take each one off
 * display or put it back, edit it, delete it, refresh it or open its detail page. The
 * swipe-refresh list asks this activity for each page through getData and for each row through
 * getItemViewLayout and onRenderView. Row buttons call the private request methods. After a state
 * change or a delete, the list reloads page 1 so it matches the server. The isInto flag is shared
 * by showRentLeaseInfo and onResume so that only one edit screen opens per visit to this screen.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

public class RentSendListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LeaseEntity> {

    /**
     * Paging list whose data and row views come from this activity, registered as its listener in
     * onCreate.
     */
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> recyclerView;
    /**
     * Set when the edit screen has been started and cleared in onResume, so repeated taps on edit
     * while detail requests are in flight open the edit screen only once.
     */
    private boolean isInto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_send_list);
        recyclerView = getView(R.id.recyclerView);
        // Without this registration the list has no source for pages or row views.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LeaseEntity> callBack) {
        // The page number is forwarded to the server. On success, the returned list is handed back
        // under the same page so the list view can place it. On failure, loadDone ends loading
        // without adding rows.
        RequestServer.showMemberRental(page, new SimpleHttpCallBack<List<LeaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<LeaseEntity> growths) {
                super.onCallBackEntity(isSuccess, message, growths);
                if (isSuccess) {
                    callBack.loadData(page, growths);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(LeaseEntity item, int position, int viewType) {
        return R.layout.item_renting_fragment_view;
    }

    @Override
    public void onRenderView(final LeaseEntity lease, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.userHeadImg, lease.getMemberHeardImageUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tvUserName, lease.getContactPerson());
        // Builds the layout label from the room and hall counts, e.g. room 3 and hall 2 give
        // "3室2厅"; the leading empty string makes the expression string concatenation.
        holder.setTextView(R.id.tvLease, "" + lease.getRoom() + "室" + lease.getHall() + "厅");
        holder.setTextView(R.id.tvLeaseTitle, lease.getBuyVillage());
        holder.setTextView(R.id.tvLeaseArea, lease.getBuyArea());
        holder.setTextView(R.id.tvLeaseType, lease.getPremisesBuildTypeStr());
        holder.setTextView(R.id.tvLeaseFinish, lease.getFinishTypeStr());
        // A null view count is shown as 0, e.g. "浏览0次".
        holder.setTextView(R.id.tv_see_count, "浏览" + (lease.getViewNumber() != null ? lease.getViewNumber() : 0) + "次");
        // For a negotiable listing, the range is shown only when both bounds are positive,
        // otherwise the negotiable text appears. A non-negotiable listing always shows the range,
        // so min 0 and max 0 give "0-0元".
        if (lease.isDiscussPrice()) {
            if (lease.getMinPrice() > 0 && lease.getMaxPrice() > 0) {
                holder.setTextView(R.id.tvLeaseMoney, lease.getMinPrice() + "-" + lease.getMaxPrice() + "元");
            } else {
                holder.setTextView(R.id.tvLeaseMoney, "租金面议");
            }
        } else {
            holder.setTextView(R.id.tvLeaseMoney, lease.getMinPrice() + "-" + lease.getMaxPrice() + "元");
        }
        // State 0 means on display: delete is hidden, refresh is shown and the button offers "下架".
        // Any other non-null state shows as taken down: delete is shown, refresh is hidden and the
        // button offers "上架". A null state skips this whole block.
        if (lease.getRentalState() != null) {
            holder.setTextView(R.id.tv_stateStr, lease.getRentalState() == 0 ? "显示中" : "已下架");
            holder.setVisibility(R.id.ll_state, View.VISIBLE);
            if (lease.getRentalState() == 0) {
                holder.setVisibility(R.id.tv_delete, View.GONE);
                holder.setVisibility(R.id.tv_refresh, View.VISIBLE);
                holder.setTextView(R.id.tv_state, "下架");
            } else {
                holder.setVisibility(R.id.tv_delete, View.VISIBLE);
                holder.setVisibility(R.id.tv_refresh, View.GONE);
                holder.setTextView(R.id.tv_state, "上架");
            }
        }
        holder.onClick(R.id.tv_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no state there is nothing to toggle, so no dialog is shown.
                if (lease.getRentalState() == null) {
                    return;
                }
                DialogUtils.confirm(context, "温馨提示", "是否要" + (lease.getRentalState() == 0 ? "下架" : "上架") + "此房源？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The target state is the opposite of the current one: 0 becomes 1, and
                        // any other value becomes 0.
                        modifyState(lease.getRentalId(), lease.getRentalState() == 0 ? 1 : 0);
                    }
                });
            }
        });
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit first fetches the full listing so the edit screen can be prefilled.
                showRentLeaseInfo(lease.getRentalId());
            }
        });

        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRenting(lease.getRentalId());
            }
        });
        holder.onClick(R.id.tv_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(lease.getRentalId());
            }
        });
        holder.onClick(R.id.llItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page, passing the rental id under the key that
                // RentingDetailsActivity reads in onCreate.
                getActivity(RentingDetailsActivity.class).putExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, lease.getRentalId()).startActivity();
            }
        });
    }

    /**
     * Only shows the server's message; the list is not reloaded afterwards.
     */
    private void refresh(Integer rentalId) {
        RequestServer.refreshRental(rentalId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object dataJson) {
                super.onCallBack(isSuccess, message, dataJson);
                toast(message);
            }
        });
    }

    private void showRentLeaseInfo(Integer rentalId) {
        RequestServer.showPremisestRentalDetails(rentalId, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, LeaseEntity leaseEntity) {
                super.onCallBackEntity(isSuccess, message, leaseEntity);
                if (isSuccess) {
                    // Guard against starting the edit screen more than once; onResume re-arms it
                    // after the user comes back.
                    if (!isInto) {
                        isInto = true;
                        // Passes the build type text and id, the city and the whole entity, so the
                        // edit screen opens with this listing's data.
                        getActivity(RentSeekLeaseActivity.class).
                                putExtra("house_type", leaseEntity.getPremisesBuildTypeStr()).
                                putExtra("house_type_id", leaseEntity.getPremisesBuildType()).
                                putExtra("city", leaseEntity.getBuyCity()).
                                putExtra("show_data", leaseEntity).startActivity();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the edit button each time this screen becomes visible again.
        isInto = false;
    }

    /**
     * Reloads page 1 only when the server accepts the change, so the row shows its new state and
     * buttons.
     */
    private void modifyState(int rentalId, final int state) {
        RequestServer.setRentalState(rentalId, state, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object dataJson) {
                super.onCallBack(isSuccess, message, dataJson);
                toast(message);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }


    //删除出租房源
    private void deleteRenting(int rentalId) {
        // Shows the server message as a long toast and reloads page 1 whether or not the delete
        // succeeded.
        RequestServer.delMemberRental(rentalId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object dataJson) {
                super.onCallBack(isSuccess, message, dataJson);
                ToastUtils.showToastLong(context, message);
                recyclerView.loadData(1);
            }
        });
    }
}
