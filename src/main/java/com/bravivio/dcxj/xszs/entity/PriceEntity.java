/*
 * Holds a commercial valuation: a reference unit price and a reference total price.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：商业估价结果
 */
public class PriceEntity implements Serializable {

    private double price;//参考单价
    /**
     * Both are doubles that default to 0.0, so a zero may mean the field was absent.
     */
    private double totalPrice;//参考总价

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
