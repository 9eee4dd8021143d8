/*
 * Records a report against a topic: the reported article id and a nullable Long id, set through
 * the full constructor or the setters.
 */
package com.sohu.quicknews.articleModel.bean;

public class ReportBean {
    private Long id;
    //话题id
    public String articleId;

    public ReportBean() {
    }

    public ReportBean(Long id, String articleId) {
        this.id = id;
        this.articleId = articleId;
    }

    public String getArticleId() {
        return this.articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
