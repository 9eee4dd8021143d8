/*
 * Converts between dp, sp and pixels and reads screen metrics through the application context, so
 * callers need no Context of their own. It also builds two-part styled text and turns a web view's
 * scroll position into an integer percentage. The dp and sp conversions round to the nearest pixel
 * by adding 0.5 before the int cast.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.exploreModel.widget.ContentWebView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class DisplayUtils {

    /**
     * dp转换为px
     */
    public static int dpToPx(float dp) {
        float scale = MApplication.appContext.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to 28 px.
        return (int) ((dp) * scale + 0.5f);
    }

    /**
     * sp转换为px
     */
    public static int spToPx(float sp) {
        // Uses scaledDensity, which includes the user's font-size setting, so the same sp can give
        // more pixels than the same dp.
        float scale = MApplication.appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((sp) * scale + 0.5f);
    }

    /**
     * 屏幕选项中的DisplayMetrics属性的大小
     */
    public static DisplayMetrics getDisplayMetrics() {
        // Builds fresh metrics from the default display through the window manager on every call,
        // rather than reading the app resources' metrics.
        WindowManager wm = (WindowManager) MApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 频幕的宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 频幕的高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 屏幕像素密度
     */
    public static int getScreenDensityDpi() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.densityDpi;
    }

    public static int scaleByDensityDpi(int pixel) {
        // Multiplies before dividing in integer math against the 160 dpi baseline, so 10 px at 480
        // dpi gives 4800 / 160 = 30.
        return getScreenDensityDpi() * pixel / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int pxToDp(float dipValue) {
        float scale = MApplication.appContext.getResources().getDisplayMetrics().density;
        // The reverse of dpToPx: 28 px at density 2.75 gives 10.18 + 0.5, which is cast to 10.
        return (int) (dipValue / scale + 0.5f);
    }

    /**
     * 状态栏的高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = MApplication.appContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = MApplication.appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 返回第一个数占第二个数的百分数（取整）
     */
    public static int getPercent(int part, int total) {
        //创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        //设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Formats with at most two decimals using HALF_UP, parses the text back and drops the
        // fraction with intValue. For example, 2/3 gives 66.666664, then "66.67", then 66. The US
        // locale keeps '.' as the decimal point so Float.valueOf can parse it.
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        float div = ((float) part) / total;
        float percent = div * 100;
        return Float.valueOf(numberFormat.format(percent)).intValue();
    }

    public static int getWebViewScrollPercent(ContentWebView webView) {
        // Content height is converted with dpToPx so it is compared in pixels with the view height
        // plus getMaxScrollY.
        int contentHeightPx = dpToPx(webView.getContentHeight());
        int visibleBottom = webView.getHeight() + webView.getMaxScrollY();
        LogUtil.logError("kami","all = "+contentHeightPx+",max = "+visibleBottom);
        // Zero content height, or a visible bottom at or past the content end, counts as fully
        // read. Otherwise, 3000 px of content with 1000 + 1500 visible gives 2500/3000, which is
        // 83.
        if (contentHeightPx == 0 || visibleBottom >= contentHeightPx){
            return 100;
        }
        return getPercent(visibleBottom,contentHeightPx);
    }


    /**
     * 构建局部颜色显示及文字大小
     *
     * @param context      上下文
     * @param value1       文字1
     * @param value2       文字2
     * @param color1resid  文字1颜色
     * @param color2resid  文字2颜色
     * @param textsize1ids 文字1大小
     * @param textsize2ids 文字2大小
     */
    public static SpannableStringBuilder buildColoredSpan(Context context,
                                                          String value1, String value2,
                                                          int color1resid, int color2resid,
                                                          int textsize1ids,
                                                          int textsize2ids) {
        StringBuilder sb = new StringBuilder();
        sb.append(value1).append(value2);
        SpannableStringBuilder spannable = new SpannableStringBuilder(sb.toString());
        // Each of the four styles is skipped when its id is -1. The first text covers [0,
        // value1.length) and the second [value1.length, end), so "12" + "abc" styles 0–2 and 2–5.
        if (color1resid != -1) {
            Resources res = context.getResources();
            ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(color1resid));
            spannable.setSpan(span, 0, value1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (color2resid != -1) {
            Resources res = context.getResources();
            ForegroundColorSpan linkSpan = new ForegroundColorSpan(res.getColor(color2resid));
            // Only this span is INCLUSIVE_INCLUSIVE, so text later inserted at its edges also
            // takes the second color; the others are exclusive.
            spannable.setSpan(linkSpan, value1.length(), sb.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }


        if (textsize1ids != -1) {
            Resources res = context.getResources();
            AbsoluteSizeSpan linkSpan = new AbsoluteSizeSpan(res.getDimensionPixelSize(textsize1ids));
            spannable.setSpan(linkSpan, 0, value1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textsize2ids != -1) {
            Resources res = context.getResources();
            AbsoluteSizeSpan linkSpan = new AbsoluteSizeSpan(res.getDimensionPixelSize(textsize2ids));
            spannable.setSpan(linkSpan, value1.length(), sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) MApplication.appContext.getSystemService(
                Context.WINDOW_SERVICE);
        // Starts at 0,0 and is filled in by the default display's getSize.
        Point point = new Point(0, 0);
        Display display = windowManager.getDefaultDisplay();

        display.getSize(point);
        return point;
    }
}
