/*
 * Robolectric tests of chatting as user 10001, whose TestHost rule supplies the stub server and
 * the HostRunner. setUp marks the cached user valid and connects to chat. Each test drives a
 * screen by view ids, then polls the chat database until the expected row appears. Teardown closes
 * the screen and deletes the conversation with 10002 on a background thread, waiting for it to
 * finish.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.plus.ZhuanFaChooseActivity;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat screen: 10001 types a message with an emoji to 10002 over prosody and sees it in the conversation; sends a picture picked from the phone's; a message forwarded to 10002. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * The rule is declared before hands because field initialisers run in order. hands reads
     * host.hands, which would be a null dereference if the order were swapped.
     */
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        UserCache self = UserCache.getInstance().getCache();
        // The valid flag is saved before host.chat runs, so the chat connection starts for a user
        // the cache marks valid.
        self.isValied = true;
        UserCache.getInstance().saveCache(self);
        host.chat("10001", "demo123", false);
    }

    @After
    public void tearDown() throws Exception {
        if (hands.current() != null) {
            hands.current().finish(); // closed, the screen leaves the EventBus
            hands.settle();
        }
        // the chat database stays open across tests: the conversation goes with this test
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                MessageHelper helper = new MessageHelper(RuntimeEnvironment.getApplication());
                helper.deleteConversation(helper.getConversationDao().findByRemoteId("10002"));
            }
        }).get();
    }

    @Test
    public void aTypedMessageIsSentAndShown() throws Exception {
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        chat.putExtra("USERID", "10002");
        chat.putExtra("NICKNAME", "Lily");
        hands.open(chat);
        hands.type("et_input", "Hello Lily");
        hands.tap("iv_emoji"); // the emoji board
        hands.settle();
        ((View) hands.find("iv_emoji", 1).getParent()).performClick(); // its first emoji goes into the text
        hands.tap("tv_send");
        hands.settle();
        String screen = hands.screen();
        // The screen dump quotes each text, so the escaped quotes make the whole message text
        // match exactly: "[微笑]" followed by "Hello Lily".
        assertTrue(screen, screen.contains("\"[微笑]Hello Lily\"")); // put in at the cursor, which typing left at the start
    }

    @Test
    public void aPictureChosenInThePickerIsUploadedAndSent() throws Exception {
        File pictures = Files.createTempDirectory("pictures").toFile();
        File picture = new File(pictures, "lake.png");
        // The picture is a 16x16 RGB PNG in a fresh temp directory, and that directory is the one
        // handed to HostRunner.pictures for the picker.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        HostRunner.pictures(pictures);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        chat.putExtra("USERID", "10002");
        chat.putExtra("NICKNAME", "Lily");
        hands.open(chat);
        hands.tap("iv_more"); // the more panel, with the picture button
        hands.settle();
        hands.tap("iv_choose");
        hands.settle();
        hands.tap("checkRL"); // the picture's check box in the picker
        hands.tap("tv_ok");
        hands.settle();

        assertEquals(ChatActivity.class, hands.current().getClass());
        ChatTable sent = null;
        // The loop polls every 100 ms, 50 times at most (about 5 s), rescanning all chat rows for
        // the one whose file is the picture's path. It stops once that row has a fileurl, and a
        // later matching row replaces an earlier one. If no row matches, sent stays null and the
        // check below throws NullPointerException.
        for (int i = 0; i < 50 && (sent == null || sent.fileurl == null); i++) {
            Thread.sleep(100);
            for (ChatTable row : new MessageHelper(RuntimeEnvironment.getApplication()).getChatDao().getAllChats()) {
                if (picture.getPath().equals(row.file)) {
                    sent = row;
                }
            }
        }
        assertTrue(sent.fileurl, sent.fileurl.contains("/chatfile/") && sent.fileurl.endsWith("lake.png"));
        assertTrue(sent.success);
    }

    @Test
    public void aMessageIsForwardedToTheFriendsChosen() throws Exception {
        JsonObject follow = new JsonObject(); // 10002 follows 10001 back: they are friends
        follow.addProperty("userid", "10002");
        follow.addProperty("touserid", "10001");
        // The follow is added to the stub store's follows array in place, before the forward
        // screen opens.
        host.server.store.get("follows").getAsJsonArray().add(follow);
        ChatTable message = new ChatTable();
        message.type = 0;
        message.text = "Look at this";
        Intent forward = new Intent(RuntimeEnvironment.getApplication(), ZhuanFaChooseActivity.class);
        forward.putExtra("CHATMESSAGE", message);
        hands.open(forward);
        // The loop has no bound of its own. It stops at the first tv_nickname reading Lily and
        // clicks that row's parent.
        for (int i = 0; ; i++) { // the friends, beside the groups of earlier chats
            TextView name = (TextView) hands.find("tv_nickname", i);
            if ("Lily".contentEquals(name.getText())) {
                ((View) name.getParent()).performClick();
                break;
            }
        }
        hands.tap("tv_submit");
        hands.settle();

        Conversation sent = null;
        // The loop polls for up to 5 s until the conversation with 10002 carries the forwarded
        // text. It reloads the conversation each time, so sent may still be null after the loop
        // and make the next line throw.
        for (int i = 0; i < 50 && (sent == null || !"Look at this".equals(sent.text)); i++) {
            Thread.sleep(100);
            sent = new MessageHelper(RuntimeEnvironment.getApplication()).getConversationDao().findByRemoteId("10002");
        }
        assertEquals("Look at this", sent.text);
        assertTrue(sent.issend);
    }
}
