/*
 * Opens SysListActivity through HostRunner, with StubServer answering the HTTP requests, and reads
 * the rendered screen text to check order and navigation. The first test checks the newest message
 * comes first and that tapping one opens a WebActivity on that message's page. The second fires
 * the conversation list's request for the newest system message and checks the full list is still
 * on screen.
 */
package com.bratetix.commonapp.module.message.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The system messages: listed newest first, and a message opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SysListActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        // At most five passes, each finishing the top screen, so a WebActivity opened over the
        // list is closed along with it.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void theMessagesAreListedAndOneOpensItsPage() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), SysListActivity.class));
        String screen = hands.screen();
        // The contains check is needed because a missing title gives indexOf -1, which would pass
        // the order comparison on its own.
        assertTrue(screen, screen.contains("Weekend live festival") && screen.indexOf("Weekend live festival") < screen.indexOf("New gifts"));

        hands.tap("tv_txt");
        hands.settle();
        assertEquals("WebActivity", hands.current().getClass().getSimpleName());
        WebView web = (WebView) hands.find("webView");
        // The address the WebView loaded last must start with the page for message id 3; the
        // failure message shows the actual address.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://m.live.example/v4/system/page?id=3"));
    }

    @Test
    public void theConversationListsPreviewLeavesTheWholeListShown() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), SysListActivity.class));
        MessageHelper.querySysList(); // the conversation list asks for its system row's newest message
        // The sleep gives the reply time to arrive, and settle then runs its callbacks on the main
        // looper before the screen is read.
        Thread.sleep(300);
        hands.settle();
        assertTrue(hands.screen(), hands.screen().contains("New gifts"));
    }
}
