/*
 * Opens YXTH5Activity directly, with a URL and TITLE in its intent, and checks three things
 * through Robolectric's WebView shadow: the title shown, the address loaded, and that the page's
 * WebViewClient ends the activity for a jscall_close address. TestHost.ready is applied to the
 * built activity before any view is read.
 */
package com.bratetix.commonapp.module.yushang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.tbs.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The market's web page: it opens the given address, and the page's close link closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MarketWebPageTest {

    @Test
    public void opensTheAddressAndClosesOnThePagesLink() {
        Intent intent = new Intent()
                .putExtra("URL", "http://m.live.example/mall/page.html")
                .putExtra("TITLE", "Boats");
        YXTH5Activity page = TestHost.ready(Robolectric.buildActivity(YXTH5Activity.class, intent).setup().get());
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("Boats", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // startsWith lets the check pass even if the page appends something to the address.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.live.example/mall/page.html"));

        // The client is called directly; true means it handled the address itself instead of
        // letting the WebView load it.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.live.example/jscall_close"));
        assertTrue(page.isFinishing());
    }
}
