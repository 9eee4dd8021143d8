/*
 * Drives a WaveView's wave with three property animations that run together in one AnimatorSet,
 * built once by the constructor. ObjectAnimator sets each float through the view's matching
 * setter, so WaveView must keep setters for waveShiftRatio, waterLevelRatio and amplitudeRatio.
 * start() turns the wave on before starting the set, and stop() ends the set without hiding the
 * wave.
 */
package com.sohu.quicknews.articleModel.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.sohu.quicknews.articleModel.widget.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private AnimatorSet animatorSet;
    private WaveView waveView;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    private void initAnimators() {
        List<Animator> animList = new ArrayList<>();

        //波浪晃动动画
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        // Infinite repeat in the default restart mode: every 8 seconds the shift jumps from 1 back
        // to 0. The linear interpolator keeps the sideways drift at a constant speed.
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(8000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animList.add(waveShiftAnim);

        //波浪高度动画
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0.5f, 1f);
        // This animator has no repeat count, so the level rises once from half to full over 10
        // seconds, slowing near the top, and then holds.
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animList.add(waterLevelAnim);

        //波浪振幅动画
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.04f, 0.05f);
        amplitudeAnim.setRepeatCount(ObjectAnimator.INFINITE);
        // Reverse mode swings the amplitude 0.04→0.05→0.04, so one full cycle takes 10 seconds.
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animList);
    }

    public void start() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stop() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }
}
