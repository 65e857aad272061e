/*
 * Splash screen that loads four animations for four image views and can end by opening
 * MainActivity. Only the first image is made visible and animated here. Each of the four
 * animations gets a listener constructed with this activity. goToMain, which finishes the splash
 * and starts MainActivity, is package-visible, so those listener classes can call it. The
 * keep-screen-on flag is cleared when the screen stops and again when it is destroyed.
 */
package com.briledor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.thequeeninc.ganeshphotoframe.R;

public class SplashActivity extends AppCompatActivity {
	private Animation firstAnimation;
	Animation secondAnimation, thirdAnimation, fourthAnimation;
	private ImageView firstImage;
	ImageView secondImage, thirdImage, fourthImage;

	private void bindViews(){
		firstImage = (ImageView)findViewById(R.id.ivImg1);
		secondImage = (ImageView)findViewById(R.id.ivImg2);
		thirdImage = (ImageView)findViewById(R.id.ivImg3);
		fourthImage = (ImageView)findViewById(R.id.ivImg4);
	}

	private void startAnimations(){
		loadAnimations();
	}

	private void loadAnimations() {
		// All four animations are loaded before any listener is attached, so each listener can be
		// set on a non-null animation.
		firstAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
		secondAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
		thirdAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
		fourthAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_4);

		// Starting the first animation
		firstImage.setVisibility(View.VISIBLE);
		firstImage.startAnimation(firstAnimation);

		// Set listeners on animations
		firstAnimation.setAnimationListener(new SplashFirstAnimationListener(this));
		secondAnimation.setAnimationListener(new SplashSecondAnimationListener(this));
		thirdAnimation.setAnimationListener(new SplashThirdAnimationListener(this));
		fourthAnimation.setAnimationListener(new SplashEndAnimationListener(this));
	}

	/**
	 * To go to the main menu
	 */
	final void goToMain(){
		// Finishing first keeps the splash out of the back stack once MainActivity is started.
		finish();
		Intent startProgram= new Intent(SplashActivity.this, MainActivity.class);
		startActivity(startProgram);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Making it full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Setting the content layout
		setContentView(R.layout.activity_splashscreen);

		// bindViews must come first, because loadAnimations uses firstImage and would fail on a
		// null view otherwise.
		bindViews();
		startAnimations();
	}

	@Override
	protected void onDestroy(){
		// Only requests a garbage collection; the runtime may ignore it.
		System.gc();

		// The flag is cleared here and in onStop; clearing a flag that is not set has no effect.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onStop(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

}
