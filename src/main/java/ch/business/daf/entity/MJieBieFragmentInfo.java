/*
 * Pairs a goods level's name with its numeric id as a Serializable bean; the fields start as null
 * and 0 until the setters run.
 */
package ch.business.daf.entity;

import java.io.Serializable;

/**
 * 界别(商品级别)
 */
public class MJieBieFragmentInfo implements Serializable {

    private String LevelName;//商品级别名称
    private int LevelID;//级别ID

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public int getLevelID() {
        return LevelID;
    }

    public void setLevelID(int levelID) {
        LevelID = levelID;
    }
}
