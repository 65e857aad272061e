/*
 * Robolectric tests of the app's start: the splash screen's fade-in and hand-off to MainActivity,
 * the home buttons that start the editor, the creations screen and settings, and the exit dialog
 * on back. launch() reuses the splash path to get a MainActivity, so the home tests also depend on
 * the splash finishing on time.
 */
package com.briledor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.thequeeninc.ganeshphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    private MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is waited out for 10000 ms before the home activity it started is taken.
        AppHost.idle(10000);
        return AppHost.next(splash, MainActivity.class);
    }

    @Test
    public void splashFadesInItsFourImagesThenOpensHomeAndFinishes() {
        // The controller stops at resume without visible(), so the fourth image can be checked
        // before any fade has run.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        SplashActivity splash = controller.get();
        assertEquals(View.INVISIBLE, splash.fourthImage.getVisibility());
        controller.visible();
        AppHost.idle(10000);
        assertEquals(View.VISIBLE, splash.secondImage.getVisibility());
        assertEquals(View.VISIBLE, splash.thirdImage.getVisibility());
        assertEquals(View.VISIBLE, splash.fourthImage.getVisibility());
        assertTrue(splash.isFinishing());
        assertNotNull(AppHost.next(splash, MainActivity.class));
    }

    @Test
    public void homeOpensEditorCreationsAndSettings() {
        MainActivity main = launch();
        // The settings view already has an animation attached at launch.
        assertNotNull(main.homeSettingView.getAnimation());
        main.createButton.performClick();
        // The create and creation buttons are checked only by the next started intent's class
        // name; those activities are not launched.
        assertEquals(PhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.creationButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.homeSettingView.performClick();
        SettingActivity settings = AppHost.next(main, SettingActivity.class);
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backAsksExitWhereNoStaysAndYesLeaves() {
        MainActivity main = launch();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and leaves home running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertTrue(main.isFinishing());
    }
}
