/*
 * Shows a premises' image files as thumbnails and opens a full image viewer on tap. The
 * constructor copies each file's URL into strs once, in list order, and every click hands the
 * viewer that whole array along with the tapped URL. The context used for the viewer is captured
 * from the parent when views are created.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;

import java.util.List;

public class PremisesDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileEntity> preDynamicImages;
    private String[] strs;
    private Context context;

    public PremisesDynamicAdapter(List<FileEntity> preDynamicImages) {
        this.preDynamicImages = preDynamicImages;
        // The array is sized from the list, or zero for null, so index i in strs matches list
        // position i.
        strs = new String[preDynamicImages == null ? 0 : preDynamicImages.size()];
        if (preDynamicImages != null && preDynamicImages.size() > 0) {
            for (int i = 0; i < preDynamicImages.size(); i++) {
                strs[i] = preDynamicImages.get(i).getFilePathUrl();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout params are not resolved
        // against the RecyclerView; this also captures the context used by the click handler.
        View view = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_premises_show_view, null);
        return new showContentImg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof showContentImg) {
            showContentImg imgHolder = (showContentImg) holder;
            ImageUtils.displayImage(imgHolder.imgDynamicMore, preDynamicImages.get(position).getFilePathUrl());
            imgHolder.imgDynamicMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with three images, tapping position 1 passes strs[1] as the
                    // start and all three URLs. Because strs is built only in the constructor,
                    // later changes to the list are not reflected here.
                    AIntent.startShowImage(context, strs[position], strs);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return preDynamicImages == null ? 0 : preDynamicImages.size();
    }

    private class showContentImg extends RecyclerView.ViewHolder {

        private ImageView imgDynamicMore;

        public showContentImg(View itemView) {
            super(itemView);
            imgDynamicMore = (ImageView) itemView.findViewById(R.id.imgDynamicMore);
        }
    }
}
