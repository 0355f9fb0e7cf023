/*
 * Runs the app once, the way a device launcher would, and prints what each screen shows. It starts
 * StoreStandIn, then resolves the manifest's launcher activity through the package manager and
 * builds it. It then loops: it waits for each screen to settle, prints its visible texts, and
 * follows the next activity it started. The loop stops at the first screen that starts nothing.
 */
package com.cylebex.timex_group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as an example run (mvn -B test -Dtest=AppStart): starts the store stand-in,
 * starts the launcher activity that the manifest names, follows each activity that the app starts,
 * and prints the texts each screen shows once it has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any activity is built.
        StoreStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        while (true) {
            Activity current = activity;
            // A screen counts as settled once it has queued another activity, or has no splash_pb,
            // or its splash_pb is no longer visible. A screen without a splash view therefore
            // settles on the first pass.
            AppRunner.idleUntil("the screen to settle", () -> shadowOf(current).peekNextStartedActivity() != null
                    || current.findViewById(R.id.splash_pb) == null
                    || current.findViewById(R.id.splash_pb).getVisibility() != View.VISIBLE);
            print(current);
            // peekNextStartedActivity does not consume the intent, so AppRunner.follow can still
            // take it afterwards.
            if (shadowOf(current).peekNextStartedActivity() == null) {
                return;
            }
            activity = AppRunner.follow(current);
        }
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured at 1080x1920 before the walk, so its children have been laid
        // out.
        AppRunner.layout(root);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Returning here skips a hidden view together with its whole subtree. Empty TextViews are
        // also skipped, so blank labels print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
