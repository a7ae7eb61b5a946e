/*
 * Tests WebNewActivity and the JavaScriptInterface it registers on its WebView under the name
 * "android". setUp opens a page at URL; each test then drives it through the WebView shadow, using
 * history, client callbacks, chrome progress, and exec calls made the way page script would.
 * Bridge answers come back as a javascript:nativeCallback(type,result,ok) URL loaded into the
 * WebView, which assertCallback reads, while started activities and picker results go through the
 * activity shadow. tearDown clears the WebEvent listener because WebEvent.getInstance() is shared
 * by every test.
 */
package cn.com.talvonia.servyouzhuhai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.web.JavaScriptInterface;
import com.app.baseframework.web.WebEvent;
import com.app.baseframework.web.WebNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends StandInServerTest {

    /**
     * The page opened in setUp; its site is the one whose pages may call the bridge.
     */
    private static final String URL = "http://static-app.example/gdgs/html/ygz/bsdt.html";
    private Activity page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        page = open();
        web = page.findViewById(R.id.webView);
    }

    @After
    public void tearDown() {
        // Without this, a listener set in unknownTypeAsksWebEvent would stay on the shared
        // instance for later tests.
        WebEvent.getInstance().setHandleRequestTypeListener(null);
    }

    /** Back goes back in the page's history, then closes; close closes. */
    @Test
    public void backAndClose() {
        // With two history entries, the first back press goes back once; the second, with nothing
        // left behind, finishes the activity.
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(URL + "?next");
        page.findViewById(R.id.back_btn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
        // A second page is used because the first is already finishing.
        Activity other = open();
        other.findViewById(R.id.web_close_btn).performClick();
        assertTrue(other.isFinishing());
    }

    /** A failed load shows the error layout; tapping it reloads and shows the page again. */
    @Test
    public void failedLoadShowsErrorAndReloads() {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", URL);
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        // The WebView becomes visible again only when the reload finishes, not on the tap.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** Progress draws the line to its share of the width and hides it when done. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressMovesLine() {
        View line = page.findViewById(R.id.lineProgressView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, line.getVisibility());
        Bitmap bitmap = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        // At 40 % the line fills the left 40 % of the width: with a width of 1000, x=350 is drawn
        // and x=450 is blank, both on row 0.
        assertNotEquals(0, bitmap.getPixel(line.getWidth() * 35 / 100, 0));
        assertEquals(0, bitmap.getPixel(line.getWidth() * 45 / 100, 0));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, line.getVisibility());
    }

    /** openView opens a web page with the url, title and orientation given, or with a data url. */
    @Test
    public void openViewOpensPage() throws Exception {
        // The test expects screenOrientation '1' to request landscape.
        Activity opened = AppTestSupport.launch(exec("openView", "{'url':'http://a.example/x','title':'T','screenOrientation':'1'}"));
        assertEquals("T", ((TextView) opened.findViewById(R.id.title_bar_text)).getText().toString());
        assertEquals("http://a.example/x", shadowOf((WebView) opened.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, opened.getRequestedOrientation());
        // When only data is given, it becomes the page's url extra.
        assertEquals("http://a.example/d", exec("openView", "{'data':'http://a.example/d'}").getStringExtra("url"));
    }

    /** navBar, webBrowser and callPhone start their activities; closeView closes the page. */
    @Test
    public void bridgeStartsNativeActions() {
        Intent next = exec("navBar", "{'url':'http://a.example/n','title':'N'}");
        assertEquals(WebNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N", next.getStringExtra("title"));
        assertEquals("http://a.example/n", next.getStringExtra("url"));
        next = exec("webBrowser", "{'data':'http://a.example/b'}");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://a.example/b", next.getDataString());
        next = exec("callPhone", "{'data':'12366'}");
        assertEquals(Intent.ACTION_CALL, next.getAction());
        assertEquals("tel:12366", next.getDataString());
        // closeView finishes the page that called it.
        exec("closeView", "");
        assertTrue(page.isFinishing());
    }

    /** camera, photo and contact answer the page through nativeCallback when their activity returns. */
    @Test
    public void pickersAnswerThePage() {
        // Both authorities resolve to Provider, so the picker lookups get its fixed rows.
        Robolectric.setupContentProvider(Provider.class, "media");
        Robolectric.setupContentProvider(Provider.class, "com.android.contacts");
        exec("camera", "");
        Uri file = answer(Activity.RESULT_OK, null).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertCallback("camera", "content://" + page.getPackageName() + file.getPath(), true);
        exec("photo", "");
        answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertCallback("photo", "content://" + page.getPackageName() + "/sdcard/a.jpg", true);
        exec("contact", "");
        answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/3")));
        // The contact row's two columns come back as a JSON object with name and number.
        assertCallback("contact", "{\"name\":\"Li\",\"number\":\"12366\"}", true);
        exec("photo", "");
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled picker answers with an empty result and false.
        assertCallback("photo", "", false);
    }

    /** A page of another site that the view went on to can't call the bridge; back on the opened site it can. */
    @Test
    public void otherSitesPageCannotCallBridge() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The first page start records URL's site as the one allowed to use the bridge.
        client.onPageStarted(web, URL, null);
        client.onPageStarted(web, "http://other.example/page.html", null);
        // Null means exec started nothing while a page from another site was shown.
        assertNull(exec("callPhone", "{'data':'12366'}"));
        client.onPageStarted(web, URL + "?next", null);
        assertEquals("tel:12366", exec("callPhone", "{'data':'12366'}").getDataString());
    }

    /** An unknown type goes to WebEvent's handler and its answer goes back to the page. */
    @Test
    public void unknownTypeAsksWebEvent() {
        // A one-element array lets the lambda read an answer that the test changes between calls.
        String[] answer = {"it's"};
        WebEvent.getInstance().setHandleRequestTypeListener((context, type, data) ->
                "scan".equals(type) && "{}".equals(data) ? answer[0] : "wrong");
        exec("scan", "{}");
        // The quote in it's comes back escaped as \' so the JavaScript string literal stays
        // closed.
        assertCallback("scan", "it\\'s", true);
        answer[0] = "error";
        exec("scan", "{}");
        // The answer "error" is reported as an empty result with false.
        assertCallback("scan", "", false);
        answer[0] = null;
        exec("scan", "{}");
        // A null answer is reported as an empty result with true.
        assertCallback("scan", "", true);
    }

    private static Activity open() {
        // title and url are the extras the page shows and loads.
        return Robolectric.buildActivity(WebNewActivity.class,
                new Intent().putExtra("title", "办税地图").putExtra("url", URL)).setup().get();
    }

    /** Calls the page's bridge as its JavaScript would and returns the activity it starts. */
    private Intent exec(String type, String data) {
        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("android")).exec(type, data);
        // Runs posted work so the started activity or the loaded callback URL is recorded before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when exec started nothing, which otherSitesPageCannotCallBridge relies on.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Returns the result to the activity the page started, and gives back that request. */
    private Intent answer(int result, Intent data) {
        // Takes the pending for-result request, and receiveResult then delivers the answer to the
        // activity's onActivityResult.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(request, result, data);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    private void assertCallback(String type, String result, boolean ok) {
        // ok is concatenated in as the text true or false.
        assertEquals("javascript:nativeCallback('" + type + "','" + result + "','" + ok + "')",
                shadowOf(web).getLastLoadedUrl());
    }

    /** Stands in for the media and contacts providers: one row per query; the media scan keeps the file. */
    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The columns come from the caller's projection, so the row below must match its
            // length: one column for media, two for contacts, or addRow throws.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow("media".equals(u.getAuthority()) ? new Object[] {"/sdcard/a.jpg"} : new Object[] {"Li", "12366"});
            return c;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The argument is treated as a file path and returned as a file: URI under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
