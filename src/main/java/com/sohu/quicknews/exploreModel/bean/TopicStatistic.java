/*
 * Holds support and reject counts for one topic, passed through Parcels and nested inside
 * ExploreBean. CREATOR fills a new instance in the order writeToParcel writes: topicId,
 * supportCount, rejectCount. Both sides must keep that order, or later fields receive the wrong
 * values.
 */
package com.sohu.quicknews.exploreModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicStatistic implements Parcelable {
    public static final Parcelable.Creator<TopicStatistic> CREATOR
            = new Parcelable.Creator<TopicStatistic>() {
        @Override
        public TopicStatistic createFromParcel(Parcel source) {
            TopicStatistic newSource = new TopicStatistic();
            newSource.topicId = source.readString();
            newSource.supportCount = source.readInt();
            newSource.rejectCount = source.readInt();
            return newSource;
        }

        @Override
        public TopicStatistic[] newArray(int size) {
            return new TopicStatistic[size];
        }
    };
    public String topicId;

    public int supportCount;

    public int rejectCount;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeInt(supportCount);
        dest.writeInt(rejectCount);
    }
}
