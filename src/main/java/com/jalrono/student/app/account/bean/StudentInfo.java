/*
 * Serializable profile of one student linked to a user account, covering identity, campus, grade,
 * school, address and region. Every value is a string except the nested Campus object. Each
 * accessor stores or returns its field as is, with no conversion or validation, so an unset field
 * reads as null.
 */
package com.jalrono.student.app.account.bean;

import java.io.Serializable;

public class StudentInfo implements Serializable {
	String student_user_id;
	String company_id;
	/**
	 * campus_id and the nested campus object are set independently; nothing in this class keeps
	 * campus_id equal to campus.getCampus_id(), so code that changes one must change the other
	 * itself.
	 */
	String campus_id;
	Campus campus;
	/**
	 * Both student_user_id and user_id are held, set through separate setters with no link between
	 * them.
	 */
	String user_id;
	/**
	 * The status code and its display name are separate fields; setting student_status leaves
	 * student_status_name as it was.
	 */
	String student_status;
	String student_status_name;
	String grade_id;
	String student_school;
	String student_address;
	String student_school_id;
	String student_user_id_card;
	String student_user_full_name;
	String student_user_sex;
	/**
	 * Kept as raw text; this class does no date parsing or format check on it.
	 */
	String first_sign_date;
	/**
	 * Region ids stay strings here, whereas User's getters parse its region ids to Integer, with 0
	 * for empty.
	 */
	String province_id;
	String user_no;
	String district_id;
	/**
	 * A flag held as a string rather than a boolean; the getter returns exactly what was stored,
	 * null if never set.
	 */
	String is_current_login;
	String city_id;

	public String getStudent_user_id() {
		return student_user_id;
	}

	public void setStudent_user_id(String student_user_id) {
		this.student_user_id = student_user_id;
	}

	public Campus getCampus() {
		return campus;
	}

	public void setCampus(Campus campus) {
		this.campus = campus;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCampus_id() {
		return campus_id;
	}

	public void setCampus_id(String campus_id) {
		this.campus_id = campus_id;
	}

	public String getStudent_status() {
		return student_status;
	}

	public void setStudent_status(String student_status) {
		this.student_status = student_status;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getStudent_school() {
		return student_school;
	}

	public void setStudent_school(String student_school) {
		this.student_school = student_school;
	}

	public String getFirst_sign_date() {
		return first_sign_date;
	}

	public void setFirst_sign_date(String first_sign_date) {
		this.first_sign_date = first_sign_date;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getUser_no() {
		return user_no;
	}

	public void setUser_no(String user_no) {
		this.user_no = user_no;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getStudent_address() {
		return student_address;
	}

	public void setStudent_address(String student_address) {
		this.student_address = student_address;
	}

	public String getStudent_user_id_card() {
		return student_user_id_card;
	}

	public void setStudent_user_id_card(String student_user_id_card) {
		this.student_user_id_card = student_user_id_card;
	}

	public String getStudent_user_full_name() {
		return student_user_full_name;
	}

	public void setStudent_user_full_name(String student_user_full_name) {
		this.student_user_full_name = student_user_full_name;
	}

	public String getStudent_user_sex() {
		return student_user_sex;
	}

	public void setStudent_user_sex(String student_user_sex) {
		this.student_user_sex = student_user_sex;
	}

	public String getStudent_school_id() {
		return student_school_id;
	}

	public void setStudent_school_id(String student_school_id) {
		this.student_school_id = student_school_id;
	}

	public String getIs_current_login() {
		return is_current_login;
	}

	public void setIs_current_login(String is_current_login) {
		this.is_current_login = is_current_login;
	}

	public String getStudent_status_name() {
		return student_status_name;
	}

	public void setStudent_status_name(String student_status_name) {
		this.student_status_name = student_status_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
}
