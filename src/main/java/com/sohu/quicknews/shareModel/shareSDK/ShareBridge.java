/*
 * Supplies the share list view, at click time, with a result callback and the content to share.
 */
package com.sohu.quicknews.shareModel.shareSDK;

import com.sohu.quicknews.shareModel.ShareToastCallback;
import com.sohu.quicknews.shareModel.bean.ShareContent;

/**
 * 为分享列表提供分享内容和回调。
 *
 */

public interface ShareBridge {
    ShareToastCallback getListener();
    ShareContent getShareContent();
}
