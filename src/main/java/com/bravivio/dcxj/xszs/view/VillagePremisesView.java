/*
 * Shows one residential compound with its name, unit price, address and count, followed by a paged
 * list of its listings, either second-hand sales or rentals. The constructor turns money_sale into
 * type, and type drives every later step. getData asks the server for that kind of listing and
 * parses the reply into SecondPremisesEntity or LeaseEntity. getItemViewLayout picks the matching
 * row layout, and onRenderView fills rows of that kind and opens the matching detail screen on
 * tap; villageId, taken from the entity, is sent with every page request.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.entity.VillageByHotAreaEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;

import java.util.ArrayList;
import java.util.List;

public class VillagePremisesView extends FrameLayout implements OnBravivioRecyclerDataListener<Object> {

    private Context context;

    private int villageId;

    /**
     * 1 for second-hand listings and 2 for rentals. It stays 0 for any other money_sale, and then
     * getData adds no entities, getItemViewLayout returns -1 and onRenderView draws nothing.
     */
    private int type;

    public VillagePremisesView(Context context, VillageByHotAreaEntity villageByHotAreaEntity, int money_sale) {
        super(context);
        this.context = context;

        if (money_sale == 0) {
            type = 1;
        } else if (money_sale == 2) {
            type = 2;
        }

        // Inflating with no root and then adding the view drops the root's layout_ attributes from
        // the XML, so this FrameLayout gives the child default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_presmises_village_view, null);
        addView(view);

        TextView tv_village = (TextView) view.findViewById(R.id.tv_village);
        TextView tv_village_unitPrice = (TextView) view.findViewById(R.id.tv_village_unitPrice);
        TextView tv_village_address = (TextView) view.findViewById(R.id.tv_village_address);
        TextView tv_village_sellCount = (TextView) view.findViewById(R.id.tv_village_sellCount);
        BravivioRecyclerView recyclerView = (BravivioRecyclerView) view.findViewById(R.id.recyclerView);

        if (villageByHotAreaEntity != null) {
            tv_village.setText(villageByHotAreaEntity.getVillageName());
            tv_village_unitPrice.setText(String.valueOf(villageByHotAreaEntity.getVillagePrice() + "元/㎡"));
            tv_village_address.setText(villageByHotAreaEntity.getVillageAddress());
            tv_village_sellCount.setText(String.valueOf(villageByHotAreaEntity.getCount()));
            // With a null entity, villageId stays 0 and the labels keep their layout text, yet the
            // list is still registered and requests pages for id 0.
            villageId = villageByHotAreaEntity.getVillageId();
        }
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<Object> pageDataCallBack) {
        //type：类型1：二手房，2：租房
        RequestServer.showVillageSecondHouseList(page, type, villageId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                // The raw callback delivers the reply as an Object. Its string form is parsed by
                // fastjson into the class that matches type, and a failure ends loading without
                // rows.
                if (success) {
                    List<Object> entities = new ArrayList<>();

                    if (type == 1) {
                        // The parsed listings go into a List<Object> because the listener is typed
                        // on Object for both kinds.
                        entities.addAll(JSON.parseArray(data.toString(), SecondPremisesEntity.class));
                    } else if (type == 2) {
                        entities.addAll(JSON.parseArray(data.toString(), LeaseEntity.class));
                    }
                    pageDataCallBack.loadData(entities);

                } else {
                    pageDataCallBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object o, int i, int i1) {
        if (type == 1) {
            return R.layout.view_item_sy_esf_content;

        } else if (type == 2) {
            return R.layout.view_item_sy_xqf_content;
        }
        return -1;
    }

    @Override
    public void onRenderView(Object o, int i, int i1, BravivioViewHolder holder) {
        if (type == 1) {
            if (o instanceof SecondPremisesEntity) {
                SecondPremisesEntity entity = (SecondPremisesEntity) o;
                holder.displayImage(R.id.imgintermediary, entity.getPremisesImageUrl(), R.drawable.android_base_default_img);
                holder.setTextView(R.id.tvintermediary, entity.getTitle());
                holder.setTextView(R.id.tvintermediary1, entity.getVillageName());
                holder.setTextView(R.id.tvStreet, entity.getArea() + "  " + entity.getVillageAddress());
                holder.setTextView(R.id.tv_house_type, entity.getPremisesBuildTypeStr());

                holder.setTextView(R.id.tvintermediary2, NumberUtils.numberFormat(entity.getTotalPrice(), "#.##") + "万");
                holder.setTextView(R.id.tvintermediary4, NumberUtils.numberFormat(entity.getHouseArea(), "#.##") + "㎡");

                // INVISIBLE rather than GONE keeps tv_form's space in the row layout.
                holder.setVisibility(R.id.tv_form, View.INVISIBLE);

                // The third line depends on the build type: below 3 it shows rooms and halls, 3
                // shows floor and unit, 6 shows rooms, halls and toilets, and other values above 3
                // show floor and room number. For example, type 2 with 3 rooms and 2 halls gives
                // "3", the room string, "2", the hall string.
                if (entity.getPremisesBuildType() < 3) {
                    holder.setTextView(R.id.tvintermediary3, entity.getRoom() + getResources().getString(R.string.room) + entity.getHall() + getResources().getString(R.string.hall));

                } else if (entity.getPremisesBuildType() == 3) {
                    holder.setTextView(R.id.tvintermediary3, entity.getFloorNumber() + getResources().getString(R.string.areaSeat) + entity.getUnitNumber() + getResources().getString(R.string.houseAppraItem20));

                } else if (entity.getPremisesBuildType() > 3) {
                    if (entity.getPremisesBuildType() == 6) {
                        holder.setTextView(R.id.tvintermediary3, entity.getRoom() + getResources().getString(R.string.between) + entity.getHall() + getResources().getString(R.string.bighall) + entity.getToilet() + getResources().getString(R.string.toilet));
                    } else {
                        holder.setTextView(R.id.tvintermediary3, entity.getFloorNumber() + getResources().getString(R.string.tung) + entity.getRoomNumber() + getResources().getString(R.string.houseAppraItem20));
                    }
                }
                // entity is captured, so each row opens the detail screen for its own
                // second_premises_id.
                holder.onClick(R.id.llintermediary, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SecondPremisesDetailActivity.class);
                        intent.putExtra("second_premises_id", entity.getSecondhandPremisesId());
                        context.startActivity(intent);
                    }
                });
                LinearLayout llTagContainer = (LinearLayout) holder.getView(R.id.ll_tag_container);
                // Tags are drawn into the row's container from the entity's label value through
                // PremisesTagUtils.getInstance(context).
                PremisesTagUtils.getInstance(context).showSecondListTag(llTagContainer, entity.getLabel());
            }

        } else if (type == 2) {
            if (o instanceof LeaseEntity) {
                LeaseEntity entity = (LeaseEntity) o;
                // Rental rows use the two-argument displayImage, with no placeholder resource,
                // unlike the sale rows.
                holder.displayImage(R.id.img_path, entity.getHouseImageUrl());

                holder.setTextView(R.id.tvxqfcontent, entity.getTitle());

                holder.setTextView(R.id.tvXQFContentRoom, entity.getVillageName());

                holder.setTextView(R.id.tv_acreage, entity.getHouseArea() + "㎡");
                holder.setTextView(R.id.tvxqfcontent2, entity.getArea() + "  " + entity.getHouseAddress());
                holder.setTextView(R.id.tv_house_type, entity.getPremisesBuildTypeStr());
                holder.setTextView(R.id.tv_money, NumberUtils.numberFormat(entity.getPrice(), "#.##") + context.getString(R.string.rentUnit));
                // Both optional labels are blanked before the lease-type branch, because a holder
                // may be showing an earlier row whose lease type filled the other label.
                holder.setTextView(R.id.tvXQFContentsquare, "");
                holder.setTextView(R.id.tv_premises_type, "");
                // leaseType is compared with enum ordinals, so the int from the server must follow
                // the declaration order of leaseTypeEnum.
                if (entity.getLeaseType() == CommEnums.leaseTypeEnum.整租.ordinal()) {
                    // A parking-space listing, detected by its build-type text, shows floor and
                    // layer number instead of rooms; for example, floor 2 and layer 15 give
                    // '2层15号'.
                    if (entity.getPremisesBuildTypeStr().equals("车位")) {
                        holder.setTextView(R.id.tvXQFContentsquare, entity.getFloorNumber() + "层" + entity.getLayerNumber() + "号");

                    } else {
                        holder.setTextView(R.id.tvXQFContentsquare, entity.getRoom() + "室" + entity.getHall() + "厅");
                    }

                } else if (entity.getLeaseType() == CommEnums.leaseTypeEnum.合租.ordinal()) {// 如果是合租 就显示合租人数
                    // Shared rentals fill tv_premises_type, not tvXQFContentsquare, which is
                    // cleared above for every row.
                    holder.setTextView(R.id.tv_premises_type, entity.getBedroomStr());
                }
                // Tapping a rental row opens its details by house_lease_id.
                holder.onClick(R.id.llxqfcontent, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HouseLeaseDetailsActivity.class);
                        intent.putExtra("house_lease_id", entity.getHouseLeaseId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
