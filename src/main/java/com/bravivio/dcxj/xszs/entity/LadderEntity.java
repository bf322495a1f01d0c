/*
 * Models one stair choice for a selection picker: the stairs label doubles as the picker text, and
 * each stair carries its own list of household entries, each with a name and a numeric id.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 业务说明：楼梯实体类
 */
public class LadderEntity implements IPickerViewData {

    private String stairs;

    private int stairsID;

    /**
     * The getter hands back the same list reference that was set, with no copy, so a caller's
     * changes to it show through this entity; it is null until set.
     */
    private List<Households> householdList;


    public String getStairs() {
        return stairs;
    }

    public void setStairs(String stairs) {
        this.stairs = stairs;
    }

    public int getStairsID() {
        return stairsID;
    }

    public void setStairsID(int stairsID) {
        this.stairsID = stairsID;
    }

    public List<Households> getHouseholdList() {
        return householdList;
    }

    public void setHouseholdList(List<Households> householdList) {
        this.householdList = householdList;
    }

    /**
     * The picker library calls this for the label it displays; a null stairs value is passed
     * through unchanged.
     */
    @Override
    public String getPickerViewText() {
        return stairs;
    }

    public static class Households {
        private String household;
        private int householdID;

        public String getHousehold() {
            return household;
        }

        public void setHousehold(String household) {
            this.household = household;
        }

        public int getHouseholdID() {
            return householdID;
        }

        public void setHouseholdID(int householdID) {
            this.householdID = householdID;
        }
    }
}
