package com.sohu.quicknews.articleModel.store;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ArticleItemBeanDao;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import java.util.List;

/**
 * Wraps the article DAO. Each instance opens its own new session.
 */
public class ArticleItemStore {

    public ArticleItemBeanDao articleItemDao;


    public ArticleItemStore(){
        articleItemDao = MApplication.getDaoMaster().newSession().getArticleItemBeanDao();
    }

    /**
     * 查询文章
     */
    public List<ArticleItemBean> loadArticles(int count){
        return articleItemDao.f().a(count).a(ArticleItemBeanDao.Properties.virtualTime).c();
    }

    /**
     * Returns null, not an empty list, when virtualTime is zero or negative, so callers must check
     * for null.
     */
    public List<ArticleItemBean> loadArticlesAfter(long virtualTime, int count){
        if(virtualTime <= 0){
            return null;
        }
        return articleItemDao.f().a(count).a(ArticleItemBeanDao.Properties.virtualTime.b(virtualTime)).a(ArticleItemBeanDao.Properties.virtualTime).c();
    }

    /**
     * When a row with this newsId exists, nothing is inserted. Instead the stored isSee flag is
     * copied onto the passed bean, so it carries the saved read state. Only the first match is
     * used.
     */
    public void saveIfAbsent(ArticleItemBean articleItem){
        List<ArticleItemBean> articleItemList = articleItemDao.f().a(ArticleItemBeanDao.Properties.newsId.a(articleItem.newsId)).a().c();
        if(articleItemList != null && articleItemList.size() > 0){
            articleItem.setIsSee(articleItemList.get(0).isSee);
        }else{
            articleItemDao.b(articleItem);
        }
    }

    public boolean exists(String newsId){
        return articleItemDao.f().a(ArticleItemBeanDao.Properties.newsId.a(newsId)).e() > 0;
    }

    public void insertAsync(ArticleItemBean articleItem){
        // The if has no braces, so the whole chained call is guarded. A bean whose id is null is
        // never written.
        if(articleItem.getId() != null)
            articleItemDao.h().b(articleItem).b(rx.f.a.c()).a(rx.a.b.a.a()).b(new rx.h<ArticleItemBean>() {
                @Override
                public void a()
                {

                }

                @Override
                public void a(ArticleItemBean subscriber) {

                }

                // Failures are only logged, and the caller is not told.
                @Override
                public void a(Throwable e)
                {
                    LogUtil.logStackTrace(e);
                }
            });
    }

    /**
     * Unlike insertAsync, this does not check the id.
     */
    public void deleteAsync(ArticleItemBean articleItem){
        articleItemDao.h().c(articleItem).b(rx.f.a.c()).a(rx.a.b.a.a()).b(new rx.h<Void>() {
            @Override
            public void a() {

            }

            @Override
            public void a(Throwable e) {
                LogUtil.logStackTrace(e);
            }

            @Override
            public void a(Void aVoid) {

            }
        });
    }
}
