/*
 * Checks that PraiseChecker reports a comment as praised once a PraiseBean with its id has been
 * stored through the app's DAO session. The check is by id. The first assertion confirms there is
 * no record before the insert.
 */
package com.sohu.quicknews.commonLib.utils;

import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.commonLib.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PraiseCheckerTest {

    @Test
    public void aRecordedPraiseIsSeenForThatCommentOnly() {
        assertFalse(PraiseChecker.getInstance().isPraised("c-17"));

        // recorded as CommentPresenter does once the server accepts the digg
        PraiseBean praise = new PraiseBean();
        // Only itemType and the id are set; "c-18" staying unpraised afterwards shows the lookup
        // matches the exact id rather than any stored praise.
        praise.itemType = 1;
        praise.articleOrCommentId = "c-17";
        MApplication.getDaoSession().getPraiseBeanDao().insert(praise);

        assertTrue(PraiseChecker.getInstance().isPraised("c-17"));
        assertFalse(PraiseChecker.getInstance().isPraised("c-18"));
    }
}
