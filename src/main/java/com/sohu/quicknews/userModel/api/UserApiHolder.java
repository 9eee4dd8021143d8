/*
 * Builds a UserApi on the first call, using the shared ApiClient's Retrofit for the appHost2 host,
 * and returns that same instance on later calls.
 */
package com.sohu.quicknews.userModel.api;

import com.sohu.quicknews.commonLib.config.ServerHost;
import com.sohu.quicknews.commonLib.net.ApiClient;

public class UserApiHolder {

    public static final String BASE_URL = ServerHost.appHost2;

    private static UserApi api;

    public static UserApi getApi() {
        if (api == null) {
            api = ApiClient.getInstance().newRetrofit(BASE_URL).create(UserApi.class);
        }
        return api;
    }
}
