/*
 * Checks that SplashActivity, once a connectivity broadcast reaches it, animates its logo away
 * and, after its delay, starts ListActivity and finishes itself.
 */
package com.yn.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash animates its logo and opens ListActivity 1.2 s later. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashAnimatesThenOpensTheList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Both animators shrink the logo from twice its size to nothing.
        assertEquals(splash.logoImage, splash.logoAnimator.getTarget());
        assertEquals(0f, splash.logoImage.getScaleY(), 0f);
        assertEquals(0f, splash.logoImage.getScaleX(), 0f);
        // Right after the animation has run, no activity has been started yet.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // A real 1.5 s sleep passes the 1.2 s delay, and the following idle runs what became due,
        // so ListActivity is started and the splash is finishing.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
