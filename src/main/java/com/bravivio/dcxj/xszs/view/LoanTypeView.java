/*
 * Shows three loan-type rows and reports a tap on one to the callback from setOnLoanParamsCallback
 * as a numeric code and its label.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.dcxj.xszs.R;

public class LoanTypeView extends FrameLayout implements View.OnClickListener {

    public LoanTypeView.onLoanParamsCallback getOnLoanParamsCallback() {
        return onLoanParamsCallback;
    }

    public void setOnLoanParamsCallback(LoanTypeView.onLoanParamsCallback onLoanParamsCallback) {
        this.onLoanParamsCallback = onLoanParamsCallback;
    }

    private onLoanParamsCallback onLoanParamsCallback;

    public LoanTypeView(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.item_loan_view, null));
        findViewById(R.id.ll_business_loan).setOnClickListener(this);
        findViewById(R.id.ll_gongjijin_loan).setOnClickListener(this);
        findViewById(R.id.ll_zuhe_loan).setOnClickListener(this);
    }


    /**
     * ll_business_loan, ll_gongjijin_loan and ll_zuhe_loan map to codes 1, 2 and 3; the callback
     * must be set before any row is tapped, and other views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_business_loan:
                onLoanParamsCallback.onClickParams(1, "商业贷款");
                break;
            case R.id.ll_gongjijin_loan:
                onLoanParamsCallback.onClickParams(2, "公积金贷款");
                break;
            case R.id.ll_zuhe_loan:
                onLoanParamsCallback.onClickParams(3, "组合贷款");
                break;
        }
    }

    /**
     * Receives the chosen code together with its label text.
     */
    public interface onLoanParamsCallback {
        void onClickParams(int loanType, String name);
    }
}
