/*
 * Drives the room's music play-list screen under Robolectric. Each test builds the activity with
 * setup(), posts MusicScanResult events on the default EventBus as a scan would, runs the main
 * looper, and then reads the kept list from MusicPlayCache or from the views. scanned() builds
 * those events, and both tests destroy the controller when done.
 */
package com.bratetix.commonapp.module.room.extra.music;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicPlayListActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.PlayListFragment;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The room's music screen: songs chosen in the scan join the play list once and are kept, and show in the list's view made again. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayListTest {

    /**
     * Builds one scan result with one item per path, in the order given, named "song " plus the
     * path; a path given twice gives two items.
     */
    private static MusicScanResult scanned(String... files) {
        MusicScanResult result = new MusicScanResult();
        result.list = new ArrayList<>();
        for (String file : files) {
            MusicScanItem item = new MusicScanItem();
            item.filepath = file;
            item.musicname = "song " + file;
            item.singer = "singer";
            // Every item is marked chosen, so each path posted counts as a song picked in the
            // scan.
            item.selected = true;
            result.list.add(item);
        }
        return result;
    }

    @Test
    public void scannedSongsJoinThePlayListOnceAndAreKept() {
        ActivityController<MusicPlayListActivity> controller = Robolectric.buildActivity(MusicPlayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayListActivity.class)).setup();
        MusicPlayListActivity activity = TestHost.ready(controller.get());

        // The two scans overlap on b.mp3 (a, b and then b, c). Each song is kept once, which gives
        // 3 songs with c last at index 2, and the count label formats "3".
        EventBus.getDefault().post(scanned("/music/a.mp3", "/music/b.mp3"));
        EventBus.getDefault().post(scanned("/music/b.mp3", "/music/c.mp3"));
        // Runs whatever the two posts queued on the main looper before the cache and the label are
        // read.
        ShadowLooper.idleMainLooper();

        ArrayList<MusicPlayItem> kept = MusicPlayCache.getCache(activity.getApplication());
        assertEquals(3, kept.size());
        assertEquals("/music/c.mp3", kept.get(2).file);
        TextView count = activity.findViewById(R.id.tv_num);
        // The expected text is built from the same format string, so the assert does not rest on
        // the label's wording.
        assertEquals(String.format(activity.getString(R.string.music_local_scan_num_format), "3"), count.getText().toString());
        controller.destroy();
    }

    @Test
    public void thePlayListsNewViewShowsTheSongsScannedAfterIt() throws Exception {
        ActivityController<MusicPlayListActivity> controller = Robolectric.buildActivity(MusicPlayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayListActivity.class)).setup();
        MusicPlayListActivity activity = TestHost.ready(controller.get());
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Ends with the last PlayListFragment among the fragments the manager holds.
        Fragment playList = null;
        for (Fragment f : fragments.getFragments()) {
            playList = f instanceof PlayListFragment ? f : playList;
        }
        // its view let go and made again, as a pager does with a page out of its reach
        fragments.beginTransaction().detach(playList).commitNow();
        fragments.beginTransaction().attach(playList).commitNow();
        TextView count = playList.getView().findViewById(R.id.tv_num);
        // Waits for the count label to get text, at most 250 rounds of 20 ms (5 s). The sleep lets
        // work on other threads post back to the main looper.
        for (int i = 0; i < 250 && count.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // Posted after the re-attach, so the song has to reach the new view, where it is found by
        // its text "song /music/a.mp3".
        EventBus.getDefault().post(scanned("/music/a.mp3"));
        ShadowLooper.idleMainLooper();
        assertNotNull(TestHost.withText(playList.getView(), "song /music/a.mp3"));
        controller.destroy();
    }
}
