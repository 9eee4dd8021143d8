/*
 * Represents one explore topic entry with its user and device, content, counters and state. It
 * travels through Parcels and, via ExploreItemRepository, through a database table whose DAO
 * queries it by id, topicId and state. writeToParcel and CREATOR must list the same fields in the
 * same order, with the nested ExploreItemAdditionBean written as its own Parcelable. The id field
 * is left out of the parcel, so a copy made through a Parcel has a null id.
 */
package com.sohu.quicknews.exploreModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表
 */
public class ExploreItemBean implements Parcelable {
    /**
     * Builds an empty bean and fills it in writeToParcel's order; the private userId and deviceId
     * can be set directly because the creator is nested in this class.
     */
    public static final Parcelable.Creator<ExploreItemBean> CREATOR
            = new Parcelable.Creator<ExploreItemBean>() {
        @Override
        public ExploreItemBean createFromParcel(Parcel source) {
            ExploreItemBean bean = new ExploreItemBean();
            bean.userId = source.readString();
            bean.deviceId = source.readString();
            bean.topicId = source.readString();
            bean.content = source.readString();
            bean.isComplete = source.readInt();
            bean.attitude = source.readInt();
            bean.supportCount = source.readInt();
            bean.rejectCount = source.readInt();
            bean.isGuessed = source.readInt();
            bean.browseCount = source.readInt();
            bean.commentCount = source.readInt();
            bean.state = source.readInt();
            // Null when the sender's topicContent was null.
            bean.topicContent = (ExploreItemAdditionBean) source.readParcelable(ExploreItemAdditionBean.class.getClassLoader());
            return bean;
        }

        @Override
        public ExploreItemBean[] newArray(int size) {
            return new ExploreItemBean[size];
        }
    };
    /**
     * Boxed Long so it can be null; it is the property loadItems orders by, and because it is not
     * parcelled it is lost when the bean crosses a Parcel.
     */
    private Long id;

    public ExploreItemBean() {
    }

    /**
     * Assigns all fourteen fields, id included; the no-argument constructor leaves them null or
     * zero.
     */
    public ExploreItemBean(Long id, String userId, String deviceId, String topicId, String content, int isComplete, int attitude,
                           int supportCount, int rejectCount, int isGuessed, int browseCount, int commentCount, int state,
                           ExploreItemAdditionBean topicContent) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.topicId = topicId;
        this.content = content;
        this.isComplete = isComplete;
        this.attitude = attitude;
        this.supportCount = supportCount;
        this.rejectCount = rejectCount;
        this.isGuessed = isGuessed;
        this.browseCount = browseCount;
        this.commentCount = commentCount;
        this.state = state;
        this.topicContent = topicContent;
    }

    private String userId;

    private String deviceId;

    /**
     * Lookup value for syncCommentCount, which expects at most one stored row per topicId.
     */
    public String topicId;

    public String content;

    public int isComplete;

    public int attitude;

    public int supportCount;

    public int rejectCount;

    public int isGuessed;

    public int browseCount;

    /**
     * The only field syncCommentCount copies into the stored row matched by topicId.
     */
    public int commentCount;

    /**
     * Queried by ExploreItemRepository: deleteInvalidItems removes rows holding 0, and
     * loadPendingItems returns rows holding 3.
     */
    public int state;

    public ExploreItemAdditionBean topicContent;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsComplete() {
        return this.isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getAttitude() {
        return this.attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getSupportCount() {
        return this.supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getRejectCount() {
        return this.rejectCount;
    }

    public void setRejectCount(int rejectCount) {
        this.rejectCount = rejectCount;
    }

    public int getIsGuessed() {
        return this.isGuessed;
    }

    public void setIsGuessed(int isGuessed) {
        this.isGuessed = isGuessed;
    }

    public int getBrowseCount() {
        return this.browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ExploreItemAdditionBean getTopicContent() {
        return this.topicContent;
    }

    public void setTopicContent(ExploreItemAdditionBean topicContent) {
        this.topicContent = topicContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes userId, deviceId, topicId and content, then eight ints from isComplete to state, then
     * topicContent; id is omitted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(topicId);
        dest.writeString(content);
        dest.writeInt(isComplete);
        dest.writeInt(attitude);
        dest.writeInt(supportCount);
        dest.writeInt(rejectCount);
        dest.writeInt(isGuessed);
        dest.writeInt(browseCount);
        dest.writeInt(commentCount);
        dest.writeInt(state);
        dest.writeParcelable(topicContent, flags);
    }

}
