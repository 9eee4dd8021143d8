package com.sohu.quicknews.commonLib.db.generator;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.articleModel.bean.ReportBean;
import com.sohu.quicknews.commonLib.db.keyvalue.IdValue;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.reportModel.bean.OfflineLogBean;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity. Every DAO in a session shares this session and the same identity scope
 * type.
 */
public class DaoSession extends c_2 {

    private final org.greenrobot.greendao.b.a articleItemDaoConfig;
    private final org.greenrobot.greendao.b.a detailEntityDaoConfig;
    private final org.greenrobot.greendao.b.a praiseDaoConfig;
    private final org.greenrobot.greendao.b.a reportDaoConfig;
    private final org.greenrobot.greendao.b.a exposureDaoConfig;
    private final org.greenrobot.greendao.b.a exploreItemDaoConfig;
    private final org.greenrobot.greendao.b.a offlineLogDaoConfig;

    private final ArticleItemBeanDao articleItemBeanDao;
    private final DetailEntityBeanDao detailEntityBeanDao;
    private final PraiseBeanDao praiseBeanDao;
    private final ReportBeanDao reportBeanDao;
    private final ExposureBeanDao exposureBeanDao;
    private final ExploreItemBeanDao exploreItemBeanDao;
    private final OfflineLogBeanDao offlineLogBeanDao;

    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a> daoConfigMap) {
        super(db);

        // Each lookup needs an entry for that DAO class in daoConfigMap. A missing entry makes get
        // return null, and the chained .a() then throws NullPointerException.
        articleItemDaoConfig = daoConfigMap.get(ArticleItemBeanDao.class).a();
        // The same scope type is applied to every DAO config, so all DAOs in one session behave
        // alike.
        articleItemDaoConfig.a(type);

        detailEntityDaoConfig = daoConfigMap.get(DetailEntityBeanDao.class).a();
        detailEntityDaoConfig.a(type);

        praiseDaoConfig = daoConfigMap.get(PraiseBeanDao.class).a();
        praiseDaoConfig.a(type);

        reportDaoConfig = daoConfigMap.get(ReportBeanDao.class).a();
        reportDaoConfig.a(type);

        exposureDaoConfig = daoConfigMap.get(ExposureBeanDao.class).a();
        exposureDaoConfig.a(type);

        exploreItemDaoConfig = daoConfigMap.get(ExploreItemBeanDao.class).a();
        exploreItemDaoConfig.a(type);

        offlineLogDaoConfig = daoConfigMap.get(OfflineLogBeanDao.class).a();
        offlineLogDaoConfig.a(type);

        // Every config is obtained and given its scope type before any DAO is built, because each
        // DAO receives its config in its constructor.
        articleItemBeanDao = new ArticleItemBeanDao(articleItemDaoConfig, this);
        detailEntityBeanDao = new DetailEntityBeanDao(detailEntityDaoConfig, this);
        praiseBeanDao = new PraiseBeanDao(praiseDaoConfig, this);
        reportBeanDao = new ReportBeanDao(reportDaoConfig, this);
        exposureBeanDao = new ExposureBeanDao(exposureDaoConfig, this);
        exploreItemBeanDao = new ExploreItemBeanDao(exploreItemDaoConfig, this);
        offlineLogBeanDao = new OfflineLogBeanDao(offlineLogDaoConfig, this);

        // Pairs each entity class with the DAO that stores it. IdValue is the entity class paired
        // with exposureBeanDao.
        a(ArticleItemBean.class, articleItemBeanDao);
        a(DetailEntityBean.class, detailEntityBeanDao);
        a(PraiseBean.class, praiseBeanDao);
        a(ReportBean.class, reportBeanDao);
        a(IdValue.class, exposureBeanDao);
        a(ExploreItemBean.class, exploreItemBeanDao);
        a(OfflineLogBean.class, offlineLogBeanDao);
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

    public ExposureBeanDao getReportBeanDao() {
        return exposureBeanDao;
    }

    public ExploreItemBeanDao getExposureBeanDao() {
        return exploreItemBeanDao;
    }

    public OfflineLogBeanDao getExploreItemBeanDao() {
        return offlineLogBeanDao;
    }
}
