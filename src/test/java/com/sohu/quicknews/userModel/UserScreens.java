package com.sohu.quicknews.userModel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.quicknews.AppTestBase.Condition;
import com.sohu.quicknews.R;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;

import static com.sohu.quicknews.AppTestBase.server;
import static com.sohu.quicknews.AppTestBase.tap;
import static com.sohu.quicknews.AppTestBase.waitFor;

/**
 * What the user tests do on Home's user tab and its login screen (the login also serves the comment tests).
 */
public final class UserScreens {

    private UserScreens() {
    }

    /** The user tab's view on Home. */
    static View userTab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("user").getView();
    }

    /** Asks for a code and waits for the countdown, which starts once the app has the server's answer. */
    static void sendCode(UserLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phone_number_edit)).setText(phone);
        final TextView prompt = login.findViewById(R.id.verification_prompt_text);
        tap(prompt);
        waitFor("the countdown", new Condition() {
            public boolean holds() {
                return prompt.getText().toString().startsWith("重新获取");
            }
        });
    }

    /** Signs in on the login screen with the code the server sent, as a user would, and waits for it to close. */
    public static void logInWithCode(final UserLoginActivity login, String phone) {
        sendCode(login, phone);
        ((EditText) login.findViewById(R.id.pass_word_edit)).setText(server.lastCaptcha(phone));
        tap(login.findViewById(R.id.login_btn));
        waitFor("the login screen to close", new Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
    }
}
