/*
 * Lets the user pick a loan interest rate from a list of rows and reports the pick as a string to
 * the callback set through setOnRateClickCallback. The constructor inflates the layout, looks up
 * the views, shows one of two rate sections based on the loan type and then attaches this view as
 * the click listener of every row, in that order, since initData and initClick use the fields
 * initView fills. Each reported value is the tapped row's tag, so the rates come from the tags and
 * not from this class.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bravivio.dcxj.xszs.R;

public class RateDialogView extends FrameLayout implements View.OnClickListener {


    /**
     * The two sections toggled by loan type; only one is visible at a time.
     */
    private ScrollView business_rate;
    private LinearLayout ll_gongjijin_rate;
    /**
     * Fifteen tappable rows whose tags are reported as the rate; which section each row sits in is
     * fixed by the layout.
     */
    private LinearLayout ll_gongjijin_item, ll_gongjijin_item2, ll_item1, ll_item2, ll_item3, ll_item4, ll_item5,
            ll_item6, ll_item7, ll_item8, ll_item9, ll_item10, ll_item11, ll_item12, ll_item13;


    /**
     * Must be set before any row is tapped, as onClick calls it without a null check.
     */
    private onRateClickCallback onRateClickCallback;

    public RateDialogView.onRateClickCallback getOnRateClickCallback() {
        return onRateClickCallback;
    }

    public void setOnRateClickCallback(RateDialogView.onRateClickCallback onRateClickCallback) {
        this.onRateClickCallback = onRateClickCallback;
    }

    public RateDialogView(Context context, int loanType) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_rate_dialog_view, null);
        addView(view);
        initView(view);
        initData(loanType);
        initClick();
    }

    private void initView(View view) {
        business_rate = (ScrollView) view.findViewById(R.id.business_rate);
        ll_gongjijin_rate = (LinearLayout) view.findViewById(R.id.ll_gongjijin_rate);
        ll_gongjijin_item = (LinearLayout) view.findViewById(R.id.ll_gongjijin_item);
        ll_gongjijin_item2 = (LinearLayout) view.findViewById(R.id.ll_gongjijin_item2);
        ll_item1 = (LinearLayout) view.findViewById(R.id.ll_item1);
        ll_item2 = (LinearLayout) view.findViewById(R.id.ll_item2);
        ll_item3 = (LinearLayout) view.findViewById(R.id.ll_item3);
        ll_item4 = (LinearLayout) view.findViewById(R.id.ll_item4);
        ll_item5 = (LinearLayout) view.findViewById(R.id.ll_item5);
        ll_item6 = (LinearLayout) view.findViewById(R.id.ll_item6);
        ll_item7 = (LinearLayout) view.findViewById(R.id.ll_item7);
        ll_item8 = (LinearLayout) view.findViewById(R.id.ll_item8);
        ll_item9 = (LinearLayout) view.findViewById(R.id.ll_item9);
        ll_item10 = (LinearLayout) view.findViewById(R.id.ll_item10);
        ll_item11 = (LinearLayout) view.findViewById(R.id.ll_item11);
        ll_item12 = (LinearLayout) view.findViewById(R.id.ll_item12);
        ll_item13 = (LinearLayout) view.findViewById(R.id.ll_item13);
    }

    /**
     * Example: loanType 1 shows business_rate; 2, 3 or any other value shows ll_gongjijin_rate
     * instead.
     */
    private void initData(int loanType) {
        if (loanType == 1) {
            business_rate.setVisibility(View.VISIBLE);
            ll_gongjijin_rate.setVisibility(View.GONE);
        } else {
            business_rate.setVisibility(View.GONE);
            ll_gongjijin_rate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Listeners go on all fifteen rows whatever the loan type, but rows inside a GONE section
     * cannot be tapped, so only the visible section reports.
     */
    private void initClick() {
        ll_gongjijin_item.setOnClickListener(this);
        ll_gongjijin_item2.setOnClickListener(this);
        ll_item1.setOnClickListener(this);
        ll_item2.setOnClickListener(this);
        ll_item3.setOnClickListener(this);
        ll_item4.setOnClickListener(this);
        ll_item5.setOnClickListener(this);
        ll_item6.setOnClickListener(this);
        ll_item7.setOnClickListener(this);
        ll_item8.setOnClickListener(this);
        ll_item9.setOnClickListener(this);
        ll_item10.setOnClickListener(this);
        ll_item11.setOnClickListener(this);
        ll_item12.setOnClickListener(this);
        ll_item13.setOnClickListener(this);
    }


    /**
     * String.valueOf turns the tag into text, so a row without a tag reports the string "null"
     * rather than a null reference; each case reads the tag of the row matching its own id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gongjijin_item:
                this.onRateClickCallback.onRate(String.valueOf(ll_gongjijin_item.getTag()));
                break;
            case R.id.ll_gongjijin_item2:
                this.onRateClickCallback.onRate(String.valueOf(ll_gongjijin_item2.getTag()));
                break;
            case R.id.ll_item1:
                this.onRateClickCallback.onRate(String.valueOf(ll_item1.getTag()));
                break;
            case R.id.ll_item2:
                this.onRateClickCallback.onRate(String.valueOf(ll_item2.getTag()));
                break;
            case R.id.ll_item3:
                this.onRateClickCallback.onRate(String.valueOf(ll_item3.getTag()));
                break;
            case R.id.ll_item4:
                this.onRateClickCallback.onRate(String.valueOf(ll_item4.getTag()));
                break;
            case R.id.ll_item5:
                this.onRateClickCallback.onRate(String.valueOf(ll_item5.getTag()));
                break;
            case R.id.ll_item6:
                this.onRateClickCallback.onRate(String.valueOf(ll_item6.getTag()));
                break;
            case R.id.ll_item7:
                this.onRateClickCallback.onRate(String.valueOf(ll_item7.getTag()));
                break;
            case R.id.ll_item8:
                this.onRateClickCallback.onRate(String.valueOf(ll_item8.getTag()));
                break;
            case R.id.ll_item9:
                this.onRateClickCallback.onRate(String.valueOf(ll_item9.getTag()));
                break;
            case R.id.ll_item10:
                this.onRateClickCallback.onRate(String.valueOf(ll_item10.getTag()));
                break;
            case R.id.ll_item11:
                this.onRateClickCallback.onRate(String.valueOf(ll_item11.getTag()));
                break;
            case R.id.ll_item12:
                this.onRateClickCallback.onRate(String.valueOf(ll_item12.getTag()));
                break;
            case R.id.ll_item13:
                this.onRateClickCallback.onRate(String.valueOf(ll_item13.getTag()));
                break;
        }
    }

    /**
     * Receives the tapped row's tag as text; parsing it into a number is left to the implementer.
     */
    public interface onRateClickCallback {
        void onRate(String rate);
    }
}
