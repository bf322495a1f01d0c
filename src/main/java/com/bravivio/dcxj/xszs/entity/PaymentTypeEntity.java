/*
 * Represents one payment method read from asset JSON; the picker shows its name while callers keep
 * the numeric id.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 业务说明：付款方式（assets/paymentType.json）
 */
public class PaymentTypeEntity implements IPickerViewData {

    private int paymentID;//付款方式id
    private String payment;//付款方式

    public int getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(int paymentID) {
        this.paymentID = paymentID;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * The picker row label is the payment name.
     */
    @Override
    public String getPickerViewText() {
        return payment;
    }
}
