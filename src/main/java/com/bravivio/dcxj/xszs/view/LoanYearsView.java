/*
 * Presents six loan-term rows and forwards a tap to the callback from setOnClickYearsCallback as a
 * number and a label. The number is parsed from the tapped row's tag, which must be set elsewhere,
 * such as in the layout, while the label is fixed in code as 5 to 30 in steps of 5.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bravivio.dcxj.xszs.R;

public class LoanYearsView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept as fields because onClick reads each row's tag again on every tap.
     */
    private LinearLayout ll_year1;
    private LinearLayout ll_year2;
    private LinearLayout ll_year3;
    private LinearLayout ll_year4;
    private LinearLayout ll_year5;
    private LinearLayout ll_year6;

    public onClickYearsCallback getOnClickYearsCallback() {
        return onClickYearsCallback;
    }

    public void setOnClickYearsCallback(onClickYearsCallback onClickYearsCallback) {
        this.onClickYearsCallback = onClickYearsCallback;
    }

    private onClickYearsCallback onClickYearsCallback;

    public LoanYearsView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_years_loan_view, null);
        addView(view);
        ll_year1 = (LinearLayout) view.findViewById(R.id.ll_year1);
        ll_year2 = (LinearLayout) view.findViewById(R.id.ll_year2);
        ll_year3 = (LinearLayout) view.findViewById(R.id.ll_year3);
        ll_year4 = (LinearLayout) view.findViewById(R.id.ll_year4);
        ll_year5 = (LinearLayout) view.findViewById(R.id.ll_year5);
        ll_year6 = (LinearLayout) view.findViewById(R.id.ll_year6);
        ll_year1.setOnClickListener(this);
        ll_year2.setOnClickListener(this);
        ll_year3.setOnClickListener(this);
        ll_year4.setOnClickListener(this);
        ll_year5.setOnClickListener(this);
        ll_year6.setOnClickListener(this);
    }


    /**
     * Each tag must be a String holding an integer: a non-String tag fails the cast, and text such
     * as "" or "5y" makes Integer.valueOf throw NumberFormatException. Example: a tag of "10" on
     * ll_year2 yields onYear(10, "10"). The callback must be set before any tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_year1:
                onClickYearsCallback.onYear(Integer.valueOf((String) ll_year1.getTag()), "5");
                break;
            case R.id.ll_year2:
                onClickYearsCallback.onYear(Integer.valueOf((String) ll_year2.getTag()), "10");
                break;
            case R.id.ll_year3:
                onClickYearsCallback.onYear(Integer.valueOf((String) ll_year3.getTag()), "15");
                break;
            case R.id.ll_year4:
                onClickYearsCallback.onYear(Integer.valueOf((String) ll_year4.getTag()), "20");
                break;
            case R.id.ll_year5:
                onClickYearsCallback.onYear(Integer.valueOf((String) ll_year5.getTag()), "25");
                break;
            case R.id.ll_year6:
                onClickYearsCallback.onYear(Integer.valueOf((String) ll_year6.getTag()), "30");
                break;
        }
    }

    /**
     * The int comes from the row's tag and the String from the fixed label, so the two can differ
     * if the tags do.
     */
    public interface onClickYearsCallback {
        void onYear(int year, String name);
    }
}
