/*
 * Prints rather than asserts; the only check is the one inside AppHost.next, which requires that
 * the started activity be MainActivity. It resets app state, builds SplashActivity, advances the
 * main looper so the splash's delayed work runs, then starts the screen the splash asked for and
 * prints its view tree.
 */
package com.briledor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briledor.activity.AppHost;
import com.briledor.activity.MainActivity;
import com.briledor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a launcher would: SplashActivity, its fades played out, then
 * prints the screen it lands on. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds of looper time run the splash's delayed posts, and any post delayed longer
        // would stay pending.
        AppHost.idle(10000);
        System.out.println("Splash finished: " + splash.isFinishing());
        Activity screen = AppHost.next(splash, MainActivity.class);
        System.out.println("Landed on " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Prints only visible views whose ids belong to the app's own package, which skips
        // framework ids such as those of the decor view.
        if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE
                && view.getResources().getResourcePackageName(view.getId()).equals(view.getContext().getPackageName())) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of hidden or id-less groups are still visited, so their visible
                // descendants still print.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
