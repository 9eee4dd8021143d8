/*
 * Turns a list of channel beans into a JSON array string with fastjson and parses such a string
 * back into the list.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;

import java.util.List;

public class ChannelsJsonConverter {

    public String toJson(List<DetailEntityBean.ChannelsBean> entity) {
        return JSON.toJSONString(entity);
    }

    public List<DetailEntityBean.ChannelsBean> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, DetailEntityBean.ChannelsBean.class);
    }

}
