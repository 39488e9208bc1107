/*
 * Drives the app through Robolectric and saves a screenshot of each activity it reaches. start
 * walks the chain from the launcher twice. follow builds each activity, waits, calls snapshot,
 * then moves to the activity it started next. count is shared, so file numbers keep rising across
 * both runs.
 */
package com.jalrono.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend replacement, then runs the app from its
 * launcher activity as the manifest declares it, follows every activity it starts and writes a PNG
 * of each screen under target/screens. It runs the first launch and then a second one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Relative to the working directory the test runs in.
     */
    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        TestServer.start();
        dir.mkdirs();
        follow(new Intent(Intent.ACTION_MAIN).setClassName("com.jalrono.student", LaunchActivity.class.getName()));
        follow(new Intent(Intent.ACTION_MAIN).setClassName("com.jalrono.student", LaunchActivity.class.getName()));
    }

    @SuppressWarnings("unchecked")
    private void follow(Intent intent) throws Exception {
        while (intent != null) {
            // The started intent names the class, which is loaded by name so any activity in the
            // chain can be built.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start and resume.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            long end = System.currentTimeMillis() + 1500;
            // Waits 1.5 seconds so background requests can update the screen before it is drawn.
            TestServer.waitFor(() -> System.currentTimeMillis() > end);
            snapshot(activity);
            // Null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private void snapshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so a window that was never laid out still gives
        // a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Names look like 01-LaunchActivity.png, numbered in the order the screens were reached.
        File file = new File(dir, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
