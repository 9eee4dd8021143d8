package com.sohu.quicknews.commonLib.listener;

/**
 * Receives show and hide notifications as separate calls.
 */
public interface VisibilityListener {
    void onShow();
    void onHide();
}
