/*
 * Builds Retrofit instances from a lazily created singleton. Each newRetrofit call pairs a fresh
 * OkHttpClient with a new builder, and every builder shares one fastjson converter factory and one
 * RxJava call adapter factory. The holder classes create each shared object when it is first used,
 * and class initialization makes that creation happen only once. The public method only asks for
 * the default timeout profile.
 */
package com.sohu.quicknews.commonLib.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    public static ApiClient getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first touches this
     * class.
     */
    private static class InstanceHolder{
        private static ApiClient instance = new ApiClient();
    }

    /**
     * Created on the first createRetrofitBuilder call and then reused by every Retrofit built
     * afterwards.
     */
    private static class CallAdapterHolder {
        private static RxJavaCallAdapterFactory callAdapterFactory = RxJavaCallAdapterFactory.create();
    }

    private static class ConverterHolder {
        private static Retrofit2ConverterFactory converterFactory = Retrofit2ConverterFactory.create();
    }

    private Retrofit.Builder retrofitBuilder;


    /**
     * Chooses timeouts by profile number. Profile 1 allows a 60 s write, profile 2 allows a 60 s
     * read, and profile 3 and every other value, including the 0 passed by newRetrofit, use a 5 s
     * connect, a 5 s write and a 30 s read.
     */
    private OkHttpClient createOkHttpClient(int timeoutSecond){
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 写超时 读超时
        switch (timeoutSecond){
            case 1:
                httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
                httpClientBuilder.readTimeout(5, TimeUnit.SECONDS);
                break;
            case 2:
                httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.writeTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
                break;
            case 3:
                httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.writeTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
                break;
            default:
                httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.writeTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
                break;
        }
        // Lets OkHttp retry a request when the connection fails instead of failing at once.
        httpClientBuilder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = httpClientBuilder.build();
        return okHttpClient;
    }

    private Retrofit.Builder createRetrofitBuilder(String baseUrl){
        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(ConverterHolder.converterFactory).addCallAdapterFactory(CallAdapterHolder.callAdapterFactory).baseUrl(baseUrl);
        return builder;
    }

    private ApiClient() {
    }

    /**
     * 以默认超时配置的 OkHttpClient 为指定 baseUrl 创建 Retrofit
     */
    public Retrofit newRetrofit(String baseUrl) {
        // Every call builds a new client and a new builder and stores the builder in the field,
        // replacing the previous one; Retrofit objects returned earlier keep their own
        // configuration.
        retrofitBuilder = createRetrofitBuilder(baseUrl).client(createOkHttpClient(0));
        Retrofit newRetrofit = retrofitBuilder.build();
        return newRetrofit;
    }


}
