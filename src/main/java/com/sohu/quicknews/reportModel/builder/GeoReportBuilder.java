/*
 * Builds the log for event 8, a location and device snapshot that takes no call arguments:
 * argCount stays 0 and fillParams does nothing. Instead it extends fillCommonInfo, which the base
 * constructor runs, so the geo, network, phone and app sections the base filled are replaced with
 * fuller ones read from stored preferences and device info.
 */
package com.sohu.quicknews.reportModel.builder;

import android.os.Build;

import com.sohu.proto.rawlog.nano.AppMeta;
import com.sohu.proto.rawlog.nano.GeoInfo;
import com.sohu.proto.rawlog.nano.Network;
import com.sohu.proto.rawlog.nano.PhoneMeta;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.reportModel.log.ReportManager;

public class GeoReportBuilder extends ReportLogBuilder {
    @Override
    public void initEvent() {
        log.event = 8;
    }

    @Override
    public void fillParams(Object... params) {
        //注：GeoReportBuilder不用走该接口
    }

    @Override
    protected void fillCommonInfo() {
        // Keeps the base fields such as uid, login, session, counter and times, then overwrites
        // the four sections rebuilt below.
        super.fillCommonInfo();

        GeoInfo geoInfo = new GeoInfo();
        // Location values are read from preferences written elsewhere; a missing key gives an
        // empty string.
        geoInfo.accuracy = SpUtil.getInstance().getString("GeoInfo_Accuracy", "");
        geoInfo.city = SpUtil.getInstance().getString("GeoInfo_CityCode", "");
        geoInfo.latitude = SpUtil.getInstance().getString("GeoInfo_Latitude", "");
        geoInfo.longitude = SpUtil.getInstance().getString("GeoInfo_Longitude", "");
        // The stored timestamp is in milliseconds and is cut to whole seconds, e.g. 1500000000123
        // becomes 1500000000; a missing key gives 0.
        geoInfo.ts = (int) (SpUtil.getInstance().getLong("GeoInfo_Ts", 0) / 1000);
        //添加几个字段
        geoInfo.aoiCenterPoint = SpUtil.getInstance().getString("GeoInfo_aoi_center_point", "");
        geoInfo.aoiCode = SpUtil.getInstance().getString("GeoInfo_aoi_code", "");
        geoInfo.aoiId = SpUtil.getInstance().getString("GeoInfo_aoi_id", "");
        geoInfo.aoiName = SpUtil.getInstance().getString("GeoInfo_name", "");
        geoInfo.baCenterPoint = SpUtil.getInstance().getString("GeoInfo_ba_center_point", "");
        geoInfo.baName = SpUtil.getInstance().getString("GeoInfo_ba_name");
        log.geoInfo = geoInfo;

        Network network = new Network();
        network.carrier = DeviceInfo.getInstance().getSimOperatorName();
        network.signal = ReportManager.getNetworkType(NetworkUtils.getNetworkName(MApplication.appContext));
        // Each device value that can come back null is replaced by an empty string before it goes
        // into the message.
        network.bssid =
                DeviceInfo.getInstance().getWifiBssid() == null ? "" : DeviceInfo.getInstance().getWifiBssid();
        network.cellid =
                DeviceInfo.getInstance().getCellId() == null ? "" : DeviceInfo.getInstance().getCellId();
        network.lac = DeviceInfo.getInstance().getLac() == null ? "" :
                DeviceInfo.getInstance().getLac();
        network.mcc = DeviceInfo.getInstance().getMcc() == null ? "" : DeviceInfo.getInstance().getMcc();
        network.mnc = DeviceInfo.getInstance().getMnc() == null ? "" : DeviceInfo.getInstance().getMnc();
        network.ssid =
                DeviceInfo.getInstance().getWifiSsid() == null ? "" : DeviceInfo.getInstance().getWifiSsid();
        log.network = network;


        // Adds dpi, root, emulator and density fields to the brand, model, os and resolution the
        // base already sets; os 1 matches the base class.
        PhoneMeta phoneMeta = new PhoneMeta();
        phoneMeta.brand = Build.BRAND;
        phoneMeta.dpi = String.valueOf(DeviceInfo.getInstance().getDensityDpi());
        phoneMeta.isRoot = SystemUtils.isRooted();
        phoneMeta.isVirtual = DeviceInfo.getInstance().isEmulator();
        phoneMeta.model = Build.MODEL;
        phoneMeta.os = 1;
        phoneMeta.osVer = Build.VERSION.RELEASE + "";
        phoneMeta.resolution = DeviceInfo.getInstance().getResolutionOrEmpty();
        phoneMeta.scDensity = DeviceInfo.getInstance().getDensity() + "";
        log.phoneMeta = phoneMeta;

        // The app version is read again alongside the channel, because this new AppMeta replaces
        // the one the base built.
        AppMeta appMeta = new AppMeta();
        appMeta.appVer = SystemUtils.getVersionName(MApplication.appContext);
        appMeta.channel = DeviceInfo.getChannel(MApplication.appContext);
        log.appMeta = appMeta;
    }
}
