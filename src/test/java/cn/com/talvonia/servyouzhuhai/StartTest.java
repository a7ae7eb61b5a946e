/*
 * Follows a cold start from the launcher intent. It checks that the splash registered for push and
 * started XGPushService, that it handed off to MainFragmentActivity and finished, and that the
 * main screen opens on the home tab with an eight-item grid. The push manager is prepared before
 * the launch so the splash's registration reaches it.
 */
package cn.com.talvonia.servyouzhuhai;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.launch;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.system.main.imps.MainFragmentActivity;
import cn.com.talvonia.servyouzhuhai.system.splash.imps.SplashActivity;

import com.example.servyouappzhuhai.R;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInServerTest {

    /** From the launcher, the splash registers for push and goes on to the main screen with the home grid built. */
    @Test
    public void launcherReachesMainScreenWithHomeGrid() throws Exception {
        // Must come before the launch, since the splash registers for push while it starts.
        AppTestSupport.newPushManager();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launcher);
        assertTrue(splash instanceof SplashActivity);
        // The test reads registration as the "registered" flag in the "xg_stub" preferences of the
        // splash.
        assertTrue(splash.getSharedPreferences("xg_stub", 0).getBoolean("registered", false));
        // Services are recorded on the application's shadow, not the activity's, so the start is
        // read there.
        assertEquals(XGPushService.class.getName(), shadowOf(splash.getApplication()).getNextStartedService().getComponent().getClassName());

        Intent next = nextStarted();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());

        Activity main = launch(next);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_title_center)).getText().toString());
        // The home grid is the first child of rl_container.
        GridView grid = (GridView) ((ViewGroup) main.findViewById(R.id.rl_container)).getChildAt(0);
        assertEquals(8, grid.getAdapter().getCount());
        // getChildAt(7) works only after the grid is laid out during launch; 7 is the last of the
        // 8 items.
        assertEquals("关于", ((TextView) grid.getChildAt(7).findViewById(R.id.icon_name_text)).getText().toString());
    }
}
