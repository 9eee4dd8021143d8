package com.sohu.quicknews.reportModel.bean;

/**
 * One log that failed to upload, kept in the offline_log table until it is sent again.
 */
public class OfflineLogBean {
    private Long id;
    public String content;

    public OfflineLogBean() {
    }

    public OfflineLogBean(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
