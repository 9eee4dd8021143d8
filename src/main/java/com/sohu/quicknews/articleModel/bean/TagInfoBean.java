/*
 * Carries an int id and a String name as public fields and parcels them in that order; CREATOR
 * hands the Parcel constructor to the framework so tags can be rebuilt from a Parcel.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommendation tag of a feed article (rectaginfo.feedstags / alltags).
 */
public class TagInfoBean implements Parcelable {
    public int id;
    public String name;

    public TagInfoBean() {
    }

    protected TagInfoBean(Parcel in) {
        // readInt must come before readString because writeToParcel writes id first; reversed, the
        // name would be read from the int's bytes.
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<TagInfoBean> CREATOR = new Creator<TagInfoBean>() {
        @Override
        public TagInfoBean createFromParcel(Parcel in) {
            return new TagInfoBean(in);
        }

        @Override
        public TagInfoBean[] newArray(int size) {
            return new TagInfoBean[size];
        }
    };
}
