/*
 * Plain holder for a category's id, name and two support-related strings, read and written through
 * public fields or matching getters and setters, with no checks or conversion.
 */
package com.sohu.quicknews.exploreModel.bean;

/**
 * 分类
 */

public class CateGory {
    public String id;
    public String name;
    public String surpport;
    public String nonSurport;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNonSurport() {
        return nonSurport;
    }

    public String getSurpport() {
        return surpport;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonSurport(String nonSurport) {
        this.nonSurport = nonSurport;
    }

    public void setSurpport(String surpport) {
        this.surpport = surpport;
    }
}
