/*
 * Describes one reply in a comment thread: who wrote it, who and which reply it answers, its text
 * and its creation time. The protected constructor and writeToParcel share one fixed field order,
 * and CREATOR lets the framework rebuild single instances or arrays from a Parcel.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyData implements Parcelable {
    public String targetUserName;
    public long createTime;
    public String commentUserName;
    public String userId;
    public String userPic;
    public String userName;
    public String commentUserId;
    public String targetReplyId;
    public String replyId;
    public String targetUserId;
    public String content;
    public String targetUserPic;
    public String commentUserPic;

    public ReplyData() {

    }

    /**
     * The reads follow writeToParcel exactly, which is not the declaration order: replyId comes
     * after targetUserPic, not after targetReplyId.
     */
    protected ReplyData(Parcel in) {
        targetUserName = in.readString();
        createTime = in.readLong();
        commentUserName = in.readString();
        userId = in.readString();
        userPic = in.readString();
        userName = in.readString();
        commentUserId = in.readString();
        targetReplyId = in.readString();
        targetUserId = in.readString();
        content = in.readString();
        targetUserPic = in.readString();
        // Adding or moving a field needs the same change at the matching write. Nearly every value
        // here is a string, so a shifted position would not fail. It would silently put values
        // into the wrong fields.
        replyId = in.readString();
        commentUserPic = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetUserName);
        dest.writeLong(createTime);
        dest.writeString(commentUserName);
        dest.writeString(userId);
        dest.writeString(userPic);
        dest.writeString(userName);
        dest.writeString(commentUserId);
        dest.writeString(targetReplyId);
        dest.writeString(targetUserId);
        dest.writeString(content);
        dest.writeString(targetUserPic);
        dest.writeString(replyId);
        dest.writeString(commentUserPic);
    }

    public static final Creator<ReplyData> CREATOR = new Creator<ReplyData>() {
        @Override
        public ReplyData createFromParcel(Parcel in) {
            return new ReplyData(in);
        }

        @Override
        public ReplyData[] newArray(int size) {
            return new ReplyData[size];
        }
    };
}
