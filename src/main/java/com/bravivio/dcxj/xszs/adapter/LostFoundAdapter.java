/*
 * Lists lost-and-found posts with cover image, title, description and a time. Row taps are
 * reported to a caller-supplied listener rather than handled here. The list starts empty and is
 * replaced through setList. The listener is stored by setOnClickListener and read only when a row
 * is tapped, so it must be set before the first tap.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LostEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LostFoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A non-null starting list lets the adapter bind before setList; a later setList(null) gives
     * zero rows via getItemCount.
     */
    private List<LostEntity> list = new ArrayList<>();
    private Context context;
    /**
     * The field shares its name with the nested interface type, and calls go through the field.
     */
    private onClickListener onClickListener;

    public LostFoundAdapter(Context context) {
        this.context = context;
    }

    public LostFoundAdapter.onClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(LostFoundAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lost_found, parent, false);
        return new LostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LostViewHolder) {
            LostViewHolder lostViewHolder = (LostViewHolder) holder;
            lostViewHolder.setData(list.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the live list, so caller edits change what is shown once the adapter is notified.
     */
    public List<LostEntity> getList() {
        return list;
    }

    public void setList(List<LostEntity> list) {
        // Swaps the reference without notifying RecyclerView.
        this.list = list;
    }


    private class LostViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_item;
        private TextView tv_title, tv_describe, tv_time;
        private LinearLayout ll_lost_item;

        public LostViewHolder(View itemView) {
            super(itemView);
            img_item = (ImageView) itemView.findViewById(R.id.img_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_lost_item = (LinearLayout) itemView.findViewById(R.id.ll_lost_item);
        }

        public void setData(final LostEntity lostEntity) {
            if (lostEntity != null) {
                ImageUtils.displayImage(img_item, lostEntity.getCoverUrl(), R.mipmap.logo);
                tv_title.setText(lostEntity.getTitle());
                tv_describe.setText(lostEntity.getDescription());
                // The lost time is shown first, then overwritten when the gratitude time is
                // non-empty. So a post with both times shows the gratitude time, and one whose
                // gratitude time is null or empty shows the lost time.
                tv_time.setText(lostEntity.getLostDatetime());
                if (StringUtils.isNotEmpty(lostEntity.getGratitudeDatetime())) {
                    tv_time.setText(lostEntity.getGratitudeDatetime());
                }
                ll_lost_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, not bind time, so setting it
                        // later still applies to rows that are already bound.
                        onClickListener.onClick(lostEntity);
                    }
                });
            }
        }
    }

    /**
     * Callback that receives the tapped row's entity.
     */
    public interface onClickListener {
        void onClick(LostEntity lostEntity);
    }
}
