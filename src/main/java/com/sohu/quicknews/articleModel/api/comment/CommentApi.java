/*
 * Retrofit contract for comment, reaction and video play-count calls. The relative paths resolve
 * against the base URL of the Retrofit that builds the proxy, which ArticleRepository sets to
 * ServerHost.appHost3. POST methods serialize their bean as the request body, and GET methods send
 * their arguments as the query parameters named in each @Query. Every method returns an Observable
 * of BaseResponse, and the request runs only when it is subscribed, as ArticleRepository does with
 * its io and main-thread schedulers.
 */
package com.sohu.quicknews.articleModel.api.comment;

import com.sohu.quicknews.articleModel.bean.ArticleBaseInfoBean;
import com.sohu.quicknews.articleModel.bean.CommentDataBean;
import com.sohu.quicknews.articleModel.bean.CommentIdBean;
import com.sohu.quicknews.articleModel.bean.ReplyData;
import com.sohu.quicknews.articleModel.bean.VideoPlayInfo;
import com.sohu.quicknews.articleModel.bean.request.ArticleRequestBody;
import com.sohu.quicknews.articleModel.bean.request.CommentBody;
import com.sohu.quicknews.articleModel.bean.request.CommentReplyBody;
import com.sohu.quicknews.articleModel.bean.request.RequestCommentPraiseBody;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getCommentList and getCommentPage map to the same GET comment/list/ with identical query names,
 * so for equal topicId, offset and count they send the same request. Retrofit leaves null String
 * query arguments out of the URL.
 */
public interface CommentApi {

    /**
     * 上报视频播放
     */
    @POST("video/play")
    Observable<BaseResponse<String>> postVideoPlay(@Body VideoPlayInfo requstBean);

    /**
     * 新闻表态
     */
    @POST("topic/emotion")
    Observable<BaseResponse<String>> postTopicEmotion(@Body ArticleRequestBody requstBean);

    /**
     * 新闻评论
     */
    @POST("commentUser/post")
    Observable<BaseResponse<CommentIdBean>> postComment(@Body CommentBody requstBean);

    /**
     * 评论回复
     */
    @POST("commentUser/reply/post")
    Observable<BaseResponse<CommentIdBean>> postCommentReply(@Body CommentReplyBody requstBean);

    /**
     * 点赞
     */
    @POST("commentUser/digg")
    Observable<BaseResponse<String>> postCommentDigg(@Body RequestCommentPraiseBody requstBean);

    /**
     * 获取表态结果
     */
    @GET("topic/getPopularity")
    Observable<BaseResponse<ArticleBaseInfoBean>> getTopicPopularity(@Query("topicId") String topicId);


    /**
     * 获取评论列表
     */
    @GET("comment/list/")
    Observable<BaseResponse<List<CommentDataBean>>> getCommentList(@Query("topicId") String topicId,@Query("offset") int offset, @Query("count") int count);

    /**
     * 获取回复列表
     *
     * @param timestamp   评论时间戳
     * @param commentId   评论 ID
     */
    @GET("comment/replyList/")
    Observable<BaseResponse<List<ReplyData>>> getReplyList(@Query("timestamp") String timestamp, @Query("commentId") String commentId,@Query("offset") int offset, @Query("count") int count);

    /**
     * 获取视频播放次数
     */
    @GET("video/getPlayCount")
    Observable<BaseResponse<String>> getVideoPlayCount(@Query("topicId") String topicId);

    /**
     * 翻页进入的评论列表
     */
    @GET("comment/list/")
    Observable<BaseResponse<List<CommentDataBean>>> getCommentPage(@Query("topicId") String topicId,@Query("offset") int offset, @Query("count") int count);
}
