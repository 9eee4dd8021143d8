/*
 * Base for the report builders: each one owns a single Log message, and its constructor creates
 * it, lets the subclass set the event code and argument count in initEvent, then fills the fields
 * shared by every event in fillCommonInfo. A caller then passes the event's arguments to
 * fillParams and serializes with toBytes, or reads the message through getLog. Values come from
 * device info, the user cache, preferences and the session and counter on MApplication.
 */
package com.sohu.quicknews.reportModel.builder;

import android.os.Build;
import android.text.TextUtils;

import com.sohu.proto.rawlog.nano.AppMeta;
import com.sohu.proto.rawlog.nano.GeoInfo;
import com.sohu.proto.rawlog.nano.Log;
import com.sohu.proto.rawlog.nano.LogTime;
import com.sohu.proto.rawlog.nano.Network;
import com.sohu.proto.rawlog.nano.PhoneMeta;
import com.sohu.proto.rawlog.nano.UID;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.reportModel.log.ProtoSerializer;
import com.sohu.quicknews.reportModel.log.ReportManager;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.io.IOException;

public abstract class ReportLogBuilder {

    protected Log log;// 个人信息的公有属性，如uid以及动作的公共属性
    /**
     * Exact number of arguments fillParams accepts, set in initEvent; stays 0 for builders that
     * take none.
     */
    protected int argCount;

    /**
     * Initializes the instance of {@link ReportLogBuilder}.
     */
    public ReportLogBuilder() {
        // The Log must exist before initEvent and fillCommonInfo run, as both write into it; these
        // overrides run before subclass field initializers, so they must not rely on subclass
        // fields.
        log = new Log();
        initEvent();
        fillCommonInfo();
    }

    /**
     * 设置对应的event。
     */
    public abstract void initEvent();

    /**
     * 组装对应的方法：两点，1 参数不对，需要使用者自己看着使用 2 长度不对
     */
    public abstract void fillParams(Object... params);

    protected void fillCommonInfo() {

        AppMeta appMeta = new AppMeta();
        appMeta.appVer = SystemUtils.getVersionName(MApplication.appContext);
        log.appMeta = appMeta;

        UID uid = new UID();
        uid.androidID = DeviceInfo.getInstance().getAndroidId();
        uid.did = DeviceInfo.getInstance().getInstallationId();
        uid.imei = DeviceInfo.getInstance().getImei();
        uid.imsi = DeviceInfo.getInstance().getSubscriberId();
        uid.mac = DeviceInfo.getInstance().getMacAddress();
        uid.passport = UserCache.getUserEntity().getPassport() + "";
        uid.phoneNumber = DeviceInfo.getInstance().getUserMobileOrEmpty();
        log.uid = uid;


        PhoneMeta phoneMeta = new PhoneMeta();
        phoneMeta.brand = Build.BRAND;
        phoneMeta.model = Build.MODEL;
        phoneMeta.os = 1;//1意味着Android
        phoneMeta.osVer = Build.VERSION.RELEASE + "";
        phoneMeta.resolution = DeviceInfo.getInstance().getResolutionOrEmpty();
        log.phoneMeta = phoneMeta;


        Network network = new Network();
        network.carrier = DeviceInfo.getInstance().getSimOperatorName();
        network.signal = ReportManager.getNetworkType(NetworkUtils.getNetworkName(MApplication.appContext));
        log.network = network;

        LogTime logTime = new LogTime();
        // Creation and submit times are both the current time in whole seconds, cast to int.
        logTime.create = (int) (System.currentTimeMillis() / 1000);
        logTime.submit = (int) (System.currentTimeMillis() / 1000);
        log.logTime = logTime;

        // Login starts from the session token: empty gives 1, otherwise 2; the login type below
        // overrides this when present.
        if (TextUtils.isEmpty(UserCache.getUserEntity().getAppSessionToken())) {
            log.login = 1;//未登录
        } else {
            log.login = 2;//登录
        }

        GeoInfo geoInfo = new GeoInfo();
        geoInfo.city = SpUtil.getInstance().getString("GeoInfo_CityCode", "");
        log.geoInfo = geoInfo;

        log.session = MApplication.getSessionId();
        // Pre-increments the app-wide counter, so each builder created takes the next value, and
        // the counter moves even if the log is never sent.
        log.eventCounter = ++MApplication.activeCount;

        //用于日志流的统一添加字段,
        UserEntity.LoginType loginType = UserCache.getUserEntity().getLoginType();
        // A null login type keeps the token-based value; a type with no case gives 0.
        if (loginType != null) {
            switch (loginType) {
                case visitor:
                    log.login = 1;//未登录
                    break;
                case Moblie:
                    log.login = 2;//登录
                    break;
                case QQ:
                    log.login = 4;//qq登录
                    break;
                case Wechat:
                    log.login = 3;//微信登录
                    break;
                case SinaWeibo:
                    log.login = 5;
                    break;
                default:
                    log.login = 0;
                    break;
            }
        }
    }

    /**
     * Returns null when serialization throws IOException, after logging it, so callers must check
     * for null.
     */
    public byte[] toBytes() {
        byte[] retBytes = null;
        try {
            retBytes = ProtoSerializer.toDelimitedBytes(log);
        } catch (IOException e) {
            LogUtil.logStackTrace(e);
        }
        return retBytes;
    }

    /**
     * Returns the builder's own Log, not a copy, so edits to it show up in later toBytes calls.
     */
    public Log getLog(){
        return log;
    }
}
