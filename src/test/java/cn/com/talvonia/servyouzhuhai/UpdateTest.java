/*
 * Exercises the update check and the APK download from the splash, the settings activity and the
 * settings tab, with the server's appversion.txt and app.apk written for each test through
 * writeData. A list naming verCode 2 (NEWER) makes the app offer an update. Confirming downloads
 * into UpdateProcess's cache file, and assertInstalls requires the install intent to point at that
 * file and its bytes to equal the server's app.apk. Dialogs, toasts, notifications and started
 * activities are read from Robolectric shadows, and every asynchronous result is awaited through
 * idleUntil.
 */
package cn.com.talvonia.servyouzhuhai;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.idleUntil;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.launch;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.nextStarted;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.writeData;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.com.talvonia.servyouzhuhai.system.main.imps.MainFragmentActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.imps.SettingActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.update.UpdateProcess;

import com.example.servyouappzhuhai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends StandInServerTest {

    /**
     * The tests expect verCode 2 to be newer than the installed app; verCode 0 and the server's
     * default file are expected to give no dialog.
     */
    private static final String NEWER = "[{\"verCode\": \"2\", \"verName\": \"2.0\"}]";
    /**
     * The file the download writes and the install intent points at; setUp deletes it so a file
     * left by an earlier test can neither pass assertInstalls nor break the apk.exists check.
     */
    private final File apk = new File(UpdateProcess.CACHE_PATH, UpdateProcess.CACHE_APK);

    @Before
    public void setUp() throws Exception {
        apk.delete();
    }

    /** At start, a newer version's dialog Confirm downloads the APK and starts its installer. */
    @Test
    public void splashNewerVersionConfirmDownloadsAndInstalls() throws Exception {
        writeData(server, "appversion.txt", NEWER);
        launch(launcher());
        // The dialog appears only after the version request completes, so the test polls for it.
        AlertDialog dialog = waitForDialog();
        assertEquals("检测到有新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstalls(nextStarted());
        assertEquals("正在下载新安装包", ShadowToast.getTextOfLatestToast());
    }

    /** At start, Cancel on the update dialog goes on to the main screen after 2 s. */
    @Test
    public void splashCancelGoesToMainAfterTwoSeconds() throws Exception {
        writeData(server, "appversion.txt", NEWER);
        Activity splash = launch(launcher());
        AlertDialog dialog = waitForDialog();
        // The time is taken before the click; the 1900 ms bound accepts the 2 s delay with up to
        // 100 ms of measuring slack.
        long clicked = System.currentTimeMillis();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(MainFragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - clicked >= 1900);
        assertTrue(splash.isFinishing());
        // Cancelling must not have downloaded anything.
        assertFalse(apk.exists());
    }

    /** Same or lower version, an empty or unreadable list, 404 or no server: no dialog, main screen after 2 s. */
    @Test
    public void splashWithoutNewerVersionGoesToMain() throws Exception {
        // The first case uses the server's default appversion.txt, which the settings test shows
        // to be the current version.
        assertGoesToMain();
        writeData(server, "appversion.txt", "[{\"verCode\": \"0\"}]");
        assertGoesToMain();
        writeData(server, "appversion.txt", "[]");
        assertGoesToMain();
        // A body that is HTML rather than JSON must also lead on to the main screen.
        writeData(server, "appversion.txt", "<html>portal</html>");
        assertGoesToMain();
        new File(server.getDataDir(), "appversion.txt").delete();
        assertGoesToMain();
        // From here the version request cannot connect at all.
        server.stop();
        assertGoesToMain();
        // None of the six launches may have shown a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Store mode: a large APK's progress shows in the notification, which is gone once the installer starts. */
    @Test
    public void downloadProgressNotificationClosedAfterInstall() throws Exception {
        writeData(server, "appversion.txt", NEWER);
        // 300000 characters of x give a file large enough for the test to catch the progress
        // notification before the installer starts.
        writeData(server, "app.apk", new String(new char[300000]).replace('\0', 'x'));
        launch(launcher());
        waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Notification shown = null;
        // Gives up after 10 s so a stalled download cannot hang the test.
        long end = System.currentTimeMillis() + 10000;
        // one main-looper task at a time, to see the notification between progress and close
        while ((shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null || !main.isIdle())
                && System.currentTimeMillis() < end) {
            // While the looper is idle, the test sleeps so the download can post its next task;
            // otherwise it runs exactly one task and then checks for the notification.
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
            // Keeps the first notification with id 1 that appears, since it is cancelled before
            // the loop ends.
            shown = shown != null ? shown : shadowOf(nm).getNotification(1);
        }
        assertNotNull(shown);
        // The progress notification must use the notify_progressbar custom layout.
        assertEquals(R.layout.notify_progressbar, shown.contentView.getLayoutId());
        // Once the installer has started, the manager must hold no notifications.
        idleUntil(() -> shadowOf(nm).size() == 0);
        assertInstalls(nextStarted());
    }

    /** Settings (from the main screen's title icon): check update, then Confirm downloads and installs. */
    @Test
    public void settingActivityCheckUpdateConfirmDownloadsAndInstalls() throws Exception {
        writeData(server, "appversion.txt", NEWER);
        // The main screen is launched directly, so the splash's own check plays no part.
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        main.findViewById(R.id.iv_title_right).performClick();
        Intent next = nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is launched as SettingActivity, and its check-update row is clicked.
        launch(next).findViewById(R.id.rl_check_update).performClick();
        AlertDialog dialog = waitForDialog();
        // From settings, the dialog is identified by its message.
        assertEquals("确定是否升级?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstalls(nextStarted());
    }

    /** Settings tab: same version gives the newest toast, a failed request the failure toast, a newer one the dialog. */
    @Test
    public void settingsTabCheckUpdateAnswers() throws Exception {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        main.findViewById(R.id.rl_publicservice).performClick();
        // The settings row exists only after the tab's fragment has been added.
        idleUntil(() -> main.findViewById(R.id.rl_check_update) != null);
        main.findViewById(R.id.rl_check_update).performClick();
        idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Without the data file the version request fails, which must produce the failure toast.
        new File(server.getDataDir(), "appversion.txt").delete();
        main.findViewById(R.id.rl_check_update).performClick();
        idleUntil(() -> "检查更新失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check must not open a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        writeData(server, "appversion.txt", NEWER);
        main.findViewById(R.id.rl_check_update).performClick();
        assertEquals("检测到有新版本", shadowOf(waitForDialog()).getTitle().toString());
    }

    /** A download that fails, on the server or on the card, ends with the failure toast and no installer. */
    @Test
    public void failedDownloadTellsUser() throws Exception {
        writeData(server, "appversion.txt", NEWER);
        Activity setting = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // With no app.apk on the server, the download fails on the server side.
        new File(server.getDataDir(), "app.apk").delete();
        confirmDownloadFails(setting);
        writeData(server, "app.apk", "apk");
        // A directory at the APK path makes writing the file fail on the device; it is deleted
        // afterwards so it cannot affect later tests.
        apk.mkdirs();
        confirmDownloadFails(setting);
        apk.delete();
        // Neither failure may have started the installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void confirmDownloadFails(Activity setting) throws Exception {
        // Clears old toasts so the previous round's failure toast cannot satisfy this round's
        // wait.
        ShadowToast.reset();
        setting.findViewById(R.id.rl_check_update).performClick();
        waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "下载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertGoesToMain() throws Exception {
        long start = System.currentTimeMillis();
        Activity splash = launch(launcher());
        assertEquals(MainFragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertTrue(splash.isFinishing());
    }

    private void assertInstalls(Intent install) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Uri.fromFile gives the file: URI of the cache path.
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded bytes must equal the server's file exactly.
        assertArrayEquals(Files.readAllBytes(new File(server.getDataDir(), "app.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    private static AlertDialog waitForDialog() throws Exception {
        // isShowing is also required, because a dismissed earlier dialog stays the latest one.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, which StartTest shows is the splash.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
