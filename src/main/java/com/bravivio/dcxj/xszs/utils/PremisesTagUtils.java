/*
 * Renders a list of LabelEntity tags into a LinearLayout in three styles, each clearing the
 * container first and stopping after a fixed number of tags. getInstance keeps one shared instance
 * and replaces its context on every call, so the inflater and the views built later use whichever
 * context was passed most recently; get the instance right before calling a show method. The
 * home-page style inflates a layout per tag, the premises style hands each tag to
 * ToolUtils.createItemTextView, and the second-hand style builds an outlined TextView whose text
 * and stroke take the tag's type as colour.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.LabelEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Description:楼盘处理类
 */
public class PremisesTagUtils {

    private static PremisesTagUtils tagUtils;
    private Context context;

    public static PremisesTagUtils getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock after the first call, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (tagUtils == null) {
            synchronized (PremisesTagUtils.class) {
                if (tagUtils == null) {
                    tagUtils = new PremisesTagUtils();
                }
            }
        }
        // Set outside the lock and on every call, so an existing instance has its context
        // overwritten by each caller.
        tagUtils.context = context;

        return tagUtils;
    }

    public void showHomePageTag(LinearLayout rootView, List<LabelEntity> tagList) {
        // A null or empty list leaves the container's current children in place, since
        // removeAllViews is only reached inside this check.
        if (tagList != null && tagList.size() > 0) {
            rootView.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                // Only indexes 0 and 1 are added: with five tags, i reaches 2 on the third pass
                // and the method returns, so at most two views appear.
                if (i >= 2)
                    return;
                View view = LayoutInflater.from(context).inflate(R.layout.item_tag_view, null);
                TextView tvTag = view.findViewById(R.id.tv_tag);
                tvTag.setText(tagList.get(i).getName());
                rootView.addView(view);
            }
        }

    }

    /**
     * Shows at most four tags, at indexes 0 to 3. A tag with no type falls back to the fixed grey;
     * any other type is passed on as its colour string, so it must be something Color.parseColor accepts.
     */
    public void showPremisesTag(LinearLayout rootView, List<LabelEntity> tagList) {
        if (tagList != null && tagList.size() > 0) {
            rootView.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                if (i > 3)
                    return;
                String tagContent = tagList.get(i).getName();
                // For example, type null or "" gives "#53504A", while type "#FF0000" is used
                // unchanged.
                String color = StringUtils.isEmpty(tagList.get(i).getType()) ? "#53504A" : tagList.get(i).getType();
                rootView.addView(ToolUtils.createItemTextView(context, tagContent, color));
            }
        }
    }

    /**
     * 二手房列表标签
     *
     * @param rootView
     * @param tagList
     */
    public void showSecondListTag(LinearLayout rootView, List<LabelEntity> tagList) {
        if (tagList != null && tagList.size() > 0) {
            rootView.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                // Stops once i reaches 3, so up to three tags are shown, indexes 0 to 2.
                if (i > 2)
                    return;
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_text, null);
                textView.setText(tagList.get(i).getName());
                // A new drawable per tag, so each tag's stroke colour is set independently.
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setCornerRadius(DensityUtils.dip2px(2f));

                // Both branches feed Color.parseColor, which throws IllegalArgumentException on a
                // string it cannot parse, so a non-empty type must be a colour such as "#53504A".
                if (StringUtils.isEmpty(tagList.get(i).getType())) {
                    textView.setTextColor(Color.parseColor("#53504A"));
                    gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor("#53504A"));
                } else {
                    textView.setTextColor(Color.parseColor(tagList.get(i).getType()));
                    gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor(tagList.get(i).getType()));
                }
                textView.setBackgroundDrawable(gradientDrawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first tag gets no left margin and each later one 8dp, so the gap only falls
                // between tags.
                layoutParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(8), 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                rootView.addView(textView);
            }
        }

    }
}
