/*
 * Represents one item a member has collected: the target's id and type, plus one nested object for
 * each listing kind (new premises, second-hand house, lease). Nothing in the class ties targetType
 * to which nested object is filled. Readers should branch on targetType and still check the chosen
 * object for null.
 */
package com.bravivio.dcxj.xszs.entity;

/**
 * 关注:
 */

public class FollowEntity{

    /**
     * premisesName : 1
     * premisesId : 5
     * memberCollectId : 39
     * targetId : 5
     * memberId : 32
     * targetType : 1
     * premisesDisplay : 1
     */

    private String memberPhone;//手机号
    /**
     * Primitive ints read 0 when never set, so an unset target cannot be told apart from id 0.
     */
    private int targetId;//目标id
    private int memberId;//用戶id
    private int targetType;//类型  1 新房  2 二手房  3 租房
    private int memberCollectId;
    /**
     * Kept as raw text; the spelling membetCollectDataTime is shared by the field and its
     * accessors.
     */
    private String membetCollectDataTime;

    /**
     * Held by reference: the setters store the given object, so later changes to it show through
     * here.
     */
    private PremisesEntity premises;
    private SecondPremisesEntity secondHouse;
    private LeaseEntity lease;

    public String getMembetCollectDataTime() {
        return membetCollectDataTime;
    }

    public void setMembetCollectDataTime(String membetCollectDataTime) {
        this.membetCollectDataTime = membetCollectDataTime;
    }

    public int getMemberCollectId() {
        return memberCollectId;
    }

    public void setMemberCollectId(int memberCollectId) {
        this.memberCollectId = memberCollectId;
    }

    public PremisesEntity getPremises() {
        return premises;
    }

    public void setPremises(PremisesEntity premises) {
        this.premises = premises;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public SecondPremisesEntity getSecondHouse() {
        return secondHouse;
    }

    public void setSecondHouse(SecondPremisesEntity secondHouse) {
        this.secondHouse = secondHouse;
    }

    public LeaseEntity getLease() {
        return lease;
    }

    public void setLease(LeaseEntity lease) {
        this.lease = lease;
    }
}
