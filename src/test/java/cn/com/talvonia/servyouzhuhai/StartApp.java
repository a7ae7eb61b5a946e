/*
 * Starts the app from its launcher intent, pictures the splash at once, then launches the activity
 * the splash started and pictures it as well. The main screen is drawn only after the server has
 * logged three requests, so its picture includes loaded content. NATIVE graphics mode is what
 * makes the drawn pixels real.
 */
package cn.com.talvonia.servyouzhuhai;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.launch;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.AppServer;

/**
 * The start command (README): runs the manifest's Application and launcher activity against the
 * stand-in server, lets the splash go on to the main screen, and saves a picture of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppTestSupport.startServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launcher);
        save(splash, "splash");
        Activity main = launch(nextStarted());
        // Polls until the server has received at least three requests from the main screen.
        AppTestSupport.idleUntil(() -> server.getRequests().size() >= 3);
        save(main, "main");
        server.stop();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done during launch; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the files land under the working directory of the test run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
