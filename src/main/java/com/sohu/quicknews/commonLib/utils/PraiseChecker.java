/*
 * Answers whether a praise record exists for an article by querying the app's database through its
 * DAO session. The checker keeps no state besides its lazily created singleton instance.
 */
package com.sohu.quicknews.commonLib.utils;

import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.PraiseBeanDao;

import java.util.ArrayList;

public class PraiseChecker {
    private static PraiseChecker instance;

    private PraiseChecker() {

    }

    public static PraiseChecker getInstance() {
        if (instance == null) {
            instance = new PraiseChecker();
        }
        return instance;
    }

    public boolean isPraised(String articleId) {
        ArrayList<PraiseBean> praiseBeans;
        // Matches rows whose item type is 1 and whose id equals articleId; any number of matching
        // rows gives true, so duplicates change nothing.
        praiseBeans = (ArrayList) MApplication.getDaoSession().getPraiseBeanDao()
                .queryBuilder()
                .where(PraiseBeanDao.Properties.itemTypeProperty
                                .eq(1),
                        PraiseBeanDao.Properties.articleOrCommentIdProperty
                                .eq(articleId)).list();
        if (praiseBeans != null && praiseBeans.size() > 0) {
            return true;
        }
        return false;
    }


}
