/*
 * Static gateway to the article, comment and explore back ends. Each Retrofit instance and each
 * service proxy is created on first use and then cached in a static field, so later calls reuse
 * it. The comment-side methods all follow one pattern. Each takes a request from the CommentApi
 * proxy, runs the network call on the io scheduler, delivers results to the subscriber on the
 * Android main thread and returns the Subscription. The getters for ArticleListApi,
 * ReferArticleApi and the explore services return the proxies themselves, so callers build their
 * own Rx chains.
 */
package com.sohu.quicknews.articleModel.api;

import com.sohu.quicknews.articleModel.bean.ArticleBaseInfoBean;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.CommentIdBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.VideoPlayInfo;
import com.sohu.quicknews.articleModel.bean.request.ArticleRequestBody;
import com.sohu.quicknews.articleModel.bean.request.CommentBody;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.articleModel.api.comment.CommentApi;
import com.sohu.quicknews.commonLib.config.ServerHost;
import com.sohu.quicknews.commonLib.net.ApiClient;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.exploreModel.api.ExploreFeedService;
import com.sohu.quicknews.exploreModel.api.ExploreService;

import java.util.List;

import retrofit2.Retrofit;

import rx.Subscription;

public class ArticleRepository {

    /**
     * Two base hosts are in use. mainRetrofit, exploreDataRetrofit and referApi's instance target
     * ServerHost.recommendHost, while commentRetrofit and exploreRetrofit target
     * ServerHost.appHost3. Each field still gets its own Retrofit object from ApiClient.
     */
    private static Retrofit mainRetrofit;
    private static Retrofit exploreRetrofit;
    private static ArticleListApi articleApi;
    private static ReferArticleApi referApi;

    private static Retrofit commentRetrofit;
    private static CommentApi commentApi;

    private static Retrofit exploreDataRetrofit;
    private static ExploreFeedService exploreDataApi;

    private static ExploreService exploreApi;

    /**
     * The first call creates the proxy from the main Retrofit instance, and later calls return
     * that same object.
     */
    public static ArticleListApi getArticleApi() {
        if (articleApi == null) {
            articleApi = getMainRetrofit().create(ArticleListApi.class);
        }
        return articleApi;
    }


    /**
     * 上报视频播放
     */
    public static Subscription postVideoPlay(VideoPlayInfo requstBean, rx.Subscriber<BaseResponse<String>> subscriber) {
        // observeOn moves onNext, onError and onCompleted to the main thread, so the subscriber
        // may touch views. subscribeOn runs the HTTP request on io, and unsubscribeOn keeps
        // tear-down off the main thread. Every comment method below repeats this chain. Keep the
        // returned Subscription so you can unsubscribe if the caller goes away before the response
        // arrives.
        return getCommentApi().postVideoPlay(requstBean)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 对新闻表态
     */
    public static Subscription postTopicEmotion(ArticleRequestBody requstBean, rx.Subscriber<BaseResponse<String>> subscriber) {
        return getCommentApi().postTopicEmotion(requstBean)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }


    /**
     * 新闻评论
     */
    public static Subscription postComment(CommentBody requstBean, rx.Subscriber<BaseResponse<CommentIdBean>> subscriber) {
        return getCommentApi().postComment(requstBean)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 提交评论回复
     */
    public static Subscription postCommentReply(CommentReplyBody requstBean, rx.Subscriber<BaseResponse<CommentIdBean>> subscriber) {
        return getCommentApi().postCommentReply(requstBean)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 点赞
     */
    public static Subscription postCommentDigg(RequestCommentPraiseBody requstBean, rx.Subscriber<BaseResponse<String>> subscriber) {
        return getCommentApi().postCommentDigg(requstBean)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取评论列表
     */
    public static Subscription getCommentList(String topicId, int offset, int count, rx.Subscriber<BaseResponse<List<CommentDataBean>>> subscriber) {
        // offset and count pass through unchanged as the offset and count query parameters of
        // comment/list/.
        return getCommentApi().getCommentList(topicId,offset,count)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取回复列表
     *
     * @param timestamp   评论时间戳
     * @param commentId   评论 ID
     */
    public static Subscription getReplyList(String timestamp, String commentId,int offset, int count, rx.Subscriber<BaseResponse<List<ReplyData>>> subscriber) {
        // timestamp is sent as a string query value alongside commentId, while offset and count
        // page through the replies.
        return getCommentApi().getReplyList(timestamp,commentId,offset,count)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取表态结果
     * */
    public static Subscription getTopicPopularity(String topicId, rx.Subscriber<BaseResponse<ArticleBaseInfoBean>> subscriber) {
        return getCommentApi().getTopicPopularity(topicId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    public static ReferArticleApi getReferApi() {
        if (referApi == null) {
            // Unlike getArticleApi, this builds a separate Retrofit from ServerHost.recommendHost
            // instead of reusing mainRetrofit. The two proxies share a host but not a Retrofit
            // instance.
            referApi = ApiClient.getInstance().newRetrofit(ServerHost.recommendHost).create(ReferArticleApi.class);
        }
        return referApi;
    }

    /**
     * 获取视频播放次数
     * */
    public static Subscription getVideoPlayCount(String topicId, rx.Subscriber<BaseResponse<String>> subscriber) {
        return getCommentApi().getVideoPlayCount(topicId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }



    /**
     * 翻页进入的评论列表
     */
    public static Subscription getCommentPage(String topicId, int offset, int pageSize, rx.Subscriber<BaseResponse<List<CommentDataBean>>> subscriber) {
        // This uses the same endpoint and query names as getCommentList. pageSize is sent as the
        // count parameter, so the request matches getCommentList for the same arguments.
        return getCommentApi().getCommentPage(topicId,offset,pageSize)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }


    public static ExploreService getExploreApi() {
        if (exploreApi == null) {
            // Built from exploreRetrofit, which targets appHost3, the same host as the comment
            // service.
            exploreApi = getExploreRetrofit().create(ExploreService.class);
        }
        return exploreApi;
    }

    public static ExploreFeedService getExploreDataApi() {
        if (exploreDataApi == null) {
            // Built from exploreDataRetrofit, which targets recommendHost.
            exploreDataApi = getExploreDataRetrofit().create(ExploreFeedService.class);
        }
        return exploreDataApi;
    }

    /**
     * Each private Retrofit getter is the only writer of its field, and each creates its instance
     * once through ApiClient.newRetrofit with a fixed host.
     */
    private static Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
            mainRetrofit = ApiClient.getInstance().newRetrofit(ServerHost.recommendHost);
        }
        return mainRetrofit;
    }

    private static Retrofit getCommentRetrofit() {
        if (commentRetrofit == null) {
            commentRetrofit = ApiClient.getInstance().newRetrofit(ServerHost.appHost3);
        }
        return commentRetrofit;
    }

    private static Retrofit getExploreRetrofit() {
        if (exploreRetrofit == null) {
            exploreRetrofit = ApiClient.getInstance().newRetrofit(ServerHost.appHost3);
        }
        return exploreRetrofit;
    }

    private static Retrofit getExploreDataRetrofit() {
        if (exploreDataRetrofit == null) {
            exploreDataRetrofit = ApiClient.getInstance().newRetrofit(ServerHost.recommendHost);
        }
        return exploreDataRetrofit;
    }

    private static CommentApi getCommentApi() {
        if (commentApi == null) {
            // Every comment-side public method goes through this getter, so whichever of them runs
            // first creates both commentRetrofit and the proxy.
            commentApi = getCommentRetrofit().create(CommentApi.class);
        }
        return commentApi;
    }

}
