/*
 * Manages support-library fragments that share one container, keeping them all added but only one
 * visible. addTab registers a tag with a class and arguments, picks up any fragment the manager
 * already holds under that tag and hides it. showTab then hides the current fragment and shows the
 * requested one, creating it on first use. The tabs map and currentTab are the shared state, so a
 * tab must be added before it is shown.
 */
package com.sohu.quicknews.commonLib.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

/**
 * fragment V4版本
 * 使用方法：
 * 在onCreate中添加addTab方法，最后调用showTab

 mTabs.addTab("main", Fragment.class, null);
 mTabs.addTab("software", Fragment.class, null);

 mTabs.showTab("main");
 *
 */

public class FragmentSwitcher {
    private FragmentActivity activity;
    private int containerId;
    public final HashMap<String, TabInfo> tabs = new HashMap<>();
    public TabInfo currentTab;

    public class TabInfo {
        public final String tag;
        public final Class<?> clazz;
        public final Bundle args;
        public Fragment fragment;
        TabInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clazz = _class;
            args = _args;
        }
    }

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public Fragment showTab(String tag) {
        TabInfo dstTab = tabs.get(tag);

        // Asking for the tab that is already current does nothing. An unknown tag yields null,
        // hides the current fragment and leaves currentTab null.
        if (currentTab != dstTab) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }
            if (dstTab != null) {
                if (dstTab.fragment == null) {
                    // The fragment is created only on first show and is added under its tag, so
                    // addTab can find it again through findFragmentByTag after the activity is
                    // recreated.
                    dstTab.fragment = Fragment.instantiate(activity, dstTab.clazz.getName(), dstTab.args);
                    ft.add(containerId, dstTab.fragment, dstTab.tag);
                } else {
                    ft.show(dstTab.fragment);
                }
            }
            currentTab = dstTab;
            ft.commit();
            // Runs the commit at once, so the returned fragment is already attached when the
            // caller gets it.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        return dstTab != null ? dstTab.fragment : null;
    }

    public void addTab(String tag, Class<?> clazz, Bundle args) {
        TabInfo info = new TabInfo(tag, clazz, args);
        // Reuses a fragment that the fragment manager restored instead of creating a second one. A
        // visible restored fragment is hidden, so only showTab decides what is shown.
        info.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isHidden()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.hide(info.fragment);
            ft.commit();
        }
        tabs.put(tag, info);
    }

}
