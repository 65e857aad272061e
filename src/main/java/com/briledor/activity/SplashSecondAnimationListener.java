/*
 * Links the splash's second animation to the third: when the animation it listens to ends, it
 * reveals thirdImage and starts thirdAnimation on it.
 */
package com.briledor.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashSecondAnimationListener implements Animation.AnimationListener {
    final SplashActivity splashActivity;

    SplashSecondAnimationListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is made visible before the animation starts so the animation can be seen; start
        // and repeat events need no action.
        this.splashActivity.thirdImage.setVisibility(View.VISIBLE);
        this.splashActivity.thirdImage.startAnimation(this.splashActivity.thirdAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
