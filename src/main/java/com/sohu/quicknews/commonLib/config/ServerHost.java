/*
 * Keeps the base addresses for the app, recommendation and update servers in public static fields
 * that other code reads directly. init reads a stored preference flag and then calls updateHosts.
 * updateHosts resets every host to its fixed value and lets the quicknews.server system property
 * override all five at once. describe renders the current values as one text block.
 */
package com.sohu.quicknews.commonLib.config;

import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;

public class ServerHost {
    public static String appHost = "http://host.example";
    public static String appHost2 = "http://host.example";
    public static String appHost3 = "http://host.example";
    public static String recommendHost = "http://host.example";
    public static String updateHost = "http://host.example/update/a/app/recall";

    private static boolean recommendDebug = false;

    public static void init() {
        LogUtil.logDebug("dev---", "initServerHost ");
        recommendDebug = SpUtil.getInstance().getBoolean("recommend_online_debug", false);
        updateHosts();
    }

    public static void updateHosts() {
        LogUtil.logDebug("dev---", "updateServerHost ");
        LogUtil.logDebug("dev---", "updateServerHost formal host ");
        appHost = "http://host.example";
        appHost2 = "http://host.example";
        appHost3 = "http://host.example";
        recommendHost = "http://host.example";
        updateHost = "http://host.example";
        // quicknews.server, e.g. "http://127.0.0.1:PORT", points all five hosts at one server.
        String server = System.getProperty("quicknews.server");
        if (server != null) {
            // The chained assignment gives all five fields the same string; a property set after
            // this call has no effect until updateHosts runs again.
            appHost = appHost2 = appHost3 = recommendHost = updateHost = server;
        }
    }

    public static String describe() {
        String host1 = "app_1 = " + appHost;
        // Each entry after the first starts with CRLF, so the result has five lines and no
        // trailing line break.
        String host2 = "\r\napp_2 = " + appHost2;
        String host3 = "\r\napp_3 = " + appHost3;
        String recommend_host = "\r\nrecommend_1 = " + recommendHost;
        String version_update_host = "\r\nversionupdate_1 = " + updateHost;
        return host1 + host2 + host3 + recommend_host + version_update_host;
    }
}
