/*
 * Declares a RecyclerView adapter over a list of PremisesEntity, keeping a Context and the list
 * from the constructor; the row count follows the list size.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.dcxj.xszs.entity.PremisesEntity;

import java.util.List;

/**
 * 推荐楼盘 adapter
 */
public class RecommendPremiseAdapter extends RecyclerView.Adapter<RecommendPremiseAdapter.RecommendView> {

    private Context context;
    private List<PremisesEntity> list;


    public RecommendPremiseAdapter(Context context, List<PremisesEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecommendView onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecommendView holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    public class RecommendView extends RecyclerView.ViewHolder {

        private ImageView img_house;
        private TextView text_micro_name;
        private TextView text_micro_address;
        private TextView text_micro_price;
        private LinearLayout ll_house;

        public RecommendView(View itemView) {
            super(itemView);
        }
    }

}
