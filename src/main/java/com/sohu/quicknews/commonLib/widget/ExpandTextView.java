/*
 * Shows a title above a content text whose height animates between collapsed and fully measured.
 * The constructor reads the title, content, colors, sizes and duration from styled attributes.
 * initViews then inflates the layout, applies those values and sets the content height to the
 * collapsed value, so the content starts hidden. toggle flips expanded, tells the listener, and
 * animates the content's layout height between getMinMeasureHeight and getMaxMeasureHeight.
 */
package com.sohu.quicknews.commonLib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;

public class ExpandTextView extends LinearLayout {
    private int animDuration;
    private Context context;
    private String content;
    private int contentColor;
    private TextView contentView;
    private float contentSize;
    /**
     * False at start, matching the zero height set in initViews; toggle is the only place that
     * flips it.
     */
    private boolean expanded;
    private OnReadMoreListener listener;
    private String title;
    private int titleColor;
    private TextView titleView;
    private float titleSize;

    public interface OnReadMoreListener {
        void onExpand();

        void onCollapse();
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpandTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // Attributes are read by index into the styleable array, so the indices must stay in step
        // with the attribute order declared for ExpandTextView.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandTextView);
        this.title = typedArray.getString(0);
        this.content = typedArray.getString(1);
        this.titleColor = typedArray.getColor(4, -1979711488);
        this.contentColor = typedArray.getColor(5, -570425344);
        this.titleSize = typedArray.getDimension(9, DisplayUtils.spToPx(16.0f));
        this.contentSize = typedArray.getDimension(10, DisplayUtils.spToPx(14.0f));
        // Duration in ms, 600 when the attribute is absent.
        this.animDuration = typedArray.getInt(12, 600);
        typedArray.recycle();
        initViews();
    }

    private void initViews() {
        inflate(this.context, R.layout.expand_text_view, this);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.titleView.setText(this.title);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, since getDimension already returned pixels.
        this.titleView.setTextSize(0, this.titleSize);
        this.titleView.setTextColor(this.titleColor);
        this.contentView.setText(this.content);
        this.contentView.setTextSize(0, this.contentSize);
        this.contentView.setTextColor(this.contentColor);
        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        // The content starts collapsed: the 0 from getMinMeasureHeight hides it.
        layoutParams.height = getMinMeasureHeight();
        this.contentView.setLayoutParams(layoutParams);
    }

    public String getContent() {
        return this.content;
    }

    public int getMaxMeasureHeight() {
        // Measures the text at its current width with a height of at most 3000 px, so the full
        // height it reports is capped at 3000.
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(this.contentView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        return this.contentView.getMeasuredHeight();
    }

    public int getMinMeasureHeight() {
        // Collapsed height; changing it changes both the initial height and the range toggle
        // animates over.
        return 0;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
        // Changing the text does not resize the view; an expanded view keeps its last animated
        // height until toggled again.
        this.contentView.setText(content);
    }

    public void setOnReadMoreListener(OnReadMoreListener onReadMoreListener) {
        this.listener = onReadMoreListener;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    // Animates the content height between collapsed and fully measured.
    public void toggle() {
        int startHeight;
        int endHeight;
        if (!this.expanded) {
            this.expanded = true;
            startHeight = getMinMeasureHeight();
            endHeight = getMaxMeasureHeight();
            // Clamping keeps the expand range from running downward if the measured height is
            // below the collapsed one.
            if (endHeight < startHeight) {
                endHeight = startHeight;
            }
            // The listener is told when the animation starts, not when it ends.
            if (this.listener != null) {
                this.listener.onExpand();
            }
        } else {
            this.expanded = false;
            startHeight = getMaxMeasureHeight();
            endHeight = getMinMeasureHeight();
            if (startHeight < endHeight) {
                startHeight = endHeight;
            }
            if (this.listener != null) {
                this.listener.onCollapse();
            }
        }
        // A negative duration falls back to 600 ms, because ValueAnimator rejects negative
        // durations.
        if (this.animDuration < 0) {
            this.animDuration = 600;
        }
        // The same LayoutParams object is changed on each frame and set again, so the view
        // requests a new layout.
        final ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        ValueAnimator ofInt = ValueAnimator.ofInt(startHeight, endHeight);
        ofInt.setDuration(this.animDuration);
        ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ExpandTextView.this.contentView.setLayoutParams(layoutParams);
            }
        });
        ofInt.start();
    }
}
