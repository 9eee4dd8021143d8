/*
 * Stores article detail entities through a DAO from a new session, saving by insert-or-replace and
 * finding one detail by its article id.
 */
package com.sohu.quicknews.articleModel.store;

import android.text.TextUtils;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.DetailEntityBeanDao;

import java.util.List;

public class DetailEntityStore {

    private DetailEntityBeanDao detailEntityDao;

    public DetailEntityStore() {
        detailEntityDao = MApplication.getDaoMaster().newSession().getDetailEntityBeanDao();
    }

    public long insert(DetailEntityBean entity) {
        // Replaces any row with the same key instead of failing, and returns the row id.
        return detailEntityDao.insertOrReplace(entity);
    }

    public DetailEntityBean findByNewsId(long newsId) {
        if (TextUtils.isEmpty("" + newsId))
            return null;
        // Matches the articleId column against the given newsId. Returns the first matching row,
        // or null when none match.
        List<DetailEntityBean> detailEntityBeans = detailEntityDao.queryBuilder().where(DetailEntityBeanDao.Properties.articleId.eq(newsId)).build().list();
        if (detailEntityBeans != null && detailEntityBeans.size() > 0) {
            DetailEntityBean detailEntityBean = detailEntityBeans.get(0);
            return detailEntityBean;
        }
        return null;
    }
}
