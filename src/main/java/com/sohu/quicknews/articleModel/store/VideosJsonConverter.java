/*
 * Serializes a list of video beans to a JSON array string with fastjson and parses that string
 * back into the list.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;

import java.util.List;

public class VideosJsonConverter {

    public String toJson(List<DetailEntityBean.VideosBean> entity) {
        return JSON.toJSONString(entity);
    }

    public List<DetailEntityBean.VideosBean> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, DetailEntityBean.VideosBean.class);
    }

}
