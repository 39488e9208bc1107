package com.jalrono.student.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rows, {"rows": [...], "nextPage": "2", "prevPage": "1"}. The page tokens are passed
 * back as the page parameter of the next request.
 */
public class PageBean<T> implements Serializable {

    List<T> rows;
    String nextPage;
    String prevPage;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getPrevPage() {
        return prevPage;
    }

    public void setPrevPage(String prevPage) {
        this.prevPage = prevPage;
    }
}
