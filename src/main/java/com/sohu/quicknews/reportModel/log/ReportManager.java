/*
 * Builds behaviour log records by event id, uploads them, and stores failed uploads in a local
 * database to resend later. Single records go through report, which fills a builder, serializes it
 * and hands the bytes to the uploader; if the upload fails, the record is saved as an ISO-8859-1
 * string. Exposure ids are batched in memory and flushed by count or elapsed time, and
 * saveExposureIds and loadExposureIds keep them across runs. resendOfflineLogs reads stored
 * records back, joins them as length-delimited messages into one upload, and deletes them only
 * when that upload succeeds.
 */
package com.sohu.quicknews.reportModel.log;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ExposureBeanDao;
import com.sohu.quicknews.commonLib.db.generator.OfflineLogBeanDao;
import com.sohu.quicknews.commonLib.db.keyvalue.IdValue;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.reportModel.builder.ReportBuilderFactory;
import com.sohu.quicknews.reportModel.builder.ReportLogBuilder;
import com.sohu.quicknews.reportModel.bean.OfflineLogBean;
import com.sohu.quicknews.reportModel.net.ReportUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于上报用户行为信息
 *
 */

public class ReportManager {
    /**
     * Volatile, so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile ReportManager instance;

    /**
     * -1 means the time has not yet been read from preferences; reportExposure loads it on first
     * use.
     */
    private long lastExposureReportTime = -1;
    /**
     * Pending exposure ids, kept unique by reportExposure and cleared after each flush.
     */
    private ArrayList<String> exposureIds = new ArrayList<>();
    /**
     * Scratch list that resendOfflineLogs clears and refills on every call.
     */
    private ArrayList<Log> offlineLogs = new ArrayList<>();
    private ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Resolved when the singleton is built, so the application's DAO session must exist before the
     * first getInstance call.
     */
    private OfflineLogBeanDao offlineLogDao = MApplication.getDaoSession().getOfflineLogBeanDao();

    private ReportManager() {
    }

    private ReportLogBuilder createReport(int id) {
        return ReportBuilderFactory.create(id);
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private void logDebugInfo(Log logReport) {

        LogUtil.logDebug("ReportUtil", "submit : " + logReport.logTime.submit
                + " | session : " + logReport.session
                + " | eventCounter : " + logReport.eventCounter
                + " | did : " + logReport.uid.did
                + " | event : " + logReport.event
                + " | logVer : " + logReport.logVer
                + " | network : " + logReport.network.signal
                + " | phone : " + logReport.uid.phoneNumber);
    }

    /**
     * Maps a network description to a code by substring, checked in order. Empty or null gives 5,
     * anything containing wifi gives 1, then 2, 3 or 4 give that digit, and anything else gives 0.
     * So 4g gives 4, while a string containing both 2 and 4 gives 2.
     */
    public static int getNetworkType(String networkType) {
        int type;
        if (TextUtils.isEmpty(networkType)) {
            type = 5;
        } else if (networkType.contains("wifi")) {
            type = 1;
        } else if (networkType.contains("2")) {
            type = 2;
        } else if (networkType.contains("3")) {
            type = 3;
        } else if (networkType.contains("4")) {
            type = 4;
        } else {
            type = 0;
        }
        return type;
    }

    private void clearExposureDb() {
        MApplication.getDaoSession().getExposureBeanDao().deleteAll();
    }


    public void report(int id, VisibilityListener listener, Object... params) {
        ReportLogBuilder builder = createReport(id);
        // Parameters reach the builder by position, so the argument order each public report
        // method uses is the order the builder for that id receives.
        builder.fillParams(params);

        byte[] data = builder.toBytes();
        // The upload is asynchronous, so this returns before either callback runs. The debug line
        // below therefore describes the record as sent, not as delivered.
        ReportUploader.send(builder.getLog(), data, listener, new ReportCallback() {
            @Override
            public void onSuccess(Log logReport) {

            }

            @Override
            public void onFailure(Log logReport) {

                try {
                    // ISO-8859-1 maps each byte to one char and back, so the serialized bytes
                    // survive being stored as a string and are recovered in resendOfflineLogs. An
                    // IOException means the record is not saved.
                    byte[] bytes = ProtoSerializer.toBytes(logReport);
                    String content = new String(bytes, "ISO-8859-1");
                    OfflineLogBean offlineLogBean = new OfflineLogBean();
                    offlineLogBean.content = content;
                    offlineLogDao.insert(offlineLogBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        logDebugInfo(builder.getLog());
    }

    /**
     * 添加一条新闻展现，会自动缓存，缓存超过19条或距上次上报超过1分钟后发送
     */
    public void reportExposure(String id) {

        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (!exposureIds.contains(id)) {
            exposureIds.add(id);
        }

        // 首次调用时从sp读取上次上报时间
        if (lastExposureReportTime == -1) {
            // Defaults to now when nothing is stored, so on a first run the one-minute timer
            // starts at this call.
            lastExposureReportTime = SpUtil.getInstance().getLong("exposure_report_time", System.currentTimeMillis());
        }

        // Elapsed milliseconds: anything over one minute triggers. The size check fires at 20 ids.
        long gap = System.currentTimeMillis() - lastExposureReportTime;
        if (gap > 60000 || exposureIds.size() > 19) {
            //上报曝光
            report(4, null, exposureIds);

            exposureIds.clear();

            lastExposureReportTime = System.currentTimeMillis();
            // Persisted so the interval carries over to the next run.
            SpUtil.getInstance().putLong("exposure_report_time", lastExposureReportTime);
        }
    }

    public void reportUserReview(String contentId, int contentType, int lingeringTime, int percentage, int reviewAttitude, VisibilityListener listener) {
        report(10, listener, contentId, contentType, lingeringTime, percentage, reviewAttitude);
    }

    public void reportView(String contentId, int pageSource, int recSource, int contentType, int loadingTime, boolean isUserReview, VisibilityListener listener) {
        report(3, listener, contentId, pageSource, recSource, contentType, loadingTime, isUserReview);
    }

    public void reportAction(String contentId, int pageSource, int recSource, int lingeringTime, int percentage, int contentType, boolean isUserReview, VisibilityListener listener) {
        report(5, listener, contentId, pageSource, recSource, lingeringTime, percentage, contentType, isUserReview);
    }

    public void reportReportReason(String contentId, ArrayList<Integer> reasonIds, String userReason, boolean isUserReview, VisibilityListener listener) {
        report(6, listener, contentId, reasonIds, userReason, isUserReview);
    }

    public void reportDislike(String contentId, ArrayList<String> reasons, boolean isUserReview, VisibilityListener listener) {
        report(9, listener, contentId, isUserReview, reasons);
    }

    /**
     * Replaces the in-memory ids with the stored ones only when the table is not empty, then
     * empties the table so the same ids are not loaded twice.
     */
    public synchronized void loadExposureIds() {
        List<IdValue> list = MApplication.getDaoSession().getExposureBeanDao().queryBuilder().list();
        if (list != null && list.size() > 0) {
            exposureIds.clear();
            for (IdValue idValue : list) {
                exposureIds.add(idValue.getValue());
            }
            clearExposureDb();
        }
    }

    /**
     * Overwrites the table with the current ids; an empty list leaves any stored rows untouched.
     */
    public synchronized void saveExposureIds() {
        if (exposureIds.size() > 0) {
            ExposureBeanDao dao = MApplication.getDaoSession().getExposureBeanDao();
            dao.deleteAll();
            for (String id : exposureIds) {
                IdValue value = new IdValue();
                value.setValue(id);
                dao.insert(value);
            }
        }
    }

    public synchronized void resendOfflineLogs() {
        // With no network, nothing is read or sent, and the stored records wait for a later call.
        if (NetworkUtils.isNetworkAvailable()) {
            offlineLogs.clear();
            final List<OfflineLogBean> records = offlineLogDao.queryBuilder().list();
            if (records != null && records.size() > 0) {

                for (OfflineLogBean offlineLogBean : records) {
                    // A record that fails to decode is skipped here but stays in records, so a
                    // successful upload deletes it along with the rest.
                    try {
                        byte[] bytes = offlineLogBean.content.getBytes("ISO-8859-1");
                        Log logReport = Log.parseFrom(bytes);
                        // The submit time is reset to the moment of resending, in whole seconds.
                        logReport.logTime.submit = (int) (System.currentTimeMillis() / 1000);
                        offlineLogs.add(logReport);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (offlineLogs.size() > 0) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                for (Log log : offlineLogs) {
                    // Each record is length-prefixed so the concatenated batch can be split back
                    // into records.
                    ProtoSerializer.writeDelimitedTo(log, bs);
                }
                // A null record is passed because this one upload covers many records; neither
                // callback here reads it.
                ReportUploader.send(null, bs.toByteArray(), null, new ReportCallback() {
                    @Override
                    public void onSuccess(Log logReport) {
                        // Deletes exactly the rows read above, so records written while the upload
                        // was in flight are kept.
                        offlineLogDao.deleteInTx(records);
                    }

                    @Override
                    public void onFailure(Log logReport) {

                    }
                });
            }
        }
    }
}
