/*
 * Turns ExploreItemAdditionBean to and from JSON text with fastjson, so the nested bean can be
 * kept as a single string.
 */
package com.sohu.quicknews.exploreModel.db;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.exploreModel.bean.ExploreItemAdditionBean;

public class ExploreAdditionJsonConverter {

    public ExploreItemAdditionBean parseAddition(String text) {
        return JSON.parseObject(text, ExploreItemAdditionBean.class);
    }

    public String toJsonString(ExploreItemAdditionBean additions) {
        return JSON.toJSONString(additions);
    }

}
