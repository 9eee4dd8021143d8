/*
 * Article list item pairing a title with an image, which rearranges its comment/time row based on
 * how the title wraps. Each constructor inflates the same layout and runs initViews, which finds
 * the child views, subscribes to an RxBus stream of ListItem events and installs a pre-draw
 * listener on the title. setText sets the title and re-arms that listener; at the next pre-draw
 * where the title has a Layout, the listener picks one of two arrangements and removes itself. A
 * font-scale event resizes the title from a stored base size and then goes through setText so the
 * arrangement is recomputed.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.widget.uiLib.QTextView;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 左文右图模板
 */
public class QPicInfoTemplate extends LinearLayout {


    private QTextView titleView;
    private ImageView articleImage;
    private RelativeLayout leftLayout;
    private LinearLayout templateRoot;
    private TextView timeView;
    /**
     * Moved between leftLayout and templateRoot by the pre-draw listener, so its parent changes at
     * runtime.
     */
    private RelativeLayout commentLayout;

    /**
     * Compared by identity with the data of a viewType 33 event and set to null when they match.
     */
    private Context context;
    private Subscription eventSubscription;
    /**
     * Starts at -1, which matches neither mode, so the first decision always re-parents
     * commentLayout.
     */
    private int layoutMode = -1; // 0: 两边  1: 上下
    /**
     * Last time-visibility decision; reused on pre-draws that run before the title has a Layout.
     */
    private boolean showTime = true;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Title size in px at font scale 1, from which every rescale is computed.
     */
    private float fontBaseSize;


    public QPicInfoTemplate(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.item_article_picinfo_template, this);
        initViews();
    }

    public QPicInfoTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.item_article_picinfo_template, this);
        initViews();
    }

    public QPicInfoTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.item_article_picinfo_template, this);
        initViews();
    }

    private void initViews() {
        titleView = (QTextView) findViewById(R.id.article_title);
        leftLayout = (RelativeLayout) findViewById(R.id.article_left);
        templateRoot = (LinearLayout) findViewById(R.id.article_template_root);
        commentLayout = (RelativeLayout) findViewById(R.id.article_pinlun_layout);
        articleImage = (ImageView) findViewById(R.id.article_img);
        timeView = (TextView) commentLayout.findViewById(R.id.article_time);

        // The subscription lasts until an event with viewType 33 carries this view's context;
        // viewType 31 triggers a font rescale. Exceptions from either path are caught and logged
        // inside call, so the subscriber never sees an error and keeps receiving events.
        eventSubscription = RxBus.getInstance()
                .toObservable(ListItem.class)
                .subscribe(new Action1<ListItem>() {
                    @Override
                    public void call(ListItem event) {
                        try {
                            if (event.viewType == 31) {
                                applyFontScale();
                            } else if (event.viewType == 33) {
                                if (event.data == context) {
                                    context = null;
                                    if (eventSubscription != null) {
                                        eventSubscription.unsubscribe();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logStackTrace(e);
                        }
                    }
                });

        // Returns true in every case, so no frame is cancelled; until the title has a Layout the
        // listener stays registered and only reapplies the previous showTime.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Layout layout = titleView.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    // With the default scale of 1 this test is true, so at default font size a
                    // three-line title selects mode 1; a scale of 0.85 makes it false.
                    boolean largeFont =  SpUtil.getInstance().getFloat("fontScale", 1F) > 0.86f;
                    if (largeFont && lineCount == 3) {//字体缩放大于0.86且标题为3行时用上下模式
                        showTime = true;
                        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) articleImage.getLayoutParams();
                        if (imageLayoutParams != null) {
                            imageLayoutParams.setMargins(0, 0, 0, 0);
                            articleImage.setLayoutParams(imageLayoutParams);
                        }
                        // The guard skips re-parenting when the mode is unchanged; removeView must
                        // come first because a view can have only one parent and addView throws if
                        // it already has one.
                        if (layoutMode != 1) {
                            layoutMode = 1;
                            if (commentLayout.getParent() != null) {
                                ((ViewGroup) commentLayout.getParent()).removeView(commentLayout);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0,0,0,0);
                            templateRoot.addView(commentLayout, layoutParams);
                        }
                    } else {
                        // Any other line count, or a smaller font, selects mode 0: commentLayout
                        // pinned to the bottom of leftLayout, a 10dp bottom margin on the image,
                        // and the time hidden.
                        showTime = false;
                        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) articleImage.getLayoutParams();
                        if (imageLayoutParams != null) {
                            imageLayoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(10));
                            articleImage.setLayoutParams(imageLayoutParams);
                        }
                        if (layoutMode != 0) {
                            layoutMode = 0;
                            if (commentLayout.getParent() != null) {
                                ((ViewGroup) commentLayout.getParent()).removeView(commentLayout);
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            leftLayout.addView(commentLayout, layoutParams);
                        }
                    }
                    // Removing itself makes the decision run once per setText, which adds the
                    // listener back.
                    titleView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
                if (showTime) {
                    timeView.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the time view's space in the row.
                    timeView.setVisibility(INVISIBLE);
                    timeView.setText("");
                }
                return true;
            }
        };
        titleView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        titleView.release();

        // Example: a title laid out at 48px while the stored scale is 1.2 gives a base of 40px, so
        // a later scale of 1.0 sets 40px.
        float fontScale = SpUtil.getInstance().getFloat("fontScale", 1F);
        fontBaseSize = titleView.getTextSize() / fontScale;
    }

    /**
     * Reads the text before resizing and passes it back through setText so the pre-draw listener
     * is re-armed and the mode is recomputed for the new wrapping.
     */
    private void applyFontScale() {
        String text = titleView.getText().toString();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                fontBaseSize * SpUtil.getInstance().getFloat("fontScale", 1F));
        setText(text);
    }

    /**
     * The listener is added before the text changes so the pre-draw after the new layout reaches
     * it; density above 1.5 gets 1.2x line spacing, otherwise 1.15x.
     */
    public void setText(String text) {
        titleView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        titleView.setText(text);
        if (DeviceInfo.getInstance().getDensity() > 1.5f) {
            titleView.setLineSpacing(0,1.2f);
        } else {
            titleView.setLineSpacing(0,1.15f);
        }
    }
}
