/*
 * Uploads already-serialized log bytes to the app host as one multipart form part. The outcome
 * goes to a ReportCallback, which receives the original record, and to an optional
 * VisibilityListener. The Retrofit instance and the API proxy are created on the first send and
 * reused after that. The request runs on the IO scheduler, and results arrive on the Android main
 * thread.
 */
package com.sohu.quicknews.reportModel.net;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.commonLib.config.ServerHost;
import com.sohu.quicknews.commonLib.listener.VisibilityListener;
import com.sohu.quicknews.commonLib.net.ApiClient;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.reportModel.bean.MessageResponse;
import com.sohu.quicknews.reportModel.log.ReportCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传
 */
public class ReportUploader {

    private static Retrofit service;
    private static ReportApi api;

    private static Retrofit getService() {
        if (service == null) {
            service = ApiClient.getInstance().newRetrofit(ServerHost.appHost);
        }
        return service;
    }

    public static void send(final Log report, byte[] logBytes, final VisibilityListener listener, final ReportCallback callback) {
        // Null or empty input returns at once, and neither callback is called.
        if (logBytes == null || logBytes.length == 0) {
            return;
        }
        if (api == null) {
            api = getService().create(ReportApi.class);
        }
        // The bytes are sent as a form part whose field name and file name are both message.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("message", "message", RequestBody.create(MediaType.parse("multipart/form-data"), logBytes));

        Observable<MessageResponse> upload = api.uploadLog(body);

        upload.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MessageResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.toString());

                        if (listener != null) {
                            listener.onFailure();
                        }
                        // A transport error counts as failure: the listener is told first, then
                        // the callback.
                        callback.onFailure(report);
                    }

                    @Override
                    public void onNext(MessageResponse s) {
                        // Success requires errorCode 0; any other code is handled like a failed
                        // request, with the callback told before the listener.
                        if (s.errorCode == 0) {
                            callback.onSuccess(report);

                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            callback.onFailure(report);

                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }
}
