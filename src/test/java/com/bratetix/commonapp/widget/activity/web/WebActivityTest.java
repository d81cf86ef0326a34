/*
 * Builds the app's web screens under Robolectric and checks what their WebView is asked to load or
 * reload. WebActivity is given a URL and a title and must load that address. H5SingleActivity is
 * driven through stop and restart cycles, and its reload count is read from the WebView shadow
 * after each one. The count must stay at zero when a file-chooser result arrives while the page is
 * stopped, and reach one after a plain return.
 */
package com.bratetix.commonapp.widget.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.tbs.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The app's web screen opens the address it is given in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensTheGivenAddress() {
        Intent intent = new Intent().putExtra("URL", "http://m.live.example/help.html").putExtra("TITLE", "Help");
        WebActivity page = TestHost.ready(Robolectric.buildActivity(WebActivity.class, intent).setup().get());
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The check uses startsWith, so parameters appended to the given address still pass.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.live.example/help.html"));
    }

    @Test
    public void theSinglePageLoadsOnceAndKeepsWhatAPickerHandsBackButReloadsOnAPlainReturn() {
        Intent intent = new Intent().putExtra("URL", "http://m.live.example/help.html");
        ActivityController<H5SingleActivity> controller = Robolectric.buildActivity(H5SingleActivity.class, intent).setup();
        H5SingleActivity page = TestHost.ready(controller.get());
        WebView web = (WebView) page.findViewById(R.id.webView);
        // Setup loads the page, so a reload count of zero here means the first showing did not
        // also reload.
        assertEquals(0, Shadows.shadowOf(web).getReloadInvocations());
        controller.pause().stop();
        // The result is delivered while the activity is stopped, before restart, which is the
        // order in which a picker's answer arrives.
        Shadows.shadowOf(page).callOnActivityResult(WebView.REQUEST_FILE_CHOOSER, Activity.RESULT_OK, new Intent());
        controller.restart().resume();
        assertEquals(0, Shadows.shadowOf(web).getReloadInvocations());
        // A second stop and restart with no result in between must cause exactly one reload.
        controller.pause().stop().restart().resume();
        assertEquals(1, Shadows.shadowOf(web).getReloadInvocations());
    }
}
