/*
 * Builds a spinner and a message block (image over text) once in the constructor and appends both
 * to the caller's container. Each show method makes exactly one of them visible and shows the
 * container; hide hides only the container, and the next show call restores it. The retry listener
 * is read at tap time, so it can be set or replaced after construction, and with none set a tap
 * does nothing.
 */
package com.sohu.quicknews.commonLib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DisplayUtils;

/**
 * Shows a loading spinner or an error / empty message in the given container. A tap on a message
 * calls the retry listener; hide() hides the container.
 */
public class LoadingView {
    private LinearLayout container;
    private ProgressBar progressBar;
    private LinearLayout messageLayout;
    private ImageView messageImage;
    private TextView messageText;
    private View.OnClickListener retryListener;

    public LoadingView(Context context, LinearLayout container) {
        this.container = container;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // Added after any children the container already has.
        container.addView(progressBar);

        messageLayout = new LinearLayout(context);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        messageImage = new ImageView(context);
        messageLayout.addView(messageImage);
        messageText = new TextView(context);
        messageText.setTextSize(14);
        messageText.setTextColor(context.getResources().getColor(R.color.g3));
        messageText.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(12);
        messageText.setPadding(padding, padding, padding, padding);
        messageLayout.addView(messageText);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until setOnRetryClickListener is called; taps are ignored until then.
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        messageLayout.setVisibility(View.GONE);
        container.addView(messageLayout);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    public void showError() {
        // Image 0: error and load-failure messages show text only, while empty and network-error
        // messages show an image.
        showMessage(0, "加载出错了，点击重试");
    }

    public void showEmpty() {
        showMessage(R.drawable.img_discovery_empty, "暂无内容，点击重试");
    }

    public void showNetworkError() {
        showMessage(R.drawable.img_status_connection_lost, "网络不给力，点击重试");
    }

    public void showLoadError() {
        showMessage(0, "加载失败，点击重试");
    }

    public void hide() {
        // The children keep their visibility; the next show call sets them again.
        container.setVisibility(View.GONE);
    }

    /**
     * imageRes 0 shows the text alone.
     */
    private void showMessage(int imageRes, String text) {
        progressBar.setVisibility(View.GONE);
        if (imageRes != 0) {
            // One ImageView serves every message, so its image and visibility are set on each
            // call.
            messageImage.setImageResource(imageRes);
            messageImage.setVisibility(View.VISIBLE);
        } else {
            messageImage.setVisibility(View.GONE);
        }
        messageText.setText(text);
        messageLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }
}
