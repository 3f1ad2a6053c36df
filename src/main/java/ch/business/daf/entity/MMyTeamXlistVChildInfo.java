/*
 * Serializable holder for one team member's name and phone number as plain strings with getters
 * and setters. Both are null until set, and nothing checks their format.
 */
package ch.business.daf.entity;

import java.io.Serializable;

/**
 * 我的团队(团队成员)
 */
public class MMyTeamXlistVChildInfo implements Serializable {

    // 成员姓名
    private String memberName;
    // 成员手机号
    private String memberCell;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberCell() {
        return memberCell;
    }

    public void setMemberCell(String memberCell) {
        this.memberCell = memberCell;
    }
}
