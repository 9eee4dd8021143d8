/*
 * Singleton that asks an update server whether a newer app build exists and shows a custom alert
 * dialog for the outcome. checkUpdate posts the installed version, device id, OS and request time
 * as JSON from an AsyncTask and parses the reply into the shared responseBody. On the UI thread it
 * then picks one of six dialog types. showDialog builds that dialog on the Activity that
 * setContext holds weakly, and its confirm button leads to startInstall, which opens the server's
 * install URL. Automatic checks run at most once per instance and stay silent unless a newer,
 * non-ignored version exists; manual checks report every outcome.
 */
package com.sohu.quicknews.commonLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.config.ServerHost;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.utils.SpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VersionUpdateUtil {
    private static VersionUpdateUtil instance = null;

    /**
     * Held weakly so the singleton does not keep an Activity alive; dialogs are only shown while
     * it still points to a live Activity.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * Built when the singleton is created, so ServerHost.init must have run before the first
     * getInstance call.
     */
    private final String updateUrl = ServerHost.updateHost + "/update/a/app/recall";

    /**
     * Created once; did and requestTime are set in its constructor and not refreshed, while
     * checkUpdate overwrites only the version fields before each request.
     */
    private RequestJson requestBody = new RequestJson();
    /**
     * Replaced by each successful parse of a 2xx reply; a failed request leaves the previous reply
     * in place.
     */
    private ResponseJson responseBody = new ResponseJson();

    private AlertDialog dialog;

    /**
     * Set to true by the first automatic check, after which later automatic checks return without
     * a request.
     */
    private Boolean alreadyAutoChecked = false;

    /**
     * Mode of the most recent checkUpdate call; dialogs and their buttons read it when they run,
     * not when they were built.
     */
    private boolean autoCheck = false;

    public static class RequestJson { //请求模型
        public String did;
        public long requestTime;
        public int versionCode;
        public String versionName;
        public String os;
        public String os_version;

        /**
         * versionCode stays 0 and versionName empty until checkUpdate fills them from the
         * installed package.
         */
        public RequestJson() {
            did = DeviceInfo.getInstance().getInstallationId();
            requestTime = System.currentTimeMillis();
            versionName = "";
            os = "android";
            os_version = Build.VERSION.RELEASE;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public long getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getOs_version() {
            return os_version;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }
    }

    /**
     * Payload of a reply: versionCode is compared with the installed build, installUrl is opened
     * by startInstall, and type selects a normal or forced update.
     */
    public static class DataBean {
        public String changelog;
        public long fsize;
        public String installUrl;
        public int type; //0-> 普通升级   1-> 强制升级
        public long updated_at;
        public int versionCode;
        public String versionName;

        public String getChangelog() {
            return changelog;
        }

        public void setChangelog(String changelog) {
            this.changelog = changelog;
        }

        public long getFsize() {
            return fsize;
        }

        public void setFsize(long fsize) {
            this.fsize = fsize;
        }

        public String getInstallUrl() {
            return installUrl;
        }

        public void setInstallUrl(String installUrl) {
            this.installUrl = installUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }

    /**
     * errCode 0 together with non-null data is what counts as a successful check; a nonzero
     * errCode with a message shows that message in the failure dialog.
     */
    public static class ResponseJson {
        public DataBean data;
        public int errCode;
        public String message;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private VersionUpdateUtil() {
        alreadyAutoChecked = false;
    }

    public static VersionUpdateUtil getInstance() {
        if (instance == null) {
            instance = new VersionUpdateUtil();
        }
        return instance;
    }

    private boolean hasActivityContext() {
        // Requires the referent to be an Activity, because an AlertDialog needs an activity window
        // to be shown.
        return contextRef != null && contextRef.get() != null
                && (contextRef.get() instanceof Activity);
    }

    public void showDialog(int type) { //1 检测中 2 检测失败 3 普通升级 4 强制升级 5 流量提示 6 已是最新版
        try {
            // dismiss, not cancel, is used so that replacing an old dialog does not run its cancel
            // listener and cannot exit the app.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (hasActivityContext()) {
                dialog = new AlertDialog.Builder(contextRef.get()).create();
                // A forced update from an automatic check cannot be closed by an outside tap; back
                // still cancels, and the cancel listener then ends the process.
                if (autoCheck && type == 4) {
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog = null;
                        if (autoCheck && type == 4) {
                            System.exit(0);
                        }
                    }
                });
                // The custom layout is set on the window after show(), so it replaces the content
                // the AlertDialog installs when first shown.
                dialog.show();
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setContentView(R.layout.alert_dialog);
                LinearLayout container = (LinearLayout) window.findViewById(R.id.container);
                ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.alert_progress);
                TextView message = (TextView) window.findViewById(R.id.alert_message);
                CheckBox btnIgnore = (CheckBox) window.findViewById(R.id.btn_ignore);
                Button cancelButton = (Button) window.findViewById(R.id.cancel);
                Button confirmButton = (Button) window.findViewById(R.id.confirm);
                View diver = window.findViewById(R.id.diver);
                View diverHor = window.findViewById(R.id.diverH);
                btnIgnore.setText(R.string.version_update_not_tip);
                // The spinner appears only for type 1, the checking state.
                if (type != 1) {
                    progressBar.setVisibility(View.GONE);
                }
                if (type != 3) {
                    btnIgnore.setVisibility(View.GONE);
                } else {
                    // For a normal update the checkbox starts ticked when the offered versionCode
                    // equals the stored ignored code.
                    if (responseBody != null && responseBody.data != null) {
                        btnIgnore.setChecked(responseBody.data.versionCode == SpUtil.getInstance().getInt("ignore_version_code", 0));
                    }
                }
                switch (type) {
                    // Types 1, 2 and 6 are plain notices with no buttons, a dark background and
                    // white text; they close by an outside tap or back.
                    case 1:
                        message.setText(R.string.version_update_checking);
                        confirmButton.setVisibility(View.GONE);
                        diver.setVisibility(View.GONE);
                        container.setBackgroundResource(R.drawable.alert_dialog_bg_back);
                        message.setTextColor(Color.WHITE);
                        cancelButton.setVisibility(View.GONE);
                        diverHor.setVisibility(View.GONE);
                        break;

                    case 2:
                        if (responseBody != null) {
                            // Example: errCode 3 with message "busy" shows "busy"; errCode 0, or
                            // an empty or null message, falls back to the generic error string.
                            if (responseBody.errCode != 0 && responseBody.message != null && responseBody.message.length() > 0) {
                                message.setText(responseBody.message);
                            } else {
                                message.setText(R.string.version_update_error);
                            }
                        } else {
                            message.setText(R.string.version_update_error);
                        }
                        confirmButton.setVisibility(View.GONE);
                        diver.setVisibility(View.GONE);
                        container.setBackgroundResource(R.drawable.alert_dialog_bg_back);
                        message.setTextColor(Color.WHITE);
                        cancelButton.setVisibility(View.GONE);
                        diverHor.setVisibility(View.GONE);
                        break;

                    case 3:
                        message.setText(R.string.version_update_normal);
                        cancelButton.setText(R.string.version_update_btn_cacel);
                        confirmButton.setText(R.string.version_update_btn_update);
                        break;

                    case 4:
                        message.setText(R.string.version_update_force);
                        // The button reads "exit" only in automatic mode, since only there does
                        // cancelling a forced update end the process.
                        if (autoCheck) {
                            cancelButton.setText(R.string.version_update_btn_exit);
                        } else {
                            cancelButton.setText(R.string.version_update_btn_cacel);
                        }
                        confirmButton.setText(R.string.version_update_btn_update);
                        break;

                    case 5:
                        message.setText(R.string.version_update_network);
                        cancelButton.setText(R.string.version_update_btn_cacel);
                        confirmButton.setText(R.string.version_update_btn_download);
                        break;

                    case 6:
                        message.setText(R.string.version_update_newest);
                        confirmButton.setVisibility(View.GONE);
                        diver.setVisibility(View.GONE);
                        container.setBackgroundResource(R.drawable.alert_dialog_bg_back);
                        message.setTextColor(Color.WHITE);
                        cancelButton.setVisibility(View.GONE);
                        diverHor.setVisibility(View.GONE);
                        break;
                }

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In automatic forced mode cancel ends the process; otherwise
                        // dismissDialog cancels the dialog, whose listener clears the field.
                        if (autoCheck && type == 4) {
                            System.exit(0); //强制退出
                        } else {
                            VersionUpdateUtil.getInstance().dismissDialog();
                        }
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The install viewer is started before the process exits, so a forced
                        // update hands off to the download before shutting down.
                        VersionUpdateUtil.getInstance().startInstall();
                        if (autoCheck && type == 4) {
                            System.exit(0);
                        } else {
                            VersionUpdateUtil.getInstance().dismissDialog();
                        }
                    }
                });

                btnIgnore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (btnIgnore.isChecked()) {
                            // Stores the offered versionCode so later automatic checks skip that
                            // version; unticking writes 0, the default used when the key is read.
                            SpUtil.getInstance().putInt("ignore_version_code", VersionUpdateUtil.getInstance().responseBody.data.versionCode);
                        } else {
                            SpUtil.getInstance().putInt("ignore_version_code", 0);
                        }
                    }
                });
            } else {
                LogUtil.logDebug("upd---", "showDialog without Activity Context!!!");
            }
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
    }

    public void setContext(Context inputContext) {
        // Must be called with an Activity before a check for any dialog to appear; otherwise
        // showDialog only logs.
        contextRef = new WeakReference<>(inputContext);
    }

    public void checkUpdate(boolean auto, long delay) {
        LogUtil.logDebug("upd---", "autoCheck = " + auto);
        LogUtil.logDebug("upd---", "bAreadyAutoCheck = " + alreadyAutoChecked);
        LogUtil.logDebug("upd---", "KEY_IGNORE_VERSION_CODE = " + SpUtil.getInstance().getInt("ignore_version_code", 0));
        // autoCheck is assigned before the guard, so an automatic call that returns early still
        // leaves the mode set to automatic. Example: the first auto call runs, a second auto call
        // returns here, and a manual call always runs.
        autoCheck = auto;
        if (autoCheck && !alreadyAutoChecked) {
            alreadyAutoChecked = true;
        } else if (autoCheck) {
            return;
        }

        // doInBackground runs on a worker thread and onPostExecute on the UI thread, where the
        // dialogs are built.
        new AsyncTask<Integer, Integer, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();
                boolean result = false;
                PackageInfo info = null;
                try {
                    // The optional delay sleeps on the worker thread, postponing the request
                    // without blocking the UI.
                    if (delay > 0) {
                        Thread.sleep(delay);
                    }
                    info = MApplication.appContext.getPackageManager().getPackageInfo(MApplication.appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        // The installed versionCode is what every later comparison with the
                        // server's versionCode uses.
                        requestBody.versionCode = info.versionCode;
                        requestBody.versionName = info.versionName;
                    }
                    LogUtil.logDebug("upd---", "postBody.versionCode = " + requestBody.versionCode);
                    Request request = new Request.Builder()
                            .url(updateUrl)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(requestBody)))
                            .build();
                    Response response = client.newCall(request).execute();
                    // A non-2xx status skips parsing, leaving result false and responseBody as it
                    // was.
                    if (response.isSuccessful()) {
                        int code = response.code();
                        String body = response.body().string();
                        LogUtil.logDebug("upd---", "code = " + code);
                        LogUtil.logDebug("upd---", "body = " + body);
                        responseBody = JSON.parseObject(body, ResponseJson.class);
                        if (responseBody != null) {
                            LogUtil.logDebug("upd---", "responseBody = " + responseBody.toString());
                            if (responseBody.data != null) {
                                LogUtil.logDebug("upd---", "responseBody.data.versionCode = " + responseBody.data.versionCode);
                            }
                        }
                        // Success needs errCode 0 and a data object; the version comparison is
                        // left to onPostExecute.
                        if (responseBody != null && responseBody.errCode == 0 && responseBody.data != null) {
                            result = true;
                        }
                    }
                    response.close();
                } catch (IOException e) {
                    LogUtil.logStackTrace(e);
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.logStackTrace(e);
                } catch (InterruptedException e) {
                    LogUtil.logStackTrace(e);
                } catch (Exception e) {
                    LogUtil.logStackTrace(e);
                }
                if (result) {
                    return true;
                }
                return false;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                int Percent = progress[0];
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // In automatic mode every failure, a missing payload, an ignored version, or a
                // version no newer than the installed one returns silently, so only types 3, 4 and
                // 5 can appear.
                if (autoCheck) {
                    if (responseBody == null || responseBody.errCode != 0) {
                        return;
                    }
                    if (responseBody.data == null
                            || responseBody.data.versionCode == SpUtil.getInstance().getInt("ignore_version_code", 0)) {
                        return;
                    }
                    if (responseBody.data.versionCode <= requestBody.versionCode) {
                        return;
                    }
                }

                // Example: server 120, installed 118, type 0 on mobile data gives type 5; on Wi-Fi
                // it gives type 3; type 1 gives type 4 on any network; server 118 or lower gives
                // type 6; a failed check gives type 2.
                if (result && responseBody.data.versionCode > requestBody.versionCode) {
                    //检测成功，服务器版本大于当前版本,服务器返回升级类型。
                    if (!NetworkUtils.isWifi(MApplication.appContext) && responseBody.data.type != 1) {
                        showDialog(5);
                    } else {
                        //0-> 普通升级   1-> 强制升级
                        if (responseBody.data.type == 1) {
                            showDialog(4);
                        } else {
                            showDialog(3);
                        }
                    }
                } else if (result && responseBody.data.versionCode <= requestBody.versionCode) {
                    //检测成功，且当前版本大于或等于服务器版本则提示当前为最新版本。
                    showDialog(6);
                } else {
                    //检测失败。
                    showDialog(2);
                }
            }
        }.execute();
    }

    //手动检测升级，不需要延时
    public void checkUpdateManually() {
        // Manual mode bypasses the once-only guard and shows the checking outcome even on failure
        // or when already current.
        checkUpdate(false, 0);
    }

    protected void startInstall() { //安装apk
        try {
            Intent installApk = new Intent();
            installApk.setAction(Intent.ACTION_VIEW);
            // Opens installUrl with ACTION_VIEW from the application context, which is why
            // NEW_TASK is added; a missing reply or no matching handler is logged and ignored.
            installApk.setData(Uri.parse(responseBody.data.installUrl));
            installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MApplication.appContext.startActivity(installApk);
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            // cancel, not dismiss, so the dialog's cancel listener runs just as it does for back
            // or an outside tap.
            dialog.cancel();
            dialog = null;
        }
    }
}
