/*
 * Shows a list of extra parameters as name/value rows, one row per FieldEntity. onBindViewHolder
 * writes the field's mark name followed by a colon into one TextView and the field's value into
 * the other. The list reference comes from the constructor and is read on every bind.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FieldEntity;

import java.util.List;

/**
 * 更多参数
 */

public class DetailMoreAdapter extends RecyclerView.Adapter<DetailMoreAdapter.MoreView> {

    private Context context;
    private List<FieldEntity> list;

    public DetailMoreAdapter(Context context, List<FieldEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MoreView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, so RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_detail_more, parent, false);
        return new MoreView(view);
    }

    @Override
    public void onBindViewHolder(MoreView holder, int position) {
        // For example, a field with mark name "Area" and value "90" shows "Area:" beside "90".
        holder.text_more_name.setText(list.get(position).getMarkName() + ":");
        holder.text_more_value.setText(list.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // No null check here, so the constructor's list must be non-null.
        return list.size();
    }

    public class MoreView extends RecyclerView.ViewHolder {
        // 更多
        private TextView text_more_value, text_more_name;

        public MoreView(View itemView) {
            super(itemView);
            text_more_value = (TextView) itemView.findViewById(R.id.text_more_value);
            text_more_name = (TextView) itemView.findViewById(R.id.text_more_name);
        }
    }

}
