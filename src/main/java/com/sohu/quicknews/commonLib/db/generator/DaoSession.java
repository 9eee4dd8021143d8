/*
 * Holds one set of the seven DAOs, sharing a database and an identity-scope mode. The constructor
 * copies each DAO's config from the map built by DaoMaster and gives the copy its own identity
 * scope. It then builds the DAO on that copy and registers the DAO under its entity class, so the
 * inherited generic session methods can find it by the entity's type. The getters return these
 * instances, which stay fixed for the session's life.
 */
package com.sohu.quicknews.commonLib.db.generator;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.articleModel.bean.ReportBean;
import com.sohu.quicknews.commonLib.db.keyvalue.IdValue;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.reportModel.bean.OfflineLogBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each carries the identity scope that this
     * session's DAO reads and writes.
     */
    private final DaoConfig articleItemDaoConfig;
    private final DaoConfig detailEntityDaoConfig;
    private final DaoConfig praiseDaoConfig;
    private final DaoConfig reportDaoConfig;
    private final DaoConfig exposureDaoConfig;
    private final DaoConfig exploreItemDaoConfig;
    private final DaoConfig offlineLogDaoConfig;

    private final ArticleItemBeanDao articleItemBeanDao;
    private final DetailEntityBeanDao detailEntityBeanDao;
    private final PraiseBeanDao praiseBeanDao;
    private final ReportBeanDao reportBeanDao;
    private final ExposureBeanDao exposureBeanDao;
    private final ExploreItemBeanDao exploreItemBeanDao;
    private final OfflineLogBeanDao offlineLogBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each lookup needs an entry for that DAO class in daoConfigMap. A missing entry makes get
        // return null, and the chained .clone() then throws NullPointerException.
        articleItemDaoConfig = daoConfigMap.get(ArticleItemBeanDao.class).clone();
        // Cloning before this call keeps the scope off the shared config in daoConfigMap, so two
        // sessions never share cached entities. With IdentityScopeType.None, no cache is set up.
        articleItemDaoConfig.initIdentityScope(type);

        detailEntityDaoConfig = daoConfigMap.get(DetailEntityBeanDao.class).clone();
        detailEntityDaoConfig.initIdentityScope(type);

        praiseDaoConfig = daoConfigMap.get(PraiseBeanDao.class).clone();
        praiseDaoConfig.initIdentityScope(type);

        reportDaoConfig = daoConfigMap.get(ReportBeanDao.class).clone();
        reportDaoConfig.initIdentityScope(type);

        exposureDaoConfig = daoConfigMap.get(ExposureBeanDao.class).clone();
        exposureDaoConfig.initIdentityScope(type);

        exploreItemDaoConfig = daoConfigMap.get(ExploreItemBeanDao.class).clone();
        exploreItemDaoConfig.initIdentityScope(type);

        offlineLogDaoConfig = daoConfigMap.get(OfflineLogBeanDao.class).clone();
        offlineLogDaoConfig.initIdentityScope(type);

        // Each DAO gets its own config copy plus this session, through which it reaches the
        // session's database.
        articleItemBeanDao = new ArticleItemBeanDao(articleItemDaoConfig, this);
        detailEntityBeanDao = new DetailEntityBeanDao(detailEntityDaoConfig, this);
        praiseBeanDao = new PraiseBeanDao(praiseDaoConfig, this);
        reportBeanDao = new ReportBeanDao(reportDaoConfig, this);
        exposureBeanDao = new ExposureBeanDao(exposureDaoConfig, this);
        exploreItemBeanDao = new ExploreItemBeanDao(exploreItemDaoConfig, this);
        offlineLogBeanDao = new OfflineLogBeanDao(offlineLogDaoConfig, this);

        // registerDao keys the session's map by entity class, so generic calls such as
        // insert(entity) pick the DAO from the object's class.
        registerDao(ArticleItemBean.class, articleItemBeanDao);
        registerDao(DetailEntityBean.class, detailEntityBeanDao);
        registerDao(PraiseBean.class, praiseBeanDao);
        registerDao(ReportBean.class, reportBeanDao);
        // ExposureBeanDao is keyed by IdValue, so entity-class lookups for IdValue objects resolve
        // to it.
        registerDao(IdValue.class, exposureBeanDao);
        registerDao(ExploreItemBean.class, exploreItemBeanDao);
        registerDao(OfflineLogBean.class, offlineLogBeanDao);
    }

    public ArticleItemBeanDao getArticleItemBeanDao() {
        return articleItemBeanDao;
    }

    public DetailEntityBeanDao getDetailEntityBeanDao() {
        return detailEntityBeanDao;
    }

    public PraiseBeanDao getPraiseBeanDao() {
        return praiseBeanDao;
    }

    public ReportBeanDao getReportBeanDao() {
        return reportBeanDao;
    }

    public ExposureBeanDao getExposureBeanDao() {
        return exposureBeanDao;
    }

    public ExploreItemBeanDao getExploreItemBeanDao() {
        return exploreItemBeanDao;
    }

    public OfflineLogBeanDao getOfflineLogBeanDao() {
        return offlineLogBeanDao;
    }
}
