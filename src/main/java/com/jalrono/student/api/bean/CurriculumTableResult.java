/*
 * Wraps a list of CourseStudent records and can repackage that list as a ResultBean holding a
 * PageBean of rows.
 */
package com.jalrono.student.api.bean;

import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import java.io.Serializable;
import java.util.List;

public class CurriculumTableResult implements Serializable {
    List <CourseStudent> course_students;

    public List<CourseStudent> getCourse_students() {
        return course_students;
    }

    public void setCourse_students(List<CourseStudent> course_students) {
        this.course_students = course_students;
    }

    /**
     * Builds a fresh ResultBean and PageBean on each call, passes the stored list to setRows and
     * sets only the data, so a null list yields a page with null rows.
     */
    public ResultBean<PageBean<CourseStudent>> getPageBean() {
        ResultBean<PageBean<CourseStudent>> resultBean = new ResultBean<>();
        PageBean<CourseStudent> pageBean = new PageBean<>();
        pageBean.setRows(getCourse_students());
        resultBean.setData(pageBean);
        return resultBean;
    }
}
