/*
 * Holds a nullable Long id paired with a String value. The value field is public, so callers can
 * use it directly or through getValue and setValue.
 */
package com.sohu.quicknews.commonLib.db.keyvalue;

public class IdValue {

    private Long id;

    public String value;


    public IdValue() {

    }

    public IdValue(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
