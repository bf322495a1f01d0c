/*
 * Shows one rental listing in full, identified by the id the launching intent carries, and offers
 * favouriting, booking a viewing and calling the owner. onCreate reads the id, binds the views,
 * requests the details and wires the clicks. When the details arrive, setData fills the views and
 * caches the owner's contact details and the favourite state, which onClick and attention read
 * later. Before the details arrive, the owner fields are still null or 0, so booking sends empty
 * contact data and calling shows the no-contact toast.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 出租房源详细页面
 */
public class RentingDetailsActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key under which RentSendListActivity puts the rental id.
     */
    public static String EXTRA_SHARE_RENT_ID = "share_rent_id";
    private int rentId;
    /**
     * Favourite state from the server: 0 means not favourited, 1 means favourited. Other values
     * leave the icon unchanged and make attention flip nothing locally.
     */
    private int isCollect;
    private int ownerId;
    private String ownerPhone;
    private String ownerName;

    private TextView tvTitle, tvLeaseType, tvHouseType, tvMoney, tvArea, tvZhuangxiu;
    private TextView tvTraffic, tvContactPerson, tvContactPhone;
    private ImageView ivDiscount;
    private LinearLayout ll_item_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renting_details);
        if (getIntent().getExtras() != null) {
            // If the intent has no extras, rentId stays 0 and that 0 is still sent in the detail
            // request.
            rentId = getIntent().getIntExtra(EXTRA_SHARE_RENT_ID, 0);
        }

        // initView must come before initData because the detail callback writes through the view
        // fields.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tvTitle = getView(R.id.tvTitle);
        tvLeaseType = getView(R.id.tvLeaseType);
        tvHouseType = getView(R.id.tvHouseType);
        tvMoney = getView(R.id.tvMoney);
        tvArea = getView(R.id.tvArea);
        tvZhuangxiu = getView(R.id.tvZhuangxiu);
        tvTraffic = getView(R.id.tvTraffic);
        tvContactPerson = getView(R.id.tvContactPerson);
        tvContactPhone = getView(R.id.tvContactPhone);
        ivDiscount = getView(R.id.ivDiscount);
        ll_item_bottom = getView(R.id.ll_item_bottom);
    }

    private void initData() {
        RequestServer.showPremisestRentalDetails(rentId, new SimpleHttpCallBack<LeaseEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, LeaseEntity leaseEntity) {
                super.onCallBackEntity(isSuccess, message, leaseEntity);
                if (isSuccess) {
                    setData(leaseEntity);
                }
            }
        });
    }

    private void initClick() {
        // Each of these three views routes to onClick, which dispatches on the view id.
        findViewById(R.id.llDiscount).setOnClickListener(this);
        findViewById(R.id.llNoticeAppointment).setOnClickListener(this);
        findViewById(R.id.llOwner).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llDiscount:
                // A visitor who is not signed in gets the registration dialog instead of a
                // favourite request.
                if (AppUtils.getUser() == null) {
                    ToolUtils.showRegisterDialog(context);
                    return;
                } else {
                    //收藏
                    attention();
                }
                break;
            case R.id.llNoticeAppointment:
                // Sends the rental id under "secondhandPremisesId", together with the owner
                // contact details cached by setData and target type 14.
                getActivity(NoticeAppointmentActivity.class).putExtra("secondhandPremisesId", rentId).putExtra("ownerName", ownerName)
                        .putExtra("ownerPhone", ownerPhone).putExtra("ownerId", ownerId).
                        putExtra("targetType", 14).
                        startActivity();
                break;
            case R.id.llOwner:
                // ownerPhone is null until the details load, or when the listing has no phone.
                if (ownerPhone != null)
                    ToolUtils.callPhone(context, ownerPhone);
                else {
                    ToastUtils.showToastLong(context, "暂无联系方式");
                }
                break;
        }
    }

    private void setData(LeaseEntity data) {
        if (data != null) {
            // Hides the bottom action bar when the signed-in user is the member who posted the
            // listing.
            if (AppUtils.getUser() != null && data.getApplyMemberId() == AppUtils.getUser().getMemberId()) {
                ll_item_bottom.setVisibility(View.GONE);
            }
            // Sets the inherited title field to the village name.
            title = data.getBuyVillage();
            // Replaces the intent's id with the id the server returned, which later booking and
            // favourite requests use.
            rentId = data.getRentalId();
            ownerPhone = data.getContactPhone();
            ownerName = data.getContactPerson();
            ownerId = data.getMemberId();
            isCollect = data.getIsCollect();
            if (isCollect == 0) {
                ivDiscount.setBackgroundResource(R.mipmap.bottomfollow);
            } else if (isCollect == 1) {
                ivDiscount.setBackgroundResource(R.mipmap.attention);
            }
            // Follows the same price rule as the list row, but the negotiable text here is "面议".
            if (data.isDiscussPrice()) {
                if (data.getMinPrice() > 0 && data.getMaxPrice() > 0) {
                    tvMoney.setText(String.valueOf(data.getMinPrice() + "-" + data.getMaxPrice() + "元"));
                } else {
                    tvMoney.setText("面议");
                }
            } else {
                tvMoney.setText(String.valueOf(data.getMinPrice() + "-" + data.getMaxPrice() + "元"));
            }
            tvTitle.setText(data.getBuyVillage());
            tvArea.setText(data.getBuyArea());
            tvContactPerson.setText(data.getContactPerson());
            tvContactPhone.setText(data.getContactPhone());
            tvZhuangxiu.setText(data.getFinishTypeStr());
            tvTraffic.setText(data.getFacilityNames());
            tvHouseType.setText(data.getPremisesBuildTypeStr());
            tvLeaseType.setText(data.getLeaseTypeStr());
        }
    }

    ////收藏，取消收藏
    private void attention() {
        // The same request is sent for adding and removing a favourite. The local state and icon
        // flip only when the server reports success.
        RequestServer.addMemberCollect(14, rentId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object dataJson) {
                super.onCallBack(isSuccess, message, dataJson);
                ToastUtils.showToastLong(context, message);
                if (isSuccess) {
                    if (isCollect == 0) {
                        isCollect = 1;
                        ivDiscount.setBackgroundResource(R.mipmap.attention);
                    } else if (isCollect == 1) {
                        isCollect = 0;
                        ivDiscount.setBackgroundResource(R.mipmap.bottomfollow);
                        // An event is posted only when a favourite is removed, letting subscribers
                        // listening for "refresh" update their lists.
                        EventBus.getDefault().post("refresh");
                    }
                }
            }
        });
    }
}
