/*
 * Uses the same lazy load-or-create cache as SettingCache, here for the user under the key
 * "userInfoEntity", with getUserEntity synchronized.
 */
package com.sohu.quicknews.userModel.storage;

import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.userModel.bean.UserEntity;

public class UserCache {

    private static UserEntity cachedUser;

    public synchronized static UserEntity getUserEntity() {
        UserEntity user;
        if (cachedUser != null) {
            user = cachedUser;
        } else {
            Object obj = SpUtil.getInstance().getObject("userInfoEntity", null);
            if (obj != null) {
                cachedUser = (UserEntity) obj;
                user = cachedUser;
            } else {
                user = new UserEntity();
                saveUserEntity(user);
            }
        }
        return user;
    }

    public static boolean saveUserEntity(UserEntity user) {
        cachedUser = user;
        boolean result = SpUtil.getInstance().putObject("userInfoEntity", cachedUser);
        return result;
    }

    /**
     * Logs out by resetting only the login type and session token, keeping nick, picture and ids,
     * and persisting the result. It returns false without touching storage when no user has been
     * loaded into memory yet.
     */
    public static boolean clearUser() {
        if (cachedUser == null) {
            return false;
        }
        cachedUser.setLoginType(UserEntity.LoginType.visitor);
        cachedUser.setAppSessionToken("");
        boolean result = SpUtil.getInstance().putObject("userInfoEntity", cachedUser);
        return result;
    }
}
