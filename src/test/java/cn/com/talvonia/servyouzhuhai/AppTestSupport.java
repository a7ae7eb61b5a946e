package cn.com.talvonia.servyouzhuhai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import cn.com.talvonia.servyouzhuhai.comon.tools.XGRegisterManager;

import com.app.baseframework.manager.ImageStorageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import stubserver.AppServer;

/** Shared steps of the tests: the stand-in server on a copy of its data, waiting on the main looper, started activities. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server on a fresh copy of stubs/stubserver/data and points the proxy at
     * it; the device's card is mounted, as the image cache expects.
     */
    public static AppServer startServer() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The image store fixes its folder when first made: make it while the card is mounted.
        ImageStorageManager.getInstance();
        Path from = new File("stubs/stubserver/data").toPath();
        Path to = Files.createTempDirectory("stubserver");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        AppServer server = new AppServer(to.toFile());
        server.useAsProxy();
        return server;
    }

    /**
     * The push manager of a new process: the singleton keeps the Application it was first made
     * with, and each test has an Application of its own.
     */
    public static void newPushManager() throws Exception {
        Constructor<XGRegisterManager> make = XGRegisterManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        Field instance = Class.forName(XGRegisterManager.class.getName() + "$XGHolderClass")
                .getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, make.newInstance());
    }

    /** The server's data file, to change what it answers. */
    public static void writeData(AppServer server, String name, String text) throws IOException {
        Files.write(new File(server.getDataDir(), name).toPath(), text.getBytes("UTF-8"));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from the application, as an Intent, waiting for it. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates and shows the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
