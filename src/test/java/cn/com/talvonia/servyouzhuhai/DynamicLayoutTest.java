/*
 * Tests of the dynamic layout feature in MainFragmentActivity. The server's layouts.json gives
 * each fitId a type and an item list. The app caches each layout's text in preferences under
 * DynamicUtil.LayoutKey plus the fitId, and the tax query tab renders NV003 into its rl_container
 * as an AdapterView. Helpers rewrite layouts.json before the activity starts, open the tab, and
 * fire the 200-second refresh by advancing the paused main looper. Because layout loading and
 * image downloads run off the main thread, the tests wait on the server's request log and on idle
 * thread pools. The image tests check the memory cache, the SD-card file named by a key stored in
 * the database, and download counts.
 */
package cn.com.talvonia.servyouzhuhai;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.idleUntil;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.system.about.AboutActivity;
import cn.com.talvonia.servyouzhuhai.system.main.imps.MainFragmentActivity;

import com.app.baseframework.db.OperationDb;
import com.app.baseframework.db.entity.ImageViewEntity;
import com.app.baseframework.dynamiclayout.DynamicUtil;
import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.manager.ImageStorageManager;
import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.manager.cache.BitmapMemoryCache;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.web.WebNewActivity;
import com.example.servyouappzhuhai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class DynamicLayoutTest extends StandInServerTest {
    /**
     * Request line the server logs for each layout fetch; refresh counts these lines to know that
     * a new fetch has happened.
     */
    private static final String LAYOUTS = "GET /SlptSoa/dynamiclayout/layoutList";

    /** Main start caches each layout by fitId; the tax query tab opened meanwhile gets NV003 on arrival. */
    @Test
    public void taxQueryTabOpenedDuringLoadGetsLayout() throws Exception {
        // Created and started without setup's resume, so the tab is opened before the initial
        // layout has arrived.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).create().start().get();
        ViewGroup container = openTaxQuery(main);
        // Nothing is shown yet; the layout is pushed into the already open tab once it arrives.
        assertEquals(0, container.getChildCount());
        idleUntil(() -> container.getChildCount() == 1);
        AdapterView<?> grid = (AdapterView<?>) container.getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("缴款查询", name(grid, 2));
        // Each fitId is cached separately, including NV004, which no open view shows.
        assertTrue(cached("NV003").contains("发票查询"));
        assertTrue(cached("NV004").contains("办税指南"));
    }

    /** The 200 s refresh swaps a changed layout into the waiting tab, and keeps it when unchanged or failed. */
    @Test
    public void refreshReplacesOnlyChangedLayout() throws Exception {
        ViewGroup box = openTaxQuery(Robolectric.buildActivity(MainFragmentActivity.class).create().start().get());
        idleUntil(() -> box.getChildCount() == 1);
        assertEquals(3, ((AdapterView<?>) box.getChildAt(0)).getAdapter().getCount());
        // Only the server's data file changes, so the layout on screen stays as it is until the
        // next fetch.
        layouts(0, "{'id':'301','name':'发票验真'}");
        refresh();
        // A changed layout replaces the child view itself, so the view is read from the container
        // again.
        AdapterView<?> changed = (AdapterView<?>) box.getChildAt(0);
        assertEquals("发票验真", name(changed, 0));
        refresh();
        // An identical layout leaves the very same view instance in place, which is checked by
        // identity rather than by contents.
        assertSame(changed, box.getChildAt(0));
        // Deleting the data file makes the next fetch fail, and the shown layout must survive that
        // too.
        assertTrue(new File(server.getDataDir(), "layouts.json").delete());
        refresh();
        assertSame(changed, box.getChildAt(0));
    }

    /** Items show red dot, badge and content; a tap opens the item's page and clears its dot, or nothing for an unknown class. */
    @Test
    public void itemsShowMarksAndOpenTheirPages() throws Exception {
        // Three type-1 items: a web page with a url, a count of 3, a lastId and content; a native
        // page named by class with a count of 0; and a native page whose class does not exist.
        layouts(1, "{'id':'301','name':'发票查询','url':'http://x.example/fp.html','lastId':'12','count':'3',"
                + "'content':'近三月'},{'id':'302','name':'关于','nativePage':'" + AboutActivity.class.getName() + "','count':'0'},"
                + "{'id':'303','name':'旧页','nativePage':'cn.example.Missing'}");
        AdapterView<?> list = (AdapterView<?>) openTaxQuery(startMain()).getChildAt(0);
        // An AdapterView's children appear only after layout passes, so the wait is on the child
        // count rather than on the adapter.
        idleUntil(() -> list.getChildCount() == 3);
        View web = list.getChildAt(0);
        View about = list.getChildAt(1);
        // The first item's count of 3 shows the red dot and the badge; the second, with a count of
        // 0 and no content, hides the dot, the badge and the content text.
        assertEquals(View.VISIBLE, web.findViewById(R.id.remind_image).getVisibility());
        assertEquals("3", text(web, R.id.unread_count_text));
        assertEquals("近三月", text(web, R.id.content_text));
        assertEquals(View.GONE, about.findViewById(R.id.remind_image).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.unread_count_text).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.content_text).getVisibility());

        web.performClick();
        Intent page = nextStarted();
        assertEquals(WebNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("发票查询", page.getStringExtra("title"));
        assertEquals("http://x.example/fp.html", page.getStringExtra("url"));
        // The dot is cleared after the page opens, not at once, so the check polls and re-reads
        // row 0 from the list on each pass.
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.remind_image).getVisibility() == View.GONE);
        about.performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An unknown class name opens nothing and must not throw; idling first lets any posted
        // start happen before the check.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An item's image is downloaded and shown, then comes from memory, and with memory cleared from the SD card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemImageDownloadedThenCached() throws Exception {
        // The nanoTime folder makes the URL new to this run, so no cache holds it and the first
        // load must download.
        String path = "/" + System.nanoTime() + "/nv003_fpcx.png";
        String url = "http://static-app.example" + path;
        layouts(0, "{'id':'301','name':'发票查询','imageUrl':'" + url + "'}");
        AdapterView<?> grid = (AdapterView<?>) openTaxQuery(startMain()).getChildAt(0);
        // Downloads run on this pool; waiting for no active workers means the later checks see a
        // finished download.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolManager.getInstance().getThreadPool(false);
        idleUntil(() -> grid.getChildCount() == 1 && image(grid.getChildAt(0).findViewById(R.id.icon_image))
                && pool.getActiveCount() == 0);
        // The download count taken here is compared at the end, so the two later loads must be
        // served from the caches.
        int downloads = Collections.frequency(server.getRequests(), "GET " + path);
        assertTrue(downloads > 0);
        // The database maps the URL to the unicode key that names the image file on disk.
        String unicode = ((ImageViewEntity) OperationDb.getInstance().getDaoWrapper(ImageViewEntity.class)
                .findByKey(url)).getUnicode();
        // The store folder is the parent of the default bitmap cache path, and its location
        // depends on storage having been mounted when ImageStorageManager was first made.
        File store = new File(ImageStorageManager.getInstance().getDefaultBitmapCachePath()).getParentFile();
        assertTrue(store.getPath().endsWith("Talvonia/imagecache"));
        assertTrue(new File(store, unicode + ".png").isFile());
        // load checks the view right after the call, so true means the image was shown
        // synchronously, here from memory.
        assertTrue(load(url));
        new BitmapMemoryCache().clearCache();
        // With memory cleared, the synchronous load has to find the image in the SD-card file.
        assertTrue(load(url));
        assertEquals(downloads, Collections.frequency(server.getRequests(), "GET " + path));
    }

    /** A view bound to another item, shown from memory, before its first download ends keeps that item's image. */
    @Test
    public void reboundViewKeepsItsNewItemsImage() throws Exception {
        // The row is bound first to A, which is not cached and starts a download, and then to B,
        // which is already in memory. The late download of A must not overwrite B.
        String pathA = "/" + System.nanoTime() + "/nv003_jkcx.png";
        String urlB = "http://static-app.example/" + System.nanoTime() + "/nv003_sbcx.png";
        ImageView inMemory = new ImageView(RuntimeEnvironment.getApplication());
        // Puts B into the memory cache through a separate view before the row is bound.
        ImageCacheManager.getInstance().loadImageUrl(inMemory, urlB, R.drawable.default_loading_icon);
        idleUntil(() -> image(inMemory));

        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        // The tag changes between the two binds, as it would for a recycled row.
        row.setTag("A");
        ImageCacheManager.getInstance().loadImageUrl(row, "http://static-app.example" + pathA, R.drawable.default_loading_icon);
        row.setTag("B");
        ImageCacheManager.getInstance().loadImageUrl(row, urlB, R.drawable.default_loading_icon);
        // B comes from memory, so this drawable is already the final one, and it must still be
        // shown after A's download ends.
        Drawable shown = row.getDrawable();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolManager.getInstance().getThreadPool(false);
        idleUntil(() -> server.getRequests().contains("GET " + pathA) && pool.getActiveCount() == 0);
        assertSame(shown, row.getDrawable());
    }

    /**
     * Runs full setup and then waits until NV003 is cached, so the tab opened next already has its
     * layout.
     */
    private MainFragmentActivity startMain() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idleUntil(() -> !cached("NV003").isEmpty());
        return main;
    }

    /**
     * Writes a single NV003 layout of the given type. Single quotes keep the Java literals
     * readable and become JSON double quotes. For example, layouts(0, "{'id':'1'}") writes
     * [{"fitId":"NV003","type":0,"items":[{"id":"1"}]}].
     */
    private void layouts(int type, String items) throws Exception {
        AppTestSupport.writeData(server, "layouts.json",
                ("[{'fitId':'NV003','type':" + type + ",'items':[" + items + "]}]").replace('\'', '"'));
    }

    private void refresh() throws Exception {
        int before = Collections.frequency(server.getRequests(), LAYOUTS);
        // Advances the paused main looper's clock by 200 s to fire the refresh timer. It then
        // waits for a new layout request and for AsyncTask's pool to go idle, so the result has
        // been applied.
        ShadowLooper.idleMainLooper(200, TimeUnit.SECONDS);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        idleUntil(() -> Collections.frequency(server.getRequests(), LAYOUTS) > before && pool.getActiveCount() == 0);
    }

    private static ViewGroup openTaxQuery(MainFragmentActivity main) {
        main.findViewById(R.id.rl_taxquery).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // rl_container is looked up under the parent of iv_banner_taxquery, so the one found
        // belongs to the tax query page and not to another page with the same id.
        return (ViewGroup) ((View) main.findViewById(R.id.iv_banner_taxquery).getParent()).findViewById(R.id.rl_container);
    }

    private static String cached(String fitId) {
        // startMain treats an empty value as "not yet cached".
        return PreferencesUtil.getString(DynamicUtil.LayoutKey + "_" + fitId);
    }

    private static boolean load(String url) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageCacheManager.getInstance().loadImageUrl(view, url, R.drawable.default_loading_icon);
        return image(view);
    }

    /** Whether the view shows a bitmap other than the loading placeholder. */
    private static boolean image(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() != R.drawable.default_loading_icon;
    }

    private static String name(AdapterView<?> view, int position) {
        // Builds the item view straight from the adapter, so it works even for positions that have
        // not been laid out.
        return text(view.getAdapter().getView(position, null, view), R.id.icon_name_text);
    }

    private static String text(View view, int id) {
        TextView text = (TextView) view.findViewById(id);
        // Hidden text reads as null, so one assert checks both visibility and value.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }
}
