/*
 * Converts a list of video summary beans to a JSON array string with fastjson and parses it back
 * into beans.
 */
package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.articleModel.bean.VideoSumBean;

import java.util.List;

public class VideoSumJsonConverter {

    public String toJson(List<VideoSumBean> videoSumBean) {
        return JSON.toJSONString(videoSumBean);
    }

    public List<VideoSumBean> fromJson(String jsonString) {
        return JSON.parseArray(jsonString, VideoSumBean.class);
    }

}
