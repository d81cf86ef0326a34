/*
 * Shows the songs saved in MusicPlayCache through a LocalMusicListController, with a label for the
 * song count. While the fragment exists, it receives on the main thread scan results, cloud
 * downloads, changes of play index and requests to show a song's more dialog. New songs are added
 * at the end of the list, the controller is told which range was inserted, and the list is saved
 * back to the cache. mMusics is the same list object the controller holds, and
 * LocalMoreDialogListener removes items from it directly.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.MusicCloudResult;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.LocalMusicMoreDialog;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMore;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayListFragment extends BaseFragment {

    /**
     * The same instance is passed to the controller and edited by LocalMoreDialogListener, so
     * every change to it is a change to what the list shows.
     */
    ArrayList<MusicPlayItem> mMusics;

    private TextView tv_num;
    private MyRecyclerView rv_list;
    LocalMusicListController playListViewHelper;
    private LocalMusicMoreDialog localMoreDialog;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_playlist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_num = findViewById(R.id.tv_num);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }


    private void initList() {
        // The cache may return null. It is replaced with an empty list so the event handlers can
        // always add to it.
        mMusics = MusicPlayCache.getCache(App.i());
        if (mMusics == null) {
            mMusics = new ArrayList<>();
        }

        // This uses tv_num, so onFindView must have run before initList.
        changeMusicSize();

        // The controller holds the list and the recycler view it was built with, so a view made
        // again, which brings its own list, gets a new one.
        if (playListViewHelper == null || playListViewHelper.playItems != mMusics) {
            playListViewHelper = new LocalMusicListController(getActivity());
            playListViewHelper.setNowModule(52);
            playListViewHelper.setPlayItems(mMusics);
            playListViewHelper.setRecyclerView(rv_list);
            playListViewHelper.init();
        }

        // Refresh runs whether the controller was just built or reused.
        playListViewHelper.refresh();
    }

    /**
     * Writes the current count into the label through a format string. A null list counts as 0.
     */
    final void changeMusicSize() {
        int size = 0;
        if (mMusics != null) {
            size = mMusics.size();
        }
        tv_num.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), String.valueOf(size)));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy. The handlers below need this registration to receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(MusicScanResult result) {
        if (!ListUtil.isEmptyOrNull(result.list)) {
            // Songs already in the list are keyed by file path, and scanned songs whose path is a
            // key are skipped. The map is not updated during the loop, so a path repeated within
            // one scan is added each time.
            Map<String, MusicPlayItem> exists = new HashMap<>();

            // The old size is where the inserted range starts. For example, with 5 songs and 3 new
            // ones found, the controller gets notifyItemRangeInserted(5, 3).
            int start = 0;
            if (!ListUtil.isEmptyOrNull(mMusics)) {
                start = mMusics.size();
                for (MusicPlayItem item : mMusics) {
                    exists.put(item.file, item);
                }
            }

            int count = 0;
            for (MusicScanItem item : result.list) {
                boolean isNewItem = false;
                if (exists.size() == 0) {
                    isNewItem = true;
                } else {
                    if (!exists.containsKey(item.filepath)) {
                        isNewItem = true;
                    }
                }

                if (isNewItem) {
                    MusicPlayItem item1 = new MusicPlayItem();
                    item1.musicname = item.musicname;
                    item1.singer = item.singer;
                    item1.isplaying = false;
                    item1.file = item.filepath;
                    mMusics.add(item1);
                    count++;
                }
            }
            // If every scanned song already existed, count stays 0 and an empty range is reported.
            playListViewHelper.notifyItemRangeInserted(start, count);
        }
        // The label and the cache are updated even when the scan returned nothing.
        changeMusicSize();
        MusicPlayCache.saveCache(App.i(), mMusics);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudResult(MusicCloudResult result) {
        if (mMusics == null) {
            mMusics = new ArrayList<>();
        }
        MusicItem item = result.item;
        boolean isNew = true;
        int start = mMusics.size();
        // Cloud songs are matched by download address rather than by file path, and the first
        // match is enough.
        for (MusicPlayItem existItem : mMusics) {
            if (item.address.equals(existItem.download_url)) {
                isNew = false;
                break;
            }
        }
        // A song that is already in the list causes no change at all, and the cache is not saved.
        if (isNew) {
            MusicPlayItem item1 = new MusicPlayItem();
            item1.file = item.getFilePath();
            item1.download_url = item.address;
            item1.musicname = item.name;
            item1.singer = item.singer;
            item1.isplaying = false;
            mMusics.add(item1);
            playListViewHelper.notifyItemRangeInserted(start, 1);
            MusicPlayCache.saveCache(App.i(), mMusics);
            changeMusicSize();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayListChange(PlayListChangeData data) {
        if (ListUtil.isEmptyOrNull(mMusics)) {
            return;
        }
        int total = mMusics.size();
        // The old song is cleared only when the index changed, so repeating the same index just
        // marks it as playing again. Indices outside the list are ignored. For example, with old 2
        // and new 5 in a list of 4, song 2 is cleared and nothing is marked.
        if (data.old_index != data.new_index) {
            if (data.old_index < total && data.old_index >= 0) {
                MusicPlayItem oldItem = mMusics.get(data.old_index);
                oldItem.isplaying = false;
                oldItem.ispause = false;
                if (playListViewHelper != null) {
                    playListViewHelper.notifyItemChanged(data.old_index);
                }
            }
        }
        if (data.new_index < total && data.new_index >= 0) {
            MusicPlayItem newItem = mMusics.get(data.new_index);
            newItem.isplaying = true;
            newItem.ispause = false;
            if (playListViewHelper != null) {
                playListViewHelper.notifyItemChanged(data.new_index);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicMoreShow(MusicLocalShowMore more) {
        // The dialog and its listener are made once. After that the same dialog is reused, and
        // only its song and index change on each show.
        if (localMoreDialog == null) {
            localMoreDialog = new LocalMusicMoreDialog(getActivity());
            localMoreDialog.setMoreClickListener(new LocalMoreDialogListener(this));
        }
        localMoreDialog.setMusicItem(more.item, more.index);
        localMoreDialog.show();
    }

}
