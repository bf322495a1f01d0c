/*
 * Computes mortgage repayments on screen as the user types, for a single loan (loanType 1 or 2,
 * each with its own default rates) or a combined loan (loanType 3) split into a business part and
 * a gongjijin part. Each loan is repaid either by equal installments (type 1) or by equal
 * principal (type 2). Text watchers and popup callbacks feed into setParams or setZuhedaiParams.
 * These read the amount, years and rate back from the views, turn them into yuan, months and a
 * monthly rate, and dispatch on type to one of four formula methods that write the result
 * TextViews. The fields type and loanType are the shared state that every recalculation reads, and
 * most handlers that change an input then re-run the matching path.
 */
package com.bravivio.dcxj.xszs.activity.business;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.view.LoanTypeView;
import com.bravivio.dcxj.xszs.view.LoanYearsView;
import com.bravivio.dcxj.xszs.view.RateDialogView;

import org.apache.commons.lang3.StringUtils;

public class HouseloanComputeActivity extends BravivioBaseSlidingActivity {

    private EditText et_alone_money, et_business_loan_money, et_gongjijin_loan_money;
    private LinearLayout ll_month_decrement, ll_group_loan, ll_alone_loan;
    private TextView tv_month_supply, tv_tip_right, tv_tip_left,
            tv_payment_interest, tv_repayment_total, tv_month_decrement, tv_loan_type, tv_group_time,
            tv_business_rate, tv_gongjijin_rate, tv_loan_time, tv_loan_rate;
    /**
     * Repayment method: 1 means equal installments (tv_tip_left, the default) and 2 means equal
     * principal (tv_tip_right). Both compute paths read it to pick their formula.
     */
    private int type = 1;
    /**
     * Loan kind: 1 and 2 are single loans using et_alone_money, tv_loan_time and tv_loan_rate,
     * while 3 is the combined loan using the two amount fields, tv_group_time and the two rate
     * views. It decides which compute path the handlers call.
     */
    private int loanType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseloan_compute);
        // initView must run before initData and initClick, since both use the view fields it
        // assigns.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        ll_month_decrement = (LinearLayout) getView(R.id.ll_month_decrement);
        ll_group_loan = (LinearLayout) getView(R.id.ll_group_loan);
        ll_alone_loan = (LinearLayout) getView(R.id.ll_alone_loan);
        tv_month_supply = (TextView) getView(R.id.tv_month_supply);
        tv_tip_right = (TextView) getView(R.id.tv_tip_right);
        tv_tip_left = (TextView) getView(R.id.tv_tip_left);
        tv_payment_interest = (TextView) getView(R.id.tv_payment_interest);
        tv_repayment_total = (TextView) getView(R.id.tv_repayment_total);
        tv_month_decrement = (TextView) getView(R.id.tv_month_decrement);
        tv_loan_type = (TextView) getView(R.id.tv_loan_type);
        tv_group_time = (TextView) getView(R.id.tv_group_time);
        tv_business_rate = (TextView) getView(R.id.tv_business_rate);
        tv_gongjijin_rate = (TextView) getView(R.id.tv_gongjijin_rate);
        tv_loan_time = (TextView) getView(R.id.tv_loan_time);
        tv_loan_rate = (TextView) getView(R.id.tv_loan_rate);
        et_alone_money = (EditText) getView(R.id.et_alone_money);
        et_business_loan_money = (EditText) getView(R.id.et_business_loan_money);
        et_gongjijin_loan_money = (EditText) getView(R.id.et_gongjijin_loan_money);
    }

    private void initData() {
        //根据输入框实时计算
        et_alone_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recalculates on every edit, including the clear done in code when loan type 3 is
                // chosen; an empty field produces the zeroed results.
                setParams(et_alone_money.getText().toString());
            }
        });
        et_business_loan_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both combined amount fields trigger the same recalculation, which re-reads both
                // fields, so editing either one updates the totals.
                setZuhedaiParams();
            }
        });
        et_gongjijin_loan_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setZuhedaiParams();
            }
        });

    }

    private void setZuhedaiParams() {
        String business = et_business_loan_money.getText().toString();
        String gongjijin = et_gongjijin_loan_money.getText().toString();
        // Zeros are shown only when both fields are empty; if just one is filled, the empty part
        // counts as 0 yuan.
        if (!StringUtils.isNotEmpty(business) && !StringUtils.isNotEmpty(gongjijin)) {
            tv_month_supply.setText("0.00");
            tv_payment_interest.setText("0.00");
            tv_repayment_total.setText("0.00");
            tv_month_decrement.setText("0.00");
        } else {
            String time = tv_group_time.getText().toString();
            String business_time = tv_business_rate.getText().toString();
            String gongjijin_time = tv_gongjijin_rate.getText().toString();
            //金额（元）
            int money_business = 0;
            if (StringUtils.isNotEmpty(business)) {
                // The field holds the amount in units of 10,000, so an entry of 100 becomes
                // 1,000,000 yuan.
                money_business = Integer.valueOf(business) * 10000;
            }
            //金额（元）
            int money_gongjijin = 0;
            if (StringUtils.isNotEmpty(gongjijin)) {
                money_gongjijin = Integer.valueOf(gongjijin) * 10000;
            }
            //期数
            int nper = Integer.valueOf(time) * 12;
            //月利率
            double rate = Double.valueOf(business_time) / 100 / 12;
            // rate is the business monthly rate and rate2 the gongjijin one, each an annual
            // percentage divided by 100 and by 12; for example 4.9 becomes about 0.0040833.
            double rate2 = Double.valueOf(gongjijin_time) / 100 / 12;
            if (type == 1) {
                // Argument order matters: the gongjijin amount goes first as pv and the business
                // amount second as pv2, matching the formula methods' parameters.
                setZuhedaiBenxi(money_gongjijin, money_business, nper, rate, rate2);
            } else {
                setZuhedaiBenjin(money_gongjijin, money_business, nper, rate, rate2);
            }
        }

    }

    /**
     * 计算 组合贷款本金等额
     *
     * @param pv 公积金贷款额度
     * @param pv2 商贷贷款额度
     * @param nper 贷款期数
     * @param rate 商贷月利率
     * @param rate2 公积金月利率
     */
    private void setZuhedaiBenjin(int pv, int pv2, int nper, double rate, double rate2) {

        // Each part repays a fixed principal share per month plus interest on its remaining
        // balance; m_yj and m_gjj are those shares for the business and gongjijin parts.
        double m_yj = (double) pv2 / nper;
        // First-month business payment: interest on the full pv2 plus one principal share.
        double m1_yj = pv2 * rate + m_yj;
        double m_gjj = (double) pv / nper;
        double m_loanl_yj = pv2;
        // Payments fall linearly, so the total paid is the average of the first and last payment
        // (the last being share × (1 + rate)) times nper, and subtracting the principal leaves the
        // interest. For 1,000,000 over 360 months at 4.9%: share 2777.78, first 6861.11, last
        // 2789.12, interest about 737,041.
        double interest_yj = ((m1_yj + m_yj * (1 + rate)) / 2) * nper - m_loanl_yj;
        double m_loanl_gjj = pv;
        // Same arithmetic-series sum for the gongjijin part, with its first payment built inline
        // from pv * rate2.
        double interest_gjj = ((m_gjj + pv * rate2 + m_gjj * (1 + rate2)) / 2) * nper - m_loanl_gjj;

        // The combined first-month payment, the largest of the schedule, is what the month-supply
        // view shows.
        double tempMonthYJ = (m_gjj + m_loanl_gjj * rate2) + (m1_yj);

        tv_month_supply.setText(NumberUtils.numberFormat(tempMonthYJ, "#.##"));

        // Each month the payment drops by one principal share times the monthly rate, summed over
        // both parts; in the example above that is 2777.78 × 0.0040833 ≈ 11.34.
        tv_month_decrement.setText(NumberUtils.numberFormat(m_yj * rate + m_gjj * rate2, "#.##"));
        tv_payment_interest.setText(NumberUtils.numberFormat(interest_gjj + interest_yj, "#.##"));
        tv_repayment_total.setText(NumberUtils.numberFormat((pv2 + interest_yj) + (pv + interest_gjj), "#.##"));
    }


    /**
     * 计算 组合贷款本息平均
     *
     * @param pv 公积金贷款额度
     * @param pv2 商贷贷款额度
     * @param nper 贷款期数
     * @param rate 商贷月利率
     * @param rate2 公积金月利率
     */
    private void setZuhedaiBenxi(int pv, int pv2, int nper, double rate, double rate2) {
        // Annuity formula P·r·(1+r)^n / ((1+r)^n − 1) for the business part; 1,000,000 at r =
        // 0.049/12 over 360 months gives about 5307.27 per month.
        double m_yj = pv2 * rate * Math.pow(1 + rate, nper) / (Math.pow(1 + rate, nper) - 1);
        //公积金 每月等额本息贷款，月还额通用公式
        double m_gjj = pv * rate2 * Math.pow(1 + rate2, nper) / (Math.pow(1 + rate2, nper) - 1);
        double m_loanl = (m_yj * nper); //等额本息还款总额
        double m_loanl_yj = pv2;
        double m_loanl_gjj = pv;
        double interest_yj = (m_loanl - m_loanl_yj); //等额本息总利息
        // Each part's interest is its total paid minus its principal. The monthly payment stays
        // constant, so the month-decrement view is not written here, and onClick hides its row for
        // type 1.
        double interest_gjj = (m_gjj * nper - m_loanl_gjj);
        double tempMonthYJ = m_yj + m_gjj;
        double tempMonthInterest = interest_yj + interest_gjj;
        tv_month_supply.setText(NumberUtils.numberFormat(tempMonthYJ, "#.##"));
        tv_payment_interest.setText(NumberUtils.numberFormat(tempMonthInterest, "#.##"));
        tv_repayment_total.setText(NumberUtils.numberFormat(m_loanl_yj + interest_yj + (m_loanl_gjj + interest_gjj), "#.##"));
    }


    /**
     * Single-loan path: reads the amount from text and the years and rate from tv_loan_time and
     * tv_loan_rate, converting them to yuan, months and a monthly rate before dispatching on type.
     */
    private void setParams(String text) {

        // An empty amount resets all four result views to 0.00 instead of computing.
        if (StringUtils.isNotEmpty(text)) {
            //金额（元）
            int money = Integer.valueOf(text) * 10000;
            //期数
            int nper = Integer.valueOf(tv_loan_time.getText().toString()) * 12;
            //月利率
            Double rate = Double.valueOf(tv_loan_rate.getText().toString()) / 100 / 12;
            if (type == 1) {
                setMonth(money, rate, nper);
            } else {
                setMoney(money, rate, nper);
            }
        } else {
            tv_month_supply.setText("0.00");
            tv_payment_interest.setText("0.00");
            tv_repayment_total.setText("0.00");
            tv_month_decrement.setText("0.00");
        }

    }

    private void initClick() {
        tv_tip_left.setOnClickListener(this);
        tv_tip_right.setOnClickListener(this);
        findViewById(R.id.ll_loan_type).setOnClickListener(this);
        findViewById(R.id.ll_loan_time).setOnClickListener(this);
        findViewById(R.id.ll_loan_rate).setOnClickListener(this);
        findViewById(R.id.ll_group_time).setOnClickListener(this);
        findViewById(R.id.ll_business_loan_rate).setOnClickListener(this);
        findViewById(R.id.ll_gongjijin_loan_rate).setOnClickListener(this);

    }

    /**
     * 计算 本息平均
     *
     * @param money 贷款额
     * @param rate 月利率
     * @param nper 贷款期数
     */
    private void setMonth(long money, double rate, int nper) {
        double pv = money;//money：贷款额  nper：贷款期数    rate：月利率
        // p is the monthly payment per yuan borrowed, and multiplying by pv gives the fixed
        // monthly payment. For 1,000,000 at 4.9% over 30 years (rate ≈ 0.0040833, nper 360),
        // (1+rate)^360 ≈ 4.336, p ≈ 0.0053073 and pm ≈ 5307.27.
        double p = rate * Math.pow(1 + rate, nper) / (Math.pow(1 + rate, nper) - 1);//每月等额本息贷款，月还额通用公式
        double pm = pv * p;
        double loanl = (pm * nper); //等额本息还款总额
        // Total interest is all payments minus the principal, about 1,910,617 − 1,000,000 ≈
        // 910,617 in the example.
        double interest = (loanl - pv); //等额本息总利息
        tv_month_supply.setText(NumberUtils.numberFormat(pm, "#.##"));
        tv_payment_interest.setText(NumberUtils.numberFormat(interest, "#.##"));
        tv_repayment_total.setText(NumberUtils.numberFormat(money + interest, "#.##"));
    }

    /**
     * 计算 本金平均
     *
     * @param money 贷款额
     * @param rate 月利率
     * @param nper 贷款期数
     */
    private void setMoney(long money, double rate, int nper) {
        double rpm = (double) money / nper;// 每月还款本金=贷款本金÷贷款月数 
        // The first month pays interest on the whole balance plus one principal share, the largest
        // payment of the schedule.
        double tempMonth = money * rate + rpm;
        // Average of the first and last payment; the last month pays rpm plus interest on the
        // remaining rpm, that is rpm × (1 + rate).
        double interest = (tempMonth + rpm * (1 + rate)) / 2;

        // Because payments fall linearly, the average payment times the number of months, less the
        // principal, gives the total interest.
        interest = interest * nper - money;
        tv_month_supply.setText(NumberUtils.numberFormat(tempMonth, "#.##"));
        tv_month_decrement.setText(NumberUtils.numberFormat(rpm * rate, "#.##"));
        tv_payment_interest.setText(NumberUtils.numberFormat(interest, "#.##"));
        tv_repayment_total.setText(NumberUtils.numberFormat(money + interest, "#.##"));
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the switch then handles the views registered in
        // initClick.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_tip_left:
                type = 1;
                tv_tip_left.setBackground(getResources().getDrawable(R.drawable.house_loan_compute_top_tip_left));
                tv_tip_left.setTextColor(getResources().getColor(R.color.colorOrange));
                tv_tip_right.setBackground(null);
                tv_tip_right.setTextColor(getResources().getColor(R.color.white));
                // Equal installments have no monthly decrease, so that row is hidden before
                // recomputing for the current loan kind.
                ll_month_decrement.setVisibility(View.GONE);
                if (loanType == 3) {
                    setZuhedaiParams();
                } else {
                    setParams(et_alone_money.getText().toString());
                }
                break;
            case R.id.tv_tip_right:
                type = 2;
                tv_tip_left.setBackground(null);
                tv_tip_left.setTextColor(getResources().getColor(R.color.white));
                tv_tip_right.setBackground(getResources().getDrawable(R.drawable.house_loan_compute_top_tip_right));
                tv_tip_right.setTextColor(getResources().getColor(R.color.colorOrange));
                // Equal principal shows the monthly-decrease row, which setMoney and
                // setZuhedaiBenjin fill.
                ll_month_decrement.setVisibility(View.VISIBLE);
                if (loanType == 3) {
                    setZuhedaiParams();
                } else {
                    setParams(et_alone_money.getText().toString());
                }
                break;
            case R.id.ll_loan_type:
                final BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                LoanTypeView loanTypeView = new LoanTypeView(context);
                loanTypeView.setOnLoanParamsCallback(new LoanTypeView.onLoanParamsCallback() {
                    @Override
                    public void onClickParams(int loanType, String name) {
                        // The chosen name is shown; a single-loan kind resets tv_loan_rate to its
                        // default and recomputes from et_alone_money.
                        tv_loan_type.setText(name);
                        if (loanType == 1) {
                            HouseloanComputeActivity.this.loanType = 1;
                            ll_alone_loan.setVisibility(View.VISIBLE);
                            ll_group_loan.setVisibility(View.GONE);
                            tv_loan_rate.setText("4.75");
                            setParams(et_alone_money.getText().toString());
                        } else if (loanType == 2) {
                            HouseloanComputeActivity.this.loanType = 2;
                            ll_alone_loan.setVisibility(View.VISIBLE);
                            ll_group_loan.setVisibility(View.GONE);
                            tv_loan_rate.setText("2.75");
                            setParams(et_alone_money.getText().toString());
                        } else if (loanType == 3) {
                            HouseloanComputeActivity.this.loanType = 3;
                            ll_alone_loan.setVisibility(View.GONE);
                            ll_group_loan.setVisibility(View.VISIBLE);
                            tv_business_rate.setText("4.75");
                            tv_gongjijin_rate.setText("2.75");
                            // Choosing the combined loan resets both rates and clears
                            // et_alone_money. The clear fires that field's watcher, which sets the
                            // results to 0.00 until a combined amount is edited.
                            et_alone_money.setText(null);
                        }
                        // The popup closes after any choice, using the final reference the
                        // callback captured.
                        bravivioPopupMenu.close();
                    }
                });
                bravivioPopupMenu.addItem(loanTypeView).showFromCenterMask();
                break;
            case R.id.ll_loan_time:
            case R.id.ll_group_time:
                setSelectRateTime();
                break;
            case R.id.ll_loan_rate:
                setSelectRate(0);
                break;
            case R.id.ll_business_loan_rate:
                setSelectRate(1);
                break;
            case R.id.ll_gongjijin_loan_rate:
                setSelectRate(2);
                break;
        }
    }

    /**
     * Serves both year pickers; the chosen name becomes the years text that the compute paths
     * parse with Integer.valueOf.
     */
    private void setSelectRateTime() {
        BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
        LoanYearsView loanYearsView = new LoanYearsView(context);
        loanYearsView.setOnClickYearsCallback(new LoanYearsView.onClickYearsCallback() {
            @Override
            public void onYear(int option, String name) {
                // Choosing a term also resets the rates: option 1 gives 4.75 and 2.75, and any
                // other option gives 4.90 and 3.25, replacing any rate picked earlier.
                if (loanType == 3) {
                    tv_group_time.setText(name);
                    if (option == 1) {
                        tv_business_rate.setText("4.75");
                        tv_gongjijin_rate.setText("2.75");
                    } else {
                        tv_business_rate.setText("4.90");
                        tv_gongjijin_rate.setText("3.25");
                    }
                    setZuhedaiParams();
                } else {
                    tv_loan_time.setText(name);
                    if (option == 1) {
                        // For a single loan only the current kind's rate is set: loanType 1 gets
                        // the business values and loanType 2 the gongjijin ones.
                        tv_loan_rate.setText(loanType == 1 ? "4.75" : "2.75");
                    } else {
                        tv_loan_rate.setText(loanType == 1 ? "4.90" : "3.25");
                    }
                    setParams(et_alone_money.getText().toString());
                }
                bravivioPopupMenu.close();
            }
        });
        bravivioPopupMenu.addItem(loanYearsView).showFromCenterMask();

    }

    /**
     * The parameter shadows the field type: 0 means the single-loan rate row, 1 the business rate
     * and 2 the gongjijin rate of a combined loan, and it leaves the repayment method untouched.
     */
    private void setSelectRate(final int type) {
        BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
        // 单独贷款按当前贷款类型（商贷/公积金）列出利率
        RateDialogView rateDialogView = new RateDialogView(context, type == 0 ? loanType : type);
        rateDialogView.setOnRateClickCallback(new RateDialogView.onRateClickCallback() {
            @Override
            public void onRate(String rate) {
                // The chosen rate string goes into the view the formulas read, where it is parsed
                // with Double.valueOf, and then the matching path recomputes.
                if (loanType == 3) {
                    if (type == 1) {
                        tv_business_rate.setText(rate);
                    } else {
                        tv_gongjijin_rate.setText(rate);
                    }
                    setZuhedaiParams();
                } else {
                    tv_loan_rate.setText(rate);
                    setParams(et_alone_money.getText().toString());
                }
                bravivioPopupMenu.close();
            }
        });
        // The rate list is 80% of the screen width in pixels, with its height wrapping its
        // content.
        bravivioPopupMenu.addItem(rateDialogView, new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT)).showFromCenterMask();
    }
}
