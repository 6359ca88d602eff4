/*
 * Walks the app's launch path the way a device would. Splash is built and resumed, the permission
 * answer it waits for is delivered by hand, and the main looper's clock is moved on so Splash's
 * delayed work runs. The intent Splash then starts is replayed to build MainActivity. The window
 * it draws is saved as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalnonia.photoframes.LovePhotoFrames.MainActivity;
import com.dalnonia.photoframes.LovePhotoFrames.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, doing only the host's part: it launches Splash, grants the
 * storage permission as the user would, lets the 3 s pass, and shows the screen that opened.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Removes one already-started intent from the shadow's queue, so the later read returns
        // only what Splash starts after the permission and the wait.
        shadowOf(splash).getNextStartedActivity();
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no permission dialog, so the result callback is called directly with
        // request code 1 and a granted result.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // idleFor moves the paused main looper's clock forward 3 s and runs every task posted for
        // that window, including delayed ones.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        // The decor view has a size only because setup() laid it out; createBitmap throws on a
        // zero width or height.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(next.getComponent().getShortClassName() + " is up; screenshot: target/app-start.png");
    }
}
