/*
 * Serializable account model for a signed-in user: identity, contact details, region, school,
 * grade, visitor data, an auth token, one student profile and a list of student profiles. All
 * values are stored as strings or nested beans. A few getters derive their result instead of
 * returning the field: they parse region and user ids to numbers with 0 for empty, join the three
 * region names into one area string, and report an unset visitor flag as "0". Token writes are
 * always logged under the tag TOKEN, and reads only when a token is present.
 */
package com.jalrono.student.app.account.bean;

import android.util.Log;

import com.jalrono.student.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    // 用户名
    String user_name;

    public String getStudent_user_id() {
        return student_user_id;
    }

    public void setStudent_user_id(String student_user_id) {
        this.student_user_id = student_user_id;
    }

    public String getArea() {
        // Gives an empty string when StringUtils.isEmpty reports province_name empty, without
        // looking at the city or district; otherwise joins the three names with commas, so
        // province A, city B and district C give "A,B,C".
        return !StringUtils.isEmpty(province_name) ? (this.province_name + "," + this.city_name + "," + this.district_name) : "";
    }

    String province_id;

    public Integer getProvince_id() {
        // The stored string becomes an Integer: 0 when StringUtils.isEmpty reports it empty,
        // otherwise Integer.valueOf parses it, so "310000" gives 310000; text that is not a whole
        // number makes valueOf throw NumberFormatException.
        return !StringUtils.isEmpty(province_id) ? Integer.valueOf(province_id) : 0;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public Integer getCity_id() {
        // Same conversion as getProvince_id: empty gives 0, otherwise the parsed value.
        return !StringUtils.isEmpty(city_id) ? Integer.valueOf(city_id) : 0;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public Integer getDistrict_id() {
        // Same empty-to-0 conversion as getProvince_id.
        return !StringUtils.isEmpty(district_id) ? Integer.valueOf(district_id) : 0;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    String city_id;
    String district_id;
    String school_name;
    String school_id;
    String grade_id;

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    String province_name;
    String city_name;
    String district_name;

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    String parent_mobile;

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    String bind_mobile;

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    // 游客信息
    VisitorInfo visitor_info;

    public VisitorInfo getVisitor_info() {
        return visitor_info;
    }

    public void setVisitor_info(VisitorInfo visitor_info) {
        this.visitor_info = visitor_info;
    }

    // 用户ID
    String user_id;

    public int getUser_id() {
        // Tests null and emptiness directly instead of through StringUtils, then parses; the
        // Integer is unboxed into the int return, so an unset id reads as 0 and a non-numeric one
        // throws NumberFormatException.
        return user_id != null && !user_id.isEmpty() ? Integer.valueOf(user_id) : 0;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    String mobile_validate_name;

    public String getMobile_validate_name() {
        return mobile_validate_name;
    }

    public void setMobile_validate_name(String mobile_validate_name) {
        this.mobile_validate_name = mobile_validate_name;
    }

    String user_email;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    String nickname;
    String user_mobile;

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    // 用户全名
    public String getUser_full_name() {
        return user_full_name;
    }

    public void setUser_full_name(String user_full_name) {
        this.user_full_name = user_full_name;
    }

    String user_full_name;
    // 用户头像
    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    String user_head;
    // 用户编号
    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    String user_no;
    String user_status;

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getIs_visitor() {
        // An unset flag reads as "0" instead of null; any value that was set comes back unchanged.
        return is_visitor == null ? "0" : is_visitor;
    }

    public void setIs_visitor(String is_visitor) {
        this.is_visitor = is_visitor;
    }

    String is_visitor;

    public StudentInfo getStudent_info() {
        return student_info;
    }

    public void setStudent_info(StudentInfo student_info) {
        this.student_info = student_info;
    }

    /**
     * The single student profile is kept apart from student_user_list; nothing here requires it to
     * be one of the list's entries.
     */
    StudentInfo student_info;

    public List<StudentInfo> getStudent_user_list() {
        return student_user_list;
    }

    public void setStudent_user_list(List<StudentInfo> student_user_list) {
        this.student_user_list = student_user_list;
    }

    List<StudentInfo> student_user_list;

    Token token;

    public Token getToken() {
        // Logs only when a token is held; the stored reference, null or not, is returned either
        // way.
        if (token != null) {
            Log.i("TOKEN", "gettoken");
        }
        return token;
    }

    public void setToken(Token token) {
        // Logged on every call, including when clearing the token with null.
        Log.i("TOKEN", "updatetoken");
        this.token = token;
    }

    String user_status_name;

    public String getUser_status_name() {
        return user_status_name;
    }

    public void setUser_status_name(String user_status_name) {
        this.user_status_name = user_status_name;
    }

    String mobile_validate;

    public String getMobile_validate() {
        return mobile_validate;
    }

    public void setMobile_validate(String mobile_validate) {
        this.mobile_validate = mobile_validate;
    }

    /**
     * Declared after its accessors near the top of the class; Java lets methods use a field that
     * is declared later.
     */
    String student_user_id;
}
