package com.sohu.quicknews.reportModel.log;

import com.sohu.proto.rawlog.nano.Log;

/**
 * 上报数据的成功和失败回调
 */
public interface ReportCallback {
    // 上报成功
    void onSuccess(Log logReport);
    // 上报失败
    void onFailure(Log logReport);
}
