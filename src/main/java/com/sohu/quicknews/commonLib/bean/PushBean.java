/*
 * Holds one push message as five string fields with plain getters and setters, plus string
 * constants for its codes and payload keys.
 */
package com.sohu.quicknews.commonLib.bean;

public class PushBean {
    /**
     * Content type codes are strings, so compare them with equals against contentType rather than
     * as numbers.
     */
    public static final String CONTENT_TYPE_TEXT = "1";
    public static final String CONTENT_TYPE_TEXT_AND_IMAGE = "2";
    public static final String MESSAGE_TYPE_APP_IN = "1";
    public static final String MESSAGE_TYPE_APP_OUT = "0";
    /**
     * Key names for reading values out of a push payload; the fields below do not use these names,
     * so any mapping between them happens outside this class.
     */
    public static final String PUSH_CONTENTTYPE = "contenttype";
    public static final String PUSH_NEWS_ID = "newsid";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_URL = "url";

    private String action;
    private String contentType;
    private String messageType;
    private String text;
    private String title;

    public String getAction() {
        return action;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
