/*
 * Wraps a list of ExamInfo and adapts it into the ResultBean<PageBean<ExamInfo>> shape.
 */
package com.jalrono.student.api.bean;

import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import java.io.Serializable;
import java.util.List;

public class ExamResult implements Serializable {

    List<ExamInfo> exam_students;

    public List<ExamInfo> getExam_students() {


        return exam_students;
    }

    public void setExam_students(List<ExamInfo> exam_students) {
        this.exam_students = exam_students;
    }

    /**
     * Builds new wrapper objects on each call and sets only the rows and the data; no other
     * PageBean or ResultBean setter is called. The list goes in by reference, so it is null if
     * exam_students was never set.
     */
    public ResultBean<PageBean<ExamInfo>> getPageBean(){
        ResultBean<PageBean<ExamInfo>> resultBean=new ResultBean<>();
        PageBean<ExamInfo> pageBean=new PageBean<>();
        pageBean.setRows(getExam_students());
        resultBean.setData(pageBean);
        return resultBean;
    }


}
