/*
 * Maps ArticleItemBean objects to rows of the SQLite table "article_list" for greenDAO's
 * AbstractDao, keyed by the nullable Long id stored in column _id. createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity's fields into a statement by
 * 1-based parameter index, and readKey and readEntity read them back by 0-based column position
 * added to a cursor offset. The three list fields are stored as JSON text through converter
 * instances held by the DAO and shared by every bind and read. The column order in createTable,
 * the Properties ordinals, the bind indices and the cursor offsets must all stay in step, and
 * updateKeyAfterInsert copies the row id SQLite generates back into the entity.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.articleModel.store.FilterWordJsonConverter;
import com.sohu.quicknews.articleModel.store.PicJsonConverter;
import com.sohu.quicknews.articleModel.store.VideoSumJsonConverter;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.FilterWordBean;
import com.sohu.quicknews.articleModel.bean.PicBean;
import com.sohu.quicknews.articleModel.bean.VideoSumBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ArticleItemBeanDao extends AbstractDao<ArticleItemBean, Long> {

    /**
     * createTable and dropTable spell "article_list" out in their SQL instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "article_list";

    /**
     * Each Property's first argument is its column position, read as cursor index offset + ordinal
     * and bound as parameter ordinal + 1. The last argument is the column name. Only id is flagged
     * as the primary key, and it is mapped to "_id".
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property newsId = new Property(1, String.class, "newsId", false, "NEWS_ID");
        /**
         * Primitive-typed properties such as this double correspond to NOT NULL columns, and
         * bindValues always binds them.
         */
        public final static Property score = new Property(2, double.class, "score", false, "SCORE");
        public final static Property template = new Property(3, int.class, "template", false, "TEMPLATE");
        public final static Property commentNum = new Property(4, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property isTop = new Property(5, int.class, "isTop", false, "IS_TOP");
        public final static Property isRec = new Property(6, int.class, "isRec", false, "IS_REC");
        public final static Property mediaId = new Property(7, String.class, "mediaId", false, "MEDIA_ID");
        public final static Property mediaName = new Property(8, String.class, "mediaName", false, "MEDIA_NAME");
        public final static Property mediaUrl = new Property(9, String.class, "mediaUrl", false, "MEDIA_URL");
        public final static Property title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property articleUrl = new Property(11, String.class, "articleUrl", false, "ARTICLE_URL");
        public final static Property keyword = new Property(12, String.class, "keyword", false, "KEYWORD");
        public final static Property createTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property addTime = new Property(14, long.class, "addTime", false, "ADD_TIME");
        /**
         * Booleans are stored as INTEGER 1 or 0. On read, any nonzero value becomes true.
         */
        public final static Property isSee = new Property(15, boolean.class, "isSee", false, "IS_SEE");
        public final static Property contentType = new Property(16, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property abs = new Property(17, String.class, "abs", false, "ABS");
        public final static Property virtualTime = new Property(18, long.class, "virtualTime", false, "VIRTUAL_TIME");
        public final static Property recpool = new Property(19, int.class, "recpool", false, "RECPOOL");
        public final static Property recreason = new Property(20, int.class, "recreason", false, "RECREASON");
        public final static Property isLastSeeMark = new Property(21, boolean.class, "isLastSeeMark", false, "IS_LAST_SEE_MARK");
        public final static Property dislike = new Property(22, String.class, "dislike", false, "DISLIKE");
        public final static Property like = new Property(23, String.class, "like", false, "LIKE");
        /**
         * These three are declared as String because the columns hold JSON text, even though the
         * entity's fields are lists.
         */
        public final static Property filterWords = new Property(24, String.class, "filterWords", false, "FILTER_WORDS");
        public final static Property pics = new Property(25, String.class, "pics", false, "PICS");
        public final static Property videos = new Property(26, String.class, "videos", false, "VIDEOS");
    }

    /**
     * Each converter serves both directions, so its toJson output must be parseable by its own
     * fromJson for stored lists to round-trip.
     */
    private final FilterWordJsonConverter filterWordConverter = new FilterWordJsonConverter();
    private final PicJsonConverter picConverter = new PicJsonConverter();
    private final VideoSumJsonConverter videoConverter = new VideoSumJsonConverter();

    public ArticleItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "article_list" (...),
        // so calling it when the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Reference-typed fields get plain nullable TEXT columns and primitive fields get NOT
        // NULL. AUTOINCREMENT on _id lets SQLite assign the key when parameter 1 is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"article_list\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWS_ID\" TEXT," + // 1: newsId
                "\"SCORE\" REAL NOT NULL ," + // 2: score
                "\"TEMPLATE\" INTEGER NOT NULL ," + // 3: template
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 4: commentNum
                "\"IS_TOP\" INTEGER NOT NULL ," + // 5: isTop
                "\"IS_REC\" INTEGER NOT NULL ," + // 6: isRec
                "\"MEDIA_ID\" TEXT," + // 7: mediaId
                "\"MEDIA_NAME\" TEXT," + // 8: mediaName
                "\"MEDIA_URL\" TEXT," + // 9: mediaUrl
                "\"TITLE\" TEXT," + // 10: title
                "\"ARTICLE_URL\" TEXT," + // 11: articleUrl
                "\"KEYWORD\" TEXT," + // 12: keyword
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 14: addTime
                "\"IS_SEE\" INTEGER NOT NULL ," + // 15: isSee
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 16: contentType
                "\"ABS\" TEXT," + // 17: abs
                "\"VIRTUAL_TIME\" INTEGER NOT NULL ," + // 18: virtualTime
                "\"RECPOOL\" INTEGER NOT NULL ," + // 19: recpool
                "\"RECREASON\" INTEGER NOT NULL ," + // 20: recreason
                "\"IS_LAST_SEE_MARK\" INTEGER NOT NULL ," + // 21: isLastSeeMark
                "\"DISLIKE\" TEXT," + // 22: dislike
                "\"LIKE\" TEXT," + // 23: like
                "\"FILTER_WORDS\" TEXT," + // 24: filterWords
                "\"PICS\" TEXT," + // 25: pics
                "\"VIDEOS\" TEXT);"); // 26: videos
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "article_list", and false yields
        // DROP TABLE "article_list".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"article_list\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleItemBean entity) {
        // A null field skips its bind call. Without clearing first, a reused statement would keep
        // the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
        // Primitive fields are bound unconditionally. The index is always the Property ordinal
        // plus one, e.g. score has ordinal 2 and binds at 3.
        stmt.bindDouble(3, entity.getScore());
        stmt.bindLong(4, entity.getTemplate());
        stmt.bindLong(5, entity.getCommentNum());
        stmt.bindLong(6, entity.getIsTop());
        stmt.bindLong(7, entity.getIsRec());

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(8, mediaId);
        }

        String mediaName = entity.getMediaName();
        if (mediaName != null) {
            stmt.bindString(9, mediaName);
        }

        String mediaUrl = entity.getMediaUrl();
        if (mediaUrl != null) {
            stmt.bindString(10, mediaUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String articleUrl = entity.getArticleUrl();
        if (articleUrl != null) {
            stmt.bindString(12, articleUrl);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(13, keyword);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getAddTime());
        // true is bound as 1L and false as 0L, matching the getShort(...) != 0 decoding in
        // readEntity.
        stmt.bindLong(16, entity.getIsSee() ? 1L: 0L);
        stmt.bindLong(17, entity.getContentType());

        String abs = entity.getAbs();
        if (abs != null) {
            stmt.bindString(18, abs);
        }
        stmt.bindLong(19, entity.getVirtualTime());
        stmt.bindLong(20, entity.getRecpool());
        stmt.bindLong(21, entity.getRecreason());
        stmt.bindLong(22, entity.getIsLastSeeMark() ? 1L: 0L);

        String dislike = entity.getDislike();
        if (dislike != null) {
            stmt.bindString(23, dislike);
        }

        String like = entity.getLike();
        if (like != null) {
            stmt.bindString(24, like);
        }

        // A null list leaves the column NULL. An empty list still goes through toJson and is
        // stored as text, so on read it comes back through fromJson rather than as null.
        List<FilterWordBean> filterWords = entity.getFilterWords();
        if (filterWords != null) {
            stmt.bindString(25, filterWordConverter.toJson(filterWords));
        }

        List<PicBean> pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(26, picConverter.toJson(pics));
        }

        List<VideoSumBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(27, videoConverter.toJson(videos));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleItemBean entity) {
        // This overload repeats the SQLiteStatement version bind for bind, so any column change
        // must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
        stmt.bindDouble(3, entity.getScore());
        stmt.bindLong(4, entity.getTemplate());
        stmt.bindLong(5, entity.getCommentNum());
        stmt.bindLong(6, entity.getIsTop());
        stmt.bindLong(7, entity.getIsRec());

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(8, mediaId);
        }

        String mediaName = entity.getMediaName();
        if (mediaName != null) {
            stmt.bindString(9, mediaName);
        }

        String mediaUrl = entity.getMediaUrl();
        if (mediaUrl != null) {
            stmt.bindString(10, mediaUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String articleUrl = entity.getArticleUrl();
        if (articleUrl != null) {
            stmt.bindString(12, articleUrl);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(13, keyword);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getAddTime());
        stmt.bindLong(16, entity.getIsSee() ? 1L : 0L);
        stmt.bindLong(17, entity.getContentType());

        String abs = entity.getAbs();
        if (abs != null) {
            stmt.bindString(18, abs);
        }
        stmt.bindLong(19, entity.getVirtualTime());
        stmt.bindLong(20, entity.getRecpool());
        stmt.bindLong(21, entity.getRecreason());
        stmt.bindLong(22, entity.getIsLastSeeMark() ? 1L : 0L);

        String dislike = entity.getDislike();
        if (dislike != null) {
            stmt.bindString(23, dislike);
        }

        String like = entity.getLike();
        if (like != null) {
            stmt.bindString(24, like);
        }

        List<FilterWordBean> filterWordMap = entity.getFilterWords();
        if (filterWordMap != null) {
            stmt.bindString(25, filterWordConverter.toJson(filterWordMap));
        }

        List<PicBean> pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(26, picConverter.toJson(pics));
        }

        List<VideoSumBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(27, videoConverter.toJson(videos));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is read
        // from offset + 0. A NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ArticleItemBean readEntity(Cursor cursor, int offset) {
        // The arguments are passed positionally and must follow the constructor's parameter order.
        // For example, with offset 0 the title comes from column 10, and with offset 27 it comes
        // from column 37. Boolean columns are read with getShort and compared to 0.
        ArticleItemBean entity = new ArticleItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsId
                cursor.getDouble(offset + 2), // score
                cursor.getInt(offset + 3), // template
                cursor.getInt(offset + 4), // commentNum
                cursor.getInt(offset + 5), // isTop
                cursor.getInt(offset + 6), // isRec
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mediaId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mediaName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mediaUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // articleUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // keyword
                cursor.getLong(offset + 13), // createTime
                cursor.getLong(offset + 14), // addTime
                cursor.getShort(offset + 15) != 0, // isSee
                cursor.getInt(offset + 16), // contentType
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // abs
                cursor.getLong(offset + 18), // virtualTime
                cursor.getInt(offset + 19), // recpool
                cursor.getInt(offset + 20), // recreason
                cursor.getShort(offset + 21) != 0, // isLastSeeMark
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // dislike
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // like
                cursor.isNull(offset + 24) ? null : filterWordConverter.fromJson(cursor.getString(offset + 24)), // filterWords
                cursor.isNull(offset + 25) ? null : picConverter.fromJson(cursor.getString(offset + 25)), // pics
                cursor.isNull(offset + 26) ? null : videoConverter.fromJson(cursor.getString(offset + 26)) // videos
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ArticleItemBean entity, int offset) {
        // Refreshes an existing instance in place, using the same column positions and null
        // handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScore(cursor.getDouble(offset + 2));
        entity.setTemplate(cursor.getInt(offset + 3));
        entity.setCommentNum(cursor.getInt(offset + 4));
        entity.setIsTop(cursor.getInt(offset + 5));
        entity.setIsRec(cursor.getInt(offset + 6));
        entity.setMediaId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMediaName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMediaUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArticleUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setKeyword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setAddTime(cursor.getLong(offset + 14));
        entity.setIsSee(cursor.getShort(offset + 15) != 0);
        entity.setContentType(cursor.getInt(offset + 16));
        entity.setAbs(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVirtualTime(cursor.getLong(offset + 18));
        entity.setRecpool(cursor.getInt(offset + 19));
        entity.setRecreason(cursor.getInt(offset + 20));
        entity.setIsLastSeeMark(cursor.getShort(offset + 21) != 0);
        entity.setDislike(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLike(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // A NULL JSON column gives a null list. Any stored text is passed to the converter's
        // fromJson.
        entity.setFilterWords(cursor.isNull(offset + 24) ? null : filterWordConverter.fromJson(cursor.getString(offset + 24)));
        entity.setPics(cursor.isNull(offset + 25) ? null : picConverter.fromJson(cursor.getString(offset + 25)));
        entity.setVideos(cursor.isNull(offset + 26) ? null : videoConverter.fromJson(cursor.getString(offset + 26)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ArticleItemBean entity, long rowId) {
        // The rowId returned by the insert is written into the entity, so hasKey then returns true
        // and later updates or deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ArticleItemBean entity) {
        // A null entity yields a null key here, whereas hasKey calls entity.getId() directly and
        // requires a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ArticleItemBean entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated, which the
        // in-place readEntity overload supports.
        return true;
    }

}
