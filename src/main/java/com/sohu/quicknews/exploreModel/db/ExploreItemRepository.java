/*
 * Wraps the greenDAO ExploreItemBean DAO in RxJava calls. Each method runs its query or write on
 * the io scheduler and delivers the result on the Android main thread, so callbacks may touch UI
 * but arrive after the call returns. The DAO comes from a new session opened in the constructor.
 * Every error handler here is empty: a failed query or write produces no callback and no log, so
 * callers must not wait on a callback to proceed.
 */
package com.sohu.quicknews.exploreModel.db;

import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ExploreItemBeanDao;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.bean.Request_MyExploreList;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExploreItemRepository {

    /**
     * Created once per repository in the constructor and shared by every method.
     */
    public ExploreItemBeanDao exploreItemDao;

    public ExploreItemRepository() {
        exploreItemDao = MApplication.getDaoMaster().newSession().getExploreItemBeanDao();
    }

    /**
     * Copies item's commentCount into the stored row with the same topicId, leaving that row's
     * other fields as stored; if no row matches, unique emits null and nothing is written.
     */
    public void syncCommentCount(final ExploreItemBean item) {
        // unique fails when more than one row shares the topicId, and that failure lands in the
        // empty error handler below.
        exploreItemDao.queryBuilder()
                .where(ExploreItemBeanDao.Properties.topicId.eq(item.getTopicId()))
                .rx().unique()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExploreItemBean>() {
                    @Override
                    public void call(final ExploreItemBean exploreItemBean) {
                        if (exploreItemBean != null) {
                            exploreItemBean.setCommentCount(item.getCommentCount());
                            // insertOrReplace overwrites the existing row; subscribing is what
                            // runs the write, and its result is ignored.
                            exploreItemDao.rx().insertOrReplace(exploreItemBean)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<ExploreItemBean>() {
                                        @Override
                                        public void call(ExploreItemBean exploreItemBean) {
                                        }
                                    });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Inserts or replaces one bean; callback receives it on the main thread, and only on success.
     */
    public void saveItem(ExploreItemBean exploreItemBean, Action1<ExploreItemBean> callback) {
        exploreItemDao.rx().insertOrReplace(exploreItemBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Returns all stored items ordered by id descending, delivered as one list.
     */
    public void loadItems(Request_MyExploreList request_list, Action1<List<ExploreItemBean>> callback) {
        exploreItemDao.queryBuilder()
                .orderDesc(ExploreItemBeanDao.Properties.id)
                .rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Writes the whole list in one transaction with no completion callback, so callers cannot tell
     * when or whether it finished.
     */
    public void insertItems(List<ExploreItemBean> lists) {
        exploreItemDao.rx()
                .insertOrReplaceInTx(lists)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Iterable<ExploreItemBean>>() {
                    @Override
                    public void call(Iterable<ExploreItemBean> exploreItemBeen) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Works in two steps: it first loads the rows with state 0, then deletes exactly those rows in
     * one transaction and calls callback on the main thread afterwards.
     */
    public void deleteInvalidItems(final Action1<Void> callback) {
        exploreItemDao.queryBuilder()
                .where(ExploreItemBeanDao.Properties.state.eq(0))
                .rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExploreItemBean>>() {
                    @Override
                    public void call(List<ExploreItemBean> list) {
                        exploreItemDao.rx()
                                .deleteInTx(list)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(callback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Updates the row already stored for this bean rather than inserting one; callback receives
     * the bean on the main thread on success.
     */
    public void updateItem(ExploreItemBean itemBean, Action1<ExploreItemBean> callback) {
        exploreItemDao.rx()
                .update(itemBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Loads the rows whose state is 3, with no ordering applied.
     */
    public void loadPendingItems(Action1<List<ExploreItemBean>> callback) {
        exploreItemDao.queryBuilder()
                .where(ExploreItemBeanDao.Properties.state.eq(3))
                .rx()
                .list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Deletes this one bean's row; callback gets a Void result once the delete has run.
     */
    public void deleteItem(ExploreItemBean itemBean, Action1<Void> callback) {
        exploreItemDao.rx()
                .delete(itemBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
