/*
 * Serializable holder for one community entry: its code, ID, name, the household ID within it, a
 * ladder-control switch and a third-party ID. LoginInfoBean keeps a list of these. Fields are only
 * read and written through the plain getters and setters. Being Serializable, the whole object can
 * be written out and restored as a unit.
 */
package com.ixdavo.yunduijiang.bean;

import java.io.Serializable;

public class CommunityListBean implements Serializable {
    private String communityCode;             //小区编号
    private int householdId;                  //住户ID
    private String communityName;             //小区名称
    private String communityId;             //小区ID

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public int getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(int householdId) {
        this.householdId = householdId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Kept as raw text and never parsed here, so callers compare the string value themselves.
     */
    private String ladderControlSwitch; //电梯开关
    public String getLadderControlSwitch() {
        return ladderControlSwitch;
    }

    public void setLadderControlSwitch(String ladderControlSwitch) {
        this.ladderControlSwitch = ladderControlSwitch;
    }

    /**
     * Prints only the first four fields; ladderControlSwitch and thirdPartyId never appear in log
     * output of this bean.
     */
    @Override
    public String toString() {
        return "CommunityListBean{" +
                "communityCode='" + communityCode + '\'' +
                ", householdId=" + householdId +
                ", communityName='" + communityName + '\'' +
                ", communityId='" + communityId + '\'' +
                '}';
    }

    /**
     * Stored and returned as given, with no check or conversion.
     */
    private String thirdPartyId;

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }
}
