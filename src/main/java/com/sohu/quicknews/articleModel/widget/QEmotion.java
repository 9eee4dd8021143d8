/*
 * A RelativeLayout for one emotion: an icon, an optional description and a count. Type 1 inflates
 * a vertical layout with the count on top and a description; any other type inflates a horizontal
 * one with the count on the right. The count is kept as a plain digit string in emotionCount and
 * displayed through StringUtil.formatCount. increment and decrement re-parse that string, clamp at
 * zero and recolour the count. playEntryAnimation queues messages on a main-looper Handler, which
 * run the icon bounce, the count bounce and a floating "+1" at staggered times.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.StringUtil;

/**
 * 单个表情：由表情图标、表情描述、表情数量（顶部数量及右侧数量两种模式）构成
 */
public class QEmotion extends RelativeLayout {
    private Context context;

    /**
     * 表情构成元素：表情图标、表情描述、表情数量（有缩略及非缩略两种模式xml）
     */
    private ImageView iconView;
    private TextView describeView;
    /**
     * Only one of countTopView and countRightView is found, depending on layoutType, so each
     * method checks for the view it uses.
     */
    private TextView countTopView;
    private TextView addAnimView;
    private TextView countRightView;

    private String emotionCount;
    private int emotionId;

    /**
     * The default of 1 is always overwritten by init with the constructor's type.
     */
    private int layoutType = 1;

    /**
     * Bound to the main looper, so the delayed messages from playEntryAnimation start their
     * animations on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //图标动画
                    playIconAnimation();
                    break;
                case 2:
                    //数量动画
                    playCountAnimation();
                    break;
                case 3:
                    //"+1"动画
                    playAddAnimation();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public QEmotion(Context context, int type) {
        super(context);
        init(context, type);
    }

    private void init(Context context, int type) {
        this.context = context;
        this.layoutType = type;
        // Any type other than 1 takes the horizontal layout, which leaves countTopView and
        // describeView null.
        if (layoutType == 1) {
            View.inflate(context, R.layout.layout_emotion_vertical, this);
            countTopView = (TextView) findViewById(R.id.emotion_count_top);
            describeView = (TextView) findViewById(R.id.emotion_describe);
        } else {
            View.inflate(context, R.layout.layout_emotion_horizontal, this);
            countRightView = (TextView) findViewById(R.id.emotion_count_right);
        }
        iconView = (ImageView) findViewById(R.id.emotion_icon);
        addAnimView = (TextView) findViewById(R.id.emotion_add_anim);
    }

    private void playIconAnimation() {
        if (iconView != null) {
            if (layoutType == 1) {
            }
            // This is the length of one pass. With one REVERSE repeat, the icon rises 30% of its
            // own height and comes back: 500 ms in total for type 1 and 400 ms otherwise.
            long duration = layoutType == 1 ? 250 : 200;
            AccelerateInterpolator interpolator = new AccelerateInterpolator();

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.3f);
            translateAnimation.setDuration(duration);
            translateAnimation.setRepeatCount(1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setInterpolator(interpolator);

            iconView.startAnimation(translateAnimation);
        }
    }

    private void playCountAnimation() {
        // countTopView exists only in the vertical layout. There the count rises 20% of its height
        // over 300 ms and returns over another 300 ms.
        if (countTopView != null) {
            float upDistance = 0;
            if (layoutType == 1) {
                upDistance = -0.2f;
            } else {
                upDistance = -0.3f;
            }
            long duration = layoutType == 1 ? 300 : 100;
            AccelerateInterpolator interpolator = new AccelerateInterpolator();

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, upDistance);
            translateAnimation.setDuration(duration);
            translateAnimation.setRepeatCount(1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setInterpolator(interpolator);

            countTopView.startAnimation(translateAnimation);
        }
    }

    /**
     * 文字"+1"动画
     */
    private void playAddAnimation() {
        if (addAnimView != null) {
            float upDistance = 0;
            if (layoutType == 1) {
                // The rise is a fraction of the "+1" view's own height: 40% in the vertical
                // layout, 60% otherwise.
                upDistance = -0.4f;
            } else {
                upDistance = -0.6f;
            }
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            final TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                    , TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, upDistance);
            translateAnimation.setDuration(500);
            translateAnimation.setInterpolator(interpolator);
            //参数依次为视图的开始和结束的透明度
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);

            // Made visible before the animation starts; the listener on the translation sets it to
            // GONE in onAnimationEnd.
            addAnimView.setVisibility(View.VISIBLE);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    addAnimView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            //AnimationSet packs animations.
            AnimationSet mAnimationSet = new AnimationSet(true);
            mAnimationSet.addAnimation(translateAnimation);
            mAnimationSet.addAnimation(alphaAnimation);

            addAnimView.startAnimation(mAnimationSet);
        }
    }

    /**
     * The count is taken from emotionCount, not from the shown text, which is formatted (e.g.
     * "1.2万") and written to the top view 250 ms late; an empty count counts as 0.
     */
    public void increment() {
        int count = 0;
        if ((countTopView != null || countRightView != null) && getEmotionCount().length() != 0) {
            count = Integer.parseInt(getEmotionCount());
        }
        count++;
        setEmotionCount("" + count);
        // R2 highlights the emotion that was just chosen; decrement puts the colour back to g1.
        setEmotionCountColor(R.color.R2);
    }

    public void decrement() {
        int count = 0;
        // Starting from "0", this gives -1, which setEmotionCount clamps to 0, so the count never
        // goes below zero.
        if ((countTopView != null || countRightView != null) && getEmotionCount().length() != 0) {
            count = Integer.parseInt(getEmotionCount());
        }
        count--;
        setEmotionCount("" + count);
        setEmotionCountColor(R.color.g1);
    }

    /**
     * In the vertical layout the icon moves at once, the count at 120 ms and the "+1" at 400 ms.
     * In the horizontal layout the icon moves at once and the "+1" at 150 ms, with no count
     * bounce.
     */
    public void playEntryAnimation() {
        if (layoutType == 1) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(2, 120);
            handler.sendEmptyMessageDelayed(3, 400);
        } else {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(3, 150);
        }
    }

    /**
     * 点赞数量
     */
    public String getEmotionCount() {
        // Stays empty until setEmotionCount runs; increment and decrement treat empty as zero.
        if (emotionCount == null) {
            return "";
        }
        return emotionCount;
    }

    /**
     * 表情类型id
     */
    public int getEmotionId() {
        return emotionId;
    }

    public void setEmotionCount(String emotionCount) {
        // Throws NumberFormatException for text that is not a whole number, such as formatted
        // "1.2万". Negatives are clamped, so "-3" is stored and shown as 0.
        int value = Integer.parseInt(emotionCount);
        if (value < 0) {
            value = 0;
        }
        if (countTopView != null) {
            final int value_final = value;
            // The top text changes 250 ms later; value_final carries the clamped number into the
            // delayed Runnable.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    countTopView.setText(StringUtil.formatCount(value_final));
                }
            }, 250);
        }
        if (countRightView != null) {
            countRightView.setText(StringUtil.formatCount(value));
        }
        // Stored as plain decimal, without formatting, so that increment and decrement can parse
        // it back.
        this.emotionCount = "" + value;
    }

    public void setEmotionCountColor(final int colorId) {
        if (countTopView != null) {
            // Uses the same 250 ms delay as the top count text, so text and colour change
            // together. The description is recoloured as well.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    countTopView.setTextColor(ContextCompat.getColor(context, colorId));
                    describeView.setTextColor(ContextCompat.getColor(context, colorId));
                }
            }, 250);
        }
        if (countRightView != null) {
            countRightView.setTextColor(ContextCompat.getColor(context, colorId));
        }
    }

    /**
     * 点赞描述
     */
    public void setEmotionDescrible(String emotionDescrible) {
        if (describeView != null) {
            describeView.setText(emotionDescrible);
        }
    }

    /**
     * 点赞图标id
     */
    public void setEmotionIcon(int emotionIcon) {
        // Applied as the view's background drawable, not as its image source.
        iconView.setBackgroundResource(emotionIcon);
    }


    /**
     * 设置表情类型id
     */
    public void setEmotionId(String emotionId) {
        // Non-numeric text throws NumberFormatException.
        this.emotionId = Integer.parseInt(emotionId);
    }

}
