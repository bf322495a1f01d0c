/*
 * Fills a LinearLayout with one step item per customerLevel constant and makes the items act as a
 * single-choice row. The first item starts highlighted and the last hides its connecting line. A
 * click grays every item, highlights the clicked one and reports its level ordinal through
 * OnAdvertListener.onAdvertClick.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.listener.OnAdvertListener;

public class CustomerLevelUtils {

    public static void createCustomerLevel(final Context context, LinearLayout llClientLevel, final OnAdvertListener onAdvertListener){
        LinearLayout finalLlClientLevel = llClientLevel;
        // Cleared first so that calling this again rebuilds the row instead of adding a second
        // set.
        finalLlClientLevel.removeAllViews();

        // getEnumConstants returns the constants in declaration order, A to E.
        CommEnums.customerLevel [] customerLevelEnums = CommEnums.customerLevel.class.getEnumConstants();


        for(int i = 0 ;i < customerLevelEnums.length ; i++){
            Enum value = customerLevelEnums[i];
            final View view = View.inflate(context, R.layout.item_report_client_step_view, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_report_state);
            ImageView img_state = (ImageView) view.findViewById(R.id.img_state);
            LinearLayout lineView = (LinearLayout) view.findViewById(R.id.ll_tate);
            textView.setText(value.name());
            // The ordinal stored as a tag is parsed back in the click handler.
            textView.setTag(value.ordinal());

            // Item A is highlighted when the row is built without calling the listener; only
            // clicks report a level.
            if(i==0){
                img_state.setImageResource(R.mipmap.img_click);
                textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }else if(i == customerLevelEnums.length - 1){
                lineView.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Children are visited from last to first. The order does not matter, because
                    // each child gets the same gray state.
                    for(int j=0;j<llClientLevel.getChildCount();j++){
                        View child=llClientLevel.getChildAt(llClientLevel.getChildCount()-j-1);
                        TextView tv = (TextView) child.findViewById(R.id.tv_report_state);
                        ImageView imageView = (ImageView) child.findViewById(R.id.img_state);
                        imageView.setImageResource(R.mipmap.icon_solidcircle_gray);
                        tv.setTextColor(Color.GRAY);
                    }
                    TextView tvView = (TextView) v.findViewById(R.id.tv_report_state);
                    ImageView img = (ImageView) v.findViewById(R.id.img_state);
                    img.setImageResource(R.mipmap.img_click);
                    tvView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    if(onAdvertListener != null){
                        // The tag makes a round trip through text, so clicking C reports 2.
                        onAdvertListener.onAdvertClick(Integer.parseInt(tvView.getTag().toString()));
                    }
                }
            });

            finalLlClientLevel.addView(view);
        }

    }
}
