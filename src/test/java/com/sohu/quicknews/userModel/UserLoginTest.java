/*
 * Logs in from Home's user tab in three ways against the test server: with the code the server
 * sent for a phone number, with a wrong code, and through the QQ platform of the share SDK. Each
 * test builds Home, switches to the user tab and taps the name label, then takes the login screen
 * that tap started with startNext. After a successful login the tests pause and resume Home before
 * reading the label, so the tab's resume path runs after the login has finished.
 */
package com.sohu.quicknews.userModel;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.quicknews.userModel.UserScreens.logInWithCode;
import static com.sohu.quicknews.userModel.UserScreens.sendCode;
import static com.sohu.quicknews.userModel.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest extends AppTestBase {

    /**
     * An empty UserEntity has no session token, which the wrong-code test later checks is still
     * empty.
     */
    @Before
    public void visitor() {
        // Statics outlive a test method: start each one as a fresh install would, logged out.
        UserCache.saveUserEntity(new UserEntity());
    }

    @Test
    public void loginWithTheServersCodeShowsTheNickOnTheTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.radio_user));
        TextView name = userTab(home.get()).findViewById(R.id.userName);
        // The label is read before login, so the later assertion shows a change the login made.
        assertEquals("点击登录", name.getText().toString());

        tap(name);
        UserLoginActivity login = startNext(home.get(), UserLoginActivity.class);
        logInWithCode(login, "13800000001");

        // The label is read through the TextView captured before login, so the check depends on
        // the tab keeping that same view across pause and resume.
        home.pause().resume();
        assertEquals("Ada", name.getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.radio_user));
        tap(userTab(home.get()).findViewById(R.id.userName));
        final UserLoginActivity login = startNext(home.get(), UserLoginActivity.class);
        sendCode(login, "13800000002");
        // Picks a code that differs from the one the server last issued for this number. If it
        // issued 000000 the test types 111111, otherwise 000000, so the wrong code can never match
        // by chance.
        String wrong = server.lastCaptcha("13800000002").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.pass_word_edit)).setText(wrong);
        tap(login.findViewById(R.id.login_btn));
        waitFor("the server's answer", new Condition() {
            public boolean holds() {
                return "wrong verification code".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The screen stays open and the cached user keeps an empty token, so a refused login
        // leaves the logged-out state from visitor() as it was.
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken()));
    }

    @Test
    public void qqLoginThroughTheSdkSignsInWithTheServer() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.radio_user));
        TextView name = userTab(home.get()).findViewById(R.id.userName);
        tap(name);
        final UserLoginActivity login = startNext(home.get(), UserLoginActivity.class);
        // No phone number or code is entered on this path; the test waits only for the login
        // screen to finish.
        tap(login.findViewById(R.id.qq_img));
        waitFor("the login screen to close", new Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });

        home.pause().resume();
        // The stand-in's QQ account is named after the platform; the server made the user from it.
        assertEquals("QQ user", name.getText().toString());
        // getLoginType() is read as an enum name, so this checks that the cached user records the
        // platform used to sign in.
        assertEquals("QQ", UserCache.getUserEntity().getLoginType().name());
    }
}
