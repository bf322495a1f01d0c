/*
 * Shows the rental listings returned by showMemberLease page by page, and lets the user take each
 * one off or back on the market, edit, delete or refresh it. onActivityCreated looks up the
 * recycler and registers the fragment as its data listener. The list then calls getData with a
 * page number, getItemViewLayout and onRenderView. Each row's buttons call the private helpers,
 * which send a RequestServer request; state changes and deletes then reload page 1 through the
 * shared recyclerView field. Editing first fetches the full listing and then opens an edit form
 * chosen by build type.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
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
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuOfficebuildActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuParklotActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.shopoffice.FabuLeaseActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

/**
 * @Description: 我的发布--出租的房子
 */
public class ReleaseRentHouseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<LeaseEntity> {

    /**
     * Set in initView and used by the forLeaseXj and deleteLease callbacks to reload the list, so
     * those callbacks rely on onActivityCreated having already run.
     */
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_rent_house, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, because initListener registers the listener on
        // the recycler that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The view with id recyclerView must be a BravivioSwipeRefreshRecyclerView, or this cast
        // throws.
        recyclerView = (BravivioSwipeRefreshRecyclerView<LeaseEntity>) getView(R.id.recyclerView);

    }


    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {

    }

    @Override
    public int getItemViewLayout(LeaseEntity bean, int position, int type) {
        return R.layout.view_item_sy_xqf_content;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LeaseEntity> callBack) {
        // Unlike the other lists, here the page number goes to the server and is passed back to
        // loadData, so each response fills the page the list asked for. On failure the callback
        // only ends loading.
        RequestServer.showMemberLease(page, new SimpleHttpCallBack<List<LeaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<LeaseEntity> entitys) {
                super.onCallBackEntity(success, message, entitys);
                if (success) {
                    callBack.loadData(page, entitys);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }


    @Override
    public void onRenderView(final LeaseEntity entity, int position, int type, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, entity.getHouseImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tvxqfcontent, entity.getTitle());  //房源标题
        holder.setTextView(R.id.tvXQFContentRoom, entity.getVillageName());//小区名称
        holder.setTextView(R.id.tv_acreage, entity.getHouseArea() + "㎡");
        holder.setTextView(R.id.tvxqfcontent2, entity.getArea() + "  " + entity.getHouseAddress());//区域地址
        holder.setTextView(R.id.tv_house_type, entity.getPremisesBuildTypeStr());

        // A null view count is shown as 0, giving 浏览0次.
        holder.setTextView(R.id.tv_see_count, "浏览" + (entity.getViewNumber() != null ? entity.getViewNumber() : 0) + "次");
        final TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        // A positive price is shown in grey and formatted with the pattern #.##. Build types above
        // 3 take their unit from amountUnit (0 gives 元/㎡/天, any other value 元/月), and other types
        // use the rentUnit string. Zero or a negative price shows 租金面议 in red.
        if (entity.getPrice() > 0) {
            tvMoney.setTextColor(Color.GRAY);
            if (entity.getPremisesBuildType() > 3) {
                tvMoney.setText(NumberUtils.numberFormat(entity.getPrice(), "#.##") + (entity.getAmountUnit() == 0 ? "元/㎡/天" : "元/月"));
            } else {
                tvMoney.setText(NumberUtils.numberFormat(entity.getPrice(), "#.##") + getString(R.string.rentUnit));
            }
        } else {
            tvMoney.setTextColor(context.getResources().getColor(R.color.red));
            tvMoney.setText("租金面议");
        }


        // Lease type is an int compared with enum ordinals, so reordering the enum constants
        // changes which listings match. Whole-unit leases fill the size line by build type: 3
        // gives layer and floor number, above 3 gives 间/大厅, and below 3 gives 室/厅. Shared leases
        // fill the premises type with the bedroom text instead.
        if (entity.getLeaseType() == CommEnums.leaseTypeEnum.整租.ordinal()) {
            if (entity.getPremisesBuildType() == 3) {
                holder.setTextView(R.id.tvXQFContentsquare, entity.getLayerNumber() + "层" + entity.getFloorNumber() + "号");
            } else if (entity.getPremisesBuildType() > 3) {
                holder.setTextView(R.id.tvXQFContentsquare, entity.getRoom() + "间" + entity.getHall() + "大厅");
            } else {
                holder.setTextView(R.id.tvXQFContentsquare, entity.getRoom() + "室" + entity.getHall() + "厅");
            }
        } else if (entity.getLeaseType() == CommEnums.leaseTypeEnum.合租.ordinal()) {
            holder.setTextView(R.id.tv_premises_type, entity.getBedroomStr());
        }
        holder.setVisibility(R.id.ll_state, View.VISIBLE);
        holder.setTextView(R.id.tv_stateStr, entity.getLeaseStateStr());
        holder.setVisibility(R.id.tv_modify, View.VISIBLE);
        final TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        // State 2 means off the market: the toggle reads 上架, and delete is offered in place of
        // refresh. Any other state offers refresh and labels the toggle 下架, and state 0 is shown
        // as 显示中 rather than the server's text.
        if (entity.getLeaseState() == 2) {
            holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            holder.setVisibility(R.id.tv_refresh, View.GONE);
            tv_state.setText("上架");
            holder.setTextView(R.id.tv_stateStr, "已下架");
        } else {
            //租赁状态:0显示2已下架
            holder.setTextView(R.id.tv_stateStr, entity.getLeaseState() == 0 ? "显示中" : entity.getLeaseStateStr());
            holder.setVisibility(R.id.tv_delete, View.GONE);
            holder.setVisibility(R.id.tv_refresh, View.VISIBLE);
            tv_state.setText("下架");
        }

        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text decides the target state, so it must stay in step with
                // the labels set above. For example, 下架 sends 2, while any other text, such as 上架,
                // sends 0.
                final String stateStr = tv_state.getText().toString();
                DialogUtils.confirm(context, "温馨提示", "是否要" + stateStr + "此房源？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        forLeaseXj(entity.getHouseLeaseId(), stateStr.equals("下架") ? 2 : 0);
                    }
                });
            }
        });
        // Editing does not open a form directly; it first fetches the full listing by id.
        holder.onClick(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改
                forLeaseData(entity.getHouseLeaseId());

            }
        });
        //删除
        holder.onClick(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is sent straight away, with no confirmation dialog.
                deleteLease(entity.getHouseLeaseId());
            }
        });
        holder.onClick(R.id.tv_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(entity.getHouseLeaseId());
            }
        });
        holder.onClick(R.id.llxqfcontent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//租房详情
                getActivity(HouseLeaseDetailsActivity.class).putExtra("house_lease_id", entity.getHouseLeaseId()).startActivity();
            }
        });

    }

    /**
     * Only shows the server's message; the list is not reloaded after a refresh.
     */
    private void refresh(Integer houseLeaseId) {
        RequestServer.refreshLease(houseLeaseId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                toast(message);
            }
        });
    }

    /*
    * 上下架出租房*/
    private void forLeaseXj(Integer houseLeaseId, final int state) {
        // The progress indicator is closed in the callback whether the request succeeds or fails.
        showProgress("...");
        //租赁状态:0显示2已下架
        RequestServer.setLeaseState(houseLeaseId, state, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                hideProgress();
                ToastUtils.showToastLong(context, message);
                // Only a successful state change reloads the list from page 1, so the row shows
                // its new state and buttons.
                if (isSuccess) {
                    recyclerView.loadData(1);
                }

            }
        });


    }

    private void forLeaseData(Integer houseLeaseId) {
        RequestServer.showHouseLeaseDetails(houseLeaseId, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, LeaseEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // On failure nothing opens and no message is shown.
                if (success) {
                    // 根据需要跳转到不同的租房界面
                    int housetype = entity.getPremisesBuildType();
                    // Build type below 3 opens FabuLeaseActivity, above 3 opens
                    // FabuOfficebuildActivity, and exactly 3 opens FabuParklotActivity. Each form
                    // gets the same extras, including the fetched entity under show_data. For
                    // example, build type 4 opens the office form with house_type_id 4.
                    if (housetype < 3) {
                        getActivity(FabuLeaseActivity.class)
                                .putExtra("lease_type", entity.getLeaseTypeStr())
                                .putExtra("lease_type_id", entity.getLeaseType())
                                .putExtra("house_type", entity.getPremisesBuildTypeStr())
                                .putExtra("house_type_id", entity.getPremisesBuildType())
                                .putExtra("city", entity.getCity()).putExtra("show_data", entity)
                                .startActivity();
                    } else if (housetype > 3) {
                        getActivity(FabuOfficebuildActivity.class)
                                .putExtra("lease_type", entity.getLeaseTypeStr())
                                .putExtra("lease_type_id", entity.getLeaseType())
                                .putExtra("house_type", entity.getPremisesBuildTypeStr())
                                .putExtra("house_type_id", housetype)
                                .putExtra("city", entity.getCity()).putExtra("show_data", entity)
                                .startActivity();
                    } else {
                        getActivity(FabuParklotActivity.class)
                                .putExtra("lease_type", entity.getLeaseTypeStr())
                                .putExtra("lease_type_id", entity.getLeaseType())
                                .putExtra("house_type", entity.getPremisesBuildTypeStr())
                                .putExtra("house_type_id", housetype)
                                .putExtra("city", entity.getCity()).putExtra("show_data", entity)
                                .startActivity();
                    }


                }
            }
        });
    }

    private void deleteLease(int houseLeaseId) {
        RequestServer.delMemberLease(houseLeaseId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                ToastUtils.showToastLong(context, message);
                // The list is reloaded from page 1 after any response, success or not, once the
                // server's message has been shown.
                recyclerView.loadData(1);
            }
        });
    }

}
