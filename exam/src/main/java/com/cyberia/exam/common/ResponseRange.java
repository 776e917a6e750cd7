package com.cyberia.exam.common;

import com.cyberia.exam.exception.ExamException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The JSON body of every answer: the data, the other list, the page when paged, and on failure
 * the error's code and message.
 */
public class ResponseRange<T> {

    private Collection<T> data;

    private Collection<?> other;

    private Integer page;

    private Integer size;

    private Long total;

    /**
     * ExamException's code; null when the answer is no failure or the failure is another
     * exception.
     */
    private Integer code;

    private String message;

    public void setOneData(T oneData) {
        this.data = new ArrayList<>();
        if (oneData != null) {
            this.data.add(oneData);
        }
    }

    public void setData(Collection<T> data) {
        this.data = data;
    }

    public void setOther(Collection<?> other) {
        this.other = other;
    }

    public void setException(Exception e) {
        this.code = e instanceof ExamException ? ((ExamException) e).getCode() : null;
        this.message = e.getMessage();
    }

    /**
     * @param page the 0-based page index; the answer gives the client's 1-based page number
     * @param size the page size
     */
    public void openPage(int page, int size) {
        this.page = page + 1;
        this.size = size;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public Collection<T> getData() {
        return data;
    }

    public Collection<?> getOther() {
        return other;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Long getTotal() {
        return total;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
