/*
 * Pairs an action string with a params value of any type. getParams returns it as Object, so
 * callers must cast it to the type they expect.
 */
package com.jalrono.student.api.bean;

import java.io.Serializable;

public class JsMethodObject implements Serializable {
    String act;
    Object params;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
