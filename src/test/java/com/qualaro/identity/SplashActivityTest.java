/*
 * Starts the app from its launch intent under Robolectric, lets one second of main-looper time
 * pass, and checks that the splash screen has opened IdentityActivity and is finishing.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final Phone phone = new Phone();

    @Test
    public void opensTheHomeScreenAfterOneSecond() {
        // The intent comes from the package manager, as a home-screen launch would, so the test
        // also proves that SplashActivity is the declared launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualaro.identity");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // setup() takes the activity to resumed; idling the main looper for one second runs the
        // work posted for that span before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Intent next = Phone.nextStarted(splash.get());
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
