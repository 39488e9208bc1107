package com.jalrono.student.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province, city or district with its children in son. division_id is a numeric string.
 */
public class DivisionInfo implements Serializable {

    String division_id;
    String division_name;
    List<DivisionInfo> son;

    public String getDivision_id() {
        return division_id;
    }

    public String getDivision_name() {
        return division_name;
    }

    public List<DivisionInfo> getSon() {
        return son;
    }
}
