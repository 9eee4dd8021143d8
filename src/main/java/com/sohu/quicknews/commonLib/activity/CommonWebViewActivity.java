/*
 * Shows a web page whose address comes from the "url" extra, with a title bar, a progress bar and
 * an error state. The page is set up in onCreate after BaseActivity's own setup, so the init hooks
 * stay empty. A progress listener on CommonWebView drives the title, the progress bar and the
 * error layout.
 */
package com.sohu.quicknews.commonLib.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.widget.CommonWebView;

/**
 * Description:普通的webview
 */

public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.common_web_title)
    TextView commonWebTitle;
    @BindView(R.id.webprogressBar)
    ProgressBar webprogressBar;
    @BindView(R.id.common_webview)
    CommonWebView commonWebview;
    @BindView(R.id.state_imageview)
    ImageView stateImageview;
    @BindView(R.id.state_textView)
    TextView stateTextView;
    @BindView(R.id.state_layout)
    LinearLayout stateLayout;
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String dataurl = getIntent().getStringExtra("url");
        if (dataurl != null) {
            url = dataurl;
        }

        commonWebview.setProgressListener(new CommonWebView.ProgressListener() {
            @Override
            public void onTitleReceived(String title) {
                commonWebTitle.setText(title);
            }

            @Override
            public void onProgressChanged(int progress) {
                // Example: a progress of 45 shows the bar at 45, and 100 hides it until a later
                // value below 100 shows it again.
                if (progress == 100) {
                    webprogressBar.setVisibility(View.GONE);
                } else {
                    webprogressBar.setVisibility(View.VISIBLE);
                    webprogressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String failingUrl) {
                // Any load error swaps the web view for the state layout; nothing here switches
                // back.
                commonWebview.setVisibility(View.GONE);
                stateLayout.setVisibility(View.VISIBLE);
            }
        });
        // The URL loads after the listener is set, so the first title and progress callbacks reach
        // it.
        commonWebview.loadUrl(url);
    }

    @Override
    protected int getStatusBarColor() {
        // White, which BaseActivity turns gray below API 23 unless dark status icons were set.
        return Color.WHITE;
    }


    @OnClick(R.id.back)
    public void onClick() {
        // Goes through onBackPressed rather than finish, so the normal back handling applies.
        onBackPressed();
    }
}
