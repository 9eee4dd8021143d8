package com.sohu.quicknews.commonLib.service;

import com.igexin.sdk.PushService;

/**
 * The app's push service, handed to the push SDK at start.
 */
public class GetTuiPushService extends PushService {
}
