/*
 * Feeds a RecyclerView of recommended listings that mixes two entity kinds in one list of Object.
 * getItemViewType picks a row type per item (0 for SecondPremisesEntity, 1 for anything else, -1
 * when the list is empty), onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * passes the item to that holder's setData. Each holder fills its views, renders tags through
 * PremisesTagUtils and makes its row container start a detail activity with the entity id as an
 * extra. An empty list still yields one placeholder row.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.zhojie.RecommendHouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.zhojie.RecommendSecondPremisesDetailActivity;
import com.bravivio.dcxj.xszs.entity.LeaseEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.PremisesTagUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 猜你喜欢 adapter
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds both entity kinds and must not be null, since getItemCount and getItemViewType call
     * size() on it directly.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * Returns the live list, so a caller that adds to it changes what the adapter shows once
     * notified.
     */
    public List<Object> getList() {
        return list;
    }

    /**
     * Replaces the reference without notifying; the caller must call a RecyclerView notify method
     * afterwards for the change to appear.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The branches mirror getItemViewType: -1 gives the no-data panel, 0 the second-hand
        // layout, and every other value the lease layout.
        if (viewType == -1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.android_base_panel_no_data, parent, false);
            return new NoDataViewHolder(inflate);
        } else if (viewType == 0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sy_esf_content, parent, false);
            return new SecondViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sy_xqf_content, parent, false);
            return new LeaseViewHolder(inflate);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list still reports one row, so position 0 arrives here and maps to the
        // placeholder type without touching the list.
        if (list.size() == 0) {
            return -1;
        } else {
            // Only SecondPremisesEntity is tested; any other object, a LeaseEntity included, falls
            // into type 1 and the lease layout.
            if (list.get(position) instanceof SecondPremisesEntity) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The no-data holder matches neither branch, so list.get is never reached for the
        // placeholder row of an empty list.
        if (holder instanceof SecondViewHolder) {
            ((SecondViewHolder) holder).setData(list.get(position));
        } else if (holder instanceof LeaseViewHolder) {
            ((LeaseViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One row for an empty list so the no-data panel shows: 0 items gives 1, 5 items gives 5.
        return list.size() == 0 ? 1 : list.size();
    }

    /**
     * 猜你喜欢 租房模型
     */
    private class LeaseViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView imgxqfcontent;//封面图片
        private TextView tvxqfcontent;//标题
        private TextView tvXQFContentRoom;//小区名称
        private TextView tv_acreage;//面积
        private TextView tvxqfcontent2;//区域
        private TextView tv_house_type;//户型
        private TextView tv_money;//房租
        private TextView tvXQFContentsquare;//户型结构
        private TextView tv_premises_type;//卧室
        private LinearLayout llxqfcontent;
        private LinearLayout ll_tag_container;

        public LeaseViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imgxqfcontent = itemView.findViewById(R.id.img_path);
            tvxqfcontent = itemView.findViewById(R.id.tvxqfcontent);
            tvXQFContentRoom = itemView.findViewById(R.id.tvXQFContentRoom);
            tv_acreage = itemView.findViewById(R.id.tv_acreage);
            tvxqfcontent2 = itemView.findViewById(R.id.tvxqfcontent2);
            tv_house_type = itemView.findViewById(R.id.tv_house_type);
            tv_money = itemView.findViewById(R.id.tv_money);
            tvXQFContentsquare = itemView.findViewById(R.id.tvXQFContentsquare);
            tv_premises_type = itemView.findViewById(R.id.tv_premises_type);
            llxqfcontent = itemView.findViewById(R.id.llxqfcontent);
            ll_tag_container = itemView.findViewById(R.id.ll_tag_container);

        }

        /**
         * Takes Object because the list is untyped; anything but a LeaseEntity is ignored and the
         * row keeps what it showed before.
         */
        public void setData(Object object) {
            if (object instanceof LeaseEntity) {

                LeaseEntity entity = (LeaseEntity) object;

                ImageUtils.displayImage(imgxqfcontent, entity.getHouseImageUrl(), R.mipmap.logo);
                tvxqfcontent.setText(entity.getTitle());
                tvXQFContentRoom.setText(entity.getVillageName());
                // A null area gives empty text; otherwise NumberUtils formats it with pattern
                // "#.##" and ㎡ is appended.
                tv_acreage.setText(entity.getHouseArea() != null ? NumberUtils.numberFormat(entity.getHouseArea(), "#.##") + "㎡" : "");
                tvxqfcontent2.setText(StringUtils.isNotEmpty(entity.getArea()) ? entity.getArea() : "  " + (StringUtils.isNotEmpty(entity.getHouseAddress()) ? entity.getHouseAddress() : ""));
                tv_house_type.setText(entity.getPremisesBuildTypeStr());
                // A null or non-positive price shows the fixed red label 租金面议; positive prices are
                // drawn in gray.
                if (entity.getPrice() == null || entity.getPrice() <= 0) {
                    tv_money.setTextColor(context.getResources().getColor(R.color.red));
                    tv_money.setText("租金面议");
                } else {
                    tv_money.setTextColor(Color.GRAY);
                    // Build types above 3 pick the unit from amountUnit (0 gives 元/㎡/天, any other
                    // value 元/月); types 3 and below always use 元/月.
                    if (entity.getPremisesBuildType() > 3) {
                        tv_money.setText(NumberUtils.numberFormat(entity.getPrice(), "#.##") + (entity.getAmountUnit() == 0 ? "元/㎡/天" : "元/月"));
                    } else {
                        tv_money.setText(NumberUtils.numberFormat(entity.getPrice(), "#.##") + "元/月");
                    }
                }

                // Lease type is compared with enum ordinals, so the stored int must follow the
                // declaration order of CommEnums.leaseTypeEnum; 整租 fills tvXQFContentsquare, 合租
                // fills tv_premises_type.
                if (entity.getLeaseType() == CommEnums.leaseTypeEnum.整租.ordinal()) {
                    // Below 3 shows rooms and halls, e.g. room 2 and hall 1 give 2室1厅; above 3
                    // uses 间 and 大厅 instead.
                    if (entity.getPremisesBuildType() < 3) {
                        tvXQFContentsquare.setText(entity.getRoom() + "室" + entity.getHall() + "厅");
                    } else if (entity.getPremisesBuildType() == 3) {
                        // Layer 5, unit A, floor 12 gives 5层A区12号; an empty unit drops the 区 part,
                        // giving 5层12号.
                        tvXQFContentsquare.setText(entity.getLayerNumber() + "层" + (StringUtils.isEmpty(entity.getUnitNumber()) ? "" : entity.getUnitNumber() + "区") + entity.getFloorNumber() + "号");
                    } else {
                        tvXQFContentsquare.setText(entity.getRoom() + "间" + entity.getHall() + "大厅");
                    }
                } else if (entity.getLeaseType() == CommEnums.leaseTypeEnum.合租.ordinal()) {
                    tv_premises_type.setText(entity.getBedroomStr());
                }

                // Set again on every bind, so a recycled row opens the entity it currently shows.
                llxqfcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RecommendHouseLeaseDetailsActivity.class);
                        // The detail screen receives the lease id under the key house_lease_id.
                        intent.putExtra("house_lease_id", entity.getHouseLeaseId());

                        context.startActivity(intent);
                    }
                });

                // Tags come from the entity's label, rendered into ll_tag_container by
                // showSecondListTag.
                PremisesTagUtils.getInstance(context).showSecondListTag(ll_tag_container, entity.getLabel());
            }
        }
    }


    /**
     * Binds a SecondPremisesEntity into the second-hand layout and opens its detail page on tap.
     */
    private class SecondViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private ImageView imgintermediary;//封面图片
        private TextView tvintermediary;//标题
        private TextView tvintermediary1;//小区名称
        private TextView tvStreet;//区域和地址
        private TextView tv_house_type;//户型
        private TextView tvintermediary2;//总价
        private TextView tvintermediary4;//房屋面积
        private TextView tv_form;
        private TextView tvintermediary3;//户型结构
        private LinearLayout llintermediary;
        private LinearLayout ll_tag_container;

        public SecondViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imgintermediary = itemView.findViewById(R.id.imgintermediary);
            tvintermediary = itemView.findViewById(R.id.tvintermediary);
            tvintermediary1 = itemView.findViewById(R.id.tvintermediary1);
            tvStreet = itemView.findViewById(R.id.tvStreet);
            tv_house_type = itemView.findViewById(R.id.tv_house_type);
            tvintermediary2 = itemView.findViewById(R.id.tvintermediary2);
            tvintermediary4 = itemView.findViewById(R.id.tvintermediary4);
            tv_form = itemView.findViewById(R.id.tv_form);
            tvintermediary3 = itemView.findViewById(R.id.tvintermediary3);
            llintermediary = itemView.findViewById(R.id.llintermediary);
            ll_tag_container = itemView.findViewById(R.id.ll_tag_container);

        }

        /**
         * As in the lease holder, objects of other types are ignored.
         */
        public void setData(Object object) {
            if (object instanceof SecondPremisesEntity) {

                // Declared final so the click listener below can capture it.
                final SecondPremisesEntity entity = (SecondPremisesEntity) object;

                ImageUtils.displayImage(imgintermediary, entity.getPremisesImageUrl(), R.mipmap.logo);
                tvintermediary.setText(entity.getTitle());
                tvintermediary1.setText(entity.getVillageName());
                tvStreet.setText(entity.getArea() + "  " + entity.getVillageAddress());
                tv_house_type.setText(entity.getPremisesBuildTypeStr());
                // Total price is formatted with pattern "#.##" plus 万, and a null total gives
                // empty text; area follows the same rule with ㎡.
                tvintermediary2.setText(entity.getTotalPrice() != null ? NumberUtils.numberFormat(entity.getTotalPrice(), "#.##") + "万" : "");
                tvintermediary4.setText(entity.getHouseArea() != null ? NumberUtils.numberFormat(entity.getHouseArea(), "#.##") + "㎡" : "");
                // A null build type leaves tvintermediary3 untouched; the check also keeps the
                // comparisons below from unboxing null.
                if (entity.getPremisesBuildType() != null) {
                    if (entity.getPremisesBuildType() < 3) {
                        tvintermediary3.setText(entity.getRoom() + itemView.getContext().getResources().getString(R.string.room) + entity.getHall() + itemView.getContext().getResources().getString(R.string.hall));
                    } else if (entity.getPremisesBuildType() == 3) {
                        // Type 3 shows floor number, 区, unit number and the
                        // R.string.houseAppraItem20 text.
                        tvintermediary3.setText(entity.getFloorNumber() + "区" + entity.getUnitNumber() + context.getResources().getString(R.string.houseAppraItem20));
                    } else if (entity.getPremisesBuildType() > 3) {
                        // Type 5 joins floor and room numbers with R.string.tung and
                        // R.string.houseAppraItem20; other types above 3 fall to the room, hall
                        // and toilet text.
                        if (entity.getPremisesBuildType() == 5) {
                            tvintermediary3.setText(entity.getFloorNumber() + context.getResources().getString(R.string.tung) + entity.getRoomNumber() + context.getResources().getString(R.string.houseAppraItem20));
                        } else {
                            // All four counts at -1 show the fixed text 通间; if any differs, room,
                            // hall and toilet are printed with their string resources and
                            // storeroom is not shown.
                            if (entity.getRoom() == -1 && entity.getHall() == -1 && entity.getToilet() == -1 && entity.getStoreroom() == -1) {
                                tvintermediary3.setText("通间");
                            } else {
                                tvintermediary3.setText(entity.getRoom() + itemView.getContext().getResources().getString(R.string.between) + entity.getHall() + itemView.getContext().getResources().getString(R.string.bighall) + entity.getToilet() + context.getResources().getString(R.string.toilet));
                            }
                        }
                    }
                }
                llintermediary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RecommendSecondPremisesDetailActivity.class);
                        // The detail screen receives the id under the key second_premises_id.
                        intent.putExtra("second_premises_id", entity.getSecondhandPremisesId());
                        context.startActivity(intent);
                    }
                });

                PremisesTagUtils.getInstance(context).showSecondListTag(ll_tag_container, entity.getLabel());
            }

        }
    }

    /**
     * Holder for the empty-list row; it has no fields because onBindViewHolder skips it.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }

    }
}
