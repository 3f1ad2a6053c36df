/*
 * Serializable holder for one agent level, pairing an int id with its display name through plain
 * getters and setters; levelID is 0 until set.
 */
package ch.business.daf.entity;

import java.io.Serializable;

/**
 * 可用邀请码规则(代理级别)
 */
public class MInveCodeInfo implements Serializable {

    private int levelID;//代理ID
    private String levelName;//代理名称

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
