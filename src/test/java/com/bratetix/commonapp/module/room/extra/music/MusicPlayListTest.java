/*
 * Checks that songs picked in a music scan are merged into the room's play list without duplicates
 * and saved. scanned() builds a MusicScanResult of selected items, and two such results with one
 * file in common are posted on EventBus to the open MusicPlayListActivity. The saved list in
 * MusicPlayCache and the count label on the screen must then both reflect the merged list.
 */
package com.bratetix.commonapp.module.room.extra.music;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicPlayListActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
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

/** The room's music screen: songs chosen in the scan join the play list once and are kept. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayListTest {

    /**
     * Each item is keyed by its file path; the name is derived from the path and every item is
     * marked selected.
     */
    private static MusicScanResult scanned(String... files) {
        MusicScanResult result = new MusicScanResult();
        result.list = new ArrayList<>();
        for (String file : files) {
            MusicScanItem item = new MusicScanItem();
            item.filepath = file;
            item.musicname = "song " + file;
            item.singer = "singer";
            // Marked selected so each item counts as chosen in the scan.
            item.selected = true;
            result.list.add(item);
        }
        return result;
    }

    @Test
    public void scannedSongsJoinThePlayListOnceAndAreKept() {
        ActivityController<MusicPlayListActivity> controller = Robolectric.buildActivity(MusicPlayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayListActivity.class)).setup();
        // TestHost.ready returns the activity once it is ready for the events posted next.
        MusicPlayListActivity activity = TestHost.ready(controller.get());

        EventBus.getDefault().post(scanned("/music/a.mp3", "/music/b.mp3"));
        // b appears in both results, so the two posts hold four items but only three distinct
        // files: a and b, then c.
        EventBus.getDefault().post(scanned("/music/b.mp3", "/music/c.mp3"));
        // Runs any main-thread work the events queued before the results are read.
        ShadowLooper.idleMainLooper();

        // Read from the cache rather than the screen, so this checks what was kept.
        ArrayList<MusicPlayItem> kept = MusicPlayCache.getCache(activity.getApplication());
        assertEquals(3, kept.size());
        // c is added after a and b, so it is last at index 2.
        assertEquals("/music/c.mp3", kept.get(2).file);
        TextView count = activity.findViewById(R.id.tv_num);
        // The label uses the scan count format filled with the list size as text.
        assertEquals(String.format(activity.getString(R.string.music_local_scan_num_format), "3"), count.getText().toString());
        // Destroys the activity so it does not outlive the test.
        controller.destroy();
    }
}
