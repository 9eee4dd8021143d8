/*
 * Starts activities either from numeric page ids or from an action string. openPage maps the id
 * through getActivityClass, copies any extras into the Intent and starts it with the given
 * context. An unknown id throws inside getActivityClass, and openPage catches and prints that
 * exception, so the call then starts nothing.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sohu.quicknews.articleModel.activity.CommentActivity;
import com.sohu.quicknews.articleModel.activity.CommentDetailActivity;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.activity.ReportActivity;
import com.sohu.quicknews.commonLib.activity.ActionActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.UserInfoActivity;
import com.sohu.quicknews.userModel.activity.UserSettingActivity;

/**
 *
 * 页面导航跳转类
 *
 */
public class PageNavigator {

    /**
     * Ids 1, 2 and 4 to 8 map to activities; any other id, including 0 and 3, throws.
     */
    private static Class getActivityClass(int pageId) throws Exception {
        switch (pageId) {

            /**
             * 首页
             */
            case 1 :
                return HomeActivity.class;


            case 2 :
                return DetailActivity.class;
            /**
             * 用户设定
             */
            case 4 :
                return UserSettingActivity.class;
            /**
             * 用户信息
             */
            case 5 :
                return UserInfoActivity.class;
            /**
             * 评论
             */
            case 6 :
                return CommentActivity.class;
            /**
             * 评论详情
             */
            case 7 :
                return CommentDetailActivity.class;
            /**
             * 举报
             */
            case 8 :
                return ReportActivity.class;
            default :
                throw new Exception("page not found !!!");
        }
    }

    public static void openPage(Context context, int pageId, Bundle args) {
        try {
            Class clazz = getActivityClass(pageId);

            Intent intent = new Intent(context, clazz);

            // A null Bundle leaves the Intent without extras.
            if (args != null) intent.putExtras(args);


            context.startActivity(intent);

        } catch (Exception e) {
            // Any exception from startActivity is also caught here and only printed.
            e.printStackTrace();
        }
    }

    public static void openAction(Context context, String action) {
        // Every action goes to the same ActionActivity, with the action string as the only thing
        // that tells calls apart; no extras are added.
        Intent intent = new Intent(context, ActionActivity.class);
        intent.setAction(action);
        context.startActivity(intent);
    }

}
