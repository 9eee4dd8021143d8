/*
 * Adds slide-to-close behaviour and a slide-out close animation to every screen except
 * HomeActivity and SplashActivity. onCreate creates the BaseSlideLayout, and onPostCreate attaches
 * it once the content exists. finish() picks the transition according to whether the layout has
 * already finished the page.
 */
package com.sohu.quicknews.commonLib.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.widget.BaseSlideLayout;
import com.sohu.quicknews.guideModel.activity.SplashActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

public class BaseSlideActivity extends AppCompatActivity {
    private BaseSlideLayout slideLayout; // 滑动的布局

    /**
     * 是否打开左滑关闭页面
     *
     * @param isOpen true = open
     */
    public void setSlideBackEnabled(boolean isOpen) {
        // Does nothing for HomeActivity and SplashActivity, whose slideLayout stays null.
        if (slideLayout != null)
            slideLayout.fullScreenSlide = isOpen;
    }

    /**
     * 是否打开全部可以关闭
     */
    public void setSlideEnabled(boolean ebSlideAll) {
        if (slideLayout != null)
            slideLayout.slideEnabled = ebSlideAll;
    }

    @Override
    public void finish() {
        //如果滑动布局已结束页面，直接调用父类的方法
        if (slideLayout != null && slideLayout.finishing) {
            // When the slide layout has already closed the page, finish runs with no transition;
            // HomeActivity and SplashActivity keep the default transition.
            super.finish();
            if (!(this instanceof HomeActivity) && !(this instanceof SplashActivity)) {
                //移除跳转页面效果
                overridePendingTransition(0, 0);
            }
        } else {
            // Stops any running slide before the standard right slide-out animation.
            if (slideLayout != null)
                slideLayout.cancelAnimation();
            super.finish();
            if (!(this instanceof HomeActivity) && !(this instanceof SplashActivity)) {
                overridePendingTransition(0, R.anim.slide_out_right);// 向右滑出的关闭动画
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(this instanceof HomeActivity) && !(this instanceof SplashActivity)) {
            slideLayout = new BaseSlideLayout(this);
            // Defaults: sliding is on, full-screen slide is off and the layout is not finishing.
            slideLayout.slideEnabled = true;
            slideLayout.fullScreenSlide = false;
            slideLayout.finishing = false;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!(this instanceof HomeActivity) && !(this instanceof SplashActivity)) {
            // Attached in onPostCreate so the activity's content is in place first.
            slideLayout.attach(this);//初始化滑动类
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
