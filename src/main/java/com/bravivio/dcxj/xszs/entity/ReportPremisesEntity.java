/*
 * Holds one report row as a plain bean: numeric ids and states, a premises name, and a list of
 * BrokerActionEntity items attached to it. There is no logic beyond field access, so every value
 * comes from whoever fills it through the setters or by reflection.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

public class ReportPremisesEntity implements Serializable {

    private int reportPreId;
    private int premisesId;
    private int reportState;
    private String premisesName;
    /**
     * Stored and returned by reference: setActions keeps the caller's list and getActions hands
     * back that same list, so edits on either side show in both. Java serialization of this object
     * also walks this list, which only succeeds if each element is serializable.
     */
    private List<BrokerActionEntity> actions;
    private String stepOneState;
    private int reprotSet;
    private int clientStep;
    private int premisesSaleType;

    public int getPremisesSaleType() {
        return premisesSaleType;
    }

    public void setPremisesSaleType(int premisesSaleType) {
        this.premisesSaleType = premisesSaleType;
    }

    public int getReprotSet() {
        return reprotSet;
    }

    public void setReprotSet(int reprotSet) {
        this.reprotSet = reprotSet;
    }

    public int getClientStep() {
        return clientStep;
    }

    public void setClientStep(int clientStep) {
        this.clientStep = clientStep;
    }

    public String getStepOneState() {
        return stepOneState;
    }

    public void setStepOneState(String stepOneState) {
        this.stepOneState = stepOneState;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public List<BrokerActionEntity> getActions() {
        return actions;
    }

    public void setActions(List<BrokerActionEntity> actions) {
        this.actions = actions;
    }
}
