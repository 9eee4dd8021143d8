/*
 * Publishes a version on the test server and checks the update dialogs the app shows:
 * automatically when Home starts on Wi-Fi, by hand from About and from Settings, and as a forced
 * update over mobile data. message() reads the alert text of the latest dialog only while that
 * dialog is showing. waitForDialog waits until that text equals the expected one, so a closed
 * dialog with the same text does not count.
 */
package com.sohu.quicknews.userModel;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.UserAboutActivity;
import com.sohu.quicknews.userModel.activity.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sohu.quicknews.userModel.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The update check against the server's latest version: automatic when Home resumes, manual from
 * About and Settings. The app's own version is 116 (1.1.6), which the server's data also starts at.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends AppTestBase {

    @Test
    public void aNewerVersionOpensTheDialogOnHomeAndAboutSaysWhenItIsTheNewest() {
        // Version 117 is one above the app's own 116. The two tests publish it with the third
        // argument 0 here and 1 in the forced test.
        server.publishVersion(117, "1.1.7", 0);
        network(ConnectivityManager.TYPE_WIFI);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No tap comes first: building Home with setup() on Wi-Fi is what leads to this dialog.
        waitForDialog("发现新版本，是否更新？");
        // "Ignore this version" is kept for the next look at the same version.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ignore));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));

        click(home.findViewById(R.id.radio_user));
        tap(userTab(home).findViewById(R.id.aboutUsItem));
        UserAboutActivity about = startNext(home, UserAboutActivity.class);
        // The first text of the version view must end with the app's own version.
        assertTrue(texts(about.findViewById(R.id.app_name_version_text)).get(0).endsWith("1.1.6"));
        View update = about.findViewById(R.id.update_app);
        update.performClick();
        // The progress dialog is read right after the click, before waiting for the server's
        // answer replaces it.
        assertEquals("正在检查更新…", message(ShadowDialog.getLatestDialog()));
        waitForDialog("发现新版本，是否更新？");
        // The box is still checked, so the ignore choice made on Home was kept for the same
        // version.
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ignore)).isChecked());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));

        // Publishing 116, the app's own version, makes the next manual check the newest-version
        // case.
        server.publishVersion(116, "1.1.6", 0);
        idle(1000);
        click(update);
        waitForDialog("已是最新版本");
    }

    @Test
    public void aForcedUpdateOverMobileDataStaysForced() {
        server.publishVersion(117, "1.1.7", 1);
        network(ConnectivityManager.TYPE_MOBILE);
        // As PageNavigator's page 4 opens it.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).setup().get();
        // Settings is built directly with an explicit intent and Home is never built, so only this
        // manual check runs.
        click(settings.findViewById(R.id.checkForUpdates));
        waitForDialog("发现新版本，更新后才能继续使用");
        // Over mobile data the confirm button still carries the expected label.
        assertEquals("更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm)).getText().toString());
    }

    private static String message(Dialog dialog) {
        // A null dialog, a missing alert_message view or a dialog that is no longer showing each
        // give null.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.alert_message);
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }

    /**
     * text.equals(...) tolerates the null that message() returns while no showing dialog has an
     * alert message.
     */
    private static void waitForDialog(final String text) {
        waitFor("the update dialog saying " + text, new Condition() {
            public boolean holds() {
                return text.equals(message(ShadowDialog.getLatestDialog()));
            }
        });
    }
}
