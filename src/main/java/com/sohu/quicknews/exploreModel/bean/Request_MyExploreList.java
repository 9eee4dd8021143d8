/*
 * Paging request with offset 1 and count 10 by default; device id, user id and token are captured
 * once at construction from DeviceInfo and UserCache.
 */
package com.sohu.quicknews.exploreModel.bean;

import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.userModel.storage.UserCache;

public class Request_MyExploreList {

    public long timestamp;
    public int offset = 1;
    public int count = 10;
    public String deviceId = DeviceInfo.getInstance().getInstallationId();
    public String userId = UserCache.getUserEntity().getUserId();
    public String token = UserCache.getUserEntity().getAppSessionToken();

}
