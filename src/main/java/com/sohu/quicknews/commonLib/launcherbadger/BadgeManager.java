/*
 * Keeps a running badge count in preferences under one key and pushes it to the launcher badge.
 * Stored count 3: applyBadge saves and shows 4; resetBadge saves 0 and clears the badge.
 */
package com.sohu.quicknews.commonLib.launcherbadger;

import android.content.Context;

import com.sohu.quicknews.commonLib.utils.SpUtil;

public class BadgeManager {

    public static int getBadgeCount(){
        return SpUtil.getInstance().getInt("BadgerCount");
    }


    public static void applyBadge(Context context){
        BadgeUtil.applyCount(context,incrementBadgeCount());
    }

    public static int incrementBadgeCount(){
        int count = getBadgeCount();
        count++;
        SpUtil.getInstance().putInt("BadgerCount",count);
        return count;
    }
    public static void resetBadge(Context context){
        SpUtil.getInstance().putInt("BadgerCount",0);
        BadgeUtil.removeCount(context);
    }

}
