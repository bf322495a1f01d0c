/*
 * Lists new-house premises, each row with cover image, name, unit price and address. Tapping the
 * row's detail area opens NewHouseDetailActivity with that premises' id. The context and list come
 * from the constructor; the same context both inflates rows and starts the activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;

import java.util.List;

public class HouseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PremisesEntity> data;

    public HouseDetailAdapter(Context context, List<PremisesEntity> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView adds the row; the view ids are resolved
        // once in the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sy_newhouse, parent, false);
        return new HouseDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseDetailViewHolder) {
            HouseDetailViewHolder houseDetailViewHolder = (HouseDetailViewHolder) holder;
            houseDetailViewHolder.setData(data.get(position), position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    public class HouseDetailViewHolder extends RecyclerView.ViewHolder {
        // 热门推荐
        private ImageView ivrecommend;
        private TextView tvrecommend, tvrecommend3, tvrecommend1;
        private LinearLayout rlrecommend;
        private LinearLayout tvRecommend;

        public HouseDetailViewHolder(View itemView) {
            super(itemView);
            ivrecommend = (ImageView) itemView.findViewById(R.id.img_cover);
            tvrecommend = (TextView) itemView.findViewById(R.id.tv_name);
            tvrecommend3 = (TextView) itemView.findViewById(R.id.tv_unit_price);
            tvrecommend1 = (TextView) itemView.findViewById(R.id.tv_address);
            // Only this ll_detail layout receives the click listener set in setData.
            rlrecommend = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }

        public void setData(final PremisesEntity premisesEntity, int position) {
            // No default image resource is passed here, unlike the other adapters.
            ImageUtils.displayImage(ivrecommend, premisesEntity.getPremisesImageUrl());
            tvrecommend.setText(premisesEntity.getPremisesName());
            // Appending "" turns the price into text; if the getter returns an int, this keeps
            // setText from treating it as a string resource id, and a null object would show as
            // "null".
            tvrecommend3.setText(premisesEntity.getPremisesPrice() + "");
            tvrecommend1.setText(premisesEntity.getPremisesAddress());
            rlrecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewHouseDetailActivity.class);
                    // The detail screen receives the id under the "premises_id" key.
                    intent.putExtra("premises_id", premisesEntity.getPremisesId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
