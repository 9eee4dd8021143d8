/*
 * Holds one article's detail reply as a tree of Parcelable beans. The top bean carries ids, text,
 * publish time and read progress, and nests a MediaBean plus lists of ImagesBean, VideosBean (each
 * holding a CoverBean) and ChannelsBean. Every bean writes its fields to a Parcel in one fixed
 * order and reads them back through a constructor taking the Parcel, reached via its static
 * CREATOR. DetailEntityBeanDao rebuilds the top bean from a cursor through the nine-argument
 * constructor and stores the nested beans as JSON text.
 */
package com.sohu.quicknews.articleModel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The detail reply of one article. It is also cached in the article_detail table, keyed by
 * article_id, together with the local read_progress (scroll position). error_code is not stored.
 */
public class DetailEntityBean implements Parcelable {
    /**
     * error_code travels in the Parcel, first of all fields, but the nine-argument constructor has
     * no parameter for it, so beans built there keep 0.
     */
    private int error_code;
    private long article_id;
    private String title;
    private String content;
    // in seconds
    private long publish_time;
    private MediaBean media;
    /**
     * The three lists may be null: Parcel.writeTypedList writes -1 for a null list and
     * createTypedArrayList turns that back into null, so null survives a round trip.
     */
    private List<ImagesBean> images;
    private List<VideosBean> videos;
    private List<ChannelsBean> channels;
    private int read_progress;

    /**
     * Leaves numbers at 0 and every reference null, so the getters return null lists rather than
     * empty ones.
     */
    public DetailEntityBean() {
    }

    /**
     * DetailEntityBeanDao.readEntity calls this with the nine columns in table order; error_code
     * stays 0 since it is not a parameter.
     */
    public DetailEntityBean(long article_id, String title, String content, long publish_time, MediaBean media,
                            List<ImagesBean> images, List<VideosBean> videos, List<ChannelsBean> channels,
                            int read_progress) {
        this.article_id = article_id;
        this.title = title;
        this.content = content;
        this.publish_time = publish_time;
        this.media = media;
        this.images = images;
        this.videos = videos;
        this.channels = channels;
        this.read_progress = read_progress;
    }

    /**
     * Reads in writeToParcel order.
     */
    protected DetailEntityBean(Parcel in) {
        // Each read must line up with a write of the same type; a missing readLong here would make
        // title be read from the bytes of article_id and shift every later field.
        error_code = in.readInt();
        article_id = in.readLong();
        title = in.readString();
        content = in.readString();
        publish_time = in.readLong();
        // readParcelable needs MediaBean's class loader to find the class named in the stream; a
        // null media, written by writeParcelable as null, reads back as null.
        media = in.readParcelable(MediaBean.class.getClassLoader());
        // createTypedArrayList builds elements through the given CREATOR, so the element type must
        // match the list passed to writeTypedList in the same slot.
        images = in.createTypedArrayList(ImagesBean.CREATOR);
        videos = in.createTypedArrayList(VideosBean.CREATOR);
        channels = in.createTypedArrayList(ChannelsBean.CREATOR);
        read_progress = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error_code);
        dest.writeLong(article_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(publish_time);
        // writeParcelable records MediaBean's class name before its fields, which is why the
        // reading side supplies a class loader.
        dest.writeParcelable(media, flags);
        dest.writeTypedList(images);
        dest.writeTypedList(videos);
        dest.writeTypedList(channels);
        dest.writeInt(read_progress);
    }

    /**
     * The Parcelable machinery looks up this public static CREATOR field by name; createFromParcel
     * delegates to the Parcel constructor and newArray sizes arrays for bulk reads.
     */
    public static final Creator<DetailEntityBean> CREATOR = new Creator<DetailEntityBean>() {
        @Override
        public DetailEntityBean createFromParcel(Parcel in) {
            return new DetailEntityBean(in);
        }

        @Override
        public DetailEntityBean[] newArray(int size) {
            return new DetailEntityBean[size];
        }
    };

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public long getArticle_id() {
        return article_id;
    }

    public void setArticle_id(long article_id) {
        // DetailEntityBeanDao.updateKeyAfterInsert calls this with the SQLite row id, which for
        // its INTEGER PRIMARY KEY column equals the article_id that was bound.
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public int getRead_progress() {
        return read_progress;
    }

    public void setRead_progress(int read_progress) {
        this.read_progress = read_progress;
    }

    /**
     * Publisher shown with the article: a name and an avatar URL, parceled as two strings in that
     * order.
     */
    public static class MediaBean implements Parcelable {
        private String name;
        private String avatar_url;

        public MediaBean() {
        }

        protected MediaBean(Parcel in) {
            name = in.readString();
            avatar_url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(avatar_url);
        }

        public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
            @Override
            public MediaBean createFromParcel(Parcel in) {
                return new MediaBean(in);
            }

            @Override
            public MediaBean[] newArray(int size) {
                return new MediaBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }

    /**
     * One image of the article; ImageBrowserView loads each page from getUrl, while width and
     * height travel as plain ints between url and type in the Parcel.
     */
    public static class ImagesBean implements Parcelable {
        private String url;
        private int width;
        private int height;
        // file extension, e.g. "gif"
        private String type;

        public ImagesBean() {
        }

        /**
         * Order url, width, height, type must mirror writeToParcel exactly.
         */
        protected ImagesBean(Parcel in) {
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
            type = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeString(type);
        }

        public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
            @Override
            public ImagesBean createFromParcel(Parcel in) {
                return new ImagesBean(in);
            }

            @Override
            public ImagesBean[] newArray(int size) {
                return new ImagesBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One video: its URL string and a nested CoverBean, parceled in that order.
     */
    public static class VideosBean implements Parcelable {
        private String url;
        private CoverBean cover;

        public VideosBean() {
        }

        protected VideosBean(Parcel in) {
            url = in.readString();
            // Like media in the outer bean, cover goes through writeParcelable and readParcelable,
            // so a null cover comes back null and CoverBean's class loader is needed.
            cover = in.readParcelable(CoverBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeParcelable(cover, flags);
        }

        public static final Creator<VideosBean> CREATOR = new Creator<VideosBean>() {
            @Override
            public VideosBean createFromParcel(Parcel in) {
                return new VideosBean(in);
            }

            @Override
            public VideosBean[] newArray(int size) {
                return new VideosBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        /**
         * Only a public url field with no accessors, unlike its sibling beans; it parcels that
         * single string.
         */
        public static class CoverBean implements Parcelable {
            public String url;

            public CoverBean() {
            }

            protected CoverBean(Parcel in) {
                url = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
            }

            public static final Creator<CoverBean> CREATOR = new Creator<CoverBean>() {
                @Override
                public CoverBean createFromParcel(Parcel in) {
                    return new CoverBean(in);
                }

                @Override
                public CoverBean[] newArray(int size) {
                    return new CoverBean[size];
                }
            };
        }
    }

    /**
     * One channel of the article; id is a String here, unlike the long article_id.
     */
    public static class ChannelsBean implements Parcelable {
        private String id;
        private String name;

        public ChannelsBean() {
        }

        protected ChannelsBean(Parcel in) {
            // id then name, the order writeToParcel uses.
            id = in.readString();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        public static final Creator<ChannelsBean> CREATOR = new Creator<ChannelsBean>() {
            @Override
            public ChannelsBean createFromParcel(Parcel in) {
                return new ChannelsBean(in);
            }

            @Override
            public ChannelsBean[] newArray(int size) {
                return new ChannelsBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
