/*
 * Shows a full-screen background image taken from the "resId" intent extra, then on the first
 * touch or back press clears it and opens a GuidePopup for the guide named by the "key" extra.
 * Opening the popup stores false under that guide's SpUtil key and posts a runnable that closes
 * the popup 600 ms later. Closing the popup by any path finishes the activity. A second touch or
 * back press after the popup was opened finishes the activity at once. onDestroy drops the pending
 * runnable and closes any popup still open.
 */
package com.sohu.quicknews.guideModel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.guideModel.userid.UserIdKeys;
import com.sohu.quicknews.guideModel.helper.GuideHelper;
import com.sohu.quicknews.guideModel.listener.GuideDismissListener;
import com.sohu.quicknews.guideModel.popup.GuidePopup;
import com.sohu.quicknews.guideModel.presenter.GuidePresenter;

public class GuidePageActivity extends BaseActivity implements GuideDismissListener {

    @BindView(R.id.activity_guide_page)
    ImageView ivRoot;

    private int backgroundResId;
    private int guideId;
    private GuidePopup guidePopup;
    /**
     * Set once the popup path has run, so a repeat touch or back press closes the activity instead
     * of opening a second popup.
     */
    private boolean popupShown;
    /**
     * Kept in a field so onDestroy can remove the same instance that showGuidePopup posts.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissGuidePopup();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initData() {
        backgroundResId = getIntent().getIntExtra("resId",0);
        // A missing "key" extra gives 0, which showGuidePopup treats as "no popup".
        guideId = getIntent().getIntExtra("key",0);
        if (backgroundResId==0){
            finish();
        }
        ivRoot.setBackgroundResource(backgroundResId);
        ivRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing the background before the popup appears means the image and the popup
                // are never seen together.
                ivRoot.setBackgroundResource(0);
                showGuidePopup();
                // Returning false does not consume the event, so the view's own touch handling
                // still runs; every event delivered here calls showGuidePopup, and popupShown
                // guards against repeats.
                return false;
            }
        });
    }

    private void showGuidePopup() {
        if (popupShown) {
            finish();
            return;
        }
        popupShown = true;
        // The key is written before the guideId check, so even id 0 stores false under "USER_ID0";
        // id 5 gives "USER_ID5".
        SpUtil.getInstance().putBoolean(UserIdKeys.buildUserIdKey(guideId), false);
        if (guideId > 0) {
            guidePopup = new GuidePopup(this);
            guidePopup.showPages(GuideHelper.getResIds(guideId));
            guidePopup.showAsDropDown(getWindow().getDecorView());
            // Auto-dismiss the popup shortly after it is shown
            contentView.postDelayed(dismissRunnable, 600);
            // The listener is attached after showing, and any dismissal (the timer,
            // onGuideDismissed or onDestroy) then finishes the activity.
            guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void dismissGuidePopup() {
        // When the activity is already finishing, the popup is left alone here and onDestroy
        // closes it instead.
        if (guidePopup != null && this != null && !isFinishing()) {
            guidePopup.dismiss();
            // Nulling the field keeps onDestroy from dismissing the popup a second time.
            guidePopup = null;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // Back behaves like a touch: the first press opens the popup and a later press finishes.
        if (popupShown) {
            finish();
        } else {
            ivRoot.setBackgroundResource(0);
            showGuidePopup();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first stops the delayed dismiss from running against a destroyed
        // activity.
        contentView.removeCallbacks(dismissRunnable);
        super.onDestroy();
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter receives this activity as its GuideDismissListener, which is how
        // onGuideDismissed gets called.
        return createGuidePresenter();
    }

    /**
     * Kept as a separate factory method so a subclass can supply another presenter.
     */
    protected GuidePresenter createGuidePresenter() {
        return new GuidePresenter(this);
    }

    @Override
    public void onGuideDismissed() {
        dismissGuidePopup();
        finish();
    }
}
