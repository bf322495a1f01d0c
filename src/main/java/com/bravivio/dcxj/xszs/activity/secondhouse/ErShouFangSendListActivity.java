/*
 * Shows the current user's own second-hand listings in a paged, pull-to-refresh list and offers
 * per-item edit, take-down or put-up, delete, time refresh and detail actions. Pages come from
 * RequestServer.myhouseResourceList via getData. onRenderView fills each row, choosing the room
 * text from the building type and the button set from the listing state. State changes go through
 * setSecondhandState after a confirm dialog and reload page 1 on success. A refreshInfo event also
 * reloads page 1.
 */
package com.bravivio.dcxj.xszs.activity.secondhouse;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.bravivio.dcxj.xszs.activity.business.FabuParkSpaceActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseSecdShopActivity;
import com.bravivio.dcxj.xszs.entity.HouseResourEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ErShouFangSendListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<HouseResourEntity> {

    /**
     * Swipe-refresh list that this activity feeds through getData and reloads from page 1 after
     * any successful change.
     */
    private BravivioSwipeRefreshRecyclerView<HouseResourEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_shou_fang_send_list);
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<HouseResourEntity> callBack) {
        // On success the page number and its entities go to the list; on failure loadDone ends the
        // list's loading state without adding rows.
        RequestServer.myhouseResourceList(page, new SimpleHttpCallBack<List<HouseResourEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<HouseResourEntity> houseResourEntities) {
                super.onCallBackEntity(success, message, houseResourEntities);
                if (success) {
                    callBack.loadData(page, houseResourEntities);
                } else {
                    callBack.loadDone();
                }
            }
        });

    }

    @Override
    public int getItemViewLayout(HouseResourEntity object, int viewType, int position) {
        return R.layout.item_my_house_resources_view;
    }

    @Override
    public void onRenderView(final HouseResourEntity obj, int position, int viewType, final BravivioViewHolder holder) {
        holder.displayImage(R.id.img_premises, obj.getPremisesImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.setTextView(R.id.tv_huse_type, obj.getPremisesBuildTypeStr());
        // Area is passed through NumberUtils with pattern "#.##" and suffixed with ㎡.
        holder.setTextView(R.id.tv_house_acreage, NumberUtils.numberFormat(obj.getHouseArea(),"#.##") + "㎡");
        holder.setTextView(R.id.tv_house_area, obj.getArea());
        holder.setTextView(R.id.tv_house_road, obj.getVillageAddress());
        holder.setTextView(R.id.tv_village_name, obj.getVillageName());
        // A null total price shows an empty text rather than "null万".
        holder.setTextView(R.id.tv_house_money, (obj.getTotalPrice()!=null ? NumberUtils.numberFormat(obj.getTotalPrice(),"#.##")+"万":""));
        // A null view count is shown as 0, giving "浏览0次".
        holder.setTextView(R.id.tv_see_count, "浏览" + (obj.getViewNumber() != null ? obj.getViewNumber() : 0) + "次");
        // Reset to visible because recycled holders may still be hidden from a previous row; only
        // the next branch may hide it again.
        holder.setVisibility(R.id.tv_house_room, View.VISIBLE);
        // Types below 3 show rooms and halls, e.g. room 3 and hall 2 give "3室2厅"; a null room
        // hides the field.
        if (obj.getPremisesBuildType() < 3) {
            if (obj.getRoom() != null) {
                holder.setTextView(R.id.tv_house_room, obj.getRoom() + "室" + obj.getHall() + "厅");
            } else {
                holder.setVisibility(R.id.tv_house_room, View.GONE);
            }
        } else if(obj.getPremisesBuildType()==3){
            // Type 3 shows an optional floor number with "区", then the unit number and a string
            // resource.
            holder.setTextView(R.id.tv_house_room, (StringUtils.isNotEmpty(obj.getFloorNumber()) ? obj.getFloorNumber() + "区" : "") + obj.getUnitNumber() + getString(R.string.houseAppraItem20));
        }else if(obj.getPremisesBuildType() == 5){
            holder.setTextView(R.id.tv_house_room, obj.getFloorNumber() + getString(R.string.tung) + obj.getRoomNumber() + getString(R.string.houseAppraItem20));
        }else{
            // Other types: when room, hall, toilet and storeroom are all -1 the row reads "通间",
            // otherwise room, hall and toilet counts joined by string resources.
            if(Integer.valueOf(-1).equals(obj.getRoom())&&Integer.valueOf(-1).equals(obj.getHall())
                    &&Integer.valueOf(-1).equals(obj.getToilet())&&Integer.valueOf(-1).equals(obj.getStoreroom())){
                holder.setTextView(R.id.tv_house_room, "通间");
            }else {
                holder.setTextView(R.id.tv_house_room, obj.getRoom() + getString(R.string.between) + obj.getHall() + getString(R.string.bighall) + obj.getToilet() + getString(R.string.toilet));
            }
        }

        // Server state text, overwritten with "已下架" just below for states above 6.
        holder.setTextView(R.id.tv_state, obj.getSecondhandStateStr());

        // States above 6 get a "上架" button and a delete button with no time refresh; other states
        // get "下架", no delete, and a refresh button only when an applyId exists.
        if (obj.getSecondhandState() > 6) {
            holder.setVisibility(R.id.tv_modify, View.VISIBLE);
            holder.setVisibility(R.id.tv_xiajia, View.VISIBLE);
            holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            holder.setTextView(R.id.tv_xiajia, "上架");
            holder.setVisibility(R.id.tv_refresh, View.GONE);
            holder.setTextView(R.id.tv_state, "已下架");
        } else {
            holder.setTextView(R.id.tv_xiajia, "下架");
            holder.setVisibility(R.id.tv_modify, View.VISIBLE);
            holder.setVisibility(R.id.tv_xiajia, View.VISIBLE);
            holder.setVisibility(R.id.tv_delete, View.GONE);
            if (StringUtils.isNotEmpty(obj.getApplyId())) {
                holder.setVisibility(R.id.tv_refresh, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_refresh, View.GONE);
            }
        }

        holder.onClick(R.id.tv_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(obj.getApplyId());
            }
        });
        // Routes editing by building type: below 3 to ErShouFangSendActivity, exactly 3 to
        // FabuParkSpaceActivity, everything else (including 5) to ReleaseSecdShopActivity; an
        // empty applyId is sent as 0.
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.getPremisesBuildType() < 3) {
                    getActivity(ErShouFangSendActivity.class).putExtra("house_type", obj.getPremisesBuildTypeStr()).putExtra("house_type_id", obj.getPremisesBuildType())
                            .putExtra("apply_id", StringUtils.isNotEmpty(obj.getApplyId()) ? Integer.parseInt(obj.getApplyId()) : 0)
                            .putExtra("second_premiese_id", obj.getSecondhandId()).startActivity();
                } else if(obj.getPremisesBuildType()==3){
                    getActivity(FabuParkSpaceActivity.class)
                            .putExtra("apply_id", StringUtils.isNotEmpty(obj.getApplyId()) ? Integer.parseInt(obj.getApplyId()) : 0)
                            .putExtra("second_premiese_id", obj.getSecondhandId()).startActivity();
                }else{
                    getActivity(ReleaseSecdShopActivity.class).putExtra("house_type", obj.getPremisesBuildTypeStr()).putExtra("house_type_id", obj.getPremisesBuildType())
                            .putExtra("apply_id", StringUtils.isNotEmpty(obj.getApplyId()) ? Integer.parseInt(obj.getApplyId()) : 0)
                            .putExtra("second_premiese_id", obj.getSecondhandId()).startActivity();
                }
            }
        });

        holder.onClick(R.id.tv_xiajia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label decides the action, so it is read at click time
                // rather than from the listing state.
                final TextView tv_jia = (TextView) holder.getView(R.id.tv_xiajia);
                DialogUtils.confirm(context, "温馨提示", "是否要" + tv_jia.getText().toString() + "此房源？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Label "下架" sends state 7, any other label sends 5; e.g. a row in state 8
                        // shows "上架" and sends 5.
                        RequestServer.setSecondhandState(obj.getSecondhandId(), tv_jia.getText().toString().equals("下架") ? 7 : 5, null, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean success, String message, Object o) {
                                super.onCallBack(success, message, o);
                                // The server message is toasted on success and failure alike; only
                                // success reloads the list so the row shows its new state.
                                ToastUtils.showToastLong(context, message);
                                if (success) {
                                    recyclerView.loadData(1);
                                }
                            }
                        });
                    }
                });
            }
        });

        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.confirm(context, "温馨提示", "是否要删除此房源", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting is a state change to 11 through the same call, confirmed first
                        // and followed by a page 1 reload on success.
                        RequestServer.setSecondhandState(obj.getSecondhandId(), 11, null, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean success, String message, Object o) {
                                super.onCallBack(success, message, o);
                                ToastUtils.showToastLong(context, message);
                                if (success) {
                                    recyclerView.loadData(1);
                                }
                            }
                        });
                    }
                });
            }
        });

        holder.onClick(R.id.ll_premises_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the listing's detail screen, passing type 1 along with the listing id.
                getActivity(SecondPremisesDetailActivity.class).putExtra("second_premises_id", obj.getSecondhandId()).putExtra("type", 1).startActivity();
            }
        });
    }

    /**
     * Sends the applyId to refurbishTime and only toasts the reply; the list is not reloaded.
     */
    private void refresh(String id) { // 刷新时间
        RequestServer.refurbishTime(id, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object o) {
                super.onCallBack(success, message, o);
                toast(message);
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Any default event with action "refreshInfo" reloads the list from page 1.
        if ("refreshInfo".equals(action)) { // 是否刷新数据
            recyclerView.loadData(1);
        }
    }

}
