/*
 * Links the splash's first animation to the second: when the animation it listens to ends, it
 * reveals secondImage and starts secondAnimation on it.
 */
package com.briledor.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashFirstAnimationListener implements Animation.AnimationListener {
    final SplashActivity splashActivity;

    SplashFirstAnimationListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is made visible before the animation starts so the animation can be seen; start
        // and repeat events need no action.
        this.splashActivity.secondImage.setVisibility(View.VISIBLE);
        this.splashActivity.secondImage.startAnimation(this.splashActivity.secondAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
