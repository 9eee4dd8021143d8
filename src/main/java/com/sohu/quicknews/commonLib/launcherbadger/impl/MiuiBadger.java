/*
 * Shows a badge count by posting a placeholder notification that carries it. The count is set by
 * reflection on the notification's extraNotification object. If that lookup fails, the stack trace
 * is printed and the notification is still posted without the count. API 16 is needed for
 * Notification.Builder.build().
 */
package com.sohu.quicknews.commonLib.launcherbadger.impl;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.sohu.quicknews.commonLib.launcherbadger.Badger;
import com.sohu.quicknews.commonLib.launcherbadger.ShortcutBadgeException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Sets the badge count on the launcher for xiaomi launchers
 */
public class MiuiBadger implements Badger {
	@Override
	@TargetApi(16)
	public void updateBadge(Context context, ComponentName componentName,
			int badgeCount) throws ShortcutBadgeException {
		try {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification.Builder(context)
					.setContentTitle("title")
					.setContentText("title")
					.build();
			try {
				// The field and its setMessageCount method exist only on platforms that add them;
				// elsewhere the reflective lookup throws and is caught just below.
				Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
				Method method = miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
				method.invoke(miuiNotification, badgeCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The fixed id makes each update replace the previous notification instead of
			// stacking.
			nm.notify(10,notification);
		} catch(Exception e){

		}


	}

	@Override
	public List<String> getSupportedLaunchers() {
		// Launcher package names this badger claims.
		return Arrays.asList(
				"com.miui.miuilite",
				"com.miui.home",
				"com.miui.miuihome",
				"com.miui.miuihome2",
				"com.miui.mihome",
				"com.miui.mihome2"
		);
	}
}
