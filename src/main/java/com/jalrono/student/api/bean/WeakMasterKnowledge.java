package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * The count of weak knowledge pionts and master knowledge points.
 */
public class WeakMasterKnowledge implements Serializable {
    /**
     * Both counts default to 0. Nothing here ties their sum to any total.
     */
    int weak;   //薄弱知识点数
    int master; //已掌握知识点数

    public int getWeak() {
        return weak;
    }

    public void setWeak(int weak) {
        this.weak = weak;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }
}
