/*
 * Holds one broker action record as a Serializable bean with only getters and setters: who acted
 * (brokerId, roleCode, brokerType, branchId), on what (targetType, targetId, premisesId,
 * reportPreId, forBrokerId), and the action itself (actionId, actionCode, actionTime). Its state
 * and type are each kept twice, as an int code and as a display string. Nothing in the class links
 * each pair, so both members of a pair have to be filled separately.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

public class BrokerActionEntity implements Serializable {

    private int actionState;
    private String actionTime;
    private String roleCode;
    private int brokerId;
    private int actionType;
    private int actionId;
    private int targetType;
    private int targetId;
    private String actionCode;
    private int premisesId;
    private int branchId;
    private String brokerType;
    private int forBrokerId;
    /**
     * java.lang.String is the same type as String elsewhere in the class; the qualified name
     * changes nothing.
     */
    private java.lang.String actionStateEnumStr;
    private int reportPreId;
    /**
     * Paired with the int actionType, but nothing here keeps the string and the code in step.
     */
    private String actionTypeStr;

    public int getActionState() {
        return actionState;
    }

    public void setActionState(int actionState) {
        this.actionState = actionState;
    }

    public int getForBrokerId() {
        return forBrokerId;
    }

    public void setForBrokerId(int forBrokerId) {
        this.forBrokerId = forBrokerId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public int getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(int premisesId) {
        this.premisesId = premisesId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public java.lang.String getActionStateEnumStr() {
        return actionStateEnumStr;
    }

    public void setActionStateEnumStr(String actionStateEnumStr) {
        this.actionStateEnumStr = actionStateEnumStr;
    }

    public String getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(String brokerType) {
        this.brokerType = brokerType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getActionTypeStr() {
        return actionTypeStr;
    }

    public void setActionTypeStr(String actionTypeStr) {
        this.actionTypeStr = actionTypeStr;
    }

    public int getReportPreId() {
        return reportPreId;
    }

    public void setReportPreId(int reportPreId) {
        this.reportPreId = reportPreId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
