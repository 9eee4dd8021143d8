/*
 * Checks and requests Android runtime permissions, with extra handling for MIUI and Flyme systems
 * detected once at class load. hasPermission and requestPermission both pass the standard check
 * result through hasPermissionOp, which on MIUI also asks AppOpsManager about the matching op.
 * When a permission is missing, requestPermission either shows a dialog or calls the system
 * request directly. The dialog's confirm button opens the vendor permission screen through
 * openPermissionSettings, which falls back to the app details page.
 */
package com.sohu.quicknews.commonLib.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.widget.CommentDialog;

import java.util.HashMap;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PermissionUtil {
    private static boolean isMiui = SystemUtils.isMiuiVersionValid();
    private static boolean isMeizu = SystemUtils.isFlymeOs(MApplication.appContext);

    /**
     * Only permissions in these maps can be checked on MIUI. Both maps are filled once in the
     * static block below.
     */
    private static HashMap<String, String> permissionToOp = new HashMap<>();
    private static HashMap<String, String> permissionDescriptions = new HashMap<>();

    static {
        permissionToOp.put(WRITE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE);
        permissionToOp.put(READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE);
        permissionToOp.put(READ_PHONE_STATE, AppOpsManager.OPSTR_READ_PHONE_STATE);
        permissionToOp.put(ACCESS_COARSE_LOCATION, AppOpsManager.OPSTR_COARSE_LOCATION);

        permissionDescriptions.put(ACCESS_COARSE_LOCATION, "定位权限");
        permissionDescriptions.put(READ_PHONE_STATE, "获取手机状态权限");
        permissionDescriptions.put(WRITE_EXTERNAL_STORAGE, "存储权限");
        permissionDescriptions.put(READ_EXTERNAL_STORAGE, "存储权限");
    }

    /**
     * Only a granted result is rechecked, and only on MIUI at KitKat or later, where the AppOps
     * mode must also be MODE_ALLOWED. If checkOp throws, the exception is printed and the plain
     * granted result is returned.
     */
    private static boolean hasPermissionOp(int check, String permission) {
        boolean isGranted = check == PackageManager.PERMISSION_GRANTED;
        if (isGranted && isMiui) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager opsManager = (AppOpsManager) MApplication.appContext.getSystemService(Context.APP_OPS_SERVICE);
                String op = permissionToOp.get(permission);
                if (!TextUtils.isEmpty(op)) {
                    try {
                        int listenStatus = opsManager.checkOp(op, Process.myUid(), MApplication.appContext.getPackageName());
                        return listenStatus == AppOpsManager.MODE_ALLOWED;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On MIUI, a permission without an op entry throws here, so any new permission
                    // must be added to permissionToOp first.
                    throw new RuntimeException("不在监控权限池，请先添加！！！");
                }
            }
        }
        return isGranted;
    }

    /**
     * 检查权限
     */
    public static boolean hasPermission(Context context, String permission) {
        int check = ContextCompat.checkSelfPermission(context, permission);
        return hasPermissionOp(check, permission);
    }

    /**
     * 请求权限
     */
    public static boolean requestPermission(final Context context, String permission, int requestCode, boolean needConfirm) {
        try {
            // Returns true only when the permission is already granted; otherwise it starts a
            // dialog or a system request and returns false at once. The context is cast to
            // Activity, and a failed cast or any other exception is logged and yields false.
            if (!hasPermissionOp(ContextCompat.checkSelfPermission(context, permission), permission)) {
                // The explanation dialog appears only when needConfirm is set and either the
                // system says to show a rationale or the device runs MIUI. Every other case goes
                // straight to the system prompt with requestCode.
                if ((ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission) && needConfirm) || (isMiui && needConfirm)) {
                    final CommentDialog dialog = new CommentDialog(context);
                    View dialogContent = LayoutInflater.from(context).inflate(R.layout.inner_dialog_template, null, false);
                    TextView textTitle = (TextView) dialogContent.findViewById(R.id.inner_dialog_title);
                    TextView textCancel = (TextView) dialogContent.findViewById(R.id.inner_dialog_cancel);
                    TextView textConfim = (TextView) dialogContent.findViewById(R.id.inner_dialog_ok);
                    TextView textContent = (TextView) dialogContent.findViewById(R.id.inner_dialog_content);
                    // Fills the description template with the app name and the permission's label
                    // from permissionDescriptions.
                    textContent.setText(String.format(context.getResources().getString(R.string.permission_describe), context.getResources().getString(R.string.app_name), permissionDescriptions.get(permission)));
                    textTitle.setText(context.getResources().getString(R.string.permission_access));
                    textCancel.setText(context.getResources().getString(R.string.cancel));
                    textConfim.setText(context.getResources().getString(R.string.permission_set));

                    // Both buttons use the throttled listener, so repeated taps within a second
                    // act once.
                    ClickThrottle.setThrottleClickListener(textCancel, new ClickThrottle.ThrottleClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ClickThrottle.setThrottleClickListener(textConfim, new ClickThrottle.ThrottleClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            openPermissionSettings(context);
                        }
                    });
                    dialog.setContentView(dialogContent);
                    // Skips showing the dialog while the activity is finishing.
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                }

                return false;
            }
        } catch (Exception e) {
            LogUtil.logStackTrace(e);

            return false;
        }

        return true;
    }

    /**
     * Tries the vendor permission screen on MIUI or Flyme and falls back to the standard app
     * details page if that activity cannot be started. Other systems go to the details page
     * directly.
     */
    private static void openPermissionSettings(Context context) {
        if(isMiui) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
                openAppSettings(context);
            }

        } else if (isMeizu) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
                openAppSettings(context);
            }
        } else  {
            openAppSettings(context);
        }
    }

    /**
     * Opens the system details page for this app, addressed by a package: URI.
     */
    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


}
