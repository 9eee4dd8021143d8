package com.sohu.quicknews.exploreModel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.refresh.BaseRefreshHeader;

/**
 * Refresh header of the my-explore list: a single line of text for each state.
 */
public class ExploreRefreshHeader extends BaseRefreshHeader {
    private TextView stateText;

    public ExploreRefreshHeader(Context context) {
        super(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextSize(14);
        stateText.setTextColor(context.getResources().getColor(R.color.g3));
        addView(stateText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentHeight()));
        onStateChanged(STATE_NORMAL);
    }

    @Override
    protected void onStateChanged(int state) {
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
            default:
                stateText.setText("下拉刷新");
                break;
        }
    }
}
