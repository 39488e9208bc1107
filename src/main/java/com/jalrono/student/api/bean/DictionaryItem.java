package com.jalrono.student.api.bean;

import java.io.Serializable;

/**
 * One dictionary entry, e.g. {"name": "初中数学", "value": "13"}. value is a numeric string.
 */
public class DictionaryItem implements Serializable {

    String name;
    String value;

    public DictionaryItem() {
    }

    public DictionaryItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
