/*
 * Writes a list of strings as a JSON array with fastjson and reads such an array back into
 * strings.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class StringListJsonConverter {

    public String toJson(List<String> entity) {
        return JSON.toJSONString(entity);
    }

    public List<String> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, String.class);
    }
}
