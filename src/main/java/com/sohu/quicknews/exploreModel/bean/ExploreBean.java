/*
 * Carries one recommended news item between Android components: it is filled either by the long
 * constructor or field by field, and moved across process or intent boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order and types,
 * because a Parcel stores no field names. CREATOR is the entry Android uses to rebuild the object.
 * The nested category and topicStatistic objects are parcelled as Parcelables of their own, and
 * the image list is written as a generic list.
 */
package com.sohu.quicknews.exploreModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取推荐新闻
 */
public class ExploreBean implements Parcelable {

    /*
     * 新闻id
     */
    public String newsId;
    // 新闻标签概率值
    public double score;
    // 媒体id
    public String mediaId;
    // 媒体名称
    public String mediaName;
    // 媒体的url
    public String mediaUrl;
    // 新闻标题
    public String title;
    // 详情页使用的url
    public String articleUrl;
    // 新闻创建时间
    public long createTime;
    // 新闻推荐时间
    public long recTime;
    // 虚拟时间
    public long virtualTime;
    // 新闻的图片
    public List<DetailEntityBean.ImagesBean> images;
    // 样式
    public int contentType = 1;
    // 内容
    public String content;
    // 文章摘要
    public String abs;
    // 新闻类别
    public NewsCategory category;
    /**
     * Parcelled as a nested Parcelable; a null value is written as null and read back as null.
     */
    public TopicStatistic topicStatistic;
    // 虚拟标题
    public String virtualTitle;

    /**
     * Starts at -1 and is not written by writeToParcel, so an instance rebuilt from a Parcel
     * always has -1 here, whatever the sender held.
     */
    public int attitude = -1;

    public ExploreBean() {
    }

    /**
     * Sets every field except category, topicStatistic, virtualTitle and attitude, which keep null
     * or -1 until assigned.
     */
    public ExploreBean(String newsId, double score, String mediaId, String mediaName,
                       String mediaUrl, String title, String articleUrl, long createTime,
                       long recTime, long virtualTime, String content, int contentType,
                       List<DetailEntityBean.ImagesBean> images, String abs) {
        this.newsId = newsId;
        this.score = score;
        this.mediaId = mediaId;
        this.mediaName = mediaName;
        this.mediaUrl = mediaUrl;
        this.title = title;
        this.articleUrl = articleUrl;
        this.createTime = createTime;
        this.recTime = recTime;
        this.virtualTime = virtualTime;
        this.content = content;
        this.contentType = contentType;
        this.images = images;
        this.abs = abs;
    }

    /**
     * Reads fields in the order writeToParcel wrote them; moving or adding a field on one side
     * only shifts every later read and corrupts the object.
     */
    protected ExploreBean(Parcel in) {
        newsId = in.readString();
        score = in.readDouble();
        mediaId = in.readString();
        mediaName = in.readString();
        mediaUrl = in.readString();
        title = in.readString();
        articleUrl = in.readString();
        createTime = in.readLong();
        recTime = in.readLong();
        virtualTime = in.readLong();
        // readList appends into an existing list, so a fresh one is created first; the given class
        // loader resolves the stored element classes.
        images = new ArrayList<>();
        in.readList(images, PicBean.class.getClassLoader());
        contentType = in.readInt();
        content = in.readString();
        abs = in.readString();
        // Null when the sender's category was null.
        category = in.readParcelable(NewsCategory.class.getClassLoader());
        topicStatistic = in.readParcelable(TopicStatistic.class.getClassLoader());
        virtualTitle = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Creator<ExploreBean> CREATOR = new Creator<ExploreBean>() {
        @Override
        public ExploreBean createFromParcel(Parcel in) {
            return new ExploreBean(in);
        }

        @Override
        public ExploreBean[] newArray(int size) {
            return new ExploreBean[size];
        }
    };

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRecTime() {
        return recTime;
    }

    public void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    public List<DetailEntityBean.ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<DetailEntityBean.ImagesBean> images) {
        this.images = images;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVirtualTitle() {
        return virtualTitle;
    }

    public void setVirtualTitle(String virtualTitle) {
        this.virtualTitle = virtualTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here defines the layout the Parcel constructor reads: six strings with score after
     * newsId, three timestamps, images, contentType, content, abs, the two nested Parcelables,
     * then virtualTitle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeDouble(score);
        dest.writeString(mediaId);
        dest.writeString(mediaName);
        dest.writeString(mediaUrl);
        dest.writeString(title);
        dest.writeString(articleUrl);
        dest.writeLong(createTime);
        dest.writeLong(recTime);
        dest.writeLong(virtualTime);
        dest.writeList(images);
        dest.writeInt(contentType);
        dest.writeString(content);
        dest.writeString(abs);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(topicStatistic, flags);
        dest.writeString(virtualTitle);
    }

}
