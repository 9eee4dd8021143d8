/*
 * Describes a video summary: actor names, a comment, a duration, an hd_id, a type and a url. It
 * sends these through an Android Parcel. The fields are private and reached through getters and
 * setters. The protected constructor reads them in the order writeToParcel writes them, and
 * CREATOR exposes that constructor to the framework.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoSumBean implements Parcelable {
    /**
     * Declared first, but written and read last in the parcel, after url.
     */
    private List<String> actors;
    private String comment;
    private int duration;
    private int hd_id;
    private int type;
    private String url;


    public VideoSumBean() {

    }

    protected VideoSumBean(Parcel in) {
        comment = in.readString();
        duration = in.readInt();
        hd_id = in.readInt();
        type = in.readInt();
        url = in.readString();
        // createStringArrayList gives null when the list was written as null, so getActors can
        // return null after unparcelling.
        actors = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeInt(duration);
        dest.writeInt(hd_id);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeStringList(actors);
    }

    public static final Creator<VideoSumBean> CREATOR = new Creator<VideoSumBean>() {
        @Override
        public VideoSumBean createFromParcel(Parcel in) {
            return new VideoSumBean(in);
        }

        @Override
        public VideoSumBean[] newArray(int size) {
            return new VideoSumBean[size];
        }
    };

    public List<String> getActors() {
        return actors;
    }

    public void setActors(List<String> actors) {
        this.actors = actors;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The getter and setter keep the underscore from the field name hd_id.
     */
    public int getHd_id() {
        return hd_id;
    }

    public void setHd_id(int hd_id) {
        this.hd_id = hd_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
