/*
 * A single-method callback that receives an HTML string.
 */
package com.sohu.quicknews.articleModel.jsbridge;

public interface HtmlCallback {
    void onResult(String html);
}
