/*
 * The payload type is a list of DataBean; each holds only a name, with no setter.
 */
package com.welrelor.reader.bean.library;

import java.util.List;

/**
 * 热门搜索标签
 */
public class SearchTagBean extends BaseResultBean<List<SearchTagBean.DataBean>> {

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
