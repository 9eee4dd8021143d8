/*
 * Gathers device and ROM specific system helpers: reading hidden system properties by reflection,
 * detecting MIUI, Flyme, ZUK, LeTV and EMUI builds, and switching status bar icons between dark
 * and light. setStatusBarDarkMode is the main entry. It applies the platform light status bar
 * flags, picks a vendor method using the detection helpers, and remembers the choice in
 * darkModeType, while the detection helpers record what they find in the static is-flags. The
 * remaining methods show or hide the soft keyboard and read the app version name and the screen
 * width.
 */
package com.sohu.quicknews.commonLib.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.sohu.quicknews.commonLib.MApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {
    public static String getSystemProperty(Context context, String key) throws IllegalArgumentException {
        // Any failure, such as the class or method not being found, is logged and the empty string
        // is returned, so callers treat an empty result as unknown.
        String ret = "";
        try {
            Class<?> SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so its static get(String) is reached by
            // reflection; the receiver passed to invoke is ignored for a static method.
            Method get = SystemProperties.getMethod("get", new Class<?>[]{String.class});
            //参数
            Object[] params = new Object[1];
            params[0] = new String(key);
            ret = (String) get.invoke(SystemProperties, params);
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
        return ret;
    }

    /**
     * Detection results shared by the helpers below: isMiui, isZuk and isLetv are only ever set to
     * true, while isFlyme and isEmui take each fresh result.
     */
    private static boolean isMiui = false;
    private static boolean isFlyme = false;
    private static boolean isZuk = false;
    private static boolean isLetv = false;
    private static boolean isEmui = false;

    /**
     * The chosen status bar method: -1 until chosen, 1 MIUI, 2 Flyme, 3 privateFlags, 4
     * systemUiIconColor, and 5 for API 23+ with no vendor method. Once positive it is never
     * detected again.
     */
    private static int darkModeType = -1;

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(Context context) {
        // The window token must come from an Activity, so null or any other context is ignored;
        // the input method service itself is taken from the application context.
        if (context == null || !(context instanceof Activity)) return;

        InputMethodManager imm = (InputMethodManager) MApplication.appContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示虚拟键盘
     */
    public static void showKeyboard(Context context, View v) {
        if (context == null) return;

        InputMethodManager imm = (InputMethodManager) MApplication.appContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // The toggle runs first. Then v, which must be non-null, is focused, because showSoftInput
        // acts on the view that holds focus.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    public static boolean isRooted() {
        try {
            // Only the existence of su in these two system paths is checked; a SecurityException
            // or any other error counts as not rooted.
            File suFile = new File("/system/bin/su");
            File suFile1 = new File("/system/xbin/su");
            return suFile.exists() || suFile1.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 通过 miui 版本号判断是否为 miui 系统
     */
    public static boolean isMiuiVersionValid() {
        // The digits of the version name are read. For example, "V8" gives 8 > 0, so true. A name
        // without digits is logged and reports false.
        String str = getSystemProperty(MApplication.appContext, "ro.miui.ui.version.name");
        boolean isMiui = false;
        if (!TextUtils.isEmpty(str) && (str.length() > 0)) {
            String digits = str.replaceAll("[^0-9]", "");
            try {
                isMiui = Integer.parseInt(digits) > 0;
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return isMiui;
    }

    /**
     * 设置状态栏深色模式，按机型选择对应的实现
     */
    public static boolean setStatusBarDarkMode(Context context, Window window, boolean darkmode) {
        // setLightStatusBar always runs first, so on API 23+ the platform flag is set in addition
        // to any vendor method.
        boolean value = true;
        setLightStatusBar(window, darkmode);
        // With a cached choice, detection is skipped. Type 5 has no case here, so value stays true
        // and only the platform flag applies.
        if (darkModeType > 0) {
            switch (darkModeType) {
                case 1:
                    value = setMiuiStatusBarDarkMode(window, darkmode);
                    break;
                case 2:
                    value = setMeizuStatusBarDarkMode(window, darkmode);
                    break;
                case 3:
                    value = setPrivateFlagDarkIcon(window, darkmode);
                    break;
                case 4:
                    value = setSystemUiIconColor(window, darkmode);
                    break;
            }
            return value;
        }
        // Order matters: a device that matches several checks gets the first one, with MIUI before
        // Flyme, ZUK and LeTV. The cached is-flags are tested first, so repeated calls skip the
        // property reads.
        if (isMiui || isMiuiV6(context)) {
            darkModeType = 1;
            value = setMiuiStatusBarDarkMode(window, darkmode);
        } else if (isFlyme || isFlymeOs(context)) {
            darkModeType = 2;
            value = setMeizuStatusBarDarkMode(window, darkmode);
        } else if (isZuk || isZukDevice()) {
            darkModeType = 3;
            value = setPrivateFlagDarkIcon(window, darkmode);
        } else if (isLetv || isLetvDevice()) {
            darkModeType = 4;
            value = setSystemUiIconColor(window, darkmode);
        } else {
            // Without a vendor method, API 23+ relies on setLightStatusBar alone. Below API 23,
            // false is returned and darkModeType stays -1, so detection runs again on the next
            // call.
            if (Build.VERSION.SDK_INT >= 23) {
                darkModeType = 5;
            } else {
                value = false;
            }
        }

        return value;

    }

    /**
     * 判断是否为 Zuk 手机
     */
    public static boolean isZukDevice() {
        // Build.BRAND is upper-cased, so zuk and Zuk also match; once true, isZuk stays true.
        if (Build.BRAND.toUpperCase().contains("ZUK")) {
            isZuk = true;
        }
        return isZuk;
    }


    /**
     * Like isMiuiVersionValid, but the version number must be above 5. Only a positive result is
     * cached in isMiui.
     */
    public static boolean isMiuiV6(Context context) {
        String str = getSystemProperty(context, "ro.miui.ui.version.name");
        boolean isMiuiV6 = false;
        if (!TextUtils.isEmpty(str) && (str.length() > 0)) {
            String digits = str.replaceAll("[^0-9]", "");
            try {
                // All digits are joined before parsing: V5 gives 5, which is not above 5, while
                // V12 gives 12 and passes. A name without digits throws on parse, is logged, and
                // leaves the result false.
                isMiuiV6 = Integer.parseInt(digits) > 5;
                if (isMiuiV6) {
                    isMiui = true;
                }
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return isMiuiV6;
    }

    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // The flag value is read from MIUI's own LayoutParams class, and
                // setExtraFlags(value, mask) is invoked on the window. Passing the flag as both
                // value and mask sets it; passing 0 with the flag as mask clears it.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    //状态栏黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;

            } catch (Exception e) {
                // Any reflective failure, such as the class being absent on a non-MIUI build, is
                // logged and false is returned.
                LogUtil.logStackTrace(e);
            }
        }
        return false;
    }

    public static boolean setMeizuStatusBarDarkMode(Window window, boolean darkmode) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on WindowManager.LayoutParams: the static bit and the
                // per-window flag word. setAccessible lets them be read and written even when they
                // are not public.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only this bit is set or cleared: with flags 0b0100 and bit 0b0010, dark gives
                // 0b0110 and light gives back 0b0100.
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect once they are passed back through
                // setAttributes.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return false;
    }

    /**
     * 通过 systemUiIconColor 设置状态栏图标颜色
     */
    public static boolean setSystemUiIconColor(Window window, boolean darkmode) {
        boolean value = true;
        try {
            if (window != null) {
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                Class att = WindowManager.LayoutParams.class;
                Field field = att.getDeclaredField("systemUiIconColor");
                field.setAccessible(true);

                if (darkmode) {
                    // Opaque black for dark icons and opaque white otherwise, as ARGB ints.
                    field.setInt(localLayoutParams, 0xff000000);
                } else {
                    field.setInt(localLayoutParams, 0xffffffff);
                }
                window.setAttributes(localLayoutParams);
            } else {
                value = false;
            }
        } catch (Exception e) {
            // Errors here return false without being logged.
            value = false;
        }
        return value;
    }

    public static boolean hasEmui() {
        // A cached true short-circuits. Otherwise the property is parsed again, and the -1 from a
        // failed parse counts as no EMUI.
        return isEmui || getEmuiVersion() > 0.0f;
    }


    /**
     * 判断是否为 Flyme 4 及以上系统
     */
    public static boolean isFlymeOs(Context context) {
        String displayId = getSystemProperty(context, "ro.build.display.id");
        boolean isFlymeOs = false;
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        // The id is matched case-insensitively, all non-digits are dropped, and only the first
        // digit is used: Flyme 6.1.0A gives 610, first digit 6, and 6 > 3 is true.
        if (displayId.toLowerCase().contains("flyme")) {
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(displayId);
            String str = matcher.replaceAll("").trim();
            if (str.length() > 0) {
                char lastCh = str.charAt(0);
                isFlymeOs = Integer.parseInt(String.valueOf(lastCh)) > 3;
                // isFlyme takes this result, true or false, but is left unchanged when the id has
                // no flyme or no digits.
                isFlyme = isFlymeOs;
            }
        }
        return isFlymeOs;
    }


    public static boolean setPrivateFlagDarkIcon(Window window, boolean darkmode) {
        boolean value = true;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Uses the same read, set or clear, write back sequence as the Meizu method,
                // applied to the privateFlags word. It returns true once the bit is written, and
                // false for a null window or any reflective failure.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("PRIVATE_FLAG_DARK_STATUS_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("privateFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value2 = meizuFlags.getInt(lp);
                if (darkmode) {
                    value2 |= bit;
                } else {
                    value2 &= ~bit;
                }
                meizuFlags.setInt(lp, value2);
                window.setAttributes(lp);

            } catch (Exception e) {
                LogUtil.logStackTrace(e);
                value = false;
            }

        } else {
            value = false;
        }

        return value;
    }


    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown package name, returns a fixed fallback text
            // instead of throwing.
            return "\u6ca1\u6709\u68c0\u6d4b\u5230\u7248\u672c\u53f7";
        }
    }

    public static boolean isLetvDevice() {
        // Uses the same pattern as isZukDevice: a case-insensitive brand match, and a flag that
        // stays true once set.
        if (Build.BRAND.toUpperCase().contains("LETV")) {
            isLetv = true;
        }
        return isLetv;
    }


    public static float getEmuiVersion() {
        String prop = getSystemProperty(MApplication.appContext, "ro.build.version.emui");
        try {
            // For example, EmotionUI_4.1.1: the part after the underscore is 4.1.1, the second dot
            // cuts it to 4.1, and 4.1f is returned with isEmui set true. Without an underscore,
            // indexOf gives -1 and the whole string is parsed.
            int index = prop.indexOf("_");
            String ver = prop.substring(index + 1);
            int dot = ver.indexOf('.', ver.indexOf('.') + 1);
            if (dot > 0) ver = ver.substring(0, dot);
            float version = Float.parseFloat(ver);
            isEmui = version > 0.0f;
            return version;

        } catch (Exception e) {
            // An empty or unparsable property ends here, and isEmui keeps its previous value.
            return -1;
        }
    }



    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Window window, boolean darkmode) {
        // Below API 23 this does nothing. setSystemUiVisibility replaces the whole flag set, so
        // any other system UI flags on the decor view are cleared; LAYOUT_FULLSCREEN is kept in
        // both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkmode) {
                window.getDecorView().
                        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public static int getScreenWidth() {
        // Width in pixels of the default display, taken through the application context.
        return ((WindowManager) MApplication.appContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }
}
