/*
 * Reads and writes article rows through a DAO taken from a new session of the application's DAO
 * master. The list queries return rows newest first by virtualTime, and loadArticlesAfter pages
 * backwards from a given virtualTime. saveIfAbsent and exists match rows by newsId. The async
 * methods run on the RxJava io scheduler and deliver on the Android main thread, where errors are
 * only logged.
 */
package com.sohu.quicknews.articleModel.store;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ArticleItemBeanDao;
import com.sohu.quicknews.commonLib.utils.LogUtil;

import java.util.List;

public class ArticleItemStore {

    /**
     * Created in the constructor; each store opens its own session.
     */
    public ArticleItemBeanDao articleItemDao;


    public ArticleItemStore(){
        articleItemDao = MApplication.getDaoMaster().newSession().getArticleItemBeanDao();
    }

    /**
     * 查询文章
     */
    public List<ArticleItemBean> loadArticles(int count){
        // Returns at most count rows, those with the highest virtualTime. For example, a count of
        // 20 gives the 20 newest.
        return articleItemDao.queryBuilder().limit(count).orderDesc(ArticleItemBeanDao.Properties.virtualTime).list();
    }

    public List<ArticleItemBean> loadArticlesAfter(long virtualTime, int count){
        // A virtualTime of zero or less returns null, not an empty list.
        if(virtualTime <= 0){
            return null;
        }
        // The comparison is strictly less-than, so the row with the given virtualTime is not
        // repeated. For example, 1000 gives the newest count rows below 1000.
        return articleItemDao.queryBuilder().limit(count).where(ArticleItemBeanDao.Properties.virtualTime.lt(virtualTime)).orderDesc(ArticleItemBeanDao.Properties.virtualTime).list();
    }

    /**
     * When a row with this newsId exists, nothing is inserted. Instead the stored isSee flag is
     * copied onto the passed bean, so it carries the saved read state. Only the first match is
     * used. The stored id is copied too, so later updates and deletes reach that row. Returns
     * whether the row existed.
     */
    public boolean saveIfAbsent(ArticleItemBean articleItem){
        List<ArticleItemBean> articleItemList = articleItemDao.queryBuilder().where(ArticleItemBeanDao.Properties.newsId.eq(articleItem.newsId)).build().list();
        if(articleItemList != null && articleItemList.size() > 0){
            articleItem.setIsSee(articleItemList.get(0).isSee);
            articleItem.setId(articleItemList.get(0).getId());
            return true;
        }else{
            articleItemDao.insert(articleItem);
            return false;
        }
    }

    public boolean exists(String newsId){
        return articleItemDao.queryBuilder().where(ArticleItemBeanDao.Properties.newsId.eq(newsId)).count() > 0;
    }

    public void insertAsync(ArticleItemBean articleItem){
        // Only an update is issued, and only when the bean already has a database id, such as one
        // copied in by saveIfAbsent. A bean without an id is not written.
        if(articleItem.getId() != null)
            articleItemDao.rx().update(articleItem).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ArticleItemBean>() {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onNext(ArticleItemBean subscriber) {

                }

                @Override
                public void onError(Throwable e)
                {
                    LogUtil.logStackTrace(e);
                }
            });
    }

    public void deleteAsync(ArticleItemBean articleItem){
        // Deletes on the io thread. Nothing is done on completion, and errors are only logged.
        articleItemDao.rx().delete(articleItem).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logStackTrace(e);
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
}
