/*
 * Shows the current user's avatar and a blurred profile background built from it, caching the
 * avatar as a PNG in the app cache directory. Each call reads the user from UserCache. The public
 * show methods can treat an empty session token as a visitor; otherwise they use the cached file
 * when the picture URL is set and the file exists, or else load the URL on an IO thread and update
 * the view on the main thread. A downloaded avatar is written by saveAvatar, and showAvatar later
 * decodes that file for blurBackground.
 */
package com.sohu.quicknews.userModel.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.BitmapTransformer;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.userModel.bean.UserEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvatarHelper {
    /**
     * Computed once when the class loads, so MApplication.appContext must be set before anything
     * touches AvatarHelper.
     */
    public static final String cacheDir = MApplication.appContext.getCacheDir() + "/";

    public static String getAvatarPath() {
        UserEntity user = UserCache.getUserEntity();
        // The picture URL is Base64-encoded without line breaks, and each '/' is turned into '_'
        // so the name holds no path separator. A new URL maps to a new file, and the avatar cached
        // for the old URL is no longer found.
        String base64Pic = Base64.encodeToString(user.getPic().getBytes(), Base64.NO_WRAP).replace('/', '_');
        //拼装成完整文件名
        String avatarPath = cacheDir + base64Pic + "head_Photo.png";
        return avatarPath;
    }

    private static Bitmap blurBackground(Context context,Bitmap bitmap) {
        Bitmap target = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_background).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_background_unlogin).copy(Bitmap.Config.ARGB_8888, true);

        UserEntity user = UserCache.getUserEntity();
        String appSessionToken = user.getAppSessionToken();
        // Without a bitmap or without a session token, the unlogged background is returned
        // unchanged.
        if (bitmap != null && !TextUtils.isEmpty(appSessionToken)) {

            Bitmap avatar = bitmap;

            double width = target.getWidth();
            double hwidth = (float) avatar.getWidth();
            // Scales the avatar height by target width over avatar width. With a 540x540 avatar
            // and a 360-wide target, h is 360 and y is 90, so a 360x360 strip is cut from row 90.
            // With a 1080-wide target, h is 1080 and y is -270, so the else branch scales the
            // avatar to 1080x1080 instead.
            double height = (width / hwidth) * avatar.getHeight();

            int w = (int) hwidth;
            int x = (avatar.getWidth() - w) / 2;

            int h = (int) height;
            int y = (avatar.getHeight() - h) / 2;

            Bitmap zoom = null;
            if (x >= 0 && y >= 0) {
                zoom = Bitmap.createBitmap(avatar, x, y, target.getWidth(), h);
            } else {
                zoom = BitmapTransformer.scale(avatar, target.getWidth(), height);
            }

            // If blurring throws, the error is logged and source still holds the unlogged
            // background, which is then drawn in its place.
            try {
                source = BitmapTransformer.blur(zoom, 50);
            } catch (Exception e) {
                LogUtil.logError(e.toString());
            }
            Canvas canvas = new Canvas(target);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(false);
            // SRC_IN keeps the drawn pixels only where the target is opaque, taking the target's
            // alpha, so the blur fills the shape of the user_background drawable.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0, 0, p);
        } else {
            target = source;
        }
        return target;
    }

    /**
     * Uses only the cached file and never downloads; with no picture URL or no file, the unlogged
     * background resource is shown.
     */
    public static void showAvatar(Context context, ImageView backgroundImg) {
        UserEntity user = UserCache.getUserEntity();
        String piclUrl = user.getPic();
        String avatarPath = getAvatarPath();
        if (!TextUtils.isEmpty(piclUrl) && fileExists(avatarPath)) {
            Bitmap bitmap = BitmapTransformer.decodeFile(avatarPath);
            backgroundImg.setImageBitmap(blurBackground(context,bitmap));
        } else {
            backgroundImg.setImageResource(R.drawable.user_background_unlogin);
        }
    }

    public static void showAvatarWithBackground(Context context, ImageView avatarImg, ImageView backgroundImg, boolean isVisitorUseDefault) {
        UserEntity user = UserCache.getUserEntity();
        String piclUrl = user.getPic();
        String sessionToken = user.getAppSessionToken();
        // When requested, a user without a session token gets the default head and the background
        // from showAvatar, whatever picture URL is stored.
        if (isVisitorUseDefault) {
            if (TextUtils.isEmpty(sessionToken)) {
                ImageLoadHelper.loadResource(context, R.drawable.user_head_default, avatarImg);
                //背景
                showAvatar(context, backgroundImg);
                return;
            }
        }
        String avatarPath = getAvatarPath();
        if (!TextUtils.isEmpty(piclUrl) && fileExists(avatarPath)) {
            Bitmap bitmap = BitmapTransformer.decodeFile(avatarPath);
            Drawable drawable = BitmapTransformer.toDrawable(context, bitmap);
            avatarImg.setImageDrawable(drawable);
            //背景
            showAvatar(context, backgroundImg);
            return;
        }
        RxBus.getInstance().toObservable(Bitmap.class);
        // Emits one bitmap from ImageLoadHelper.loadBitmap. subscribeOn runs that load on the IO
        // scheduler and observeOn delivers it to the main thread, where the ImageViews are
        // touched.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> sub) {
                        sub.onNext(ImageLoadHelper.loadBitmap(context, piclUrl));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Bitmap bitmap) -> {
                    // A null or empty bitmap shows the default head and is not saved, so the next
                    // call tries the download again.
                    if (bitmap == null || bitmap.getByteCount() <= 0) {
                        avatarImg.setImageResource(R.drawable.user_head_default);
                    } else {
                        Drawable drawable = BitmapTransformer.toDrawable(context, bitmap);
                        avatarImg.setImageDrawable(drawable);
                        // The file must be saved before showAvatar runs, because showAvatar builds
                        // the background from that file and falls back to the unlogged image if it
                        // is missing.
                        saveAvatar(bitmap);
                        showAvatar(context, backgroundImg);
                    }
                });
    }

    public static void showAvatarOrDefault(Context context, ImageView userIcon, boolean isVisitorUseDefault) {
        UserEntity user = UserCache.getUserEntity();
        String piclUrl = user.getPic();
        String sessionToken = user.getAppSessionToken();
        if (isVisitorUseDefault) {
            if (TextUtils.isEmpty(sessionToken)) {
                ImageLoadHelper.loadResource(context, R.drawable.user_head_default, userIcon);
                return;
            }
        }
        String avatarPath = getAvatarPath();
        if (!TextUtils.isEmpty(piclUrl) && fileExists(avatarPath)) {
            Bitmap bitmap = BitmapTransformer.decodeFile(avatarPath);
            Drawable drawable = BitmapTransformer.toDrawable(context, bitmap);
            userIcon.setImageDrawable(drawable);
            return;
        }
        RxBus.getInstance().toObservable(Bitmap.class);
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> sub) {
                        sub.onNext(ImageLoadHelper.loadBitmap(context, piclUrl));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Bitmap bitmap) -> {
                    if (bitmap == null || bitmap.getByteCount() <= 0) {
                        userIcon.setImageResource(R.drawable.user_head_default);
                    } else {
                        Drawable drawable = BitmapTransformer.toDrawable(context, bitmap);
                        userIcon.setImageDrawable(drawable);
                        saveAvatar(bitmap);
                    }
                });
    }

    private static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Creates the cache directory if needed and writes the bitmap as PNG to the path for the
     * current picture URL. The finally block closes the stream even if compress throws, and IO
     * errors are logged rather than thrown.
     */
    public static boolean saveAvatar(Bitmap bitmap) {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            String name = getAvatarPath();
            FileOutputStream fos = new FileOutputStream(name);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logStackTrace(e);
        }
        return true;
    }
}
