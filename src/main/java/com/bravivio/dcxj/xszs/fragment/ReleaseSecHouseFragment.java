/*
 * Lists the house listings returned by RequestServer.myhouseResourceList in a paged swipe-refresh
 * list, and lets each row be edited, taken off or put back on sale, deleted, refreshed or opened.
 * The list widget drives the flow: it calls getData for each page, getItemViewLayout for the row
 * layout, and onRenderView to fill a row and bind its buttons. State changes go through
 * RequestServer.setSecondhandState, and on success the list reloads from page 1 so the rows show
 * the server's new state.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.business.FabuParkSpaceActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.ReleaseSecdShopActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.ErShouFangSendActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.HouseResourEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 已发布房源
 */
public class ReleaseSecHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<HouseResourEntity> {

    /**
     * Assigned in initView from the inflated layout and null until onActivityCreated has run;
     * getData callbacks and button handlers rely on that having happened first.
     */
    private BravivioSwipeRefreshRecyclerView<HouseResourEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_sec_house, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters because initListener dereferences recyclerView, which initView sets.
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<HouseResourEntity> callBack) {
        RequestServer.myhouseResourceList(page, new SimpleHttpCallBack<List<HouseResourEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<HouseResourEntity> houseResourEntities) {
                super.onCallBackEntity(success, msg, houseResourEntities);
                if (success) {
                    callBack.loadData(page, houseResourEntities);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(HouseResourEntity obj, int position, int viewType) {
        return R.layout.item_my_house_resources_view;
    }

    /**
     * Rows are recycled, so every visibility, label and click listener is set on each call.
     * Leaving any of them unset would show a previous listing's buttons or act on its obj.
     */
    @Override
    public void onRenderView(final HouseResourEntity obj, int position, int viewType, final BravivioViewHolder holder) {
        holder.displayImage(R.id.img_premises, obj.getPremisesImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        holder.setTextView(R.id.tv_huse_type, obj.getPremisesBuildTypeStr());

        holder.setTextView(R.id.tv_house_acreage, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
        holder.setTextView(R.id.tv_house_area, obj.getArea());
        holder.setTextView(R.id.tv_house_road, obj.getVillageAddress());
        holder.setTextView(R.id.tv_village_name, obj.getVillageName());
        holder.setTextView(R.id.tv_house_money, NumberUtils.numberFormat(obj.getTotalPrice(), "#.##") + "万");
        // A null view count shows as 0, giving "浏览0次".
        holder.setTextView(R.id.tv_see_count, "浏览" + (obj.getViewNumber() != null ? obj.getViewNumber() : 0) + "次");
        // The room line depends on premisesBuildType. Below 3 shows rooms and halls, and 3 shows
        // an optional zone prefix plus the unit number. 5 shows the floor and room number, and any
        // other value above 3 shows room, hall and toilet counts unless all four counts are -1.
        if (obj.getPremisesBuildType() < 3) {
            holder.setTextView(R.id.tv_house_room, obj.getRoom() + getString(R.string.room) + obj.getHall() + getString(R.string.hall));
        } else if (obj.getPremisesBuildType() == 3) {
            // An empty floorNumber drops the "区" prefix. For example, floorNumber "B" with
            // unitNumber 12 gives "B区12" plus the suffix string, while an empty floorNumber gives
            // just "12" plus the suffix.
            holder.setTextView(R.id.tv_house_room, (StringUtils.isNotEmpty(obj.getFloorNumber()) ? obj.getFloorNumber() + "区" : "") + obj.getUnitNumber() + getString(R.string.houseAppraItem20));
        } else if (obj.getPremisesBuildType() > 3) {
            if (obj.getPremisesBuildType() == 5) {
                holder.setTextView(R.id.tv_house_room, obj.getFloorNumber() + getString(R.string.tung) + obj.getRoomNumber() + getString(R.string.houseAppraItem20));
            } else if (obj.getRoom() == -1 && obj.getHall() == -1 && obj.getToilet() == -1 && obj.getStoreroom() == -1) {
                holder.setTextView(R.id.tv_house_room, "通间");
            } else {
                holder.setTextView(R.id.tv_house_room, obj.getRoom() + getString(R.string.between) + obj.getHall() + getString(R.string.bighall) + obj.getToilet() + getString(R.string.toilet));
            }
        }
        holder.setTextView(R.id.tv_state, obj.getSecondhandStateStr());
        // States above 6 are treated as off sale: the shown state is forced to "已下架", the toggle
        // reads "上架", delete appears and refresh is hidden. Any other state gets the "下架" toggle
        // and no delete, and refresh shows only when there is an apply id.
        if (obj.getSecondhandState() > 6) {
            holder.setVisibility(R.id.tv_modify, View.VISIBLE);
            holder.setVisibility(R.id.tv_xiajia, View.VISIBLE);
            holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            holder.setTextView(R.id.tv_state, "已下架");
            holder.setTextView(R.id.tv_xiajia, "上架");
            holder.setVisibility(R.id.tv_refresh, View.GONE);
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
        // Only reachable when applyId is non-empty, because the button is hidden otherwise.
        holder.onClick(R.id.tv_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(obj.getApplyId());
            }
        });

        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes editing by the same build-type split as the room line: below 3, exactly
                // 3, and everything else. applyId must be empty or numeric, since Integer.parseInt
                // throws on anything else; an empty value becomes 0.
                if (obj.getPremisesBuildType() < 3) {
                    getActivity(ErShouFangSendActivity.class)
                            .putExtra("house_type", obj.getPremisesBuildTypeStr())
                            .putExtra("house_type_id", obj.getPremisesBuildType())
                            .putExtra("apply_id", StringUtils.isNotEmpty(obj.getApplyId()) ? Integer.parseInt(obj.getApplyId()) : 0)
                            .putExtra("second_premiese_id", obj.getSecondhandId())
                            .startActivity();
                } else if (obj.getPremisesBuildType() == 3) {
                    getActivity(FabuParkSpaceActivity.class)
                            .putExtra("apply_id", StringUtils.isNotEmpty(obj.getApplyId()) ? Integer.parseInt(obj.getApplyId()) : 0)
                            .putExtra("second_premiese_id", obj.getSecondhandId())
                            .startActivity();
                } else {
                    getActivity(ReleaseSecdShopActivity.class)
                            .putExtra("house_type", obj.getPremisesBuildTypeStr())
                            .putExtra("house_type_id", obj.getPremisesBuildType())
                            .putExtra("apply_id", StringUtils.isNotEmpty(obj.getApplyId()) ? Integer.parseInt(obj.getApplyId()) : 0)
                            .putExtra("second_premiese_id", obj.getSecondhandId())
                            .startActivity();
                }
            }
        });

        holder.onClick(R.id.tv_xiajia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's current text decides the action, so it must match the labels set in
                // onRenderView.
                final TextView tv_jia = holder.getView(R.id.tv_xiajia);
                DialogUtils.confirm(context, "温馨提示", "是否要" + tv_jia.getText().toString() + "此房源", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label "下架" sends state 7; any other label, which here is "上架", sends
                        // 5. For example, a row in state 8 shows "上架", so confirming sends 5, and
                        // after success page 1 reloads and the row re-renders.
                        RequestServer.setSecondhandState(obj.getSecondhandId(), tv_jia.getText().toString().equals("下架") ? 7 : 5, null, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean success, String msg, Object entity) {
                                super.onCallBack(success, msg, entity);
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
                        // Deletion is state 11 sent through the same call. The server message is
                        // toasted whatever the outcome, and only success reloads page 1.
                        RequestServer.setSecondhandState(obj.getSecondhandId(), 11, null, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean success, String msg, Object entity) {
                                super.onCallBack(success, msg, entity);
                                ToastUtils.showToastLong(context, msg);
                                if (success) {
                                    recyclerView.loadData(1);
                                }
                            }
                        });
                    }
                });
            }
        });
        // Tapping the row body opens the detail screen with type 1, keyed by the secondhand id.
        holder.onClick(R.id.ll_premises_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(SecondPremisesDetailActivity.class)
                        .putExtra("second_premises_id", obj.getSecondhandId())
                        .putExtra("type", 1)
                        .startActivity();
            }
        });
    }

    /**
     * Asks the server to renew the time for this apply id and shows the returned message, without
     * reloading the list.
     */
    private void refresh(String applyId) {
        RequestServer.refurbishTime(applyId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object entity) {
                super.onCallBack(success, msg, entity);
                toast(msg);
            }
        });
    }
}
