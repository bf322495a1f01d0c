/*
 * Represents one facing option read from asset JSON; the picker shows its name while the caller
 * keeps the id.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 业务说明：朝向（assets/direction.json）
 */
public class DirectionEntity implements IPickerViewData {

    private int directionID;//朝向id
    private String direction;//朝向

    public int getDirectionID() {
        return directionID;
    }

    public void setDirectionID(int directionID) {
        this.directionID = directionID;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Returns the direction text as the picker row label.
     */
    @Override
    public String getPickerViewText() {
        return direction;
    }
}
