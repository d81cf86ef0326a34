package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.UserChatData;
import com.bratetix.commonapp.module.message.chat.emoji.EmojiSpanner;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;

import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Paging of the message lists, a chat's history pages, and the chat's emoji codes. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    @Test
    public void pagesCountFromZeroAndOnlyWholePagesMayHaveMore() {
        assertEquals(0, MessageHelper.getNextPageNo(Collections.emptyList(), 10));
        assertEquals(0, MessageHelper.getPageNo(null, 10));
        assertEquals(2, MessageHelper.getNextPageNo(Arrays.asList(new Object[20]), 10));
        assertTrue(MessageHelper.hasMore(Arrays.asList(new Object[20]), 10));
        assertFalse(MessageHelper.hasNextPage(Arrays.asList(new Object[25]), 10));
        assertFalse(MessageHelper.hasMore(null, 10));
    }

    @Test
    public void knownEmojiCodesBecomePicturesAndOtherTextStaysPlain() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> emojis = new PlistQqEmojiInfo().getEmojiHashCache(context);
        assertEquals(new PlistQqEmojiInfo().getEmojiListCache(context).size(), emojis.size());
        assertEquals("msg_emoji_smile", emojis.get("[微笑]"));

        String text = "hi [微笑] and [nothing]";
        Spanned spanned = EmojiSpanner.parseEmoji(context, new SpannableString(text), text, 30, emojis);
        ImageSpan[] spans = spanned.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, spanned.getSpanStart(spans[0]));
        assertEquals(7, spanned.getSpanEnd(spans[0]));

        assertNull(EmojiSpanner.parseEmoji(context, new SpannableString("[nothing]"), "[nothing]", 30, emojis));
    }

    private UserChatData page;

    @Subscribe
    public void onPage(UserChatData data) {
        page = data;
    }

    @Test
    public void aHistoryPageIsTheNewestRowsOldestFirstAndReadsTheConversation() throws Exception {
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "30003";
        UserCache.getInstance().saveCache(self);
        final MessageHelper helper = new MessageHelper(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        try {
            Executors.newSingleThreadExecutor().submit(new Callable<Void>() {
                @Override
                public Void call() {
                    Conversation c = new Conversation();
                    c.remoteid = "2002";
                    c.unreadcount = 3;
                    c.id = helper.getConversationDao().insert(c);
                    for (int i = 1; i <= 3; i++) {
                        ChatTable row = new ChatTable();
                        row.remoteid = "2002";
                        row.conversation_id = c.id;
                        row.text = "line " + i;
                        row.time = i * 1000L;
                        helper.getChatDao().insertChat(row);
                    }
                    helper.loadSingleChatPage("2002", 0, 2);
                    assertEquals(0, helper.getConversationDao().findByRemoteId("2002").unreadcount);
                    return null;
                }
            }).get();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, page.list.size());
        assertEquals("line 2", page.list.get(0).text);
        assertEquals("line 3", page.list.get(1).text);
    }
}
