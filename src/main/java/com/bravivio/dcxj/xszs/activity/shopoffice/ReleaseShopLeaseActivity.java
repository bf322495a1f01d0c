/*
 * Entry screen where the user picks a lease type and a house type, then opens the matching
 * publishing screen. Lease type tags are built from leaseTypes; picking one rebuilds the house
 * type row, either from the server's PremisesBuildTypeEnum list or from the hezus array, and
 * clears the earlier house type choice. Both rows use this activity as their check listener, and
 * onCheckedView tells them apart by the group argument. The release button checks both choices and
 * passes the chosen texts, ids and city on.
 */
package com.bravivio.dcxj.xszs.activity.shopoffice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.address.ProvinceActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuOfficebuildActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.FabuParklotActivity;
import com.bravivio.dcxj.xszs.activity.leasehouse.RentSeekLeaseActivity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReleaseShopLeaseActivity extends BravivioBaseSlidingActivity implements OnBravivioCheckListener {

    private TextView tv_city;
    private FlexboxLayout flexbox_layout_leaseType;
    private FlexboxLayout flexbox_layout;
    private String leaseType;
    private int leaseTypeId;
    private String houseTypeStr;
    /**
     * -1 means no house type chosen; it is reset every time the lease type changes.
     */
    private int houseTypeId = -1;
    /**
     * Tag ids are the array indices 0 to 2; the release button compares against the text at index
     * 2 to take the rent-seeking path.
     */
    private String[] leaseTypes = {"整租", "合租", "求租"};
    /**
     * These options get the ids 0 to 2 as their tags, so they always route to FabuLeaseActivity on
     * release.
     */
    private String[] hezus = {"住宅", "公寓", "别墅"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_shop_lease);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_city = getView(R.id.tv_city);
        flexbox_layout_leaseType = getView(R.id.flexbox_layout_leaseType);
        flexbox_layout = getView(R.id.flexbox_layout);

    }

    private void initData() {
        // The initial city is read from the HTTP helper's fixed parameters and cast to String.
        tv_city.setText((String) OKHttpUtils.getFinalParams("city"));
        for (int i = 0; i < leaseTypes.length; i++) {
            createView(leaseTypes[i], i, flexbox_layout_leaseType);
        }
        // Passes 0 as the initially checked index of the lease type row.
        BravivioCheckGroupHelper.newInstance().bind(flexbox_layout_leaseType, this, 0);
    }


    //整租
    private void showHouseType() {
        // The old tags are removed at once, before the async request; if the response fails or is
        // empty the row stays empty.
        flexbox_layout.removeAllViews();
        RequestServer.showEnums("PremisesBuildTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<FlagEntity> objects) {
                super.onCallBackEntity(isSuccess, msg, objects);
                if (isSuccess && objects != null && objects.size() > 0) {
                    for (FlagEntity f : objects) {
                        // Here the tag id is the server's enum id, not a list index.
                        createView(f.getText(), f.getId(), flexbox_layout);
                    }
                    BravivioCheckGroupHelper.newInstance().bind(flexbox_layout, ReleaseShopLeaseActivity.this);
                }
            }
        });
    }

    //合租
    private void showHezu() {
        // Built from local data, so the row is ready at once.
        flexbox_layout.removeAllViews();
        for (int i = 0; i < hezus.length; i++) {
            createView(hezus[i], i, flexbox_layout);
        }
        BravivioCheckGroupHelper.newInstance().bind(flexbox_layout, this);
    }

    //求租
    public void showQiuzu() {
        flexbox_layout.removeAllViews();
        RequestServer.showEnums("PremisesBuildTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<FlagEntity> objects) {
                super.onCallBackEntity(isSuccess, msg, objects);

                if (isSuccess && objects != null && objects.size() > 0) {
                    for (FlagEntity f : objects) {
                        createView(f.getText(), f.getId(), flexbox_layout);
                    }
                    BravivioCheckGroupHelper.newInstance().bind(flexbox_layout, ReleaseShopLeaseActivity.this);
                }
            }
        });
        BravivioCheckGroupHelper.newInstance().bind(flexbox_layout, this);
    }

    //创建标签的View
    public void createView(String str, int id, ViewGroup mViewGroup) {
        // Inflated with no parent, so layout params and margins must be set here; the Integer tag
        // is what onCheckedView reads back as the id.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_tag, null);
        textView.setText(str);
        textView.setTag(id);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // A 5dp margin on every side, converted to pixels.
        int pad = DensityUtils.dip2px(5);
        lp.setMargins(pad, pad, pad, pad);
        textView.setLayoutParams(lp);
        mViewGroup.addView(textView);
    }

    private void initClick() {

        findViewById(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen city returns as the "relase_return_city_action" event handled in
                // onDefaultEvent.
                getActivity(ProvinceActivity.class)
                        .putExtra("isShowLocation", false)
                        .putExtra("lease_action", "relase_return_city_action")
                        .startActivity();
            }
        });

        findViewById(R.id.btn_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a lease type and a house type must be chosen before any screen opens.
                if (StringUtils.isEmpty(leaseType)) {
                    ToastUtils.showToastLong(context, "请选择租赁类型");
                    return;
                }
                if (StringUtils.isEmpty(houseTypeStr)) {
                    ToastUtils.showToastLong(context, "请选择房源类型");
                    return;
                }
                if (leaseType.equals(leaseTypes[2])) {
                    getActivity(RentSeekLeaseActivity.class)
                            .putExtra("house_type", houseTypeStr)
                            .putExtra("house_type_id", houseTypeId)  //房源类型id
                            .putExtra("city", tv_city.getText().toString())
                            .startActivity();
                } else {
                    // Routing by id: below 3 opens FabuLeaseActivity, exactly 3 opens
                    // FabuParklotActivity, and anything higher opens FabuOfficebuildActivity.
                    if (houseTypeId < 3) {
                        getActivity(FabuLeaseActivity.class)
                                .putExtra("lease_type", leaseType)
                                .putExtra("lease_type_id", leaseTypeId) //租赁类型id
                                .putExtra("house_type", houseTypeStr)
                                .putExtra("house_type_id", houseTypeId)  //房源类型id
                                .putExtra("city", tv_city.getText().toString())
                                .startActivity();
                    } else if (houseTypeId == 3) {
                        getActivity(FabuParklotActivity.class)
                                .putExtra("lease_type", leaseType)
                                .putExtra("lease_type_id", leaseTypeId) //租赁类型id
                                .putExtra("house_type", houseTypeStr)
                                .putExtra("house_type_id", houseTypeId)  //房源类型id
                                .putExtra("city", tv_city.getText().toString())
                                .startActivity();
                    } else {
                        getActivity(FabuOfficebuildActivity.class)
                                .putExtra("lease_type", leaseType)
                                .putExtra("lease_type_id", leaseTypeId) //租赁类型id
                                .putExtra("house_type", houseTypeStr)
                                .putExtra("house_type_id", houseTypeId)  //房源类型id
                                .putExtra("city", tv_city.getText().toString())
                                .startActivity();
                    }
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("relase_return_city_action".equals(action)) {
            // Only the shown city changes; it is read from the label when a publishing screen
            // opens.
            String city = intent.getStringExtra("cityName");
            tv_city.setText(city);
        }
    }

    @Override
    public void onCheckedView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.border_release);

        // createView always stores an Integer tag, so this unboxing holds for both rows.
        int tagId = (int) textView.getTag();
        String text = textView.getText().toString();
        //租赁类型
        if (group == flexbox_layout_leaseType) {
            if (text.equals("整租")) {
                showHouseType();
            } else if (text.equals("合租")) {
                showHezu();
            } else {
                showQiuzu();
            }
            this.leaseType = text;
            this.leaseTypeId = tagId;
            // Clearing the house type forces a fresh choice from the rebuilt row before release.
            this.houseTypeStr = null;
            this.houseTypeId = -1;
        }
        //房源类型
        else if (group == flexbox_layout) {
            this.houseTypeStr = text;
            this.houseTypeId = tagId;
        }
    }

    @Override
    public void onUnCheckView(ViewGroup group, View view) {
        TextView textView = (TextView) view;
        // Unchecked tags go back to grey text on a grey border.
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setBackgroundResource(R.drawable.border_gray);

        int tagId = (int) textView.getTag();
        String text = textView.getText().toString();
    }
}
