/*
 * Holds one feed article's display and recommendation data and carries it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * be changed together. The id and selectedTagInfo fields are not written to the parcel, so after a
 * round trip they come back null. The public fields can be set directly or through the matching
 * getters and setters.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章基本的信息，标题、标签、发布时间、自媒体、正文（主图、视频、文章链接）
 */
public class ArticleItemBean implements Parcelable {
    /**
     * Set only by the full constructor or setId; it is not parcelled, so an unparcelled copy
     * always has a null id.
     */
    private Long id;

    public String newsId;

    /**
     * 面额
     */
    public double score;

    //选用模板
    public int template;

    public int commentNum;

    /**
     * 是否置顶
     */
    public int isTop;

    /**
     * 是否推荐
     */
    public int isRec;

    /**
     * post id  媒体自己提出来
     */
    public String mediaId;

    /**
     * 主机平台
     */
    public String mediaName;

    /**
     * 媒体图标
     */
    public String mediaUrl;

    public String title;

    /**
     * 文章连接
     */
    public String articleUrl;

    /**
     * 关键字  "关键词1，关键词2,关键词3"
     */
    public String keyword;

    /**
     * 自媒体账号发布时间
     */
    public long createTime;

    /**
     * 服务器添加时间  前前端显示的和这个保持一致、用于首页文章排序
     */
    public long addTime;

    /**
     * 不感兴趣的原因4个item为一组
     */
    public String dislike;

    /**
     * 喜欢的原因4个item为一组
     */
    public String like;

    //不感兴趣标签列表
    public List<FilterWordBean> filterWords;

    //图片列表
    public List<PicBean> pics;

    //视频列表
    public List<VideoSumBean> videos;

    //是否已读
    public boolean isSee = false;

    /**
     * 左右滑动详情标识一下是为哪个fragment服务
     */
    public int contentType = 1;

    //文章摘要
    public String abs;

    /**
     * Parcelled as a single byte, 1 for true and 0 for false, right after like.
     */
    public boolean isLastSeeMark;

    public long virtualTime;//记录卡片插入虚拟时间

    /**
     * Parcelled before recpool, but the full constructor takes recpool first, so callers must
     * watch the argument order.
     */
    public int recreason;

    public int recpool;

    //频道推广
    public RecTagBean rectaginfo;

    /**
     * Not parcelled and not set by any constructor; it stays null until assigned directly.
     */
    public List<Integer> selectedTagInfo;

    /**
     * Leaves every field at its default: isSee false, contentType 1, and all lists and strings
     * null.
     */
    public ArticleItemBean() {
    }

    /**
     * Rebuilds a bean from a parcel made by writeToParcel; a Parcel holds no field names, so each
     * read must match the write order exactly, or every later field shifts and reads the wrong
     * bytes.
     */
    protected ArticleItemBean(Parcel in) {
        newsId = in.readString();
        score = in.readDouble();
        template = in.readInt();
        commentNum = in.readInt();
        isTop = in.readInt();
        isRec = in.readInt();
        mediaId = in.readString();
        mediaName = in.readString();
        mediaUrl = in.readString();
        title = in.readString();
        articleUrl = in.readString();
        keyword = in.readString();
        createTime = in.readLong();
        addTime = in.readLong();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isSee = in.readByte() != 0;
        // readList appends into the list it is given, so a new ArrayList is created first; the
        // element class's loader lets nested objects be resolved.
        filterWords = new ArrayList<>();
        in.readList(filterWords, FilterWordBean.class.getClassLoader());
        pics = new ArrayList<>();
        in.readList(pics, PicBean.class.getClassLoader());
        videos = new ArrayList<>();
        in.readList(videos, VideoSumBean.class.getClassLoader());
        contentType = in.readInt();
        abs = in.readString();
        virtualTime = in.readLong();
        recreason = in.readInt();
        recpool = in.readInt();
        dislike = in.readString();
        like = in.readString();
        isLastSeeMark = in.readByte() == 0 ? false : true;
        // Read last because writeToParcel writes it last; RecTagBean's class loader is used to
        // rebuild the nested Parcelable.
        rectaginfo = in.readParcelable(RecTagBean.class.getClassLoader());
    }

    /**
     * Sets id and every parcelled field except rectaginfo; selectedTagInfo is also left null. The
     * three lists are stored by reference, so later changes made by the caller show up in this
     * bean.
     */
    public ArticleItemBean(Long id, String newsId, double score, int template,
                           int commentNum, int isTop, int isRec, String mediaId,
                           String mediaName, String mediaUrl, String title,
                           String articleUrl, String keyword, long createTime,
                           long addTime, boolean isSee, int contentType, String abs,
                           long virtualTime, int recpool, int recreason,
                           boolean isLastSeeMark, String dislike, String like,
                           List<FilterWordBean> filterWords, List<PicBean> pics,
                           List<VideoSumBean> videos) {
        this.id = id;
        this.newsId = newsId;
        this.score = score;
        this.template = template;
        this.commentNum = commentNum;
        this.isTop = isTop;
        this.isRec = isRec;
        this.mediaId = mediaId;
        this.mediaName = mediaName;
        this.mediaUrl = mediaUrl;
        this.title = title;
        this.articleUrl = articleUrl;
        this.keyword = keyword;
        this.createTime = createTime;
        this.addTime = addTime;
        this.isSee = isSee;
        this.contentType = contentType;
        this.abs = abs;
        this.virtualTime = virtualTime;
        this.recpool = recpool;
        this.recreason = recreason;
        this.isLastSeeMark = isLastSeeMark;
        this.dislike = dislike;
        this.like = like;
        this.filterWords = filterWords;
        this.pics = pics;
        this.videos = videos;
    }

    /**
     * Android uses this to rebuild beans and arrays of beans; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<ArticleItemBean> CREATOR = new Creator<ArticleItemBean>() {
        @Override
        public ArticleItemBean createFromParcel(Parcel in) {
            return new ArticleItemBean(in);
        }

        @Override
        public ArticleItemBean[] newArray(int size) {
            return new ArticleItemBean[size];
        }
    };

    public String getAbs() {
        return abs;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getContentType() {
        return contentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDislike() {
        return dislike;
    }

    /**
     * Returns the stored list itself, not a copy, so editing the result changes this bean.
     */
    public List<FilterWordBean> getFilterWords() {
        return filterWords;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsLastSeeMark() {
        return isLastSeeMark;
    }

    public int getIsRec() {
        return isRec;
    }

    public boolean getIsSee() {
        return isSee;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLike() {
        return like;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public int getRecpool() {
        return recpool;
    }

    public int getRecreason() {
        return recreason;
    }

    public double getScore() {
        return score;
    }

    public int getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoSumBean> getVideos() {
        return videos;
    }

    public long getVirtualTime() {
        return virtualTime;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDislike(String dislike) {
        this.dislike = dislike;
    }

    /**
     * Stores the given list by reference; passing null leaves filterWords null.
     */
    public void setFilterWords(List<FilterWordBean> filterWords) {
        this.filterWords = filterWords;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsLastSeeMark(boolean isLastSeeMark) {
        this.isLastSeeMark = isLastSeeMark;
    }

    public void setIsRec(int isRec) {
        this.isRec = isRec;
    }

    public void setIsSee(boolean isSee) {
        this.isSee = isSee;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public void setRecpool(int recpool) {
        this.recpool = recpool;
    }

    public void setRecreason(int recreason) {
        this.recreason = recreason;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(List<VideoSumBean> videos) {
        this.videos = videos;
    }

    public void setVirtualTime(long virtualTime) {
        this.virtualTime = virtualTime;
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor; id and selectedTagInfo are
     * skipped, so they do not survive parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeDouble(score);
        dest.writeInt(template);
        dest.writeInt(commentNum);
        dest.writeInt(isTop);
        dest.writeInt(isRec);
        dest.writeString(mediaId);
        dest.writeString(mediaName);
        dest.writeString(mediaUrl);
        dest.writeString(title);
        dest.writeString(articleUrl);
        dest.writeString(keyword);
        dest.writeLong(createTime);
        dest.writeLong(addTime);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSee ? 1 : 0));
        // writeList records each element's type, so each list element must be a type that Parcel
        // can write.
        dest.writeList(filterWords);
        dest.writeList(pics);
        dest.writeList(videos);
        dest.writeInt(contentType);
        dest.writeString(abs);
        dest.writeLong(virtualTime);
        // recreason is written before recpool, matching the read order in the Parcel constructor.
        dest.writeInt(recreason);
        dest.writeInt(recpool);
        dest.writeString(dislike);
        dest.writeString(like);
        dest.writeByte(isLastSeeMark ? (byte) 1 : (byte) 0);
        // The flags are passed on to the nested RecTagBean; a null rectaginfo is written as null
        // and reads back as null.
        dest.writeParcelable(rectaginfo, flags);
    }
}
