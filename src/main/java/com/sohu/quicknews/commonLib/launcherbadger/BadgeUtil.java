/*
 * Finds the package of the default home activity and picks the first Badger in BADGERS whose
 * supported launchers include that package. It then hands that Badger the app's launch component
 * and the count. If no Badger matches, or the app has no launch intent, nothing is done. A
 * ShortcutBadgeException from the Badger is logged and not rethrown, so callers never see badge
 * failures.
 */
package com.sohu.quicknews.commonLib.launcherbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sohu.quicknews.commonLib.launcherbadger.impl.MiuiBadger;
import com.sohu.quicknews.commonLib.utils.LogUtil;

/**
 * Shows the count on the app icon through the Badger of the current launcher; launchers without
 * a Badger are left alone.
 */
public class BadgeUtil {

    /**
     * Searched in array order and the first match wins; only one Badger is registered.
     */
    private static final Badger[] BADGERS = {new MiuiBadger()};

    public static void applyCount(Context context, int badgeCount) {
        Badger badger = findBadger(context);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (badger == null || launchIntent == null) {
            return;
        }
        ComponentName componentName = launchIntent.getComponent();
        try {
            badger.updateBadge(context, componentName, badgeCount);
        } catch (ShortcutBadgeException e) {
            LogUtil.logStackTrace(e);
        }
    }

    public static void removeCount(Context context) {
        // Goes through the same path as applyCount, so it is also a no-op when no Badger matches
        // the launcher.
        applyCount(context, 0);
    }

    private static Badger findBadger(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The home intent may resolve to nothing; that case is treated like an unsupported
        // launcher.
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return null;
        }
        String launcherPackage = resolveInfo.activityInfo.packageName;
        for (Badger badger : BADGERS) {
            if (badger.getSupportedLaunchers().contains(launcherPackage)) {
                return badger;
            }
        }
        return null;
    }
}
