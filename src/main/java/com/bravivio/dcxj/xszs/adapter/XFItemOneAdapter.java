/*
 * Feeds a RecyclerView of new-house listings from a list of PremisesEntity. When the list is
 * empty, getItemCount reports one row, getItemViewType returns 1 and onCreateViewHolder inflates
 * the no-data panel; otherwise every row is type -1 and uses the new-house layout.
 * XFItemOneViewHolder.setData fills name, address, distance, price and a recommend badge, and
 * makes the row open NewHouseDetailActivity with the premises id.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新房item的adapter
 */
public class XFItemOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must stay non-null, since getItemViewType and getItemCount call size() on it directly.
     */
    private List<PremisesEntity> list = new ArrayList<>();

    public List<PremisesEntity> getList() {
        return list;
    }

    /**
     * Swaps the reference only; the caller must call a notify method for the RecyclerView to
     * rebind.
     */
    public void setList(List<PremisesEntity> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers are the reverse of RecommendAdapter's: 1 means empty and -1 means data.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.android_base_panel_no_data, parent, false);
            return new BindViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sy_newhouse, parent, false);
            return new XFItemOneViewHolder(inflate);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position, so all data
        // rows share one layout.
        if (list.size() == 0) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is skipped, so list.get is never called while the list is empty.
        if (holder instanceof XFItemOneViewHolder) {
            ((XFItemOneViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the empty case: 0 items gives 1 (the no-data panel), 3 items gives 3.
        return list.size() == 0 ? 1 : list.size();
    }

    private class XFItemOneViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private ImageView img_cover;
        private TextView tv_name, tv_address, tv_distance, tv_unit_price, tv_recommend;
        private LinearLayout ll_detail;


        public XFItemOneViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_unit_price = itemView.findViewById(R.id.tv_unit_price);
            tv_recommend = itemView.findViewById(R.id.tv_recommend);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            ll_detail = itemView.findViewById(R.id.ll_detail);

        }

        /**
         * Null entries are skipped, leaving the row as it was last bound.
         */
        public void setData(PremisesEntity premisesEntity) {
            if (premisesEntity == null) return;

            ImageUtils.displayImage(img_cover, premisesEntity.getPremisesImageUrl(), R.mipmap.logo);
            tv_name.setText(premisesEntity.getPremisesName());
            // Area and address are joined with no separator.
            tv_address.setText(premisesEntity.getArea() + premisesEntity.getPremisesAddress());
            tv_distance.setText(premisesEntity.getDistanceStr());
            // The recommend badge shows only when topIndex is positive and is otherwise GONE,
            // taking no space.
            tv_recommend.setVisibility(premisesEntity.getTopIndex() > 0 ? View.VISIBLE : View.GONE);
            // The price is concatenated unformatted between ¥ and 元/㎡; zero or a negative price
            // shows 售价待定.
            tv_unit_price.setText(premisesEntity.getPremisesPrice() > 0 ? "¥" + premisesEntity.getPremisesPrice() + "元/㎡" : "售价待定");

            // Replaced on each bind, so the listener carries the entity the row currently shows;
            // the id goes under the key premises_id.
            ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent new_detail = new Intent(context, NewHouseDetailActivity.class);
                    new_detail.putExtra("premises_id", premisesEntity.getPremisesId());
                    context.startActivity(new_detail);
                }
            });
        }
    }

    /**
     * Holder for the no-data panel; nothing is bound to it.
     */
    private class BindViewHolder extends RecyclerView.ViewHolder {

        public BindViewHolder(View itemView) {
            super(itemView);
        }

    }
}
