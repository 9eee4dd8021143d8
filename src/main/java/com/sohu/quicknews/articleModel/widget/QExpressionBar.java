/*
 * A horizontal row of QEmotion views for one article, built by setData from a map of emotion id to
 * count, with spacing worked out from the screen width. Tapping an emotion plays its animation,
 * disables the row and posts the choice through ArticleRepository. The response or the error is
 * broadcast on RxBus as a type 43 ListItem. The bar's own subscription receives it and, on success
 * for this article, moves the count from the previous emotion to the new one, stores the choice in
 * the PraiseBean table and reports all counts to OnDataChangeListener. The row is re-enabled 250
 * ms after the response, except for the chosen emotion. A type 33 event carrying this bar's
 * context, or cancelRequests, ends both subscriptions.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.PraiseBean;
import com.sohu.quicknews.articleModel.bean.request.ArticleRequestBody;
import com.sohu.quicknews.articleModel.api.ArticleRepository;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.PraiseBeanDao;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.net.bean.BaseResponse;
import com.sohu.quicknews.commonLib.utils.ClickThrottle;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.userModel.storage.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 文章（评论）表情条
 */
public class QExpressionBar extends LinearLayout {
    private Context context;
    private String articleId = "";

    private PraiseBean praise;
    /**
     * -1 means no choice. It is loaded in loadLocalPraise and otherwise changed only by a
     * successful type 43 event.
     */
    private int currentPraiseType = -1;
    private HashMap<String, String> emotionLabels; //表情描述
    private HashMap<String, Integer> normalIcons;  //常规表情图标
    private HashMap<String, Integer> smallIcons; //缩略小图标
    /**
     * Keys are the praiseCounts keys from setData. The handler looks views up by "" + praiseId, so
     * only keys in plain decimal form are found.
     */
    private HashMap<String, com.sohu.quicknews.articleModel.widget.QEmotion> emotionViews; //控制点赞数量更新及动画
    private int layoutType = 1; //QEmotion类型（1-竖版 2-横版）

    private Subscription busSubscription;
    private Subscription articleSubscription;
    private OnDataChangeListener dataChangeListener; //点赞数量回调变化

    /**
     * DAO for PraiseBean rows, taken from the application's DAO session when the bar is created.
     */
    final PraiseBeanDao praiseDao = MApplication.getDaoSession().getPraiseBeanDao();

    public QExpressionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.QExpressionBar, 0, 0);
            // Index 0 of the QExpressionBar styleable gives the layout type, defaulting to
            // vertical (1). The constructor without attributes keeps the field's default.
            layoutType = typedArray.getInt(0, 1);
            typedArray.recycle();
        }
        init(context);
    }

    public QExpressionBar(Context context) {
        super(context);
        init(context);
    }

    public QExpressionBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.QExpressionBar, 0, 0);
            layoutType = typedArray.getInt(0, 1);
            typedArray.recycle();
        }
        init(context);
    }

    private int getIconResId(String key) {
        // The map value is unboxed, so the key must exist for the current layout. The small-icon
        // map holds only "1" and "5".
        return layoutType == 1 ? normalIcons.get(key) : smallIcons.get(key);
    }

    private void init(Context context) {
        this.context = context;
        emotionLabels = new HashMap<>();
        normalIcons = new HashMap<>();
        smallIcons = new HashMap<>();
        emotionViews = new HashMap<>();
        // The label and normal-icon maps cover keys "1" to "5". Keys "3" and "4" use expression_4
        // and expression_3 respectively.
        emotionLabels.put("1", getResources().getString(R.string.emotion_amazing));
        emotionLabels.put("2", getResources().getString(R.string.emotion_turn));
        emotionLabels.put("4", getResources().getString(R.string.emotion_bad));
        emotionLabels.put("3", getResources().getString(R.string.emotion_headline));
        emotionLabels.put("5", getResources().getString(R.string.emotion_what));

        normalIcons.put("1", R.drawable.expression_1);
        normalIcons.put("2", R.drawable.expression_2);
        normalIcons.put("4", R.drawable.expression_3);
        normalIcons.put("3", R.drawable.expression_4);
        normalIcons.put("5", R.drawable.expression_5);

        smallIcons.put("1", R.drawable.expression_1_small);
        smallIcons.put("5", R.drawable.expression_5_small);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);

        // Type 43 items are read by position as [errorCode, articleId, new praise id, previous
        // praise type], the same order submitPraise posts them in.
        busSubscription = RxBus.getInstance().toObservable(ListItem.class).subscribe(new rx.functions.Action1<ListItem>() {
            @Override
            public void call(ListItem event) {
                try {
                    if (event.viewType == 43) {
                        int errorCode = (int) event.items.get(0);
                        String articleId = (String) event.items.get(1);
                        if (articleId.equals(QExpressionBar.this.articleId) && errorCode == 0) {
                            final int praiseId = (int) event.items.get(2);
                            final int previousPraiseType = (int) event.items.get(3);

                            // Only a praise the server took (errorCode 0) moves the counts and
                            // currentPraiseType and is stored; a failed one changes nothing.
                            if (emotionViews.get("" + praiseId) != null) {
                                // For example, switching from "2" to "5" raises the count for 5
                                // and colours it R2, and lowers the count for 2 and colours it g1.
                                // With previous -1 there is no matching view, so only the
                                // increment happens.
                                emotionViews.get("" + praiseId).increment();
                            }

                            if (emotionViews.get("" + previousPraiseType) != null) {
                                emotionViews.get("" + previousPraiseType).decrement();
                            }

                            currentPraiseType = praiseId;
                            // praise is set by loadLocalPraise inside setData, so handling a type
                            // 43 event for this article assumes setData has already run.
                            praise.praiseType = currentPraiseType;

                            // A new bean built in loadLocalPraise reaches the database only here,
                            // after the first successful praise.
                            praiseDao.insertOrReplace(praise);

                            //通知点赞变化
                            if (dataChangeListener != null) {
                                // A fresh snapshot of every emotion's stored count string, keyed
                                // like emotionViews.
                                HashMap<String, String> praiseCounts = new HashMap<>();
                                for (Map.Entry<String, QEmotion> entry : emotionViews.entrySet()) {
                                    praiseCounts.put(entry.getKey(), entry.getValue().getEmotionCount());
                                }
                                dataChangeListener.onDataChanged(QExpressionBar.this.articleId, praiseCounts);
                            }
                        }
                    } else if (event.viewType == 33 && event.data == QExpressionBar.this.context) { //取消订阅
                        if (busSubscription != null) {
                            busSubscription.unsubscribe();
                        }
                        if (articleSubscription != null) {
                            articleSubscription.unsubscribe();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logStackTrace(e);
                }
            }
        });

        // Hidden until setData receives a non-empty id and counts.
        setVisibility(GONE);
    }

    private String getLabel(String key) {
        return emotionLabels.get(key);
    }

    private void bindClicks() {
        for (final QEmotion emotion : emotionViews.values()) {
            // The emotion already chosen cannot be tapped again and shows the highlight colour.
            if (emotion.getEmotionId() == currentPraiseType) {
                emotion.setEnabled(false);
                emotion.setEmotionCountColor(R.color.R2);
            }
            ClickThrottle.setThrottleClickListener(emotion, new ClickThrottle.ThrottleClickListener() {
                @Override
                public void onClick(View v) {
                    emotion.playEntryAnimation();
                    // currentPraiseType is read at tap time and sent as the previous type in the
                    // request.
                    submitPraise(articleId, emotion.getEmotionId(), currentPraiseType);
                    // Blocks further taps until enableAfterDelay runs after the response or the
                    // error.
                    disableAll();
                }
            });
        }
    }

    /**
     * 点击后禁用所有表情
     */
    private void disableAll() {
        for (com.sohu.quicknews.articleModel.widget.QEmotion emotion : emotionViews.values()) {
            emotion.setEnabled(false);
        }
    }

    /**
     * 请求服务端完成后250ms，激活当前点赞以外的表情
     */
    private void enableAfterDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (com.sohu.quicknews.articleModel.widget.QEmotion emotion : emotionViews.values()) {
                    // currentPraiseType is read when the Runnable runs, 250 ms after the post, not
                    // when it was scheduled.
                    if (emotion.getEmotionId() != currentPraiseType) {
                        emotion.setEnabled(true);
                    }
                }
            }
        }, 250);
    }

    /**
     * 查询该文章最后已存储的点赞类型
     */
    private void loadLocalPraise() {
        // Filters on item type 0 and this article id. When several rows match, the first in query
        // order is used.
        ArrayList<PraiseBean> praiseBeans = (ArrayList<PraiseBean>) praiseDao.queryBuilder().
                where(PraiseBeanDao.Properties.itemTypeProperty.eq(0), PraiseBeanDao.Properties.articleOrCommentIdProperty.eq(articleId)).list();
        if (praiseBeans != null && praiseBeans.size() > 0) {
            praise = praiseBeans.get(0);
            currentPraiseType = praise.praiseType;
        } else {
            // Kept only in memory at this point; praiseType -1 marks no choice.
            praise = new PraiseBean();
            praise.articleOrCommentId = articleId;
            praise.itemType = 0;
            praise.praiseType = -1;
        }
    }

    /**
     * Stops the pending request and the bus subscription. After this the bar reacts to no more
     * type 43 or type 33 events.
     */
    public void cancelRequests() {
        if (articleSubscription != null) {
            articleSubscription.unsubscribe();
        }

        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    /**
     * 提交点赞
     */
    public void submitPraise(final String articleId, final int emotionId, final int previousPraiseType) {
        //构造请求体
        ArticleRequestBody requestBody =
                new ArticleRequestBody(articleId, emotionId, previousPraiseType, DeviceInfo.getInstance().getInstallationId(), UserCache.getUserEntity().getUserId());
        //发起请求提交点赞信息
        articleSubscription = ArticleRepository.postTopicEmotion(requestBody, new Subscriber<BaseResponse<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // errorCode -1 makes the bar's own handler skip the update, because it acts only
                // on 0.
                ListItem errorItem = new ListItem();
                errorItem.viewType = 43;
                ArrayList items = new ArrayList();
                items.add(-1);
                items.add(articleId);
                items.add(emotionId);
                items.add(currentPraiseType);
                errorItem.items = items;
                RxBus.getInstance().post(errorItem);

                enableAfterDelay(); //网络错误或无响应 表情条重新激活-用户重新操作
            }

            @Override
            public void onNext(BaseResponse<String> topicEmotionResponseData) {
                //发送点赞事件通知表情条
                ListItem item = new ListItem();
                item.viewType = 43;
                ArrayList items = new ArrayList();
                // The server's errorCode goes first, and only 0 leads the handler to move counts.
                items.add(topicEmotionResponseData.errorCode);
                items.add(articleId);
                items.add(emotionId);
                // The previous type is read from currentPraiseType when the response arrives, not
                // from the previousPraiseType argument.
                items.add(currentPraiseType);
                item.items = items;
                RxBus.getInstance().post(item);

                // Runs after the post whatever errorCode the server returned, so the row is
                // re-enabled even when the praise was refused.
                enableAfterDelay(); //表情条重新激活
            }
        });
    }

    public void setData(String articleId, HashMap<String, String> praiseCounts) {
        // Any missing input leaves the bar unchanged, including staying hidden on first use.
        if (TextUtils.isEmpty(articleId) || praiseCounts == null || praiseCounts.size() == 0) {
            return;
        }
        setVisibility(VISIBLE);
        this.articleId = articleId;
        // Must run before bindClicks, so that the stored choice is disabled and highlighted.
        loadLocalPraise(); //读取本地点赞记录
        // Clearing both the map and the child views lets setData be called again for another
        // article without leftover views.
        emotionViews.clear();
        removeAllViews();

        int emotionItemMaxWidth = -1;
        int labelNumbers = praiseCounts.size();
        /**
         * 表情间距 = (屏幕宽度 - 300dp - 单个表情宽度44dp*总表情数)/(总表情数-1)
         */
        boolean isFixWidth = false;
        // Only a full set of 5 on a screen wider than 1300 px spreads the items by screen width;
        // every other case uses 20 + 17 per missing emotion.
        if (labelNumbers == 5) {
            if (SystemUtils.getScreenWidth() > 1300) {
                isFixWidth = true;
            }
        }
        if (isFixWidth) {
            // For example, on a 2560 px screen where dpToPx(300) is 1200 and dpToPx(44) is 176:
            // (2560 - 1200 - 880) / 4 = 120 px. At that density this is 30 dp, which is kept
            // because it is not below the minimum of 20.
            emotionItemMaxWidth = (SystemUtils.getScreenWidth()
                    - DisplayUtils.dpToPx(300) - DisplayUtils.dpToPx(44) * 5) / (labelNumbers - 1);
            //间距不小于最小左边距：20 + 17 * (5 - n)
            int minValue = 20 + 17 * (5 - labelNumbers);
            emotionItemMaxWidth = DisplayUtils.pxToDp(emotionItemMaxWidth);
            if (emotionItemMaxWidth < minValue) {
                emotionItemMaxWidth = minValue;
            }
        } else {
            // For example, 3 emotions give 20 + 17 * 2 = 54 dp and 5 emotions give 20 dp.
            emotionItemMaxWidth = 20 + 17 * (5 - labelNumbers);
        }

        int index = 0;
        // The order on screen follows the HashMap's iteration order, not the numeric order of the
        // ids.
        for (Map.Entry<String, String> entry : praiseCounts.entrySet()) {
            String emotionId = entry.getKey();
            String count = entry.getValue();
            com.sohu.quicknews.articleModel.widget.QEmotion emotion = new com.sohu.quicknews.articleModel.widget.QEmotion(context, layoutType);
            emotion.setEmotionId(emotionId);
            emotion.setEmotionIcon(getIconResId(emotionId));
            // The count goes through Integer.parseInt inside QEmotion, so a non-numeric count
            // throws out of setData.
            emotion.setEmotionCount(count);

            if (layoutType == 1) {
                //标签
                emotion.setEmotionDescrible(getLabel(emotionId));
                //竖版QEmotion左边距设置
                if (index != 0) {
                    // The gap is a left padding on every item after the first. The value is held
                    // in dp and converted to pixels here.
                    emotion.setPadding(DisplayUtils.dpToPx(emotionItemMaxWidth), 0, 0, 0);
                }
            } else {
                //横版QEmotion左边距设置
                if (layoutType == 2 && index != 0) {
                    // Items after the first in the horizontal layout get a fixed gap of 20 dp.
                    emotion.setPadding(DisplayUtils.dpToPx(20), 0, 0, 0);
                }
            }
            emotionViews.put(entry.getKey(), emotion);
            addView(emotion);
            index++;
        }
        // Runs after every view is added, so each emotion gets its click listener and the stored
        // choice is applied.
        bindClicks();
    }

    public void setDataChangeListener(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public interface OnDataChangeListener {
        void onDataChanged(final String articleId, HashMap<String, String> praiseMap);
    }
}
