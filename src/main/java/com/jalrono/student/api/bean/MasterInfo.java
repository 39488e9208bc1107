package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * 掌握程度: id 1 to 4 with its name, built locally by AppConfigUtil.
 */
public class MasterInfo implements Serializable {

    int id;
    String name;

    public MasterInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
