// Stand-in for ViewAnimator (com.github.florent37.viewanimator), written for this project from its calls; not the library.
// The animations of one set of views, each property from the first value given through the rest.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one ObjectAnimator or ValueAnimator per view for each property call and leaves timing
 * unset until createAnimators, which the ViewAnimator calls from start; a duration, start delay or
 * interpolator set here also becomes the fallback for the chain's other builders.
 */
public class AnimationBuilder {
    private static final long DEFAULT_DURATION = 300;

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private Long duration;
    private Long startDelay;
    private Interpolator interpolator;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View v : views) animators.add(ObjectAnimator.ofFloat(v, name, values));
        return this;
    }

    public AnimationBuilder alpha(float... values) { return property("alpha", values); }

    public AnimationBuilder translationX(float... values) { return property("translationX", values); }

    public AnimationBuilder translationY(float... values) { return property("translationY", values); }

    public AnimationBuilder scaleX(float... values) { return property("scaleX", values); }

    public AnimationBuilder scaleY(float... values) { return property("scaleY", values); }

    public AnimationBuilder rotation(float... values) { return property("rotation", values); }

    /** Animates the layout width in pixels. */
    public AnimationBuilder width(float... values) {
        for (final View v : views) {
            ValueAnimator a = ValueAnimator.ofFloat(values);
            a.addUpdateListener(animation -> {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.width = (int) (float) (Float) animation.getAnimatedValue();
                v.setLayoutParams(lp);
            });
            animators.add(a);
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        viewAnimator.startDelay = startDelay;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        viewAnimator.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder andAnimate(View... views) { return viewAnimator.addAnimationBuilder(views); }

    public AnimationBuilder onStart(AnimationListener.Start listener) {
        viewAnimator.startListener = listener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        viewAnimator.stopListener = listener;
        return this;
    }

    public ViewAnimator start() { return viewAnimator.start(); }

    List<Animator> createAnimators() {
        Long d = duration != null ? duration : viewAnimator.duration;
        Long delay = startDelay != null ? startDelay : viewAnimator.startDelay;
        Interpolator i = interpolator != null ? interpolator : viewAnimator.interpolator;
        for (Animator a : animators) {
            a.setDuration(d != null ? d : DEFAULT_DURATION);
            if (delay != null) a.setStartDelay(delay);
            if (i != null) a.setInterpolator(i);
        }
        return animators;
    }
}
