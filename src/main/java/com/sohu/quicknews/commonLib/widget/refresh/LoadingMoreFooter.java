/*
 * A horizontal, centered row holding a small spinner and a text view, whose visibility and text
 * follow one int state set through setState. The constructor builds both children and then applies
 * STATE_COMPLETE, so a new footer starts with both children hidden and getState returning 1.
 */
package com.sohu.quicknews.commonLib.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * Last row of SohuRecyclerView: a spinner and text while loading, a no-more line at the end of
 * the list, and nothing (zero height) in between.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private ProgressBar progressBar;
    private TextView stateText;
    /**
     * -1 matches none of the constants and lasts only until the constructor's setState call
     * replaces it.
     */
    private int state = -1;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // RecyclerView layout params, because SohuRecyclerView's wrapping adapter hands this view
        // out as a row: full width, with the height taken from the children.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtils.dpToPx(12);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        stateText = new TextView(context);
        stateText.setTextSize(14);
        // The same 12 dp on every side, so the padding adds to the row's height whenever the text
        // is shown.
        stateText.setPadding(padding, padding, padding, padding);
        addView(stateText);
        setState(STATE_COMPLETE);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // The value is stored before the switch, so getState returns even an unknown state exactly
        // as given.
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("正在加载…");
                break;
            case STATE_NOMORE:
                progressBar.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("没有更多了");
                break;
            // Every other value, including STATE_COMPLETE and -1, lands here; the text is not
            // cleared, so the last message is still set while hidden.
            default:
                progressBar.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }
    }
}
