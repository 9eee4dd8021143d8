/*
 * Holds a picture's width, height and url as strings and sends them through an Android Parcel. The
 * protected constructor reads them back in the order writeToParcel writes them, and CREATOR hands
 * that constructor to the framework.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicBean implements Parcelable {
    public String width;
    public String height;
    public String url;

    public PicBean() {
    }

    /**
     * The reads must follow writeToParcel's order of width, height, url, or values land in the
     * wrong fields.
     */
    protected PicBean(Parcel in) {
        width = in.readString();
        height = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(url);
    }

    public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel in) {
            return new PicBean(in);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };
}
