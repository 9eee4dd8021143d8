/*
 * Keeps a local record of submitted reports. submitReport sends the report through ReportManager
 * and, on success, stores a ReportBean row through the application's DAO session before telling
 * the caller, while isReported counts matching rows.
 */
package com.sohu.quicknews.commonLib.utils;

import com.sohu.quicknews.articleModel.bean.ReportBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ReportBeanDao;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.reportModel.log.ReportManager;

import java.util.ArrayList;

public class ReportHelper {

    /**
     * True when this article was already reported from this device (callers then show the tip).
     */
    public static boolean isReported(String info) {
        // Counts rows whose article id equals info; any count above 0 gives true.
        return MApplication.getDaoSession().getReportBeanDao().queryBuilder()
                .where(ReportBeanDao.Properties.articleIdProperty.eq(info)).count() > 0;
    }

    public static void submitReport(String type, ArrayList<Integer> params, String jsonStr, boolean enforce, final VisibilityListener listener) {
        ReportManager.getInstance().reportReportReason(type, params, jsonStr, enforce, new VisibilityListener() {
            @Override
            public void onSuccess() {
                // The row is inserted before listener.onSuccess runs, so the caller's success
                // handler runs with the row already stored. listener must be non-null.
                MApplication.getDaoSession().getReportBeanDao().insert(new ReportBean(null, type));
                listener.onSuccess();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }
}
