/*
 * Shows one house type: a fixed top row with an image banner and the type's detail fields,
 * followed by a list of other house types. getData fetches the details for houseTypeId, keeps the
 * entity and image URLs in fields, and passes only the other house types to the list, so the top
 * row is drawn from those fields and not from list items. Tapping another house type opens this
 * same activity for that type.
 */
package com.bravivio.dcxj.xszs.activity.newhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.HouseTypeDetailEntity;
import com.bravivio.dcxj.xszs.entity.HouseTypeEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型详情界面
 */
public class ApartmentDetailsActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {
    private BravivioRecyclerView<Object> recyclerView;
    /**
     * Banner image URLs, filled by getData and read when the top row is drawn and when the banner
     * is tapped.
     */
    private List<String> houseTypeImages = new ArrayList<>();
    private int houseTypeId;
    /**
     * Latest detail response; setData fills nothing while it is null.
     */
    private HouseTypeDetailEntity entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_details);
        initView();
    }


    private void initView() {
        // Assumes the intent has extras; the id is the int under "houseTypeId".
        houseTypeId = getIntent().getExtras().getInt("houseTypeId");
        recyclerView = (BravivioRecyclerView<Object>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Reserves one fixed top row, drawn with the FinalTopView type at position 0.
        recyclerView.setTopFinalCount(1);
    }


    @Override
    public void getData(final int page, final PageDataCallBack<Object> callBack) {
        RequestServer.showHouseTypeDetails(houseTypeId, new SimpleHttpCallBack<HouseTypeDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isHttpSuccess, String callbackJson, HouseTypeDetailEntity entity) {
                super.onCallBackEntity(isHttpSuccess, callbackJson, entity);
                if (isHttpSuccess) {
                    // Stored even when null, so the top row then shows no details.
                    ApartmentDetailsActivity.this.entity = entity;
                    // Image URLs are replaced only when the response has at least one image;
                    // otherwise the earlier URLs stay.
                    if (entity != null && entity.getHouseTypeImages() != null && entity.getHouseTypeImages().size() > 0) {
                        houseTypeImages.clear();
                        for (FileEntity fileEntity : entity.getHouseTypeImages()) {
                            houseTypeImages.add(fileEntity.getFilePathUrl());
                        }
                    }
                    // A null entity gives an empty list of other house types.
                    List<HouseTypeEntity> anotherHouseType = entity != null ? entity.getAnotherHouseType() : null;
                    List<Object> list = new ArrayList<>();
                    if (anotherHouseType != null) {
                        for (HouseTypeEntity houseTypeEntity : anotherHouseType) {
                            list.add(houseTypeEntity);
                        }
                    }
                    // Loads the other house types under the requested page number.
                    callBack.loadData(page, list, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object entity, int position, int viewType) {
        // Only the fixed top row at position 0 uses the banner and details layout; every list item
        // uses the other-type layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal() && position == 0) {
            return R.layout.item_apartment_details_advert_view;
        }
        return R.layout.all_all_hd_other;
    }


    @Override
    public void onRenderView(Object entity, int position, final int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            if (position == 0) {
                LinearLayout llViewPager = (LinearLayout) holder.getView(R.id.llViewPager);
                // Old banners are removed so that rebinding the row does not stack a second
                // banner.
                llViewPager.removeAllViews();
                MyAdvertView myAdvertView = new MyAdvertView(context, houseTypeImages);
                llViewPager.addView(myAdvertView);
                myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Every banner click opens the viewer with all images; the tapped index is
                        // not passed on.
                        String[] images = houseTypeImages.toArray(new String[houseTypeImages.size()]);
                        AIntent.startShowImage(context, images);
                    }
                });
                // Fills the detail fields from entity after the banner is built.
                setData(holder);
            }
        } else {
            // Hides the recommend heading on every list row except position 0, so it appears once
            // above the first other house type.
            if(position!=0){
                holder.setVisibility(R.id.tvRecommend,View.GONE);
            }
            if(entity instanceof HouseTypeEntity) {
                final HouseTypeEntity houseTypeEntity=(HouseTypeEntity) entity;
                holder.displayImage(R.id.img_cover,houseTypeEntity.getHouseTypeImageUrl());
                holder.setTextView(R.id.tv_name,houseTypeEntity.getHouseTypeName());
                holder.setTextView(R.id.tv_area,"面积："+houseTypeEntity.getHouseArea()+"㎡");
                // Unit price is formatted with "#.##", so it shows at most two decimals.
                holder.setTextView(R.id.tv_unit_price,"单价："+ NumberUtils.numberFormat(houseTypeEntity.getHousePrice(),"#.##")+"元/㎡");
                holder.onClick(R.id.ll_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this same activity with the tapped type's id under the same
                        // "houseTypeId" key.
                        getActivity(ApartmentDetailsActivity.class).putExtra("houseTypeId",houseTypeEntity.getHouseTypeId()).startActivity();
                    }
                });
            }


        }
    }

    private void setData(BravivioViewHolder holder) {
        if (entity != null) {
            holder.setTextView(R.id.tvHouseName, entity.getHouseTypeName());
            holder.setTextView(R.id.tvHouseSize, entity.getHouseTypeStateStr());
            // A null price sets neither price line; zero or less shows "售价待定", and a positive
            // price is shown unformatted.
            if (entity.getHousePrice() != null) {
                if (entity.getHousePrice() <= 0) {
                    holder.setTextView(R.id.tv_sing_price, "售价待定");
                } else {
                    holder.setTextView(R.id.tv_sing_price, "单价：" + entity.getHousePrice() + "元/㎡");
                }
            }
            holder.setTextView(R.id.tv_house_area, entity.getHouseArea() + "㎡");
            if (entity.getHousePrice() != null) {
                // Total is unit price times area; for example, 12000 × 89.5 gives 1074000 元. It is
                // computed for zero or negative prices too.
                holder.setTextView(R.id.tv_all_price, "总价：" + NumberUtils.numberFormat(entity.getHousePrice() * entity.getHouseArea(), "#.##") + "元");
            }
            holder.setTextView(R.id.tvHouseDiscount, entity.getPreferential());
            holder.setTextView(R.id.tvHouseDirection, entity.getDirectionStr());
            holder.setTextView(R.id.tvHouseDecoration, entity.getFinishTypeStr());
            holder.setTextView(R.id.tvHouseNumber, entity.getOnSaleNumber());
            holder.setTextView(R.id.tvHouseNum, entity.getDealNumber());
            holder.setTextView(R.id.tvHouseExplain, entity.getHouseTypeDetails());
            // Only a positive floor height is shown, as a "#.##" number with "m"; otherwise the
            // field reads "不详".
            if (entity.getFloorHeight() > 0) {
                holder.setTextView(R.id.tv_house_height, NumberUtils.numberFormat(entity.getFloorHeight(), "#.##") + "m");
            } else {
                holder.setTextView(R.id.tv_house_height, "不详");
            }
        }
    }
}
