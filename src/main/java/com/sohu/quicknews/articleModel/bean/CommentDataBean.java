/*
 * Holds one comment with its author, counts and replies, plus the local UI flags expand and
 * hasPraised. It moves between components as a Parcelable, and its write and read orders must
 * match.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentDataBean implements Parcelable {

    public int replyCount;

    public int diggCount;

    public String content;

    public String userId;
    public String userName;
    public String pic;
    public String commentId;

    public long createTime;
    public List<ReplyData> replyList;



    /**
     * 是否展开
     */
    public boolean expand;

    /**
     * 是否已经点赞
     */
    public boolean hasPraised;

    public CommentDataBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * every later field.
     */
    protected CommentDataBean(Parcel in) {
        replyCount = in.readInt();
        diggCount = in.readInt();
        content = in.readString();
        userId = in.readString();
        userName = in.readString();
        pic = in.readString();
        commentId = in.readString();
        createTime = in.readLong();
        // Pairs with writeTypedList and uses ReplyData.CREATOR to rebuild each reply; a null list
        // that was written comes back as null.
        replyList = in.createTypedArrayList(ReplyData.CREATOR);
        // A non-zero byte means true; writeToParcel writes 1 or 0.
        expand = in.readByte() != 0;
        hasPraised = in.readByte() != 0;
    }

    public static final Creator<CommentDataBean> CREATOR = new Creator<CommentDataBean>() {
        @Override
        public CommentDataBean createFromParcel(Parcel in) {
            return new CommentDataBean(in);
        }

        @Override
        public CommentDataBean[] newArray(int size) {
            return new CommentDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two flags are written last, one byte each, after the reply list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(replyCount);
        dest.writeInt(diggCount);
        dest.writeString(content);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(pic);
        dest.writeString(commentId);
        dest.writeLong(createTime);
        // Writes each reply through its own writeToParcel, without per-element class names, so the
        // reader must know the type is ReplyData.
        dest.writeTypedList(replyList);
        dest.writeByte((byte) (expand ? 1 : 0));
        dest.writeByte((byte) (hasPraised ? 1 : 0));
    }
}
