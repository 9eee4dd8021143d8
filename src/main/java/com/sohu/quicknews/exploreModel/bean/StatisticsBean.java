/*
 * Holds three counters (total, complete and guessed) that can travel both as a Parcelable and
 * through Java serialization. The Parcel constructor reads the three ints in the order
 * writeToParcel writes them, and CREATOR calls that constructor. Changing one side without the
 * other mixes up the counts.
 */
package com.sohu.quicknews.exploreModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StatisticsBean implements Parcelable,Serializable {

    public int totalCount;
    public int completeCount;
    public int guessedCount;

    public StatisticsBean() {

    }

    protected StatisticsBean(Parcel in) {
        totalCount = in.readInt();
        completeCount = in.readInt();
        guessedCount = in.readInt();
    }

    public static final Creator<StatisticsBean> CREATOR = new Creator<StatisticsBean>() {
        @Override
        public StatisticsBean createFromParcel(Parcel in) {
            return new StatisticsBean(in);
        }

        @Override
        public StatisticsBean[] newArray(int size) {
            return new StatisticsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(completeCount);
        dest.writeInt(guessedCount);
    }


}
