package com.jalrono.student.api.bean;

import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's exercises, {"data": [ExerciseInfo, ...]}.
 */
public class ExerciseResult implements Serializable {

    List<ExerciseInfo> data;

    public List<ExerciseInfo> getData() {
        return data;
    }

    /**
     * Wraps data as the rows of a new PageBean inside a new ResultBean. A null list gives null rows.
     */
    public ResultBean<PageBean<ExerciseInfo>> getPageBean() {
        ResultBean<PageBean<ExerciseInfo>> resultBean = new ResultBean<>();
        PageBean<ExerciseInfo> pageBean = new PageBean<>();
        pageBean.setRows(getData());
        resultBean.setData(pageBean);
        return resultBean;
    }
}
