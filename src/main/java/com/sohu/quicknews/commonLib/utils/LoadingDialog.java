/*
 * Wraps a progress dialog with a transparent background for an activity. The constructor builds it
 * from a layout, showLoading sets its message text and shows it, and dismissLoading hides it if it
 * is showing.
 */
package com.sohu.quicknews.commonLib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.sohu.quicknews.R;

public class LoadingDialog {
    private Dialog dialog;
    private Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.progress_dialog);
        dialog.setContentView(R.layout.widge_dialog_item);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showLoading(String msg) {
        // Nothing is shown for a missing or finishing activity, since its window is going away.
        if( null == dialog  || activity == null || activity.isFinishing()){
            return;
        }

        TextView msgText = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(msg);
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
