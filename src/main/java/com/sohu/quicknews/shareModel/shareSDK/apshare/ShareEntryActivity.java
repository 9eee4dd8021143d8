package com.sohu.quicknews.shareModel.shareSDK.apshare;

import cn.sharesdk.alipay.share.AlipayHandlerActivity;

/**
 * 支付宝分享的回调入口。
 */
public class ShareEntryActivity extends AlipayHandlerActivity {
}
