/*
 * Shows short, centred toasts through two reused Toast instances, one plain and one with an icon
 * above the text, both built on the application context. Each toast is created on first use and
 * its default text shrunk to 14 dip. Later calls only replace the text, and the icon where there
 * is one, and show the toast again, so repeated calls reuse one toast rather than creating new
 * ones.
 */
package com.sohu.quicknews.commonLib.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.quicknews.commonLib.MApplication;

public class ToastUtils {

    private static Toast shortToast = null;
	private static Toast toastWithIcon = null;
    private static ImageView toastIconView = null;

	public static void showToast(int titleId) {
		// The resource text is read through the application context; an empty string shows
		// nothing.
		String title = MApplication.appContext.getResources().getText(titleId).toString();
		if(!TextUtils.isEmpty(title)) {
			showToast(title);
		}
	}

    public static void showToastWithIcon(int titleId, Drawable icon) {
        String title = MApplication.appContext.getResources().getText(titleId).toString();
        if (!TextUtils.isEmpty(title)) {
            showToastWithIcon(title, icon);
        }
    }

	public static void showToast(String msg) {
        if (shortToast == null) {
            shortToast = Toast.makeText(MApplication.appContext, msg, Toast.LENGTH_SHORT);
            try {
                // This relies on the default toast view being a LinearLayout whose first child is
                // its TextView. If a cast fails, the error is printed and the toast keeps its
                // default text size.
                LinearLayout layout = (LinearLayout) shortToast.getView();
                TextView tv = (TextView) layout.getChildAt(0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shortToast.setText(msg);
        // Gravity is set on every call, so the toast always appears in the middle of the screen.
        shortToast.setGravity(Gravity.CENTER, 0, 0);
        shortToast.show();
	}
    public static void showToastWithIcon(String msg, Drawable icon) {
        if (toastWithIcon == null) {
            toastWithIcon = Toast.makeText(MApplication.appContext, msg, Toast.LENGTH_SHORT);
            try {
                LinearLayout layout = (LinearLayout) toastWithIcon.getView();
                // If the layout cast above fails, the icon view stays null; if a later step fails,
                // it exists but is not part of the toast.
                toastIconView = new ImageView(MApplication.appContext);
                TextView tv = (TextView) layout.getChildAt(0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                LinearLayout.LayoutParams imagelayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 5 dp margin above and 10 dp below the icon separate it from the toast edge
                // and from the text; index 0 in addView puts it above the text.
                imagelayoutParams.setMargins(0, DisplayUtils.dpToPx(5f), 0, DisplayUtils.dpToPx(10f));
                imagelayoutParams.gravity = Gravity.CENTER;
                toastIconView.setLayoutParams(imagelayoutParams);
                layout.addView(toastIconView, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Guarded because setup may have failed; a null drawable clears the image.
        if (toastIconView != null) {
            toastIconView.setImageDrawable(icon);
        }
        toastWithIcon.setText(msg);
        toastWithIcon.setGravity(Gravity.CENTER, 0, 0);
        toastWithIcon.show();
    }

}
