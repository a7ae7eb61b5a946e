/*
 * Runs the framework's device helpers under Robolectric against shadowed system services:
 * location, notifications, sound, toasts, the span-building text view, crash and info logging, the
 * network broadcast and application exit. Each test drives the real helper, then reads the outcome
 * back through a Robolectric shadow, or reads private state with ReflectionHelpers, so the private
 * field names used here must match the helpers' fields. The tests share only the Robolectric
 * application, and where a helper posts delayed work the test advances main-looper time itself.
 */
package com.app.baseframework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.*;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.text.*;
import android.text.style.*;
import android.widget.*;

import cn.com.talvonia.servyouzhuhai.system.about.AboutActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.imps.SettingActivity;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.broadcast.NetworkStateBroadcast;
import com.app.baseframework.log.*;
import com.app.baseframework.manager.*;
import com.app.baseframework.manager.location.MyLocation;
import com.app.baseframework.view.textview.CustomTextView;
import com.app.baseframework.view.toast.ToastTools;
import com.baidu.location.LocationClientOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    /**
     * The crash test casts this to BaseApplication, so the test application must be that class or
     * a subclass, or the cast throws.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** locate applies the options and shows the device's city, again every 5 s until stopLocation. */
    @Test
    public void locateShowsCityAndRepeatsUntilStopped() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Gives the GPS provider a last-known fix so the client has a position to resolve; the
        // expected city comes from the geocoder answer set below.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        List<String> cities = new ArrayList<>();
        MyLocation location = new MyLocation(app, l -> cities.add(l.getCity()));
        // Private fields are read reflectively to reach the client's geocoder and applied options,
        // so renaming mLocationClient, mGeocoder or mOption breaks this test.
        Object client = ReflectionHelpers.getField(location, "mLocationClient");
        Address address = new Address(Locale.CHINA);
        address.setLocality("珠海");
        // Each reverse-geocode call in this test answers this one address, so every delivered
        // location carries the same city.
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "mGeocoder")).setFromLocation(Arrays.asList(address));
        location.setLocationMode(MyLocation.LOCATION_GPS);
        location.locate();
        // Running the due tasks delivers the first result only; the 5 s repeat has not come due
        // yet, so exactly one city is recorded.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("珠海"), cities);
        LocationClientOption option = ReflectionHelpers.getField(client, "mOption");
        // GPS mode is expected to map to the device-sensors mode, with coordinates requested in
        // gcj02.
        assertEquals(LocationClientOption.LocationMode.Device_Sensors, option.getLocationMode());
        assertEquals("gcj02", option.getCoorType());
        // Ten more seconds at a 5 s interval gives two more results: 1 + 10 / 5 = 3.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, cities.size());
        location.stopLocation();
        // Twenty seconds would be four more intervals; the count stays 3 only if stopLocation
        // cancels the pending repeat.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(3, cities.size());
    }

    /** The message notification opens its class; the layout one shows its title and moving progress; close removes them. */
    @Test
    public void notificationsShowAndClose() {
        // Both helper notifications are looked up under id 1 in this shadow.
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationMsgManager manager = new NotificationMsgManager();
        manager.notificationByMessage(R.drawable.ic_launcher, "tick", "title", "text", AboutActivity.class);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(nm.getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
        manager.notificationByLayout("tick", "app.apk");
        // Each update is followed by showNotification, which reposts; only the last value, 70,
        // should show in the inflated view.
        for (int p : new int[] {30, 70}) {
            manager.setProgressBar(R.id.progressbar, 100, p);
            manager.showNotification();
        }
        // Inflates the posted RemoteViews into a real view tree; the title is expected as the
        // first child and the progress bar as the second, so a layout reorder breaks these
        // indexes.
        LinearLayout shown = (LinearLayout) nm.getNotification(1).contentView.apply(app, new FrameLayout(app));
        assertEquals("app.apk", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals(70, ((ProgressBar) shown.getChildAt(1)).getProgress());
        manager.closeNotification();
        assertEquals(0, nm.size());
    }

    /** The warn sound plays at the media volume ratio; the shared toast is reused, the lazy one is new. */
    @Test
    public void soundAndToasts() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Sets music volume to a third of its maximum, e.g. a maximum of 15 gives 5 and a ratio of
        // 5 / 15; integer division can land slightly below 1/3, which the 0.05 tolerance absorbs.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, 0);
        SoundManager.getInstance().playWrongSound();
        // sp is the manager's private SoundPool; its shadow records each playback under the
        // resource id.
        List<ShadowSoundPool.Playback> played = shadowOf((SoundPool) ReflectionHelpers.getField(
                SoundManager.getInstance(), "sp")).getResourcePlaybacks(R.raw.warn_sound);
        assertEquals(1, played.size());
        // The left volume is expected to equal the current music volume over its maximum.
        assertEquals(1 / 3f, played.get(0).leftVolume, 0.05);

        ToastTools.showToast("one");
        Toast first = ShadowToast.getLatestToast();
        ToastTools.showToast("two");
        // showToast keeps one Toast and swaps its text, so the second call yields the same object
        // showing "two".
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("two", ShadowToast.getTextOfLatestToast());
        // showLazzToast builds a fresh Toast each call instead of reusing the shared one.
        ToastTools.showLazzToast("three");
        assertNotSame(first, ShadowToast.getLatestToast());
        assertEquals("three", ShadowToast.getTextOfLatestToast());
    }

    /** TextviewDemo's calls: pictures from a resource and a file, the styled parts, the endless marquee. */
    @Test
    public void customTextViewAppendsPicturesStylesAndMarquee() {
        // Resolved against the working directory, so the test has to run from the module directory
        // for the file to exist.
        String file = new File("src/main/res/drawable/ic_launcher.png").getAbsolutePath();
        CustomTextView tv = new CustomTextView(app);
        // Each appendPicture adds the five-character text "[img]" carrying an ImageSpan, here from
        // a resource and next decoded from the file.
        tv.appendPicture(R.drawable.ic_launcher);
        tv.appendPicture(file);
        // Four parts: strikethrough on "a", red on "b", size 30 on "c", and both underline and
        // blue on "d"; the spans appear even though the "delete" and "underline" values are empty.
        tv.appendSpannableStringFromList(Arrays.asList(part("a", "delete", ""), part("b", "color", Color.RED),
                part("c", "size", 30), part("d", "underline", "", "color", Color.BLUE)));
        tv.setMarqueeForever();
        Spanned text = (Spanned) tv.getText();
        // Characters 0–4 and 5–9 are the two pictures and 10–13 the letters a–d, which fixes every
        // range used below.
        assertEquals("[img][img]abcd", text.toString());
        // Spans are matched by overlap, so the picture starting at 5 is not counted in 0–5.
        assertEquals(1, text.getSpans(0, 5, ImageSpan.class).length);
        ImageSpan picture = text.getSpans(5, 10, ImageSpan.class)[0];
        // The shadow bitmap remembers the path it was decoded from, proving the second picture
        // came from the file.
        assertEquals(file, shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromPath());
        assertEquals(1, text.getSpans(10, 11, StrikethroughSpan.class).length);
        assertEquals(Color.RED, text.getSpans(11, 12, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(30, text.getSpans(12, 13, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(Color.BLUE, text.getSpans(13, 14, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, text.getSpans(13, 14, UnderlineSpan.class).length);
        // Strikethrough must stay on "a" and not leak into later parts.
        assertEquals(0, text.getSpans(11, 14, StrikethroughSpan.class).length);
        assertEquals(TextUtils.TruncateAt.MARQUEE, tv.getEllipsize());
        // A repeat limit of -1 means the marquee repeats without end; selection and a single line
        // are both needed for a marquee to run.
        assertEquals(-1, tv.getMarqueeRepeatLimit());
        assertTrue(tv.isSelected() && tv.getMaxLines() == 1);
    }

    /**
     * Builds one part map for appendSpannableStringFromList: the first argument goes under
     * "string", the rest are key/value pairs, e.g. part("d", "underline", "", "color", BLUE) gives
     * {string=d, underline="", color=BLUE}; an odd number of pairs throws
     * ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, Object> part(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("string", pairs[0]);
        for (int i = 1; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** setCrashMode logs an uncaught exception under LogConfig and hands it on; RLoger.info logs there too. */
    @Test
    public void crashAndInfoAreLogged() throws Exception {
        // The default handler is JVM-wide, so it is restored in finally to keep the crash handler
        // out of later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Records what the crash handler hands on; setCrashMode is called after this, and the
        // assertion shows it forwards to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        RuntimeException boom = new RuntimeException("boom");
        try {
            ((BaseApplication) app).setCrashMode();
            // Invokes the installed handler directly instead of throwing, so no real thread dies;
            // "worker" is the name the crash log must contain.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), boom);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        assertEquals(Arrays.asList(boom), handedOn);
        RLoger.info("hello log");
        String all = "";
        // Joins each log file's name and content; listFiles returns null if the directory does not
        // exist, which fails the test with a NullPointerException.
        for (File f : new File(new LogConfig().fileDir).listFiles()) {
            all += f.getName() + ":" + new String(Files.readAllBytes(f.toPath()), "UTF-8");
        }
        // (?s) lets .* cross newlines, since the crash entry spans several lines.
        assertTrue(all, all.matches("(?s).*crash_.*thread: worker.*boom.*"));
        assertTrue(all, all.matches("(?s).*log_.*TalvoniaLog I hello log.*"));
    }

    /** NetworkStateBroadcast tells its listener whether the network is up. */
    @Test
    public void networkBroadcastReportsState() {
        List<Boolean> states = new ArrayList<>();
        // The listener is static and set before registering, so the first broadcast already
        // reaches it.
        NetworkStateBroadcast.setNetworkListener(states::add);
        app.registerReceiver(new NetworkStateBroadcast(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Connected, connecting, and no active network at all (null); only the first counts as up.
        for (State s : new State[] {State.CONNECTED, State.CONNECTING, null}) {
            cm.setActiveNetworkInfo(s == null ? null : ShadowNetworkInfo.newInstance(DetailedState.valueOf(s.name()),
                    ConnectivityManager.TYPE_WIFI, 0, true, s));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The receiver runs on the main looper, so idling delivers each broadcast before the
            // next state is set.
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList(true, false, false), states);
    }

    /** onExitApplication finishes the open activities. */
    @Test
    public void exitFinishesOpenActivities() {
        // setup runs each activity through resume before onExitApplication is expected to finish
        // both.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BaseApplication.onExitApplication();
        assertTrue(about.isFinishing() && setting.isFinishing());
    }
}
