/*
 * Holds two PremisesEntity lists as a plain bean with no copying or null handling, so either
 * getter returns null when its list was never set.
 */
package com.bravivio.dcxj.xszs.entity;

import java.util.List;

public class WaitEntity {
    private List<PremisesEntity> soonPremises;
    private List<PremisesEntity> monthPremises;

    public List<PremisesEntity> getSoonPremises() {
        return soonPremises;
    }

    public void setSoonPremises(List<PremisesEntity> soonPremises) {
        this.soonPremises = soonPremises;
    }

    public List<PremisesEntity> getMonthPremises() {
        return monthPremises;
    }

    public void setMonthPremises(List<PremisesEntity> monthPremises) {
        this.monthPremises = monthPremises;
    }
}
