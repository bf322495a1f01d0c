/*
 * Holds one bank card bound to the member: its id, holder name, card number, bank, branch and
 * reserved phone, all except the id stored as text.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：会员绑定的银行卡
 */
public class BankEntity implements Serializable {

    /**
     * The id is a primitive, so an absent value reads as 0.
     */
    private int cardId;//银行卡id
    private String realName;//真实姓名
    /**
     * Stored as a String, which keeps leading zeros and holds more digits than a long can.
     */
    private String cardNumber;//银行卡号
    private String bankName;//所属银行
    private String branches;//支行名称
    /**
     * Stored as text, like the card number.
     */
    private String phone;//银行预留号码

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranches() {
        return branches;
    }

    public void setBranches(String branches) {
        this.branches = branches;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
