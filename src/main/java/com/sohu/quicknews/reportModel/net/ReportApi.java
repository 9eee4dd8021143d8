/*
 * Retrofit declaration of the multipart POST to log/report, which returns the parsed
 * MessageResponse as an Rx Observable.
 */
package com.sohu.quicknews.reportModel.net;

import com.sohu.quicknews.reportModel.bean.MessageResponse;

import okhttp3.MultipartBody;

import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;

import rx.Observable;

public interface ReportApi {

    @POST(value = "log/report")
    @Multipart
    Observable<MessageResponse> uploadLog(@Part MultipartBody.Part file);

}
