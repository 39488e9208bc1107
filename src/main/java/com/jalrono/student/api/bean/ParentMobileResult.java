/*
 * Holds one parent mobile number string, which is null until setParent_mobile assigns it.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class ParentMobileResult implements Serializable {
    String parent_mobile;

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }
}
