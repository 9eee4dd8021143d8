/*
 * Identity-only request whose device id, user id and token are captured from DeviceInfo and
 * UserCache when the object is created.
 */
package com.sohu.quicknews.exploreModel.bean;

import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.userModel.storage.UserCache;

public class Request_Statistic {

    public String deviceId = DeviceInfo.getInstance().getInstallationId();
    public String userId = UserCache.getUserEntity().getUserId();
    public String token = UserCache.getUserEntity().getAppSessionToken();
}
