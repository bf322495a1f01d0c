/*
 * Lists the member's own published lease listings page by page in a swipe-refresh recycler. From
 * each row the user can take a listing off or put it back on the market, refresh it, delete it,
 * edit it or open its details. The recycler pulls pages through getData and draws rows through
 * onRenderView, and each row button calls one of the private request helpers. Changing a listing's
 * state, deleting it, or receiving a "refresh" string event reloads the list from page 1. Editing
 * first fetches the full listing, then opens one of three publish screens chosen by the premises
 * build type.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.shopoffice.FabuLeaseActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 出租管理（已发布出租）
 */
public class LeaseSendListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LeaseEntity> {
    /**
     * Shared by the request callbacks, which reload it from page 1 after a state change, a delete
     * or a "refresh" event.
     */
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> recyclerView;

    /**
     * Guards the edit flow: set when an edit screen is launched and cleared in onResume, so
     * several detail responses arriving before the user returns still open only one edit screen.
     */
    private boolean isInto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_send_list);
        isEvent=true;
        recyclerView = getView(R.id.recyclerView);
        // Registers this activity as the source of pages and row views for the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LeaseEntity> callBack) {
        RequestServer.showMemberLease(page, new SimpleHttpCallBack<List<LeaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<LeaseEntity> leaseEntities) {
                super.onCallBackEntity(success, message, leaseEntities);
                // On failure loadDone is called instead of loadData, so the page load ends without
                // adding rows.
                if (success) {
                    callBack.loadData(page,leaseEntities);
                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(LeaseEntity leaseEntity, int position, int viewType) {
        return R.layout.view_item_sy_xqf_content;
    }

    @Override
    public void onRenderView(final LeaseEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.img_path, obj.getHouseImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tvxqfcontent, obj.getTitle());
            holder.setTextView(R.id.tvXQFContentRoom, obj.getVillageName());
            holder.setTextView(R.id.tv_acreage, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
            holder.setTextView(R.id.tvxqfcontent2, obj.getArea() + "  " + obj.getHouseAddress());
            holder.setTextView(R.id.tv_house_type, obj.getPremisesBuildTypeStr());
            // A null view count is shown as 0 rather than "null".
            holder.setTextView(R.id.tv_see_count, "浏览" + (obj.getViewNumber() != null ? obj.getViewNumber() : 0) + "次");
            TextView tvMoney = holder.getView(R.id.tv_money);
            // A positive price is shown in grey; zero or a negative price shows red "rent
            // negotiable" text instead.
            if (obj.getPrice() > 0.00) {
                tvMoney.setTextColor(Color.GRAY);
                // Build types above 3 take their unit from amountUnit: 0 gives per square metre
                // per day, any other value gives per month. Types 3 and below, or a null type, use
                // the rentUnit string.
                if (obj.getPremisesBuildType() != null && obj.getPremisesBuildType() > 3) {
                    tvMoney.setText(NumberUtils.numberFormat(obj.getPrice(), "#.##") + (obj.getAmountUnit() == 0 ? "元/㎡/天" : "元/月"));
                } else {
                    tvMoney.setText(NumberUtils.numberFormat(obj.getPrice(), "#.##") + getString(R.string.rentUnit));
                }
            } else {
                tvMoney.setTextColor(context.getResources().getColor(R.color.red));
                tvMoney.setText("租金面议");
            }
            // Only whole-unit leases fill the square field, and only shared leases fill the
            // premises-type field. Both are cleared first so recycled rows show no earlier text.
            holder.setTextView(R.id.tvXQFContentsquare, "");
            holder.setTextView(R.id.tv_premises_type, "");
            // Lease type is compared against the enum's ordinal, so the numbers sent by the server
            // must follow the enum's declaration order.
            if (obj.getLeaseType() == CommEnums.leaseTypeEnum.整租.ordinal()) {
                // Integer.valueOf(3).equals also copes with a null build type. For type 3, layer
                // 2, unit "A" and floor 5 the text is "2层A区5号". An empty unit number drops the "区"
                // part.
                if (Integer.valueOf(3).equals(obj.getPremisesBuildType())) {
                    holder.setTextView(R.id.tvXQFContentsquare, obj.getLayerNumber() + "层" + (StringUtils.isNotEmpty(obj.getUnitNumber()) ? obj.getUnitNumber() + "区" : "") + obj.getFloorNumber() + "号");
                } else if(obj.getPremisesBuildType()!=null&&obj.getPremisesBuildType()>3){
                    // Room and hall both equal to -1 mark an open-plan layout, which is shown as
                    // "通间" instead of the counts.
                    if (obj.getRoom()==-1 && obj.getHall()==-1) {
                        holder.setTextView(R.id.tvXQFContentsquare,"通间");
                    } else {
                        holder.setTextView(R.id.tvXQFContentsquare, obj.getRoom() + "间" + obj.getHall()+"大厅");
                    }
                }else {
                    // Types below 3 and a null type land here. For example, room 3 and hall 2
                    // gives "3室2厅".
                    holder.setTextView(R.id.tvXQFContentsquare, obj.getRoom() + "室" + obj.getHall() + "厅");
                }
            } else if (obj.getLeaseType() == CommEnums.leaseTypeEnum.合租.ordinal()) {
                holder.setTextView(R.id.tv_premises_type, obj.getBedroomStr());
            }
            // The state bar and the modify button are shown on every row whatever the lease state.
            holder.setVisibility(R.id.ll_state, View.VISIBLE);
            holder.setTextView(R.id.tv_stateStr, obj.getLeaseStateStr());
            holder.setVisibility(R.id.tv_modify, View.VISIBLE);
            final TextView tv_state = holder.getView(R.id.tv_state);
            // State 2 is off the market: the row offers delete and "上架" but hides refresh. Any
            // other state offers refresh and "下架" and hides delete. State 0 reads "显示中", and other
            // states use the server's state text.
            if (obj.getLeaseState()==2) {
                holder.setVisibility(R.id.tv_delete, View.VISIBLE);
                holder.setVisibility(R.id.tv_refresh, View.GONE);
                tv_state.setText("上架");
                holder.setTextView(R.id.tv_stateStr,"已下架");
            } else {
                holder.setTextView(R.id.tv_stateStr, obj.getLeaseState()==0?"显示中":obj.getLeaseStateStr());
                holder.setVisibility(R.id.tv_delete, View.GONE);
                holder.setVisibility(R.id.tv_refresh, View.VISIBLE);
                tv_state.setText("下架");

            }
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is read when the button is clicked, so the action follows whatever
                    // onRenderView last set on this row.
                    final String stateStr = tv_state.getText().toString();
                    DialogUtils.confirm(context, "温馨提示", "是否要"+stateStr+"此房源？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A "下架" label sends state 2. Any other label sends 0, matching
                            // forLeaseXj's 2-off, 0-on convention.
                            forLeaseXj(obj.getHouseLeaseId(), stateStr.equals("下架")?2:0);
                        }
                    });
                }
            });
            holder.onClick(R.id.tv_modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forLeaseData(obj.getHouseLeaseId());
                }
            });
            holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteLease(obj.getHouseLeaseId());
                }
            });
            holder.onClick(R.id.tv_refresh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(obj.getHouseLeaseId());
                }
            });

            holder.onClick(R.id.llxqfcontent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body opens the detail screen with the listing id under
                    // "house_lease_id".
                    getActivity(HouseLeaseDetailsActivity.class).
                            putExtra("house_lease_id", obj.getHouseLeaseId()).
                            startActivity();
                }
            });
        }
    }

    /**
     * 刷新租房信息
     *
     * @param houseLeaseId
     */
    private void refresh(Integer houseLeaseId) {
        // Only the server message is shown; the list is not reloaded, so any change appears on the
        // next load.
        RequestServer.refreshLease(houseLeaseId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object obj) {
                super.onCallBack(success, message, obj);
                toast(message);
            }
        });
    }

    /**
     * 上架或下架出租
     *
     * @param houseLeaseId
     * @param leaseState 2下架，0上架
     */
    private void forLeaseXj(Integer houseLeaseId,int leaseState) {
        // The progress indicator stays up until the response arrives. Only a successful change
        // reloads page 1, so after a failure the rows keep their old state.
        showProgress("...");
        RequestServer.setLeaseState(houseLeaseId,leaseState, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object obj) {
                super.onCallBack(success, message, obj);
                hideProgress();
                ToastUtils.showToastLong(context,message);
                if (success) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 获取租房信息
     *
     * @param houseLeaseId
     */
    private void forLeaseData(Integer houseLeaseId) {
        RequestServer.showHouseLeaseDetails(houseLeaseId, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, LeaseEntity leaseEntity) {
                super.onCallBackEntity(success, message, leaseEntity);
                if (success) {
                    // Only the first successful response after a resume opens an edit screen;
                    // later ones are ignored until onResume clears the flag.
                    if (!isInto) {
                        isInto = true;
                        int houseType = leaseEntity.getPremisesBuildType();
                        // 按房源类型进入对应的编辑页面
                        if(houseType==0 || houseType==1 || houseType==2){
                            getActivity(FabuLeaseActivity.class).
                                    putExtra("lease_type", leaseEntity.getLeaseTypeStr()).
                                    putExtra("lease_type_id", leaseEntity.getLeaseType()).
                                    putExtra("house_type", leaseEntity.getPremisesBuildTypeStr()).
                                    putExtra("house_type_id", leaseEntity.getPremisesBuildType()).
                                            putExtra("city", leaseEntity.getCity()).
                                    putExtra("show_data", leaseEntity).
                                    startActivity();
                        }else if(houseType==4 || houseType==5 || houseType==6)  {
                            getActivity(FabuOfficebuildActivity.class).
                                    putExtra("lease_type", leaseEntity.getLeaseTypeStr()).
                                    putExtra("lease_type_id", leaseEntity.getLeaseType()).
                                    putExtra("house_type", leaseEntity.getPremisesBuildTypeStr()).
                                    putExtra("house_type_id", houseType).
                                            putExtra("city", leaseEntity.getCity()).
                                    putExtra("show_data", leaseEntity).
                                    startActivity();
                        }else {
                            getActivity(FabuParklotActivity.class).
                                    putExtra("lease_type", leaseEntity.getLeaseTypeStr()).
                                    putExtra("lease_type_id", leaseEntity.getLeaseType()).
                                    putExtra("house_type", leaseEntity.getPremisesBuildTypeStr()).
                                    putExtra("house_type_id", houseType).
                                            putExtra("city", leaseEntity.getCity()).
                                    putExtra("show_data", leaseEntity).
                                    startActivity();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an edit screen re-enables the modify flow.
        isInto = false;
    }

    /**
     * 监听一些事件，通过refresh字符串来刷新数据
     * @param str
     */
    @Subscribe
    public void onEvent(String str) {
        // Only the exact string "refresh" reloads the list; any other string event is ignored.
        if("refresh".equals(str)){
            recyclerView.loadData(1);
        }
    }

    /**
     * 删除出租
     *
     * @param id
     */
    private void deleteLease(int id) {
        RequestServer.delMemberLease(id, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object obj) {
                super.onCallBack(success, message, obj);
                ToastUtils.showToastLong(context, message);
                // The list is reloaded from page 1 whether or not the delete succeeded; the toast
                // carries the server's message either way.
                recyclerView.loadData(1);
            }
        });
    }
}
