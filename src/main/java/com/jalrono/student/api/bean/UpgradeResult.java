/*
 * Holds one int upgrade value, 0 until set; this class is not Serializable.
 */
package com.jalrono.student.api.bean;

/**
 * A app upgrade information.
 */
public class UpgradeResult {
    int app_upgrade;

    public int getApp_upgrade() {
        return app_upgrade;
    }

    public void setApp_upgrade(int app_upgrade) {
        this.app_upgrade = app_upgrade;
    }
}
