/*
 * Wraps the subject list in one field, subjectList, which is null rather than empty when never
 * set.
 */
package com.welrelor.reader.bean.store;

import java.util.List;

/**
 * 分类列表
 */
public class SubjectListBean {
    private List<SubjectBean> subjectList;

    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }
}
