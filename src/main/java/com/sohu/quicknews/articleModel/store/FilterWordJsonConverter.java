/*
 * Serializes a list of filter-word beans to a JSON array string with fastjson and parses it back
 * into beans.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.FilterWordBean;

import java.util.List;

public class FilterWordJsonConverter {

    public String toJson(List<FilterWordBean> entity) {
        return JSON.toJSONString(entity);
    }

    public List<FilterWordBean> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, FilterWordBean.class);
    }
}
