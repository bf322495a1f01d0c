/*
 * Lists the user's followed items for one lease type, fetched page by page through
 * showUserCollect. leaseType 15 renders house-lease rows that open HouseLeaseDetailsActivity;
 * every other type renders rental rows that open RentingDetailsActivity. In both kinds, a long
 * press opens a 取消关注 menu. That menu calls addMemberCollect and reloads page 1 on success. The
 * fragment subscribes to the default EventBus in onActivityCreated and unsubscribes in onDestroy.
 * While subscribed, a posted "refresh" string also reloads page 1.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentingDetailsActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LeaseFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<LeaseEntity> {

    /**
     * Argument key for the lease type. It is read once in onActivityCreated and drives the
     * request, the row layout and the branch taken in onRenderView.
     */
    public static String EXTRA_LEASE_TYPE = "lease_type";
    private BravivioSwipeRefreshRecyclerView<LeaseEntity> recyclerView;
    private int leaseType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lease, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a second onActivityCreated on the same instance from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the key is missing, Bundle.getInt yields 0, which takes the non-15 path everywhere.
        leaseType = getArguments().getInt(EXTRA_LEASE_TYPE);
        recyclerView = (BravivioSwipeRefreshRecyclerView<LeaseEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<LeaseEntity> callBack) {
        // The callback is untyped, so the payload arrives as a plain Object and is parsed here
        // rather than by the callback.
        RequestServer.showUserCollect(page, leaseType, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object p) {
                super.onCallBack(success, message, p);
                if (success) {
                    // The payload's string form is parsed as a JSON array of LeaseEntity.
                    List<LeaseEntity> adapterEntityList = JSON.parseArray(p.toString(), LeaseEntity.class);
                    // The requested page is passed through, so later pages append as the list
                    // pages on.
                    callBack.loadData(page, adapterEntityList);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(LeaseEntity adapterEntity, int position, int viewType) {
        // The same leaseType == 15 test chooses the branch in onRenderView. This keeps each layout
        // matched with the view ids that branch fills.
        if (leaseType == 15) {
            return R.layout.view_item_sy_xqf_content;
        } else {
            return R.layout.item_renting_fragment_view;
        }
    }

    @Override
    public void onRenderView(final LeaseEntity obj, int position, int viewType, final BravivioViewHolder holder) {
        // A null item leaves the row as inflated, with no text, image or listeners set.
        if (obj != null) {
            if (leaseType == 15) {
                holder.displayImage(R.id.img_path, obj.getHouseImageUrl(), R.mipmap.logo);
                // Empty fallbacks here and in the next lines give setTextView "" instead of null.
                holder.setTextView(R.id.tvxqfcontent, StringUtils.isNotEmpty(obj.getTitle()) ? obj.getTitle() : "");
                holder.setTextView(R.id.tvXQFContentRoom, StringUtils.isNotEmpty(obj.getVillageName()) ? obj.getVillageName() : "");
                holder.setTextView(R.id.tv_acreage, obj.getHouseArea() != null ? NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡" : "");
                // Area and address are joined by two spaces. A missing part becomes empty, so an
                // area with no address renders as the area plus two trailing spaces.
                holder.setTextView(R.id.tvxqfcontent2, (StringUtils.isNotEmpty(obj.getArea()) ? obj.getArea() : "") + "  " + (StringUtils.isNotEmpty(obj.getHouseAddress()) ? obj.getHouseAddress() : ""));
                holder.setTextView(R.id.tv_house_type, StringUtils.isNotEmpty(obj.getPremisesBuildTypeStr()) ? obj.getPremisesBuildTypeStr() : "");
                final TextView tvmoney = (TextView) holder.getView(R.id.tv_money);
                // A null, zero or negative price shows 租金面议 in red. A positive price shows gray
                // text. The color is set in every case because row views are reused.
                if (obj.getPrice() != null && obj.getPrice() > 0) {
                    tvmoney.setTextColor(Color.GRAY);
                    if (obj.getPremisesBuildType() != null && obj.getPremisesBuildType() > 3) {
                        // For build types above 3, an amountUnit of 0 gives 元/㎡/天 and any other
                        // value gives 元/月. Lower build types use the rentUnit string resource.
                        tvmoney.setText(NumberUtils.numberFormat(obj.getPrice(), "#.##") + (obj.getAmountUnit() == 0 ? "元/㎡/天" : "元/月"));
                    } else {
                        tvmoney.setText(NumberUtils.numberFormat(obj.getPrice(), "#.##") + getString(R.string.rentUnit));
                    }
                } else {
                    tvmoney.setTextColor(context.getResources().getColor(R.color.red));
                    tvmoney.setText("租金面议");
                }
                // Build type may be null, as in the price branch above; a null build type shows
                // rooms and halls.
                if (obj.getLeaseType() == CommEnums.leaseTypeEnum.整租.ordinal()) {
                    if (Integer.valueOf(3).equals(obj.getPremisesBuildType())) {
                        // Build type 3 shows floor and number, e.g. floor 5 and number 2 give
                        // "5层2号".
                        holder.setTextView(R.id.tvXQFContentsquare, obj.getFloorNumber() + "层" + obj.getLayerNumber() + "号");
                    } else if (obj.getPremisesBuildType() != null && obj.getPremisesBuildType() > 3) {
                        // Room and hall both −1 show 通间. Otherwise room 2 and hall 1 give "2间1大厅".
                        if (obj.getRoom() == -1 && obj.getHall() == -1) {
                            holder.setTextView(R.id.tvXQFContentsquare, "通间");
                        } else {
                            holder.setTextView(R.id.tvXQFContentsquare, obj.getRoom() + "间" + obj.getHall() + "大厅");
                        }
                    } else {
                        // For example, 3 rooms and 2 halls give "3室2厅".
                        holder.setTextView(R.id.tvXQFContentsquare, obj.getRoom() + "室" + obj.getHall() + "厅");
                    }
                } else if (obj.getLeaseType() == CommEnums.leaseTypeEnum.合租.ordinal()) {
                    // Shared rent fills only the bedroom text; lease types matching neither enum
                    // value set neither field.
                    holder.setTextView(R.id.tv_premises_type, obj.getBedroomStr());
                }
                // holder.onClick returns the clicked view, which is then used as the anchor for
                // the long-press menu.
                View view = holder.onClick(R.id.llxqfcontent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity(HouseLeaseDetailsActivity.class)
                                .putExtra("house_lease_id", obj.getHouseLeaseId())
                                .startActivity();
                    }
                });
                //取消关注
                BravivioPopupMenu.newInstance(context).addItem("取消关注", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem bravivioMenuItem, View view) {
                        RequestServer.addMemberCollect(leaseType, obj.getHouseLeaseId(), new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean success, String message, Object p) {
                                super.onCallBack(success, message, p);
                                // The server message is toasted on both outcomes. Only success
                                // refetches the list from page 1.
                                ToastUtils.showToastLong(context, message);
                                if (success) {
                                    recyclerView.loadData(1);
                                }
                            }
                        });
                    }
                }).bindLongClick(view);
            } else {
                // The non-15 layout shows a rental request: contact, room and hall counts, area,
                // finish type and price range.
                holder.displayImage(R.id.userHeadImg, obj.getMemberHeardImageUrl(), R.mipmap.icon_headdefault_me);
                holder.setTextView(R.id.tvUserName, obj.getContactPerson());
                holder.setTextView(R.id.tvLease, obj.getRoom() + "室" + obj.getHall() + "厅");
                holder.setTextView(R.id.tvLeaseTitle, obj.getBuyVillage());
                holder.setTextView(R.id.tvLeaseType, obj.getPremisesBuildTypeStr());
                holder.setTextView(R.id.tvLeaseArea, obj.getBuyArea());
                holder.setTextView(R.id.tvLeaseFinish, obj.getFinishTypeStr());
                // A negotiable price shows 面议. Otherwise the bounds are joined, e.g. 2000 and 3000
                // give "2000-3000元".
                if (obj.isDiscussPrice()) {
                    holder.setTextView(R.id.tvLeaseMoney, "面议");
                } else {
                    holder.setTextView(R.id.tvLeaseMoney, obj.getMinPrice() + "-" + obj.getMaxPrice() + "元");
                }
                //详情
                View view = holder.onClick(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The rental id is passed under the target activity's own extra key, not a
                        // literal string.
                        getActivity(RentingDetailsActivity.class)
                                .putExtra(RentingDetailsActivity.EXTRA_SHARE_RENT_ID, obj.getRentalId())
                                .startActivity();
                    }
                });
                //取消关注
                BravivioPopupMenu.newInstance(context).addItem("取消关注", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem bravivioMenuItem, View view) {
                        // This branch removes by rentalId, where the lease branch uses
                        // houseLeaseId.
                        RequestServer.addMemberCollect(leaseType, obj.getRentalId(), new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean success, String message, Object p) {
                                super.onCallBack(success, message, p);
                                ToastUtils.showToastLong(context, message);
                                if (success) {
                                    recyclerView.loadData(1);
                                }
                            }
                        });
                    }
                }).bindLongClick(view);
            }
        }
    }

    @Subscribe
    public void onEvent(String s) {
        if ("refresh".equals(s)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated, so the bus holds no reference
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
