/*
 * Carries two public strings, type then name, as a Parcelable; the Parcel constructor reads them
 * in the order writeToParcel writes them, and CREATOR exposes that constructor to the framework.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reason offered in the dislike popup of a feed article.
 */
public class FilterWordBean implements Parcelable {
    public String type;
    public String name;

    public FilterWordBean() {
    }

    /**
     * Swapping these two reads would silently exchange type and name, since both are strings.
     */
    protected FilterWordBean(Parcel in) {
        type = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
    }

    public static final Creator<FilterWordBean> CREATOR = new Creator<FilterWordBean>() {
        @Override
        public FilterWordBean createFromParcel(Parcel in) {
            return new FilterWordBean(in);
        }

        @Override
        public FilterWordBean[] newArray(int size) {
            return new FilterWordBean[size];
        }
    };
}
