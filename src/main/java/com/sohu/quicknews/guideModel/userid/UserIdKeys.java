/*
 * Builds a preference key by prefixing an id with "USER_ID"; for example, 1000 gives
 * "USER_ID1000".
 */
package com.sohu.quicknews.guideModel.userid;

public class UserIdKeys {

    public static String buildUserIdKey(int id) {
        return "USER_ID" + id;
    }

}
