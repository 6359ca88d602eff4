/*
 * Robolectric tests of start-up. The splash must ask for the storage permission at once. After a
 * grant it opens MainActivity three seconds later; after a denial it finishes and opens nothing. A
 * third test checks that a click on the main screen's content root opens SelectFrameActivity. Time
 * is moved forward by idling the main looper for fixed spans.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The splash asks for storage, then the main screen opens the frame chooser. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE};

    /** Starts the splash and checks that it asks for the storage permission. */
    private static Splash start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // By the end of setup(), which runs the splash through to resumed, the permission request
        // must already have been made.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Takes off any activity the splash had already started, so later checks see only what
        // starts after the permission answer.
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void grantedPermissionOpensMainActivityAfterThreeSeconds() {
        Splash splash = start();
        // Also grants the permission on the application, so a check of the permission after the
        // callback sees it granted.
        shadowOf(splash.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The grant is handed straight to the callback with request code 1.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});

        // Nothing has started at 2.9 s, and 0.2 s more brings the clock to 3.1 s; this pins the
        // launch between those two times.
        ShadowLooper.idleMainLooper(2900, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionClosesTheSplash() {
        Splash splash = start();
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial finishes the splash at once, and four seconds later still nothing has
        // started, so no delayed launch outlives the denial.
        assertTrue(splash.isFinishing());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenButtonOpensTheFrameChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
