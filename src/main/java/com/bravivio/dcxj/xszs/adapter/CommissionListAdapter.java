/*
 * Adapter whose item count is always zero, so RecyclerView never creates or binds a row through
 * it; its holder type CListView only wraps the item view it is given.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommissionListAdapter extends RecyclerView.Adapter<CommissionListAdapter.CListView> {
    private Context context;

    @Override
    public CListView onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(CListView holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a constant zero count, the null-returning onCreateViewHolder is never reached.
        return 0;
    }

    public class CListView extends RecyclerView.ViewHolder {
        private TextView tv_commissionTitle, tv_commissionValueType, tv_commissionValue, text_commission;

        public CListView(View itemView) {
            super(itemView);
        }
    }
}
