/*
 * Robolectric tests of the two base activities. Small subclasses build just enough layout in
 * onCreate for WrapperFragmentActivity's tab bar and BaseMenuFragmentActivity's sliding menu. Each
 * test drives them through public methods and clicks, then reads back views, fragments and layout
 * margins. The tab test relies on the frame carrying R.id.frame_container, because added fragments
 * are expected to report it as their container. The menu test resets the static isMenuVisible
 * first, since that flag outlives any one activity.
 */
package cn.com.talvonia.servyouzhuhai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import cn.com.talvonia.servyouzhuhai.comon.base.*;

import com.example.servyouappzhuhai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

    /**
     * Minimal host for the tab base class: a frame for fragments above a bar. Each addFragment
     * call adds one tab view to the bar in call order, so child 0 is "a" and child 1 is "b".
     */
    public static class Tabs extends WrapperFragmentActivity {
        final Fragment a = new Fragment(), b = new Fragment();
        LinearLayout bar;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            FrameLayout frame = new FrameLayout(this);
            // The id must be frame_container: the assertions check that the added fragments report
            // this id.
            frame.setId(R.id.frame_container);
            root.addView(frame);
            root.addView(bar = new LinearLayout(this));
            setContentView(root);
            addFragment("a", "A", a, bar, R.drawable.tab_homepage_selected, R.drawable.tab_homepage_unselected);
            addFragment("b", "B", b, bar, R.drawable.tab_taxquery_selected, R.drawable.tab_taxquery_unselected);
        }
    }

    /**
     * Supplies the two fields the menu base class moves: menu and its params. The menu starts 300
     * px wide and fully off-screen at leftMargin -300, and initialLeft records that closed
     * position.
     */
    public static class Menu extends BaseMenuFragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            menuParams = new LinearLayout.LayoutParams(300, -1);
            menuParams.leftMargin = initialLeft = -300;
            root.addView(menu = new View(this), menuParams);
            setContentView(root);
        }
    }

    /** Tabs switch the fragments in frame_container, with their colours, images and dots. */
    @Test
    public void tabsSwitchFragmentsColoursAndDots() {
        Tabs t = Robolectric.buildActivity(Tabs.class).setup().get();
        assertEquals("B", ((TextView) tab(t, 1, R.id.tv_toggle_name)).getText().toString());
        // Before any tab is selected, setting b's dot still leaves it invisible.
        t.setPointIndex("b");
        assertEquals(View.INVISIBLE, tab(t, 1, R.id.tv_toggle_point).getVisibility());
        t.selectIndex("a");
        // Fragment transactions commit asynchronously, so idling the main looper runs them before
        // fragment state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(t.a.isAdded() && t.a.getId() == R.id.frame_container);
        assertTab(t, 0, R.drawable.tab_homepage_selected, R.color.green);
        assertTab(t, 1, R.drawable.tab_taxquery_unselected, R.color.bottom_bar_gray);
        // Setting the dot on b and then on a shows that only the unselected tab keeps a visible
        // dot.
        t.setPointIndex("b");
        t.setPointIndex("a");
        assertEquals(View.VISIBLE, tab(t, 1, R.id.tv_toggle_point).getVisibility());
        assertEquals(View.INVISIBLE, tab(t, 0, R.id.tv_toggle_point).getVisibility());

        // A click on the second tab view does the same switch as selectIndex: a is hidden but not
        // removed, b is added and shown, and b's dot is cleared.
        t.bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(t.a.isHidden() && t.b.isAdded() && !t.b.isHidden() && t.b.getId() == R.id.frame_container);
        assertTab(t, 0, R.drawable.tab_homepage_unselected, R.color.bottom_bar_gray);
        assertTab(t, 1, R.drawable.tab_taxquery_selected, R.color.green);
        assertEquals(View.INVISIBLE, tab(t, 1, R.id.tv_toggle_point).getVisibility());
        t.bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!t.a.isHidden() && t.b.isHidden());
    }

    private static View tab(Tabs t, int i, int id) {
        return t.bar.getChildAt(i).findViewById(id);
    }

    private static void assertTab(Tabs t, int i, int image, int colour) {
        // Compares the resource id that Robolectric records for the decoded drawable, so the
        // selected or unselected image is checked without comparing bitmaps.
        assertEquals(image, shadowOf(((ImageView) tab(t, i, R.id.iv_toggle_img)).getDrawable()).getCreatedFromResId());
        assertEquals(t.getResources().getColor(colour), ((TextView) tab(t, i, R.id.tv_toggle_name)).getCurrentTextColor());
    }

    /** scrollToMenu moves the menu's margin to the edge and back closes it again. */
    @Test
    public void menuScrollsOpenAndBackClosesIt() throws Exception {
        // isMenuVisible is static and could carry over from an earlier test, so it is reset before
        // the activity is made.
        BaseMenuFragmentActivity.isMenuVisible = false;
        Menu m = Robolectric.buildActivity(Menu.class).setup().get();
        m.scrollToMenu();
        // The scroll runs in steps on the main looper; idleUntil keeps idling until the flag and a
        // margin of 0 both report the menu fully open.
        AppTestSupport.idleUntil(() -> BaseMenuFragmentActivity.isMenuVisible && margin(m) == 0);
        // Back with the menu open is consumed, returning true, and starts the closing scroll back
        // to -300.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppTestSupport.idleUntil(() -> !BaseMenuFragmentActivity.isMenuVisible && margin(m) == -300);
    }

    private static int margin(Menu m) {
        return ((LinearLayout.LayoutParams) m.menu.getLayoutParams()).leftMargin;
    }
}
