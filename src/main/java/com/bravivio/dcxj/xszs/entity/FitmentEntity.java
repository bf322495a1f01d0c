/*
 * Pairs a decoration-type name with its numeric id for a picker: getPickerViewText supplies the
 * name shown, while fitmentID travels with the chosen item.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

public class FitmentEntity implements IPickerViewData{

    private String fitment;//装修类型
    private int fitmentID;//编号

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public int getFitmentID() {
        return fitmentID;
    }

    public void setFitmentID(int fitmentID) {
        this.fitmentID = fitmentID;
    }

    @Override
    public String getPickerViewText() {
        return fitment;
    }
}
