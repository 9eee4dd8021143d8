/*
 * Runs the launch screen. A duplicate launcher start finishes at once. Otherwise, while the
 * "USER_ID1000" flag is still true, it shows a three-page image ViewPager with clickable dots;
 * once the flag is false it goes straight to HomeActivity. Page swipes and dot taps both go
 * through selectDot, so exactly one dot stays enabled. The last page swaps the dots for an open
 * button that fades in, stores false under the flag and opens home. finishSplash clears the
 * presenter's handler and listener before the activity closes.
 */
package com.sohu.quicknews.guideModel.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.activity.BaseActivity;
import com.sohu.quicknews.commonLib.mvp.presenter.BasePresenter;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.commonLib.utils.SystemUtils;
import com.sohu.quicknews.guideModel.adapter.ViewPagerAdapter;
import com.sohu.quicknews.guideModel.listener.GuideStepListener;
import com.sohu.quicknews.guideModel.presenter.SplashPresenter;
import com.sohu.quicknews.guideModel.userid.UserIdKeys;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, GuideStepListener {

    /**
     * Dot i stands for page i; only the dot at currentPage is enabled.
     */
    private ImageView[] dots;
    private int currentPage;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Static, so it outlives each splash instance; it is built from the application context, which
     * keeps it from holding this activity.
     */
    private static WebView preloadWebView;
    /**
     * The array order is the page order, and its length sets both the page count and the dot
     * count.
     */
    private final int[] guideImages = new int[]{R.drawable.img_guide_a, R.drawable.img_guide_b, R.drawable.img_guide_c};

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_dot_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_open_app)
    TextView tvOpenApp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        setSlideEnabled(false);
        if (SystemUtils.isLetvDevice() && null == preloadWebView) {
            preloadWebView = new WebView(MApplication.appContext);
        }
    }

    @Override
    protected void initViews() {
        ((SplashPresenter) presenter).countdownHandler.post(new Runnable() {
            @Override
            public void run() {
                ((SplashPresenter) presenter).subscribeEvents();
                ((SplashPresenter) presenter).stopCountdown();
            }
        });
        checkFirstLaunch();
    }

    @Override
    protected void initListeners() {
        tvOpenApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false makes checkFirstLaunch skip the guide on later launches.
                SpUtil.getInstance().putBoolean(UserIdKeys.buildUserIdKey(1000), false);
                goToHome();
            }
        });
    }

    private void goToPage(int position) {
        if (position >= 0 && position <= guideImages.length) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void selectDot(int page) {
        // Out-of-range pages and the page already selected are ignored; with three images only 0
        // to 2 can pass.
        if (page < 0 || page == currentPage || page > guideImages.length - 1) {
            return;
        }
        // The early return above ensures page differs from currentPage, so the new dot is enabled
        // and the old one disabled without cancelling each other.
        dots[page].setEnabled(true);
        dots[currentPage].setEnabled(false);
        currentPage = page;
    }

    private void setupPages() {
        List<View> mList = new ArrayList<>();
        LayoutParams param = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int count = guideImages.length;
        for (int i = 0; i < count; i++) {
            // One ImageView is built per guide image, and all of them share the same wrap-content
            // params.
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(param);
            imageView.setImageResource(guideImages[i]);
            mList.add(imageView);
        }
        pagerAdapter = new ViewPagerAdapter(mList);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        setupDots();
    }

    private void setupDots() {
        // The dots are the existing children of llContainer taken in order, so the layout must
        // hold at least guideImages.length ImageView children there.
        dots = new ImageView[guideImages.length];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = (ImageView) llContainer.getChildAt(i);
            dots[i].setEnabled(false);
            dots[i].setOnClickListener(this);
            // The tag stores the dot's index, which onClick reads back.
            dots[i].setTag(i);
        }
        currentPage = 0;
        dots[currentPage].setEnabled(true);
    }

    private void animateOpenButton() {
        // The open button fades in over 300 ms while the dot row fades out over 200 ms;
        // onPageSelected has already set their visibility.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        AlphaAnimation alphaAnimationLL = new AlphaAnimation(1f, 0f);
        alphaAnimationLL.setDuration(200);
        tvOpenApp.startAnimation(alphaAnimation);
        llContainer.startAnimation(alphaAnimationLL);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        // With three images, this is true only for page index 2.
        if (position == guideImages.length - 1) {
            llContainer.setVisibility(View.GONE);
            tvOpenApp.setVisibility(View.VISIBLE);
            animateOpenButton();
        } else {
            llContainer.setVisibility(View.VISIBLE);
            tvOpenApp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the boxed Integer set in setupDots; only dot views use this listener.
        int dotIndex = (int) view.getTag();
        selectDot(dotIndex);
        // onPageSelected then calls selectDot again with the same index, which returns early
        // because currentPage already matches.
        goToPage(dotIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true without calling super, so it cannot leave the splash;
        // other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void onGuideStep(int countdown) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return createSplashPresenter();
    }

    protected SplashPresenter createSplashPresenter() {
        return new SplashPresenter(this);
    }

    public void goToHome() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        startActivity(intent);
        // finishSplash runs right after startActivity, so the splash closes as home opens.
        finishSplash();
    }

    public void checkFirstLaunch() {
        // A launcher start while the app already runs: just close this extra splash
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finishSplash();
                    return;
                }
            }
        }
        // The value defaults to true when the key has never been stored, so the first launch shows
        // the guide.
        if (SpUtil.getInstance().getBoolean(UserIdKeys.buildUserIdKey(1000), true)) {
            mViewPager.setVisibility(View.VISIBLE);
            llContainer.setVisibility(View.VISIBLE);
            setupPages();
        } else {
            goToHome();
        }
    }


    public void finishSplash() {
        ((SplashPresenter) presenter).countdownHandler.removeCallbacksAndMessages(null);
        ((SplashPresenter) presenter).setStepListener(null);
        finish();
    }


}
