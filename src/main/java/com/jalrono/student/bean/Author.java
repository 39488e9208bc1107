/*
 * A serializable pair of a display name and a portrait address, with plain getters and setters and
 * no checks.
 */
package com.jalrono.student.bean;

import java.io.Serializable;

/**
 * Name and portrait url shown by PortraitView.
 */
public class Author implements Serializable {

    String name;
    String portrait;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
