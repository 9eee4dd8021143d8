/*
 * Provides view animation helpers: a rebound spring chain that slides a ViewGroup's children along
 * Y, a scale pulse, and a combined slide and fade-in built from view animations. The spring helper
 * drives translationY through listener callbacks, while the other two build an Animation and hand
 * it to View.startAnimation. The four public int fields hold values named as tension and friction
 * pairs.
 */
package com.sohu.quicknews.commonLib.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.List;

public class AnimUtils {

	/**
	 * Springs the children of parent along the Y axis as a spring chain.
	 *
	 * @param tension
	 *            Tension of the control spring.
	 * @param friction
	 *            Friction of the control spring.
	 * @param fromValue
	 *            Tension of the attached springs.
	 * @param toValue
	 *            Friction of the attached springs.
	 * @param parent
	 *            Children of this view will be sprung.
	 * @param offset
	 *            Value every spring starts from.
	 * @param delay
	 *            Index of the control spring in the chain.
	 */
	public static void animateChildrenSpring(int tension, int friction, int fromValue, int toValue,
			ViewGroup parent, double offset, int delay) {

		// One spring is added per child in index order, so spring i moves child i.
		SpringChain springChain = SpringChain.create(tension, friction, fromValue, toValue);
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			springChain.addSpring(new SimpleSpringListener() {
				@Override
				public void onSpringUpdate(Spring spring) {
					// Each update writes the spring's current value straight into translationY in
					// pixels, so a child starts offset pixels away and settles at 0.
					child.setTranslationY((float) spring.getCurrentValue());
				}
			});
		}
		// Every spring, control and attached alike, is moved to offset before any end value is
		// set, so all children start displaced by the same amount.
		List<Spring> springs = springChain.getAllSprings();
		for (int i = 0; i < springs.size(); i++) {
			springs.get(i).setCurrentValue(offset);
		}
		// Only the control spring gets an end value of 0, and the chain passes that motion on to
		// its neighbours, so children farther from index delay follow later.
		springChain.setControlSpringIndex(delay).getControlSpring().setEndValue(0.0);
	}



    public static void pulseView(View view) {
        if (view != null) {
            // Scales to 60% of the view's size about its own centre; with one REVERSE repeat, the
            // 200 ms shrink is followed by a 200 ms grow back, 400 ms in total, ending at full
            // size.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            final AccelerateInterpolator accInterOpolator = new AccelerateInterpolator();
            scaleAnimation.setDuration(200);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setInterpolator(accInterOpolator);
            view.startAnimation(scaleAnimation);
        }
    }

    public static void slideAndFade(final View view, float startY, final boolean holdHideFlag, long animDuration, Interpolator interpolator, Animation.AnimationListener listener) {
        if (view != null) {
            // Only the Y delta is non-zero, measured in the view's own height: startY 1.0 on a 120
            // px tall view ends 120 px lower.
            TranslateAnimation translateAnim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, startY);
            translateAnim1.setDuration(animDuration);
            if (interpolator != null) {
                translateAnim1.setInterpolator(interpolator);
            }
            // The view is made visible before the animation starts, so the fade-in can be seen
            // even if the view was GONE or INVISIBLE.
            view.setVisibility(View.VISIBLE);
            if (listener != null) {
                translateAnim1.setAnimationListener(listener);
            } else {
                // The default listener is attached only when the caller passes none, so with a
                // caller listener holdHideFlag has no effect.
                translateAnim1.setAnimationListener(new TranslateAnimation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (holdHideFlag) {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // Fades from fully transparent to opaque over the same duration as the slide.
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(animDuration);

            // Passing true makes the set share one interpolator among its children.
            AnimationSet animSet1 = new AnimationSet(true);
            animSet1.addAnimation(translateAnim1);
            animSet1.addAnimation(alphaAnim);

            view.startAnimation(animSet1);
        }
    }
    public static int bounceTension = 40;
    public static int bounceFriction = 8;

    public static int shakeTension = 50;
    public static int shakeFriction = 8;
}
