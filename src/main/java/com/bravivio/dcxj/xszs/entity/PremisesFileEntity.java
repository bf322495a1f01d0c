/*
 * Pairs a list of FileEntity items with a position held both as an int and as display text; the
 * class has no logic of its own, and nothing here keeps the two position fields in step.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

public class PremisesFileEntity implements Serializable {

    /**
     * Null until setData is called; the setter stores the caller's list reference itself, so later
     * changes to that list show through getData.
     */
    private List<FileEntity> data;
    private int premisesPosition;
    private String premisesPositionStr;

    public List<FileEntity> getData() {
        return data;
    }

    public void setData(List<FileEntity> data) {
        this.data = data;
    }

    public int getPremisesPosition() {
        return premisesPosition;
    }

    public void setPremisesPosition(int premisesPosition) {
        this.premisesPosition = premisesPosition;
    }

    public String getPremisesPositionStr() {
        return premisesPositionStr;
    }

    public void setPremisesPositionStr(String premisesPositionStr) {
        this.premisesPositionStr = premisesPositionStr;
    }
}
