/*
 * A text option that flips between selected and unselected on touch. Each flip swaps its
 * background and text color and reports the new state to an optional listener. Touches on blank
 * text change nothing. The touch handler never consumes the event, so click handling set on the
 * view still runs.
 */
package com.sohu.quicknews.articleModel.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sohu.quicknews.R;

public class DiskCheckTextView extends TextView {

    /**
     * 是否选中
     */
    private boolean checked;
    private QCheckTextView.OnCheckedChangeListener checkedListener;
    private Context context;

    public DiskCheckTextView(Context context) {
        super(context);
        init(context);
    }

    public DiskCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiskCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts unselected, with the unselected background; the text color is set only once the state
     * first changes. The text size is the f2 dimension, applied in pixels.
     */
    private void init(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.dislike_text_option_un_selected);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String text = getText().toString().trim();
                // Text that is empty after trimming leaves the state and colors untouched.
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                checked = !checked;

                if (checked) {
                    setBackgroundResource(R.drawable.dislike_text_option_selected_bg);
                    setTextColor(ContextCompat.getColor(DiskCheckTextView.this.context,R.color.y1));
                } else {
                    setBackgroundResource(R.drawable.dislike_text_option_un_selected);
                    setTextColor(ContextCompat.getColor(DiskCheckTextView.this.context,R.color.g1));
                }
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(checked);
                }
                // Returning false lets the event continue to the view's own touch and click
                // handling.
                return false;
            }
        });
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f2));

    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Replaces any earlier listener; pass null to stop notifications.
     */
    public void setOnCheckedChangeListener(QCheckTextView.OnCheckedChangeListener listener) {
        checkedListener = listener;
    }
}
