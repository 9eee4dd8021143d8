/*
 * Shared OkHttp media type for JSON request bodies in UTF-8.
 */
package com.sohu.quicknews.commonLib.config;

import okhttp3.MediaType;

public class MediaTypes {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
