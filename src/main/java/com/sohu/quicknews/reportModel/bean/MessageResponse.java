/*
 * Upload response body; the uploader treats errorCode 0 as success.
 */
package com.sohu.quicknews.reportModel.bean;

public class MessageResponse {
    public int errorCode;
}
