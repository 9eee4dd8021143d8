/*
 * Collects device, network, display and app identifiers from a lazily created singleton that
 * caches most results in fields, so a lookup repeats only while its cached value is empty, null or
 * 0. Getters catch and log exceptions, except getAndroidId, getSimOperatorName,
 * getUserMobileOrEmpty and isEmulator. Where they catch, they return an empty string or the cached
 * field, which may still be null. getInstallationId chains several stores: preferences first, then
 * a file on external storage, then a UUID built from the MAC address, serial and Android id, and
 * it writes the result back. getLac and getCellId each fill both the lac and cellId fields.
 */
package com.sohu.quicknews.commonLib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceInfo {

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static DeviceInfo instance;

    /**
     * Taken from the application context when the instance is built; field initializers run in
     * declaration order, so telephonyManager below can already use it.
     */
    private Context context = MApplication.appContext;

    /**
     * Looked up once per instance and used by getDeviceId, getCellId, getMnc and getMcc; the other
     * telephony getters fetch the service again on each lookup.
     */
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


    /**
     * Cached results: an empty or null value means the getter will try the platform lookup again
     * on its next call.
     */
    private String deviceId;

    private String androidId;

    private String macAddress;

    private String subscriberId;

    private String installationId;

    private String model;

    private String imei;

    /**
     * Written together with lac by both getLac and getCellId, so calling either fills both.
     */
    private String cellId;
    private String lac;
    private String mnc;
    private String mcc;
    private String appName;
    /**
     * density and densityDpi use 0 as their "not read yet" marker instead of empty text.
     */
    private float density;
    private int densityDpi;
    private String resolution;

    private DeviceInfo() {
    }


    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }


    public static String generateUuid() {
        // A random UUID's text with the current time in milliseconds appended, so the result is
        // longer than a plain UUID and differs on every call.
        UUID uuid = UUID.randomUUID();
        String suuid = uuid.toString() + String.valueOf(System.currentTimeMillis());
        return suuid;
    }

    private String buildDeviceUuid() {

        // MAC address, Build.SERIAL and Android id are joined and hashed into a name-based UUID,
        // so the same three inputs always give the same id.
        String suuid = getMacAddress() + Build.SERIAL + getAndroidId();

        // Only when all three parts are empty does it fall back to a random UUID, which is then
        // different every time it is built.
        if (TextUtils.isEmpty(suuid)) {
            UUID uuid = UUID.randomUUID();
            suuid = uuid.toString();
        } else {
            try {
                UUID uuid = UUID.nameUUIDFromBytes(suuid.getBytes("utf-8"));
                suuid = uuid.toString();
            } catch (UnsupportedEncodingException e) {
                LogUtil.logStackTrace(e);
                // An empty result is not written to the file by saveInstallationId, and the cached
                // field stays empty, so getInstallationId tries again on its next call.
                return "";
            }
        }
        return suuid;
    }

    private static String getExternalStoragePath() {
        // Returns the external storage root only while media is mounted, otherwise "", which the
        // read and save helpers treat as "no storage".
        String path = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    private void saveInstallationId(String str) {
        // Saves only when the id and storage path are non-empty and write permission is held, into
        // a QuickNews folder at the storage root.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(getExternalStoragePath())) {
            if (PermissionUtil.hasPermission(MApplication.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File file = new File(getExternalStoragePath() + File.separator + "QuickNews");
                //先判断文件夹是否存在，没有就创建
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        // If the folder cannot be created the id is silently not saved.
                        return;
                    }
                }

                File installation = new File(file.getAbsolutePath(), "INSTALLATION");
                if (installation.exists()) {
                    // An existing file is never overwritten, so the first id written there is the
                    // one later reads return.
                    return;
                }
                try {
                    installation.createNewFile();
                    FileOutputStream fos = new FileOutputStream(installation);
                    try {
                        // Written in the platform default charset, matching the new String(buff)
                        // used when reading it back.
                        fos.write(str.getBytes());
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private String readInstallationId() {
        // Returns "" when storage is unmounted, read permission is missing, the file is absent or
        // reading fails.
        String str = "";
        if (TextUtils.isEmpty(getExternalStoragePath())) {
            return str;
        }
        if (!PermissionUtil.hasPermission(MApplication.appContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return str;
        }

        File file = new File(getExternalStoragePath() + "/QuickNews", "INSTALLATION");
        RandomAccessFile raf = null;
        if (file.exists()) {
            try {
                raf = new RandomAccessFile(file, "r");
                try {
                    // The buffer is sized to the file length, so one readFully call reads the
                    // whole file.
                    byte[] buff = new byte[(int) raf.length()];
                    raf.readFully(buff);
                    str = new String(buff);
                } finally {
                    raf.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }


    /**
     * 获取IMEI
     */
    public String getDeviceId() {
        String deviceIdString = "";
        try {
            if (TextUtils.isEmpty(deviceId)) {
                // A null id from the platform becomes the text "null", which is non-empty and so
                // stays cached. On an exception, such as a missing phone permission, "" is
                // returned and the lookup runs again next time.
                deviceId = "" + telephonyManager.getDeviceId();
            }
            deviceIdString = deviceId;
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
        return deviceIdString;
    }


    /**
     * 获取AndroidId
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            // Same "" + prefix: a null becomes "null" and is cached. There is no catch here, so
            // any exception reaches the caller.
            androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 获取wifi地址
     */
    public String getMacAddress() {
        if (TextUtils.isEmpty(macAddress)) {
            try {
                // 获取wifi管理器
                WifiManager wifiMng = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                macAddress = "" + wifiMng.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                // On failure "" is cached, so the next call retries the WiFi lookup.
                macAddress = "";
                LogUtil.logStackTrace(e);
            }
        }
        return macAddress;
    }

    /**
     * 获取SubscriberId 国际移动用户识别码,标识唯一的GSM移动通信用户
     */
    public String getSubscriberId() {
        String subscriberIdStr = "";
        try {
            if (TextUtils.isEmpty(subscriberId)) {
                // Looks the telephony service up again instead of using the field, and follows the
                // same caching and failure rules as getDeviceId.
                subscriberId = "" + ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            }
            subscriberIdStr = subscriberId;
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
        return subscriberIdStr;
    }

    /**
     * App安装时自动生成的设备唯一id
     */
    public String getInstallationId() {
        // Lookup order is the cached field, then the "cid" preference, then the external file,
        // then a newly built UUID. An id found in the file is copied into the preference. A new id
        // is written to both the file and the preference, so later calls, even in a new process,
        // find it in preferences.
        if (TextUtils.isEmpty(installationId)) {
            installationId = SpUtil.getInstance().getString("cid", "");
            if (TextUtils.isEmpty(installationId)) {
                installationId = readInstallationId();
                if (TextUtils.isEmpty(installationId)) {
                    installationId = buildDeviceUuid();
                    installationId = "" + installationId;
                    saveInstallationId(installationId);
                    SpUtil.getInstance().putString("cid", installationId);
                } else {
                    SpUtil.getInstance().putString("cid", installationId);
                }
            }
        }
        return installationId;
    }

    /**
     * 获取手机型号
     */
    public String getModel() {
        if (TextUtils.isEmpty(model)) {
            try {
                // URL-encodes the model, so a name like "A B" becomes "A+B". On failure model
                // stays null, and null is returned.
                model = URLEncoder.encode(Build.MODEL, "utf-8");
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return model;
    }

    public String getWifiSsid() {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // Not cached and read on every call; the SSID is URL-encoded, so spaces, quotes
                // and other special characters come back encoded.
                return URLEncoder.encode(wifiInfo.getSSID(), "utf-8");
            }
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
        return "";
    }

    public String getWifiBssid() {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // Passed through encodeIfNeeded, so a well-formed hardware address is returned
                // unchanged and a malformed value is cleaned or encoded.
                return encodeIfNeeded(wifiInfo.getBSSID());
            }
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
        return "";
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Same platform value as getDeviceId, but cached separately in imei. The
                    // exception path returns "" without caching anything.
                    String imeiString = "" + telephonyManager.getDeviceId();
                    imei = imeiString;
                }
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
                return "";
            }
        }
        return imei;
    }

    /**
     * 位置区码
     */
    public String getLac() {
        if (TextUtils.isEmpty(lac)) {
            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Only GSM and CDMA phones are inspected; any other type leaves lac null. For CDMA
                // both lac and cellId are set to the base station id.
                switch (mTelephonyManager.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_GSM:
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        CellLocation location = mTelephonyManager.getCellLocation();
                        if (location != null && location instanceof GsmCellLocation) {
                            lac = "" + ((GsmCellLocation) location).getLac();
                            cellId = "" + ((GsmCellLocation) location).getCid();
                        } else if (location != null && location instanceof CdmaCellLocation) {
                            lac = ""
                                    + ((CdmaCellLocation) location).getBaseStationId();
                            cellId = "" + ((CdmaCellLocation) location).getBaseStationId();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return lac;
    }


    /**
     * Returns null when no GSM or CDMA location is available, because nothing is assigned in that
     * case.
     */
    public String getCellId() {
        if (TextUtils.isEmpty(cellId)) {
            try {
                // Same lookup as getLac, using the TelephonyManager field created with the
                // instance.
                switch (telephonyManager.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_GSM:
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        CellLocation location = telephonyManager.getCellLocation();
                        if (location != null && location instanceof GsmCellLocation) {
                            lac = "" + ((GsmCellLocation) location).getLac();
                            cellId = "" + ((GsmCellLocation) location).getCid();
                        } else if (location != null && location instanceof CdmaCellLocation) {
                            lac = ""
                                    + ((CdmaCellLocation) location).getBaseStationId();
                            cellId = "" + ((CdmaCellLocation) location).getBaseStationId();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return cellId;
    }

    public String getMnc() {
        if (TextUtils.isEmpty(mnc)) {
            try {
                String operator = telephonyManager.getNetworkOperator();

                // The operator string is the 3-digit MCC followed by the MNC, so "12345" gives an
                // mnc of "45". A 3-character string gives "". Because an empty value counts as
                // unread, it is looked up again on every later call.
                if (!TextUtils.isEmpty(operator) && operator.length() > 2) {
                    this.mnc = operator.substring(3);
                } else {
                    this.mnc = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                mnc = "";
            }
        }
        return mnc;
    }


    public String getMcc() {
        if (TextUtils.isEmpty(mcc)) {
            try {
                String operator = telephonyManager.getNetworkOperator();

                if (!TextUtils.isEmpty(operator) && operator.length() > 2) {
                    // The first three characters of the same operator string, so "12345" gives an
                    // mcc of "123".
                    this.mcc = operator.substring(0, 3);
                } else {
                    this.mcc = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                mcc = "";
            }
        }
        return mcc;
    }

    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(packageInfo.packageName, 0);
                // The label is read from this package's ApplicationInfo; on failure appName stays
                // null and is retried on the next call.
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return appName;
    }


    public float getDensity() {
        if (density == 0) {
            try {
                // Read from the app resources' metrics, not the window manager; a failure leaves
                // 0, so the next call retries.
                density = context.getResources().getDisplayMetrics().density;
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return density;
    }

    public int getDensityDpi() {
        if (densityDpi == 0) {
            try {
                densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return densityDpi;
    }

    public String getResolution() {
        if (TextUtils.isEmpty(resolution)) {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int w = dm.widthPixels;
                int h = dm.heightPixels;

                // Always reported in portrait form: in landscape the width and height are swapped
                // back, so a 1080x1920 screen gives "1080*1920" in either orientation.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resolution = h + "*" + w;
                } else {
                    resolution = w + "*" + h;
                }
            } catch (Exception e) {
                LogUtil.logStackTrace(e);
            }
        }
        return resolution;
    }

    public String getResolutionOrEmpty() {
        // Never null: a failed read becomes "".
        return TextUtils.isEmpty(getResolution()) ? "" : resolution;
    }

    //SIM卡运营商名称
    public String getSimOperatorName() {
        // Not cached; a null operator name comes back as the text "null".
        return "" + ((TelephonyManager) MApplication.appContext
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    //手机号
    public String getUserMobileOrEmpty() {
        // Reads the mobile number from the cached user entity twice and returns "" when it is null
        // or empty.
        return TextUtils.isEmpty(UserCache.getUserEntity().getMobile()) ? "" : UserCache.getUserEntity().getMobile();
    }

    //检测是不是模拟器
    public boolean isEmulator() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // True if any single build field exactly equals its listed value; the comparisons are
        // case-sensitive and need no permissions.
        boolean result = "unknown".equals(board)
                || "unknown".equals(bootloader)
                || "generic".equals(brand)
                || "generic".equals(device)
                || "sdk".equals(model)
                || "sdk".equals(product)
                || "goldfish".equals(hardware);

        return result;
    }

    public static String getChannel(Context context) {
        String channelName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt yields 0 when the channel entry is missing or is not an int, so a
            // result of "0" triggers a second read of the same key as a string.
            int channelNum = appInfo.metaData.getInt("UMENG_CHANNEL");
            channelName = String.valueOf(channelNum);
            if (channelName.equals("0")) {
                channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an app with no meta-data bundle, gives "".
            channelName = "";
        }
        Log.i("app channel", channelName);
        return channelName;
    }

    public static String encodeIfNeeded(String mac) {
        try {
            if (!TextUtils.isEmpty(mac)) {
                // A value already shaped like six hex pairs joined by ':' or '-', such as
                // "0a:1b:2c:3d:4e:5f", is returned unchanged. ":::::", null and empty input become
                // "", and anything else is URL-encoded.
                String regex = "^[A-Fa-f0-9]{2}([:-][A-Fa-f0-9]{2}){5}$";
                String defaultMac = ":::::";

                if (!mac.matches(regex)) {
                    //如果获取到的mac地址为:::::，就不要编码了
                    if (!mac.equals(defaultMac)) {
                        mac = URLEncoder.encode(mac, "utf-8");
                    } else {
                        mac = "";
                    }
                }
            } else {
                mac = "";
            }
        } catch (Exception e) {
            LogUtil.logStackTrace(e);
        }
        return mac;
    }

}
