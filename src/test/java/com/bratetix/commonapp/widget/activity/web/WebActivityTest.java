package com.bratetix.commonapp.widget.activity.web;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.tbs.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The app's web screen opens the address it is given in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensTheGivenAddress() throws InterruptedException {
        Intent intent = new Intent().putExtra("URL", "http://m.live.example/help.html").putExtra("TITLE", "Help");
        WebActivity page = TestHost.ready(Robolectric.buildActivity(WebActivity.class, intent).setup().get());
        WebView web = (WebView) page.findViewById(R.id.webView);
        // the screen's setup runs on a background thread and loads the address once it posts back
        for (int i = 0; i < 100 && Shadows.shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.live.example/help.html"));
    }
}
