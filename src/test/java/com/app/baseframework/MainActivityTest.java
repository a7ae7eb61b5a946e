/*
 * Clicks the demo button on MainActivity and waits until the inherited test server has received
 * both the POST request and the picture GET, and the ImageView's drawable has been replaced. The
 * test then checks that the new drawable holds a decoded bitmap.
 */
package com.app.baseframework;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.talvonia.servyouzhuhai.AppTestSupport;

import cn.com.talvonia.servyouzhuhai.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInServerTest {

    /** The demo's button posts its request and loads its picture into ImageView01, both through the proxy. */
    @Test
    public void buttonSendsRequestAndLoadsPicture() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView iv = activity.findViewById(R.id.ImageView01);
        activity.findViewById(R.id.button1).performClick();
        // Kept so the wait can detect the picture load by a change of drawable identity.
        Drawable placeholder = iv.getDrawable();
        // Request lines as the server records them.
        String post = "POST /api/GateRedirect/api/tax/declare/sbqk/month/201508";
        String get = "GET /ejx5d4hPfpIWyRMllhhv6g==/2711166975694447876.jpg";
        idleUntil(() -> server.getRequests().contains(post) && server.getRequests().contains(get)
                && iv.getDrawable() != placeholder);
        // A BitmapDrawable holding a bitmap shows the picture was decoded, not just swapped for
        // another placeholder.
        assertTrue(iv.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }
}
