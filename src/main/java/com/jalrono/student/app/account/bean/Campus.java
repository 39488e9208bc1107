/*
 * Serializable holder for one campus record: its id, the id of the company it belongs to and its
 * name, all strings passed through plain getters and setters with no checks.
 */
package com.jalrono.student.app.account.bean;

import java.io.Serializable;

public class Campus implements Serializable {
	String campus_id;
	String company_id;
	String campus_name;

	public String getCampus_id() {
		return campus_id;
	}

	public void setCampus_id(String campus_id) {
		this.campus_id = campus_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCampus_name() {
		return campus_name;
	}

	public void setCampus_name(String campus_name) {
		this.campus_name = campus_name;
	}
}
