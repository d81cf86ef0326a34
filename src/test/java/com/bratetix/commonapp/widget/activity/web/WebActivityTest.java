package com.bratetix.commonapp.widget.activity.web;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
    public void opensTheGivenAddress() {
        Intent intent = new Intent().putExtra("URL", "http://m.live.example/help.html").putExtra("TITLE", "Help");
        WebActivity page = TestHost.ready(Robolectric.buildActivity(WebActivity.class, intent).setup().get());
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.live.example/help.html"));
    }
}
