package com.sohu.quicknews.articleModel.jsbridge;

/**
 * Told whether a comment or reply was posted: onPosted carries its text and its new id.
 */
public interface ArticleViewCallback {
    void onPosted(String content, String id);
    void onPostFailed();
}
