/*
 * Fills the refresh header with a centered row of a small spinner and a text label, sized to the
 * base class's getContentHeight. onStateChanged maps each state it receives to a label and shows
 * the spinner only while refreshing; the constructor calls it with STATE_NORMAL itself, so the
 * label is set before any pull.
 */
package com.sohu.quicknews.commonLib.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * Default refresh header: a small spinner while refreshing and a line of text for each state.
 */
public class RefreshHeader extends BaseRefreshHeader {
    private ProgressBar progressBar;
    /**
     * Protected, so subclasses can reach the label.
     */
    protected TextView stateText;

    public RefreshHeader(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden from the start; onStateChanged shows it only for STATE_REFRESHING.
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        stateText = new TextView(context);
        stateText.setTextSize(14);
        // Left padding only, giving 8 dp between spinner and text.
        stateText.setPadding(DisplayUtils.dpToPx(8), 0, 0, 0);
        content.addView(stateText);
        // The row's height is fixed at getContentHeight rather than wrapping its children.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentHeight()));
        onStateChanged(STATE_NORMAL);
    }

    @Override
    protected void onStateChanged(int state) {
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                stateText.setText("释放刷新");
                break;
            case STATE_REFRESHING:
                stateText.setText("正在刷新…");
                break;
            case STATE_DONE:
                stateText.setText("刷新完成");
                break;
            // STATE_NORMAL and any state not listed above get the default pull prompt.
            default:
                stateText.setText("下拉刷新");
                break;
        }
    }
}
