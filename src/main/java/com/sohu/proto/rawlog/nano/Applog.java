/*
 * Groups int codes into named constants for the message classes; ActionFrom reads and writes the
 * PS_ codes for pageSource. Names from different groups share numbers. For example, IOS and MOBILE
 * are both 2, and WEIBO, CONF and OUTLINK are all 5, so a stored value alone does not tell which
 * name produced it. Values are plain ints, and nothing here checks that a field holds a code from
 * its own group.
 */
package com.sohu.proto.rawlog.nano;

public interface Applog {

	public static final int FAILURE = 2;
	public static final int SUCCESS = 1;

	public static final int ANDROID = 1;
	public static final int IOS = 2;
	public static final int MOBILE = 2;

	/**
	 * PS_ codes run from 0 to 4 without gaps. ActionFrom.mergeFrom accepts exactly this set for
	 * pageSource and drops any other number.
	 */
	public static final int PS_OTHER = 0;
	public static final int PS_FEEDS = 1;
	public static final int PS_RELATIVE = 2;
	public static final int PS_MYEXPLORE = 3;
	public static final int PS_PUSH = 4;

	public static final int PICINFO = 1;
	public static final int PICGROUP = 2;
	public static final int VIDEO = 3;

	public static final int FEEDS = 2;

	public static final int HOME = 1;
	public static final int PRE_LOAD = 2;

	public static final int MINE = 2;
	public static final int WECHAT = 3;
	public static final int QQ = 4;
	public static final int WEIBO = 5;
	public static final int CONF = 5;

	public static final int OUTLINK = 5;

	public static final int AS_OTHER = 0;
	public static final int INSTALL = 1;
	public static final int UNINSTALL = 2;

	public static final int GUIDE = 1;

	public static final int EDITOR = 2;

	public static final int PULL_DOWN = 2;
	public static final int PULL_UP = 1;

	public static final int ALGORITHM = 1;
	public static final int COMMNETS = 4;

	public static final int REC_HOME = 1;
	public static final int REC_RELATIVE = 3;

	public static final int VISITOR = 1;

	public static final int REFRESHTYPE_OTHER = 0;

	public static final int LOGIN_OTHER = 0;
	public static final int OS_OTHER = 0;

	public static final int CONTENTTYPE_OTHER = 0;

	public static final int NEGETIVE = 2;
	public static final int OLD_NEWS = 8;
	public static final int POSITIVE = 1;
	public static final int PUN = 6;
	public static final int SHARE = 11;

	public static final int REVIEW = 10;

	/**
	 * SM_ codes cover 0 to 8 and are listed out of numeric order; SM_WEIBO (3) comes after the
	 * blank line.
	 */
	public static final int SM_COPY = 8;
	public static final int SM_MAIL = 6;
	public static final int SM_OTHER = 0;
	public static final int SM_QQ_FRIEND = 4;
	public static final int SM_QQ_ZONE = 5;
	public static final int SM_SMS = 7;
	public static final int SM_WECHAT_FRIEND = 1;
	public static final int SM_WECHAT_MOMENTS = 2;

	public static final int SM_WEIBO = 3;
	public static final int PAGE_VIEW = 3;
	public static final int PAGE_CLOSE = 5;
	public static final int EVENTS_OTHER = 0;

	public static final int RA_OTHER = 0;
	public static final int REPORT = 6;
	public static final int REC_REQ = 7;
	public static final int DUPLICATE_CONTENT = 2;
	public static final int INACCURATE_FACT = 6;
	public static final int WRONG_VIEWPOINT = 5;
	public static final int MISSPELLINGS = 3;

	public static final int TAB_OTHER = 0;

	public static final int PREDEFINEREASON_OTHER = 0;
	public static final int FEEDS_VIEW = 4;
	public static final int BODY = 3;

	public static final int BAS_INFO = 8;
	public static final int REQTYPE_OTHER = 0;
	public static final int RECSOURCE_OTHER = 0;

	/**
	 * NET_ codes 0 to 5 are contiguous, with 0 as the unknown case.
	 */
	public static final int NET_UNKNOWN = 0;
	public static final int NET_WIFI = 1;
	public static final int NET_2G = 2;
	public static final int NET_3G = 3;
	public static final int NET_4G = 4;
	public static final int NET_OFFLINE = 5;

	public static final int VULGAR_CONTENT = 9;
	public static final int VICIOUS_MARKETING = 11;
	public static final int TERRIFYING_VIDEO = 12;
	public static final int TEDIOUS_RECOMMEND = 7;
	public static final int TOPIC = 4;
	public static final int TITLE_ATTRACTOR = 4;

	/**
	 * This is the only name ending in OTHER whose value is not 0. The int fields in these messages
	 * are skipped on output only when 0, so a field holding this value is still written.
	 */
	public static final int REVIEWATTITUDE_OTHER = 3;
	public static final int ADVERTORIAL = 1;
	public static final int ADVERTISING = 10;

	public static final int DISLIKE = 9;

	public static final int ENTITYTYPE_OTHER = 0;

}
