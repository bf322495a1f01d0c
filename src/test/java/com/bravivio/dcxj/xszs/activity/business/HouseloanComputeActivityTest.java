/*
 * Checks the mortgage calculator screen and the number helpers behind its figures. The first test
 * types a loan amount and reads the equal-installment result. It then switches the loan type
 * through a popup menu, which must close and reload the rate, and flips to equal principal to read
 * the four figures that method derives. The second test pins NumberUtils formatting and lenient
 * parsing on plain values, with no screen.
 */
package com.bravivio.dcxj.xszs.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.BaseApplication;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 房贷计算：弹出菜单里选贷款类型，结果按 NumberUtils 的 "#.##" 显示
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HouseloanComputeActivityTest {

    private static String text(HouseloanComputeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingTheFundLoanInThePopupRecomputesTheMonthlyPayment() {
        HouseloanComputeActivity activity = Robolectric.buildActivity(HouseloanComputeActivity.class).setup().get();

        // 100万商业贷款，30年，4.90%，等额本息
        ((EditText) activity.findViewById(R.id.et_alone_money)).setText("100");
        // The screen's defaults give a 30-year commercial loan at 4.90%, so an amount of 100 (万)
        // yields 5307.27 a month. The figures are read right after setText with no tap, so the
        // result must be recomputed as the amount text changes.
        assertEquals("5307.27", text(activity, R.id.tv_month_supply));
        assertEquals("1910616.19", text(activity, R.id.tv_repayment_total));

        // The loan type opens a popup menu; idling the main looper lets it show before the
        // fund-loan row inside it is tapped.
        activity.findViewById(R.id.ll_loan_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_gongjijin_loan).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing a row must dismiss the popup, load the 2.75% fund-loan rate and recompute at
        // once.
        assertFalse(popup.isShowing());
        assertEquals("公积金贷款", text(activity, R.id.tv_loan_type));
        assertEquals("2.75", text(activity, R.id.tv_loan_rate));
        assertEquals("4082.41", text(activity, R.id.tv_month_supply));

        // 等额本金：首月、每月递减、总利息、还款总额
        activity.findViewById(R.id.tv_tip_right).performClick();
        // Equal principal at 2.75%: 1,000,000 / 360 = 2777.78 principal plus 1,000,000 × 0.0275 /
        // 12 = 2291.67 interest gives 5069.44 in the first month. Each month drops by 2777.78 ×
        // 0.0275 / 12 = 6.37, and total interest is 2291.67 × 361 / 2 = 413645.83.
        assertEquals("5069.44", text(activity, R.id.tv_month_supply));
        assertEquals("6.37", text(activity, R.id.tv_month_decrement));
        assertEquals("413645.83", text(activity, R.id.tv_payment_interest));
        assertEquals("1413645.83", text(activity, R.id.tv_repayment_total));
    }

    @Test
    public void numbersShowAtMostTwoDecimalsAndParseLeniently() {
        // 价格、面积按 "#.##" 显示：去掉多余的 0，空值（服务器没给的 Double）显示 0
        assertEquals("85.5", NumberUtils.numberFormat(85.50, "#.##"));
        assertEquals("120", NumberUtils.numberFormat(120.0, "#.##"));
        assertEquals("3", NumberUtils.numberFormat(Integer.valueOf(3), "#.##"));
        // 1.005 must show as 1.01, so a half at the second decimal rounds upward here.
        assertEquals("1.01", NumberUtils.numberFormat(1.005, "#.##"));
        assertEquals("0", NumberUtils.numberFormat((Double) null, "#.##"));
        // 经纬度字符串、逗号拆开的设施ID、View 的 tag
        assertEquals(31.820591, NumberUtils.formatToDouble("31.820591"), 0);
        assertEquals(0, NumberUtils.formatToDouble(null), 0);
        // Surrounding spaces are tolerated when parsing.
        assertEquals(9, NumberUtils.formatToInt(" 9"));
        assertEquals(2, NumberUtils.formatToInt(Integer.valueOf(2)));
        // Unparsable text yields 0 instead of throwing.
        assertEquals(0, NumberUtils.formatToInt("x"));
    }
}
