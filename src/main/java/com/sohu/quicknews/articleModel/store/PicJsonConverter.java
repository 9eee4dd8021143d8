/*
 * Turns a list of picture beans into a JSON array string with fastjson and parses that string back
 * into beans.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.PicBean;

import java.util.List;

public class PicJsonConverter {

    public String toJson(List<PicBean> authorBean) {
        return JSON.toJSONString(authorBean);
    }

    public List<PicBean> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, PicBean.class);
    }

}
