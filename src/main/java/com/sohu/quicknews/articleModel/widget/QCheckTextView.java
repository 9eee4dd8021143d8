/*
 * A text view that works as a check option. A tap flips its checked state, changes its background
 * and text colour, and tells an OnCheckedChangeListener. When flip is enabled, the tap instead
 * starts a half-turn FlipAnimation, and onProgress changes the state once the turn passes halfway.
 * The view also listens on RxBus for ListItem events. A type 52 event sets the state from outside
 * for the view whose objectId matches, without calling the listener. A type 33 event carrying this
 * view's context ends the subscription.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.widget.uiLib.FlipAnimation;

import rx.Subscription;

public class QCheckTextView extends TextView implements FlipAnimation.FlipListener {
    private Context context;
    /**
     * Only the constructor that takes a boolean sets this; every other constructor leaves flipping
     * off.
     */
    private boolean flipEnabled;
    /**
     * Matched against the sender id in type 52 events. While it stays -1, the view answers events
     * whose sender is -1.
     */
    private int objectId = -1;
    private boolean checked;
    private OnCheckedChangeListener listener;
    private Subscription eventSubscription;
    private FlipAnimation flipToCheckedAnim;
    private FlipAnimation flipToUncheckedAnim;
    /**
     * Set when a flip starts and cleared at the first progress value past 0.5, so one flip toggles
     * exactly once.
     */
    private boolean flipPending;
    /**
     * Zero means no custom drawable, and the report_option default backgrounds are used instead;
     * the same holds for selectedBgResId.
     */
    private int normalBgResId;
    private int selectedBgResId;

    public QCheckTextView(Context context) {
        super(context);
        init(context);
    }

    public QCheckTextView(Context context, boolean enableFlip) {
        super(context);
        this.flipEnabled = enableFlip;
        init(context);
    }

    public QCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundResource(R.drawable.report_option_normal_bg);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f2));
        // Kept in a field so the type 33 branch below can unsubscribe this same subscription.
        eventSubscription = RxBus.getInstance().toObservable(ListItem.class).subscribe(new rx.functions.Action1<ListItem>() {
            @Override
            public void call(ListItem event) {
                try {
                    // Type 52 items are read by position as [Boolean checked, Integer senderId]. A
                    // wrong type or a short list throws and ends in the catch below.
                    if (event.viewType == 52) {
                        onCheckEvent((Boolean) event.items.get(0), (int) event.items.get(1));
                    } else if (event.viewType == 33 && event.data == QCheckTextView.this.context) { //取消订阅
                        // The match is by identity of the context object. Once the field is
                        // cleared, later type 33 events no longer match this view.
                        QCheckTextView.this.context = null;
                        if (eventSubscription != null) {
                            eventSubscription.unsubscribe();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logStackTrace(e);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleWithFlip();
            }
        });
    }

    private void onCheckEvent(boolean check, int senderId) {
        // Ignores other senders and no-op events. For example, an event with true reaching a view
        // that is already checked does nothing.
        if (senderId == objectId && check != checked) {
            checked = check;
            // setChecked restyles the view but does not call the listener, so changes from the bus
            // are not reported back out.
            setChecked(checked);
        }
    }

    /**
     * Flips the flag and restyles, using the custom drawable only when its id is positive. Unlike
     * setChecked, it always reports the new state to the listener.
     */
    private void toggle() {
        checked = !checked;
        if (checked) {
            if (selectedBgResId > 0) {
                setBackgroundResource(selectedBgResId);
            } else {
                setBackgroundResource(R.drawable.report_option_selected_bg);
            }
            setTextColor(ContextCompat.getColor(context, R.color.w1));
        } else {
            if (normalBgResId > 0) {
                setBackgroundResource(normalBgResId);
            } else {
                setBackgroundResource(R.drawable.report_option_normal_bg);
            }
            setTextColor(ContextCompat.getColor(context, R.color.g1));
        }
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    public void toggleWithFlip() {
        if (flipEnabled) {
            // The animation is chosen from the state before the toggle: checked turns 0 to 180
            // degrees, unchecked turns 0 to -180.
            if (checked) {
                // Built once, on first use. Its pivot comes from the size at that moment (width
                // 101 gives integer 50), and later size changes do not move it.
                if (flipToCheckedAnim == null) {
                    final float centerX = getWidth() / 2;
                    final float centerY = getHeight() / 2;
                    flipToCheckedAnim = new FlipAnimation(0f, 180f, centerX, centerY, 0f, false);
                    flipToCheckedAnim.setDuration(400);
                    flipToCheckedAnim.setFillAfter(true);
                    flipToCheckedAnim.setListener(this);
                }
                // The state itself is not changed here; onProgress toggles it once progress passes
                // 0.5.
                flipPending = true;
                startAnimation(flipToCheckedAnim);
            } else {
                if (flipToUncheckedAnim == null) {
                    final float centerX = getWidth() / 2;
                    final float centerY = getHeight() / 2;
                    flipToUncheckedAnim = new FlipAnimation(0f, -180f, centerX, centerY, 0f, false);
                    flipToUncheckedAnim.setDuration(400);
                    flipToUncheckedAnim.setFillAfter(true);
                    flipToUncheckedAnim.setListener(this);
                }
                flipPending = true;
                startAnimation(flipToUncheckedAnim);
            }
        } else {
            toggle();
        }
    }

    @Override
    public void onProgress(float progress) {
        // Progress callbacks keep arriving after the first one past 0.5. Clearing flipPending
        // turns the later ones into no-ops until the next tap.
        if (progress > 0.5f && flipPending) {
            toggle();
            flipPending = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Applies the look and the flag for a given state directly. Callers that need the listener
     * told must use toggleWithFlip.
     */
    public void setChecked(boolean check) {
        if (check) {
            if (selectedBgResId > 0) {
                setBackgroundResource(selectedBgResId);
            } else {
                setBackgroundResource(R.drawable.report_option_selected_bg);
            }
            setTextColor(ContextCompat.getColor(context, R.color.w1));
            checked = true;
        } else {
            if (normalBgResId > 0) {
                setBackgroundResource(normalBgResId);
            } else {
                setBackgroundResource(R.drawable.report_option_normal_bg);
            }
            setTextColor(ContextCompat.getColor(context, R.color.g1));
            checked = false;
        }
    }

    /**
     * Non-positive ids are ignored. A positive id is shown at once, even while the view is
     * checked, until the next state change.
     */
    public void setNormalBackgroundResId(int resId) {
        if (resId > 0) {
            this.normalBgResId = resId;
            setBackgroundResource(resId);
        }
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored, with no restyle; it takes effect on the next change to checked. Zero or a
     * negative id keeps the default drawable.
     */
    public void setSelectedBackgroundResId(int resId) {
        this.selectedBgResId = resId;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
