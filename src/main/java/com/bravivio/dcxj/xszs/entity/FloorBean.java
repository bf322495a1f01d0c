/*
 * Holds a current floor and the list of all floors, shaped like the sample JSON in the class
 * comment, and gives the current floor to a picker as its label.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class FloorBean implements IPickerViewData{


    /**
     * currFloor : 7
     * allFloor : [{"floor":1},{"floor":2},{"floor":3},{"floor":4},{"floor":5},{"floor":6},{"floor":7},{"floor":8},{"floor":9},{"floor":10}]
     */

    private String currFloor;
    /**
     * Each AllFloorBean wraps one floor as a String though the sample shows numbers, so ordering
     * must parse first: as text "10" sorts before "2".
     */
    private List<AllFloorBean> allFloor;

    public String getCurrFloor() {
        return currFloor;
    }

    public void setCurrFloor(String currFloor) {
        this.currFloor = currFloor;
    }

    public List<AllFloorBean> getAllFloor() {
        return allFloor;
    }

    public void setAllFloor(List<AllFloorBean> allFloor) {
        this.allFloor = allFloor;
    }

    @Override
    public String getPickerViewText() {
        return currFloor;
    }

    /**
     * Static, so it can be created without a FloorBean instance.
     */
    public static class AllFloorBean {
        /**
         * floor : 1
         */

        private String floor;

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }
    }
}
