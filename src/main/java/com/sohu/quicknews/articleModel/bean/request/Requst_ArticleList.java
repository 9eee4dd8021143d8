/*
 * Holds one article-list request. Field initializers take a snapshot of device, network, identity
 * and clock values when the object is built. The constructor then updates two values kept in
 * SpUtil: a running request counter and the time of the previous request. Because of this, every
 * construction, subclasses included, changes shared preferences. Callers such as
 * ArticleListPresenter then adjust paging, refresh mode, tag list and virtual time through the
 * plain setters before the request is sent.
 */
package com.sohu.quicknews.articleModel.bean.request;

import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.NetworkUtils;
import com.sohu.quicknews.commonLib.utils.SpUtil;

import java.util.Date;
import java.util.List;

/**
 * 请求数据包
 */

public class Requst_ArticleList {
    /**
     * ArticleListPresenter treats page 0 as a fresh load: it shows a tip and the full list, and on
     * failure a network-error tip. Any other page is appended, and on failure it falls back to the
     * local store.
     */
    private int page = 0;//: 当前页号 （用于翻页）,
    private int count =20;//: 返回新闻条数（默认20条）,
    /**
     * The presenter attaches the selected tags only when this equals "Top" exactly
     * (case-sensitive). It calls equals on this value, so it must stay non-null.
     */
    private String refresh="Top";//: 刷新方式（默认为"Top"）,
    /**
     * This and the other device-derived initializers are read once, when the object is built.
     * Reusing an instance resends the old snapshot.
     */
    private String did = DeviceInfo.getInstance().getInstallationId();//: DID,
    private int channel=0;//: 频道id（0代表首页）,
    private String channelName="home_page";//: 频道名称 ,
    private int reqtype =0;//: 请求类型 ,
    private String nets = NetworkUtils.getNetworkType(MApplication.appContext);//: 网络类型 ,
    private String newsid;//: 新闻id,
    private String keyword;//: 搜索关键字,
    private String region;//: 地域,
    private String ssid =DeviceInfo.getInstance().getWifiSsid();//: wifi名称,
    /**
     * Set before the constructor body runs, so the constructor stores this exact value as the
     * previous-request time for the next instance.
     */
    private long requestTime = new Date().getTime();//: 请求时间戳 ,
    private int imageMode;//: 是否无图模式,
    private int debug=0;//: 调试模式,
    private String carrier;//: 运营商id,
    private int feedstpl;//: feed流模板类型 ,
    private int contenttpl;//: 内容模板类型 ,
    private String deviceBrand = android.os.Build.BRAND;;//: 设备品牌,
    private String deviceType = android.os.Build.MODEL;//: 设备型号,
    private float dpi = DeviceInfo.getInstance().getDensity();//: 设备dpi,
    private String mac = DeviceInfo.getInstance().getMacAddress();//: MAC地址,
    private String os = "Android";//: 操作系统（默认Android）,
    private String osVersion = android.os.Build.VERSION.RELEASE;//: 操作系统版本号,
    private String resolution = DeviceInfo.getInstance().getResolution();//: 屏幕分辨率,
    private String imei= DeviceInfo.getInstance().getImei();
    private String imsi= DeviceInfo.getInstance().getSubscriberId();
    private String openUDID = DeviceInfo.generateUuid();
    private String version = "1.1.6";//: 版本号,
    private String idfv;
    private String idfa;
    private String ip;//: IP,
    private String lbs="";//: lbs城市经纬度,
    /**
     * Stays null unless the presenter sets it on a "Top" refresh with a non-empty tag selection.
     */
    private List<Integer> taglist;//: 数据标签
    /**
     * This is the stored count before this request; the constructor saves count + 1. With nothing
     * stored it reads 1 and saves 2.
     */
    private int reqcount= SpUtil.getInstance().getInt("reqcount", 1);;//: 请求次数,
    /**
     * Filled in the constructor from the value saved by the previous instance.
     */
    private long lastreqtime;//: 上一次请求的时间
    private String session;//session id
    /**
     * The constructor sets this to 0. ArticleListPresenter.loadFromCache overwrites it with a
     * cached article's virtual time, or with the current clock when the store is empty.
     */
    private long lastvirtualtime;
    private String tokenId;//: 用户token


    /**
     * Step order matters. Field initializers have already read reqcount and requestTime, so the
     * counter write and the time swap below use this instance's values.
     */
    public Requst_ArticleList() {
        // Example: stored reqcount 3 means this request sends 3 and leaves 4 for the next one.
        SpUtil.getInstance().putInt("reqcount",reqcount+1);
        // The stored time must be read before it is overwritten on the next line. Otherwise the
        // request would report its own time. Example: stored 1000, requestTime 2000, so
        // lastreqtime becomes 1000 and 2000 is stored.
        lastreqtime = SpUtil.getInstance().getLong("lastreqtime");
        SpUtil.getInstance().putLong("lastreqtime", requestTime);
        // These defaults are set here rather than as initializers. Subclass constructors run after
        // this body, so values they set win; Request_ReferArticleList ends with feedstpl 1,
        // contenttpl 5.
        feedstpl = 7;
        contenttpl = 5;
        // The session id is fetched once per instance, at construction.
        session = MApplication.getSessionId();
        lastvirtualtime = 0;
    }

    public String getCarrier() {
        return carrier;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getContenttpl() {
        return contenttpl;
    }

    public int getCount() {
        return count;
    }

    public int getDebug() {
        return debug;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDid() {
        return did;
    }

    public float getDpi() {
        return dpi;
    }

    public int getFeedstpl() {
        return feedstpl;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public int getImageMode() {
        return imageMode;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIp() {
        return ip;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getLastreqtime() {
        return lastreqtime;
    }

    public long getLastvirtualtime() {
        return lastvirtualtime;
    }

    public String getLbs() {
        return lbs;
    }

    public String getMac() {
        return mac;
    }

    public String getNets() {
        return nets;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPage() {
        return page;
    }

    /**
     * Defaults to "Top". See the note on the field about null.
     */
    public String getRefresh() {
        return refresh;
    }

    public String getRegion() {
        return region;
    }

    public int getReqcount() {
        return reqcount;
    }

    public int getReqtype() {
        return reqtype;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSession() {
        return session;
    }

    public String getSsid() {
        return ssid;
    }

    public List<Integer> getTaglist() {
        return taglist;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getVersion() {
        return version;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContenttpl(int contenttpl) {
        this.contenttpl = contenttpl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public void setFeedstpl(int feedstpl) {
        this.feedstpl = feedstpl;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastreqtime(long lastreqtime) {
        this.lastreqtime = lastreqtime;
    }

    /**
     * Called by ArticleListPresenter.loadFromCache. It must run before the request is sent for the
     * value to take effect.
     */
    public void setLastvirtualtime(long lastvirtualtime) {
        this.lastvirtualtime = lastvirtualtime;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNets(String nets) {
        this.nets = nets;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setOpenUDID(String openUDID) {
        this.openUDID = openUDID;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Changes only this instance. The persisted counter was already advanced in the constructor.
     */
    public void setReqcount(int reqcount) {
        this.reqcount = reqcount;
    }

    public void setReqtype(int reqtype) {
        this.reqtype = reqtype;
    }

    /**
     * Does not touch the stored previous-request time, which the constructor already set from the
     * initial value.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Stores the reference as given. The presenter passes its own selectedTags list and later
     * clears that same list after a successful "Top" refresh.
     */
    public void setTaglist(List<Integer> taglist) {
        this.taglist = taglist;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
