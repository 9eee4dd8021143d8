/*
 * Hosts the detail page for one article, picking a fragment by the article's content type and
 * timing how long the page is viewed. onCreate reads the article and page source from saved state
 * or the intent before super.onCreate. initViews adds the fragment or finishes, and onNewIntent
 * adds a fragment for a new article. A TimeCounter starts in onCreate, pauses in onPause and
 * resumes in onResume. For types that reportsViewTime accepts, onResume reports load time once and
 * onDestroy reports viewing time through ReportManager.
 */
package com.sohu.quicknews.articleModel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.fragment.GroupPicDetailFragment;
import com.sohu.quicknews.articleModel.fragment.TextDetailFragment;
import com.sohu.quicknews.articleModel.fragment.UrlDetailFragment;
import com.sohu.quicknews.articleModel.fragment.VideoDetailFragment;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.config.TypeUtil;
import com.sohu.quicknews.commonLib.event.ListItem;
import com.sohu.quicknews.commonLib.event.RxBus;
import com.sohu.quicknews.commonLib.fragment.BaseFragment;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.AudioContextWrapper;
import com.sohu.quicknews.commonLib.utils.InputMethodLeakFixer;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.commonLib.utils.TimeCounter;
import com.sohu.quicknews.debugModel.DebugViewUtils;
import com.sohu.quicknews.reportModel.log.ReportManager;

public class DetailActivity extends BaseActivity {
    /**
     * Last fragment made by createFragment; onBackPressed and onNewIntent look at it.
     */
    private BaseFragment currentFragment = null;
    private ArticleItemBean articleItem;
    private TimeCounter pageTimer;
    /**
     * Set in onCreate and turned into elapsed milliseconds on the first qualifying onResume. It is
     * then set to -1 so the load time is reported only once.
     */
    private long startTime;
    private int pageSource;
    /**
     * Content type code used in reports, set in onResume for types 2 to 6; type 1 leaves it at its
     * previous value, 0 at first.
     */
    private int contentTypeCode;

    @Override
    protected int getStatusBarColor() {
        return -1;
    }

    @Override
    public void setWindowBackground() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        setSlideBackEnabled(true);
    }

    /**
     * Types 1 and 6 get a text fragment, 2 a picture group, 3 a video page with its own status bar
     * setup, and 4 and 5 a URL page. Any other type leaves currentFragment as it was and returns
     * it, which may be null or the fragment already shown.
     */
    private Fragment createFragment(ArticleItemBean item) {
        switch (item.getContentType()) {
            case 1:
            case 6:
                currentFragment = new TextDetailFragment();
                ((TextDetailFragment) currentFragment).setArticleInfo(articleItem);
                ((TextDetailFragment) currentFragment).setPageSource(pageSource);
                break;
            case 2:
                currentFragment = new GroupPicDetailFragment();
                break;
            case 3:
                currentFragment = new VideoDetailFragment();
                setStatusBarMode(2);
                setStatusBarColor(getResources().getColor(R.color.B1));
                SystemUtils.setStatusBarDarkMode(mContext, ((Activity) mContext).getWindow(), false);
                ((VideoDetailFragment) currentFragment).setArticle(articleItem);
                ((VideoDetailFragment) currentFragment).setPageSource(pageSource);
                break;
            case 4:
            case 5:
                currentFragment = new UrlDetailFragment();
                ((UrlDetailFragment) currentFragment).setArticleItem(articleItem);
                ((UrlDetailFragment) currentFragment).setPosition(pageSource);
                ((UrlDetailFragment) currentFragment).setUrl(articleItem.getArticleUrl());
                break;
        }
        return currentFragment;
    }

    @Override
    protected void initViews() {
        // Fallback article used when none was passed in.
        if (articleItem == null) {
            articleItem = new ArticleItemBean();
            articleItem.setArticleUrl("http://cdn.news.example/article/6210711859528466433");
            articleItem.setNewsId("6194856423621395213");
            articleItem.setTemplate(1);
            articleItem.setContentType(1);
        }
        // A fragment is added only when TypeUtil.isSpecialType accepts the type and the article
        // has a non-empty URL; otherwise the activity finishes.
        if (articleItem != null && TypeUtil.isSpecialType(articleItem.getContentType()) && articleItem.getArticleUrl() != null && articleItem.getArticleUrl().length() > 0) {
            LogUtil.logDebug("dev---", "item.getTemplate = " + articleItem.getTemplate());
            LogUtil.logDebug("dev---", "item.getContentType = " + articleItem.getContentType());
            LogUtil.logDebug("dev---", "item.articleUrl = " + articleItem.articleUrl);
            String str = "newsId = " + articleItem.newsId;
            DebugViewUtils.showMessage(this, str + "\r\nkeywork = " + articleItem.getKeyword());
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout, createFragment(articleItem)).commit();
        } else {
            finish();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only when there is no fragment or its isLazyLoad() is true;
        // otherwise the press is consumed and nothing happens here.
        if (currentFragment == null || currentFragment.isLazyLoad()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.logDebug("dev---", "onCreate DetailActivity savedInstanceState = " + savedInstanceState);
        // The timer and start time begin before super.onCreate, so setup time counts toward the
        // load time reported in onResume.
        startTime = System.currentTimeMillis();
        pageTimer = new TimeCounter();
        pageTimer.start();
        if (savedInstanceState != null) {
            articleItem = savedInstanceState.getParcelable("itemBean");
            pageSource = savedInstanceState.getInt("pageSource");
        }
        // The intent is read after the saved state, so when an intent is present its itemBean
        // replaces the restored one; pageSource defaults to 1.
        Intent intent = getIntent();
        if (intent != null) {
            articleItem = intent.getParcelableExtra("itemBean");
            if (articleItem != null) {
                pageSource = intent.getIntExtra("articlePageFrom", 1);
            }
        }
        super.onCreate(savedInstanceState);

        if (articleItem != null && articleItem.getContentType() != 1 && articleItem.getContentType() != 6 && articleItem.getContentType() == 5) {
        }
        if (articleItem == null) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer before its elapsed time is read for the report below.
        pageTimer.stop();
        // Only types for which reportsViewTime is true report viewing time on destroy. The elapsed
        // time is cast to int.
        if (reportsViewTime()) {
            // recpool 2 is passed to the report as the recommended flag.
            boolean recommend = articleItem.recpool == 2;
            ReportManager.getInstance().reportAction(articleItem.newsId, pageSource, 1, (int) pageTimer.getElapsed(), 100, contentTypeCode, recommend, null);
        }
        InputMethodLeakFixer.clearInputMethodReferences(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without itemBean keeps the current article and fragment.
        ArticleItemBean newItem = intent.getParcelableExtra("itemBean");
        if (newItem == null) {
            return;
        }
        articleItem = newItem;
        pageSource = intent.getIntExtra("articlePageFrom", 1);
        BaseFragment previous = currentFragment;
        Fragment fragment = createFragment(articleItem);
        // Adds only a fragment that createFragment newly made; an unhandled type returns the
        // previous fragment, and nothing is added.
        if (fragment != null && fragment != previous) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout, fragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageTimer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageTimer.resume();
        switch (articleItem.getContentType()) {
            case 2: {
                contentTypeCode = 2;
                break;
            }
            case 3: {
                contentTypeCode = 3;
                break;
            }
            case 4: {
                contentTypeCode = 4;
                break;
            }
            case 5: {
                contentTypeCode = 5;
                break;
            }
            case 6: {
                contentTypeCode = 6;
                break;
            }
        }
        if (reportsViewTime()) {
            // Example: onCreate at 1000 ms and a first resume at 1350 ms report 350 ms. startTime
            // then becomes -1 so later resumes skip this, and a pageSource of -1 skips it too.
            if (startTime > 0 && pageSource != -1) {
                startTime = System.currentTimeMillis() - startTime;
                boolean recommend = articleItem.recpool == 2;
                ReportManager.getInstance().reportView(articleItem.newsId, pageSource, 1, contentTypeCode, (int) startTime, recommend, null);
                startTime = -1;
            }
        }
        // Half a second after each resume, a viewType 4 ListItem with no payload is posted on
        // RxBus.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListItem listItem = new ListItem();
                listItem.viewType = 4;
                RxBus.getInstance().post(listItem);
            }
        }, 500L);
    }

    /**
     * True for every type except 1, 3, 5 and 6, so for types 2 and 4 and any other code.
     */
    private boolean reportsViewTime() {
        return articleItem.getContentType() != 1 && articleItem.getContentType() != 6 && articleItem.getContentType() != 5 && articleItem.getContentType() != 3;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AudioContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logDebug("dev---", "onSaveInstanceState detail ");
        outState.putParcelable("itemBean", articleItem);
        outState.putInt("pageSource", pageSource);
    }

    @Override
    protected int getDefaultStatusBarMode() {
        return 1;
    }
}
