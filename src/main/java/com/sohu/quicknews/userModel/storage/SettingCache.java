/*
 * Keeps one SettingInfoEntity in a static field, loading it lazily from SpUtil under the key
 * "settingInfoEntity". When nothing is stored, a default object is created and saved so later
 * reads find it.
 */
package com.sohu.quicknews.userModel.storage;

import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.userModel.bean.SettingInfoEntity;

public class SettingCache {

    private static SettingInfoEntity cached;

    public static SettingInfoEntity getSettingInfo() {
        SettingInfoEntity settingInfoEntity;
        if (cached != null) {
            settingInfoEntity = cached;
        } else {
            Object obj = SpUtil.getInstance().getObject("settingInfoEntity", null);
            if (obj != null) {
                cached = (SettingInfoEntity) obj;
                settingInfoEntity = cached;
            } else {
                settingInfoEntity = new SettingInfoEntity();
                saveSettingInfo(settingInfoEntity);
            }
        }
        return settingInfoEntity;
    }

    /**
     * The memory copy is replaced before the write, so getSettingInfo returns the new object even
     * when putObject reports false.
     */
    public static boolean saveSettingInfo(SettingInfoEntity settingInfo) {
        cached = settingInfo;
        boolean result = SpUtil.getInstance().putObject("settingInfoEntity", cached);
        return result;
    }

}
