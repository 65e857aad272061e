/*
 * Ends the splash chain: when the animation it listens to finishes, it calls
 * SplashActivity.goToMain, and it ignores start and repeat events.
 */
package com.briledor.activity;

import android.view.animation.Animation;

class SplashEndAnimationListener implements Animation.AnimationListener {
    final SplashActivity splashActivity;

    SplashEndAnimationListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.splashActivity.goToMain();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
