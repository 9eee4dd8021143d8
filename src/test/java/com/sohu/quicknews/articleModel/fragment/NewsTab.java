package com.sohu.quicknews.articleModel.fragment;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.store.ArticleItemStore;

/**
 * What the news tab tests set up before Home starts.
 */
final class NewsTab {

    private NewsTab() {
    }

    /** A row as a previous run left it in the cache. */
    static ArticleItemBean cache(String newsId, String title, int minutesAgo) {
        ArticleItemBean bean = new ArticleItemBean();
        bean.newsId = newsId;
        bean.template = 4;
        bean.title = title;
        bean.virtualTime = System.currentTimeMillis() - minutesAgo * 60000L;
        new ArticleItemStore().saveIfAbsent(bean);
        return bean;
    }
}
