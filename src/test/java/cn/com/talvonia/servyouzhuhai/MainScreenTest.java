/*
 * Drives the main screen as a user would, by clicking its tabs, its title icon, the back key and
 * its grid items, then checks the visible fragment, the title, the tab colours and the intents
 * each click starts. Each test gets a freshly set-up activity and, through the base class, a
 * running server. The helpers res, shown, grid and click look up resource ids by name, find the
 * single visible fragment, reach its grid, and click an item after letting the main looper run.
 * When a test changes the login it builds the activity again, so the grid it reads is the one made
 * for that login.
 */
package cn.com.talvonia.servyouzhuhai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxMaker;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxPayer;
import cn.com.talvonia.servyouzhuhai.system.main.imps.MainFragmentActivity;

import com.app.baseframework.net.crypt.Des;
import com.app.baseframework.util.JsonUtil;
import com.example.servyouappzhuhai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StandInServerTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test clicks.
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
    }

    /** Each tab shows its fragment alone, sets the title and marks only its own icon and text. */
    @Test
    public void tabsSwitchFragments() {
        // Each row gives a tab key, a view id that only that tab's fragment holds, and the
        // expected title; for example "taxquery" yields rl_taxquery, iv_taxquery, tv_taxquery and
        // the drawables tab_taxquery_selected/unselected. Home comes last, so the loop visits the
        // other tabs first and then switches back.
        String[][] tabs = {{"taxservice", "iv_banner_taxservice", "办税服务"}, {"taxquery", "iv_banner_taxquery", "办税查询"},
                {"publicservice", "rl_check_update", "设置"}, {"homepage", "iv_banner_homepage", "首页"}};
        for (String[] tab : tabs) {
            main.findViewById(res("id", "rl_" + tab[0])).performClick();
            // Runs the posted fragment transaction, so shown() sees the new tab's view and not the
            // old one.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(shown().findViewById(res("id", tab[1])));
            assertEquals(tab[2], text(main, R.id.tv_title_center));
            for (String[] t : tabs) {
                // The == identity test is enough because t and tab come from the same array, so
                // exactly one row counts as selected on each pass.
                String state = t == tab ? "selected" : "unselected";
                ImageView icon = main.findViewById(res("id", "iv_" + t[0]));
                // getCreatedFromResId compares the resource the icon was loaded from, so either a
                // wrong image or a stale selected state fails.
                assertEquals(res("drawable", "tab_" + t[0] + "_" + state), shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(main.getColor(res("color", "tab_text_" + state)),
                        ((TextView) main.findViewById(res("id", "tv_" + t[0]))).getCurrentTextColor());
            }
        }
    }

    /** The title bar's settings icon opens the settings screen. */
    @Test
    public void settingsIconOpensSettings() {
        main.findViewById(R.id.iv_title_right).performClick();
        // The suffix match checks the target class without fixing its package.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".SettingActivity"));
    }

    /** The first back press only asks to press again. */
    @Test
    public void firstBackAsksAgain() {
        // A true return means the key press was consumed rather than passed on to finish the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** A home web item opens the web page showing its title and loading its URL. */
    @Test
    public void homeWebItemOpensPage() throws Exception {
        // Index 1 is the second home item; launch turns the captured intent into a running
        // activity.
        Activity page = AppTestSupport.launch(click(1));
        assertEquals("快速读懂营改增", text(page, R.id.title_bar_text));
        assertEquals("http://static-app.example/gdgs/html/ygz/ksddygz.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** "About" shows the version and shares the download page through a chooser. */
    @Test
    public void aboutItemOpensAbout() throws Exception {
        // Index 7 is the eighth and last home item, which StartTest shows is labelled 关于.
        Activity about = AppTestSupport.launch(click(7));
        assertEquals("版本号：1.0", text(about, R.id.tv_versionid));
        about.findViewById(R.id.iv_title_right).performClick();
        // The share is wrapped in a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT, so both levels are checked.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** The registration item asks a visitor to log in, opens a taxpayer's page, and is not listed for an officer. */
    @Test
    public void registrationItemFollowsLogin() {
        // With no login, item 0 leads to the login screen instead of a page.
        assertTrue(click(0).getComponent().getClassName().endsWith(".LoginActivity"));

        // type 1 makes this a taxpayer; its nsrsbh and taxTypeCode reappear in the URL checked
        // below.
        LoginManager.getInstance().onLogin(JsonUtil.<TaxPayer>getClazzByGson(
                "{type:1,nsrsbh:'440400123456789012',taxTypeCode:'10'}", TaxPayer.class));
        // The activity is rebuilt so the grid reflects the new login.
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Intent web = click(0);
        assertEquals("税务登记信息核对", web.getStringExtra("title"));
        // The URL must end with the taxpayer id encrypted by Des as djxh, then the type code as
        // swdjlxDm, here 10.
        assertTrue(web.getStringExtra("url").endsWith("&djxh=" + new Des().encrypt("440400123456789012") + "&swdjlxDm=10"));

        LoginManager.getInstance().onLogin(JsonUtil.<TaxMaker>getClazzByGson("{type:2}", TaxMaker.class));
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // A type 2 login sees 7 items, one fewer than the 8 shown without a login, and its item 0
        // is the page that item 1 opens in homeWebItemOpensPage.
        assertEquals(7, grid().getCount());
        assertEquals("快速读懂营改增", click(0).getStringExtra("title"));
    }

    /** The tax service tab's three items open their pages. */
    @Test
    public void taxServiceItemsOpenPages() {
        // No idle call is needed here, because click() idles for 100 ms before clicking.
        main.findViewById(R.id.rl_taxservice).performClick();
        String[][] items = {{"涉税申报", "/sssb_new.html"}, {"涉税查询", "/sscx.html"}, {"网上缴款", "type=gt3_skzs"}};
        for (int i = 0; i < 3; i++) {
            Intent web = click(i);
            assertTrue(web.getComponent().getClassName().endsWith(".WebNewActivity"));
            assertEquals(items[i][0], web.getStringExtra("title"));
            // trim() lets a URL with trailing whitespace still match its ending.
            assertTrue(web.getStringExtra("url").trim().endsWith(items[i][1]));
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, and findViewById(0) then yields null, so a
     * mistyped name fails the test.
     */
    private int res(String type, String name) {
        return main.getResources().getIdentifier(name, type, main.getPackageName());
    }

    /** The one visible fragment view. */
    private View shown() {
        // Fragments are kept as children of this frame; hidden ones stay attached but not VISIBLE.
        ViewGroup frame = main.findViewById(R.id.frame_layout_fragment);
        View shown = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Fails if a second visible child turns up; the method returns null when none is
                // visible.
                assertNull(shown);
                shown = frame.getChildAt(i);
            }
        }
        return shown;
    }

    private AdapterView<?> grid() {
        // The grid is the first child of rl_container in the visible fragment, the same path
        // StartTest uses.
        return (AdapterView<?>) ((ViewGroup) shown().findViewById(R.id.rl_container)).getChildAt(0);
    }

    /** Lets the screen lay out, clicks the shown grid's item and returns the activity it starts. */
    private Intent click(int i) {
        // Moves the paused looper's clock forward 100 ms so posted layout work runs; an
        // AdapterView has no item children before layout, and getChildAt would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid().getChildAt(i).performClick();
        // Consumes the recorded intent; it is null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
