/*
 * Returns the cached user's mobile number with the middle digits masked, or an empty string when
 * none is stored.
 */
package com.sohu.quicknews.userModel.mobile;

import android.text.TextUtils;

import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

public class MobileMasker {

    public static String getMaskedMobile() {
        UserEntity userEntity = UserCache.getUserEntity();
        if (!TextUtils.isEmpty(userEntity.getMobile())) {
            String mobile = userEntity.getMobile();
            // Keeps the first 3 and the last 4 characters: 13812345678 becomes 138****5678. Fewer
            // than 11 characters throws StringIndexOutOfBoundsException.
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }

        return "";
    }
}
