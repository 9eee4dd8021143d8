/*
 * Routes an incoming intent to another screen and then closes itself. For ACTION_VIEW intents that
 * carry data, it builds an ArticleItemBean from the URI's query parameters and opens
 * DetailActivity. The action "com.sohu.gotoLogin" opens UserLoginActivity instead. The work runs
 * in initData, which BaseActivity.onCreate calls, and finish() ends the activity whatever the
 * branch, so its layout never shows content.
 */
package com.sohu.quicknews.commonLib.activity;

import android.content.Intent;
import android.net.Uri;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.LogUtil;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;

public class ActionActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        LogUtil.logError("janedoe:BroadcastReceiver");
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                ArticleItemBean itemBean = new ArticleItemBean();
                itemBean.setArticleUrl(uri.getQueryParameter("url"));
                itemBean.setNewsId(uri.getQueryParameter("newsid"));
                try {
                    // A missing or non-numeric contenttype makes Integer.valueOf throw
                    // NumberFormatException, which is caught here.
                    itemBean.setContentType(Integer.valueOf(uri.getQueryParameter("contenttype")));
                } catch (NumberFormatException e) {
                    // keep the bean's default content type
                }
                itemBean.setTemplate(1);
                Intent detailIntent = new Intent(mContext, DetailActivity.class);
                detailIntent.putExtra("itemBean", itemBean);
                String path = uri.getPath();
                // Only "/pushnews" marks the launch source, with articlePageFrom 4; "/sharenews"
                // and any other path add no extra.
                switch (path) {
                    case "/pushnews":
                        detailIntent.putExtra("articlePageFrom", 4);
                        break;
                    case "/sharenews":
                        break;
                }
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Content type 3 adds SINGLE_TOP, so a URI with "contenttype=3" launches with
                // NEW_TASK plus SINGLE_TOP.
                if (itemBean.getContentType() == 3) {
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(detailIntent);
            }
        }else{
            // Actions other than "com.sohu.gotoLogin" match no case and fall through to finish()
            // without starting anything.
            switch (action) {
                case "com.sohu.gotoLogin":
                   Intent gotoLoginIntent = new Intent(this, UserLoginActivity.class);
                   gotoLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(gotoLoginIntent);
                   break;
            }
        }
        finish();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
