package com.sohu.quicknews.articleModel.jsbridge;

/**
 * onPairResult carries a script and its HTML together; onComplete has no payload.
 */
public interface ArticleViewCallback {
    void onPairResult(String js, String html);
    void onComplete();
}
