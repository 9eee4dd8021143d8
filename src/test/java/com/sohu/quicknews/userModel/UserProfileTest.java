/*
 * Checks three profile actions end to end against the test server: changing the nickname; picking,
 * cropping and uploading an avatar; and logging out. The @Before method resets the cached user,
 * builds Home, switches to the user tab and keeps the tab's name label. login() and openProfile()
 * both start from a tap on that label, which leads to the login screen before login and, as
 * openProfile expects, to the profile screen after it. Each test uses its own phone number, and
 * the assertions look both at UserCache and at the server's stored user.
 */
package com.sohu.quicknews.userModel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.ClipPhotoActivity;
import com.sohu.quicknews.userModel.activity.ModifyNickActivity;
import com.sohu.quicknews.userModel.activity.UserInfoActivity;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.sohu.quicknews.userModel.UserScreens.logInWithCode;
import static com.sohu.quicknews.userModel.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile screen opened from the user tab once logged in: nickname, avatar and logout against
 * the server replacement. Each test signs up its own phone number. Native graphics, as the start
 * uses, decode the stored avatar from its file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest extends AppTestBase {

    private ActivityController<HomeActivity> home;
    /**
     * Captured once, before any login; the tests read it again after pause and resume, so they
     * depend on the tab keeping this same view.
     */
    private TextView name;

    @Before
    public void loggedInOnTheUserTab() {
        // Statics outlive a test method: start each one as a fresh install would, logged out.
        UserCache.saveUserEntity(new UserEntity());
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.radio_user));
        name = userTab(home.get()).findViewById(R.id.userName);
    }

    @Test
    public void aNewNicknameReachesTheServerAndTheTab() {
        login("13900000001");
        UserInfoActivity info = openProfile();
        tap(info.findViewById(R.id.nick_panel));
        // startNext takes the activity the nick panel tap started, and the new name is typed into
        // that instance.
        final ModifyNickActivity nick = startNext(info, ModifyNickActivity.class);
        ((EditText) nick.findViewById(R.id.nick_name)).setText("Juniper");
        // The save is started from the toolbar button, and the condition below waits for the
        // screen to finish rather than for a fixed delay.
        click(nick.findViewById(R.id.toolbarBtn));
        waitFor("the nickname saved", new Condition() {
            public boolean holds() {
                return nick.isFinishing();
            }
        });

        // The server's record is looked up by the cached user's id, so this also shows that the
        // cache still holds the logged-in user.
        assertEquals("Juniper", server.getUser(UserCache.getUserEntity().getUserId()).getString("nick"));
        home.pause().resume();
        assertEquals("Juniper", name.getText().toString());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedUploadedAndServedBack() throws Exception {
        login("13900000002");
        UserInfoActivity info = openProfile();
        tap(info.findViewById(R.id.user_head_icon));
        // The chooser is a popup window, not a dialog, so its pick button is found through the
        // application's latest popup.
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pick_photo_btn));
        // The request is taken from the activity's started-for-result queue; its intent is passed
        // back below so the result answers that same request.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery answers with a picture of its own.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A 400 by 300 image is not square, so a square avatar at the end shows that the crop
        // changed its shape.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registered before the result is delivered, so the URI already has content when the app
        // handles the result.
        Shadows.shadowOf(info.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK with the picture's URI as data, the way a gallery returns a pick.
        Shadows.shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        final ClipPhotoActivity clip = startNext(info, ClipPhotoActivity.class);
        tap(clip.findViewById(R.id.select_text));
        waitFor("the upload", new Condition() {
            public boolean holds() {
                return clip.isFinishing();
            }
        });

        String url = UserCache.getUserEntity().getPic();
        // The server stores a path, while the cache holds a full URL; the URL's path part must
        // equal the stored path.
        assertEquals(server.getUser(UserCache.getUserEntity().getUserId()).getString("pic"), Uri.parse(url).getPath());
        // The avatar is fetched from that URL with a new OkHttpClient, and try-with-resources
        // closes the response afterwards.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap avatar = BitmapFactory.decodeStream(served.body().byteStream());
            // The crop is the square inside the round mask.
            assertTrue(avatar.getWidth() > 0);
            assertEquals(avatar.getWidth(), avatar.getHeight());
        }
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheUser() throws Exception {
        login("13900000003");
        // The token and id are read before logout, because the cache is cleared afterwards and the
        // final request needs the old values.
        String token = UserCache.getUserEntity().getAppSessionToken();
        String userId = UserCache.getUserEntity().getUserId();
        final UserInfoActivity info = openProfile();
        tap(info.findViewById(R.id.out_login_btn));
        // The logout is confirmed through check_btn on the latest dialog, which the tap on
        // out_login_btn must have opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.check_btn));
        waitFor("the logout", new Condition() {
            public boolean holds() {
                return info.isFinishing();
            }
        });

        // After logout the token is the empty string, not null.
        assertEquals("", UserCache.getUserEntity().getAppSessionToken());
        home.pause().resume();
        assertEquals("点击登录", name.getText().toString());
        // The server no longer takes the old token.
        String answer = http("POST", "/user/updateNick/" + userId, "{\"token\":\"" + token + "\",\"nick\":\"x\"}");
        // The request is built by hand with the old token and a throwaway nick, so only the
        // server's token check decides the errorCode.
        assertEquals(2, JSON.parseObject(answer).getIntValue("errorCode"));
    }

    /** Signs in from the tab with the code the server sent, as a user would. */
    private void login(String phone) {
        tap(name);
        UserLoginActivity login = startNext(home.get(), UserLoginActivity.class);
        logInWithCode(login, phone);
        // Resumes Home so the label shows the signed-in user before the caller's next tap on it.
        home.pause().resume();
    }

    /**
     * startNext is asked for UserInfoActivity, so this must be called after login(); before login
     * the same tap starts the login screen.
     */
    private UserInfoActivity openProfile() {
        tap(name);
        return startNext(home.get(), UserInfoActivity.class);
    }
}
