/*
 * Carries two lists of TagInfoBean, the feed tags and the full tag set, across an Android Parcel.
 * writeToParcel writes feedstags then alltags, and the protected constructor rebuilds them in that
 * order through TagInfoBean.CREATOR.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecTagBean implements Parcelable {
    public List<TagInfoBean> feedstags;
    public List<TagInfoBean> alltags;

    public RecTagBean() {

    }

    protected RecTagBean(Parcel in) {
        // A list written as null comes back as null, not empty, so users of either field must
        // allow for null.
        feedstags = in.createTypedArrayList(TagInfoBean.CREATOR);
        alltags = in.createTypedArrayList(TagInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(feedstags);
        dest.writeTypedList(alltags);
    }

    public static final Creator<RecTagBean> CREATOR = new Creator<RecTagBean>() {
        @Override
        public RecTagBean createFromParcel(Parcel in) {
            return new RecTagBean(in);
        }

        @Override
        public RecTagBean[] newArray(int size) {
            return new RecTagBean[size];
        }
    };
}
