/*
 * Lists audio files from the device's external media store so the user can pick some and submit
 * them. A loader queries the audio table, and onLoadFinished turns the rows into MusicScanItem
 * entries in mMusics. The adapter built in initList shows those entries, and a count label is
 * updated. Tapping submit collects the selected entries, posts them as a MusicScanResult through
 * EventBus and closes the screen.
 */
package com.bratetix.commonapp.module.room.extra.music.scan;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.extra.music.scan.adapter.MusicScanAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MusicScanActivity extends BaseRouterActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Created once in initList and handed to the adapter; onLoadFinished clears and refills it in
     * place and never replaces it.
     */
    private ArrayList<MusicScanItem> mMusics;
    private MusicScanAdapter mAdapter;
    private MusicScanResult musicScanResult;

    /**
     * Column order matters: the code reads these by index, with 0 as path, 1 title, 2 date added,
     * 3 artist and 4 duration.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,  // 单位是毫秒
            MediaStore.Audio.Media._ID
    };
    private ImageView iv_back;
    private LinearLayout scanLL;
    private MyRecyclerView rv_list;
    private TextView tv_submit;
    private TextView tv_num;

    /**
     * Loader ids: afterOnCreate starts LOAD_ALL, while LOAD_CATEGORY narrows the query to paths
     * containing the "path" string from its args.
     */
    private static final int LOAD_ALL = 0x00;
    private static final int LOAD_CATEGORY = 0x01;

    private void initList() {
        if (mMusics == null) {
            mMusics = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new MusicScanAdapter(this, mMusics);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }

    private void submit() {  // 扫描完成 并提交
        if (ListUtil.isEmptyOrNull(mMusics)) {
            return;
        }
        // Only entries whose selected flag is set are sent; with none selected, the method returns
        // and the screen stays open.
        ArrayList<MusicScanItem> list = new ArrayList<>();
        for (MusicScanItem item : mMusics) {
            if (item.selected) {
                list.add(item);
            }
        }
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        // The result object is created once, and its list is replaced on each submit.
        if (musicScanResult == null) {
            musicScanResult = new MusicScanResult();
        }
        musicScanResult.list = list;
        EventBus.getDefault()
                .post(musicScanResult);
        finish();
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        initList();
        // Id 0 equals LOAD_ALL, so the first query loads every audio file; its rows arrive in
        // onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.scanLL) {
            startScan();
        } else if (id == R.id.tv_submit) {
            submit(); // 扫描完成 并提交
        }
    }

    private void startScan() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both branches sort by date added, newest first. LOAD_CATEGORY reads the path from args
        // and wraps it in % on both sides, so any file whose path contains it anywhere matches.
        if (id == LOAD_ALL) {
            CursorLoader cursorLoader = new CursorLoader(
                    this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    null, null, IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        } else if (id == LOAD_CATEGORY) {
            // 路径作为查询参数传入，避免拼接进 SQL
            CursorLoader cursorLoader = new CursorLoader(
                    this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        }
        // Any other id yields no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves mMusics as it was, but the count label below is still
        // refreshed from its size.
        if (data != null && data.getCount() > 0) {
            mMusics.clear();
            data.moveToFirst();
            // In a do-while, continue jumps to moveToNext(), so skipped rows still advance the
            // cursor, and the loop ends after the last row.
            do {
                String data_path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                File file = new File(data_path);
                // Rows whose file is no longer on disk are dropped.
                if (!file.exists()) {
                    continue;
                }
                long duration = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                // Duration is in milliseconds: a 25000 ms clip is dropped and a 30000 ms one is
                // kept.
                if (duration < 30000L) {
                    continue; // 过滤掉小于30秒的
                }
                String title = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                long date_added = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                String artist = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                if (!StringUtil.isEmptyOrNull(artist)) {
                    // Lower-casing first makes the match ignore case, so any casing of this
                    // placeholder artist is stored as null.
                    if (artist.toLowerCase().equals("<unknown>")) {
                        artist = null;
                    }
                }

                MusicScanItem item = new MusicScanItem();
                item.filepath = data_path;
                item.musicname = title;
                item.singer = artist;
                mMusics.add(item);
            } while (data.moveToNext());
            mAdapter.notifyDataSetChanged();
        }
        // Runs for every load result and shows the number of kept entries, not the number of rows
        // in the cursor.
        tv_num.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), String.valueOf(mMusics.size())));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onFindView(Bundle mSavedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        scanLL = (LinearLayout) findViewById(R.id.scanLL);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_num = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void onInitViews(Bundle mSavedInstanceState) {
        super.onInitViews(mSavedInstanceState);
        // Shows zero until the first load result arrives.
        tv_num.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), "0"));
    }

    @Override
    protected void onSetContentView(Bundle mSavedInstanceState) {
        setContentView(R.layout.activity_localmusic_scan);
    }

    @Override
    protected void onSetListener(Bundle mSavedInstanceState) {
        super.onSetListener(mSavedInstanceState);
        iv_back.setOnClickListener(this);
        scanLL.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

}
