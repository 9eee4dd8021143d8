package com.sohu.quicknews.commonLib.utils;

import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.reportModel.log.ReportManager;

import java.util.ArrayList;

public class ReportHelper {

    public static boolean canReport(String info) {
        return false;
    }

    /**
     * Forwards both callbacks to listener. listener must be non-null, since it is dereferenced
     * when the report manager calls back.
     */
    public static void submitReport(String type, ArrayList<Integer> params, String jsonStr, boolean enforce, final VisibilityListener listener) {
        ReportManager.getInstance().reportWithIntList(type, params, jsonStr, enforce, new VisibilityListener() {
            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onHide() {
                listener.onHide();
            }
        });
    }
}
