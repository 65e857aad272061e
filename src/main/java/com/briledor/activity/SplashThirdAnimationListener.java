/*
 * Links the splash's third animation to the fourth: when the animation it listens to ends, it
 * reveals fourthImage and starts fourthAnimation on it.
 */
package com.briledor.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashThirdAnimationListener implements Animation.AnimationListener {
    final SplashActivity splashActivity;

    SplashThirdAnimationListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is made visible before the animation starts so the animation can be seen; start
        // and repeat events need no action.
        this.splashActivity.fourthImage.setVisibility(View.VISIBLE);
        this.splashActivity.fourthImage.startAnimation(this.splashActivity.fourthAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
