/*
 * Follows the app from SplashActivity through each activity it starts and traces the chain on
 * standard output. start() shapes the first intent from system properties, then loops: idle,
 * sleep, idle, and build whatever activity was asked for, until the app stays quiet. printTexts
 * then walks the final screen's view tree.
 */
package com.yn.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a user would, with Robolectric doing the host's part: it launches
 * SplashActivity (with -Duri=..., -Dlink=... or -Dserver=... when given), delivers the sticky
 * connectivity broadcast, starts each activity the app asks for, runs the main looper on, and
 * prints the activity it lands on and the texts that screen shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // With -Duri the splash gets a VIEW intent carrying that data.
        if (System.getProperty("uri") != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("uri")));
        }
        for (String extra : new String[] {"link", "server"}) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        // The system keeps the connectivity state as a sticky broadcast and hands it to each new
        // receiver when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Activity activity = controller.get();
        // The loop ends after ten rounds in a row with no new start, about two seconds of 200 ms
        // sleeps; each new start resets the count, so a chain of any length is followed.
        for (int quietRounds = 0; quietRounds < 10; ) {
            // Idling before and after the sleep runs both work already queued and what delays or
            // loader threads posted in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                quietRounds++;
                continue;
            }
            quietRounds = 0;
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Only a finishing activity is destroyed; one still open stays alive behind the next,
            // as on a back stack, though its controller is dropped.
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
            controller = Robolectric.buildActivity(type, next).setup();
            activity = controller.get();
            System.out.println("opened " + type.getSimpleName());
        }
        System.out.println("landed on " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Prints only TextViews that are shown and have non-empty text, buttons included as
        // TextView subclasses; the walk is depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
