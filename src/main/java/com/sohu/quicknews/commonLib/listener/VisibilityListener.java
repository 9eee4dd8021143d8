package com.sohu.quicknews.commonLib.listener;

/**
 * Told whether a request succeeded.
 */
public interface VisibilityListener {
    void onSuccess();
    void onFailure();
}
