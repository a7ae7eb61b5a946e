/*
 * Tests of the common tools. The push registration manager is checked through the state the push
 * library leaves in the xg_stub preferences. The ZXing-based barcode helpers are round-tripped by
 * decoding the bitmaps they produce with ZXing's own reader. The scan test runs the flow from
 * SettingActivity through CaptureActivity and back to the caller, then checks ScanUtil's string
 * splitting.
 */
package cn.com.talvonia.servyouzhuhai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;

import cn.com.talvonia.servyouzhuhai.comon.tools.XGRegisterManager;
import cn.com.talvonia.servyouzhuhai.comon.tools.scan.*;
import cn.com.talvonia.servyouzhuhai.system.setting.imps.SettingActivity;

import com.google.zxing.*;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ComonToolsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** registerXG starts the push service; registerXG(tags) sets the non-empty tags once registered; both unregister calls. */
    @Test
    public void pushRegistersTagsAndUnregisters() throws Exception {
        // Replaces the singleton so that the manager holds this test's Application and not one
        // from an earlier test.
        AppTestSupport.newPushManager();
        SharedPreferences xg = app.getSharedPreferences("xg_stub", 0);
        XGRegisterManager manager = XGRegisterManager.getInstance();
        manager.registerXG();
        assertTrue(xg.getBoolean("registered", false));
        assertEquals(XGPushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        manager.unRegisterPush();
        assertFalse(xg.getBoolean("registered", true));

        // Empty and null entries are dropped. The tags are not written at once but only after
        // registration completes, which the main-looper idle below allows.
        manager.registerXG(Arrays.asList("taxpayer", "", null, "zhuhai"));
        assertTrue(xg.getBoolean("registered", false) && !xg.contains("tags"));
        ShadowLooper.idleMainLooper();
        assertEquals(new HashSet<>(Arrays.asList("taxpayer", "zhuhai")), xg.getStringSet("tags", null));

        // Registering with an account gives the account-based unregister an entry to remove.
        XGPushManager.registerPush(app, "user1");
        manager.unRegisterPushWithAccount();
        assertFalse(xg.contains("account") || xg.getBoolean("registered", true));
    }

    /** The QR (Chinese text too), Code 128 and Code 39 pictures read back to their text; MaxiCode is refused. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void codesReadBackToTheirText() throws Exception {
        // NATIVE graphics mode gives real bitmap pixels, which read needs. The ']' characters and
        // the Chinese text check that content survives encoding unchanged.
        assertEquals("https://zh.example/q?1]2", read(ZxingManager.createQrCode("https://zh.example/q?1]2", 200, 200)));
        assertEquals("Zh-2015/x", read(ZxingManager.createCode128("Zh-2015/x", 300, 80)));
        assertEquals("ZH-2015", read(ZxingManager.createCode39("ZH-2015", 300, 80)));
        assertEquals("增值税 3520.40", read(ZxingManager.createQrCode("增值税 3520.40", 240, 240)));
        // Asking for MaxiCode throws IllegalArgumentException instead of returning an image.
        assertThrows(IllegalArgumentException.class, () -> ZxingManager.createMaxiCode("ZH", 100, 100));
    }

    /** startScanning opens the scanner, whose text comes back to SettingActivity; ScanUtil splits it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanReturnsTextToCallerAndSplits() throws Exception {
        String text = "https://zh.example/scan?91440400]ABC]2015";
        // The QR image is written to a PNG file because CaptureActivity is given a picture path in
        // the SCAN_IMAGE_PATH extra instead of camera frames.
        File picture = File.createTempFile("scan", ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            ZxingManager.createQrCode(text, 240, 240).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ZxingManager.startScanning(setting);
        Intent scan = shadowOf(setting).getNextStartedActivityForResult().intent;
        scan.putExtra("SCAN_IMAGE_PATH", picture.getPath());
        // With the image path set, the capture activity decodes during setup and finishes at once,
        // returning RESULT_OK and the text under KEY_SCANNING_CODE.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent data = shadowOf(capture).getResultIntent();
        assertEquals(text, data.getStringExtra(CaptureActivity.KEY_SCANNING_CODE));
        // Delivers a success and then a cancel with null data to SettingActivity; the test only
        // needs neither delivery to throw.
        shadowOf(setting).receiveResult(scan, Activity.RESULT_OK, data);
        shadowOf(setting).receiveResult(scan, Activity.RESULT_CANCELED, null);

        // parserScanResult keeps the part after the '?', or returns the whole input when there is
        // none. parserScanData splits on ']' and returns null for null input and for "a]", whose
        // split yields a single part.
        assertEquals("91440400]ABC]2015", ScanUtil.parserScanResult(text));
        assertArrayEquals(new String[] {"91440400", "ABC", "2015"}, ScanUtil.parserScanData("91440400]ABC]2015"));
        assertEquals("no-query", ScanUtil.parserScanResult("no-query"));
        assertNull(ScanUtil.parserScanData("a]"));
        assertNull(ScanUtil.parserScanData(null));
    }

    /**
     * Converts the ARGB pixels to a luminance source and decodes with MultiFormatReader, which
     * tries each supported format, so one helper reads QR, Code 128 and Code 39.
     */
    private static String read(Bitmap b) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }
}
