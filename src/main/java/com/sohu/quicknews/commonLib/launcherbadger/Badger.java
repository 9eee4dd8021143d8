/*
 * Contract for launcher-specific badge setters: push a count for a component, and list the
 * launcher packages handled.
 */
package com.sohu.quicknews.commonLib.launcherbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Updates the shortcut badges.
 */
public interface Badger {

    void updateBadge(Context context, ComponentName componentName,
                     int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportedLaunchers();

}
