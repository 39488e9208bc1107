/*
 * Serializable bean for a paid group type, with name, price, description and billing cycle.
 * Besides plain getters and setters, it builds a display label that joins the cycle length, the
 * cycle unit and the price.
 */
package com.jalrono.student.app.user.bean;

import java.io.Serializable;

public class GroupInfo implements Serializable {

    private int id;
    private String group_name;          //组类别名称
    private double group_price;         //交费价格
    private String group_desc;          //组类别详情
    private int group_cycle;            //收费周期 1:天 2:周 3:月 4：年
    private int group_count;            //收费的周期长度

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public double getGroup_price() {
        return group_price;
    }

    /**
     * Example: group_count 3, group_cycle 3, group_price 99 gives "3月 99.0 元". Any cycle value
     * outside 1 to 4 keeps the default day unit, "天".
     */
    public String getGroup_price_str(){
        String c_str="天";
        if(this.group_cycle==1) c_str="天";
        if(this.group_cycle==2) c_str="周";
        if(this.group_cycle==3) c_str="月";
        if(this.group_cycle==4) c_str="年";

        // String.valueOf on a double always shows a decimal part, so a price of 99 prints as
        // "99.0".
        return this.group_count+c_str+" "+String.valueOf(this.group_price)+" 元";

    }

    public void setGroup_price(double group_price) {
        this.group_price = group_price;
    }

    public String getGroup_desc() {
        return group_desc;
    }

    public void setGroup_desc(String group_desc) {
        this.group_desc = group_desc;
    }

    public int getGroup_cycle() {
        return group_cycle;
    }

    public void setGroup_cycle(int group_cycle) {
        this.group_cycle = group_cycle;
    }

    public int getGroup_count() {
        return group_count;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }
}
