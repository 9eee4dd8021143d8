/*
 * Converts a single media bean to a JSON object string with fastjson and parses such a string back
 * into a bean.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;

public class MediaJsonConverter {


    public DetailEntityBean.MediaBean fromJson(String jsonString) {
        return JSON.parseObject(jsonString, DetailEntityBean.MediaBean.class);
    }

    public String toJson(DetailEntityBean.MediaBean entity) {
        return JSON.toJSONString(entity);
    }
}
