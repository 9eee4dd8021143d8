/*
 * Converts a list of image beans to a JSON array string with fastjson and back, one bean per array
 * element.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;

import java.util.List;

public class ImagesJsonConverter {

    public String toJson(List<DetailEntityBean.ImagesBean> entity) {
        return JSON.toJSONString(entity);
    }

    public List<DetailEntityBean.ImagesBean> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, DetailEntityBean.ImagesBean.class);
    }

}
