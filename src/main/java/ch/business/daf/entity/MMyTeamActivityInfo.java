/*
 * Holds the team screen's data: a rank string and the list of team members, each an
 * MMyTeamXlistVChildInfo. Both are stored and returned as given and stay null until set.
 */
package ch.business.daf.entity;

import java.util.List;

/**
 * 我的团队的数据类型
 */
public class MMyTeamActivityInfo {

    private String distributorRank;
    private List<MMyTeamXlistVChildInfo> distributorDetList;

    public String getDistributorRank() {
        return distributorRank;
    }

    public void setDistributorRank(String distributorRank) {
        this.distributorRank = distributorRank;
    }

    public List<MMyTeamXlistVChildInfo> getDistributorDetList() {
        return distributorDetList;
    }

    public void setDistributorDetList(List<MMyTeamXlistVChildInfo> distributorDetList) {
        this.distributorDetList = distributorDetList;
    }

}
