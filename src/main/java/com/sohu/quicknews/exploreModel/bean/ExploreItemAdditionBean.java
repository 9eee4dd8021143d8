/*
 * Holds extra display data for an explore item (media, title, category, URL, times, content type
 * and abstract) and moves it through Parcels. There is no Parcel constructor: CREATOR builds an
 * empty bean and reads fields into it in the same order writeToParcel writes them, so both lists
 * must change together. ExploreAdditionJsonConverter also turns this type to and from JSON text.
 */
package com.sohu.quicknews.exploreModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExploreItemAdditionBean implements Parcelable {

    public String mediaId;

    public String mediaName;

    public String mediaUrl;

    public String title;

    public String category;

    public String articleUrl;

    public long recTime;

    public long createTime;

    public int contentType;
    public String abs;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings, then recTime before createTime, then contentType and abs; CREATOR must
     * read them in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(mediaName);
        dest.writeString(mediaUrl);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(articleUrl);
        dest.writeLong(recTime);
        dest.writeLong(createTime);
        dest.writeInt(contentType);
        dest.writeString(abs);
    }

    public static final Parcelable.Creator<ExploreItemAdditionBean> CREATOR
            = new Parcelable.Creator<ExploreItemAdditionBean>() {
        @Override
        public ExploreItemAdditionBean createFromParcel(Parcel source) {
            ExploreItemAdditionBean bean = new ExploreItemAdditionBean();
            bean.mediaId = source.readString();
            bean.mediaName = source.readString();
            bean.mediaUrl = source.readString();
            bean.title = source.readString();
            bean.category = source.readString();
            bean.articleUrl = source.readString();
            bean.recTime = source.readLong();
            bean.createTime = source.readLong();
            bean.contentType = source.readInt();
            bean.abs = source.readString();
            return bean;
        }

        @Override
        public ExploreItemAdditionBean[] newArray(int size) {
            return new ExploreItemAdditionBean[size];
        }
    };



}
