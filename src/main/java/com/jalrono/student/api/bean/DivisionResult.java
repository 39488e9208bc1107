/*
 * Holds a list of DivisionInfo; unlike the other beans here, it does not implement Serializable.
 */
package com.jalrono.student.api.bean;

import java.util.List;

public class DivisionResult {
    List<DivisionInfo> division;

    public List<DivisionInfo> getDivision() {
        return division;
    }

    public void setDivision(List<DivisionInfo> division) {
        this.division = division;
    }
}
