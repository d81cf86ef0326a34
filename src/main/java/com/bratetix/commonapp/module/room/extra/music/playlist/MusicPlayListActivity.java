/*
 * Shows a music screen with two swipeable pages, a play list and a cloud list, above a now-playing
 * bar. The bar has play/pause, next, play-mode and volume controls. The starting track and volume
 * come from the launching intent, and later track changes arrive as MusicLocalSelectData events.
 * Every playback command goes out on EventBus as one shared MusicControlData whose type field
 * holds the command: 0 pause, 1 resume, 2 next, 3 volume. VolumeSeekListener fills and posts that
 * same object for volume changes. onInitViews reads mNowItem and mNowVolumn, so it shows the right
 * state only after onGetIntent has filled them.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudListFragment;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.PlayListFragment;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayListActivity extends BaseRouterActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_back;
    private TextView tv_playlist;
    private TextView tv_mine;
    private View underline;
    private LinearLayout searchLL;
    private ConvenientBanner cb_banner;
    private ImageView iv_scan;
    private TextView tv_playingmusic;
    private TextView tv_playingsinger;
    private ImageView iv_playstatus;
    private ImageView iv_playnext;
    private ImageView iv_playingmode;
    private ImageView iv_playingvolumn;
    private RelativeLayout volumeRL;
    private AppCompatSeekBar seekbar_volumn;

    /**
     * Title text sizes in pixels, loaded lazily by checkTxtSize; a value of 0 or less means not
     * loaded yet.
     */
    private int titleSizeNo;
    private int titleSizeOn;
    /**
     * Track shown in the bar; null until the intent or a selection event supplies one, and its
     * ispause flag is flipped here when play/pause is tapped.
     */
    private MusicPlayItem mNowItem;
    /**
     * Volume as a fraction of full scale, used only to place the seek bar at start-up.
     */
    private float mNowVolumn;
    /**
     * Package-private so VolumeSeekListener can reuse it; one instance is created lazily, and
     * every command mutates and reposts that same instance.
     */
    MusicControlData musicControlData;

    /**
     * Adds nothing to the base adapter; it only fixes the fragment type to BaseFragment.
     */
    private class PlayListPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public PlayListPagerAdapter(Context context, FragmentManager supportFragmentManager, ArrayList<BaseFragment> list) {
            super(context, supportFragmentManager, list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets the subscriber receive events from the start of
        // creation; the matching unregister in onDestroy stops the bus from keeping the finished
        // activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_share);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ArrayList<BaseFragment> list = new ArrayList<>();
        // Page order sets the indexes used elsewhere: 0 is the play list and 1 is the cloud list,
        // matching showPlayList, showCloud and onPageSelected.
        list.add(new PlayListFragment());
        list.add(new CloudListFragment());
        BaseBannerFragmentAdapter<BaseFragment> adapter = new PlayListPagerAdapter(this, getSupportFragmentManager(), list);
        cb_banner.setAdapter(adapter);
        // With the limit equal to the page count, which is 2 here, both fragments stay alive while
        // the user switches between them.
        cb_banner.getViewPager().setOffscreenPageLimit(list.size());
        cb_banner.setCurrentItem(0);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_playlist = (TextView) findViewById(R.id.tv_playlist);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        underline = findViewById(R.id.underline);
        searchLL = (LinearLayout) findViewById(R.id.searchLL);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        tv_playingmusic = (TextView) findViewById(R.id.tv_playingmusic);
        tv_playingsinger = (TextView) findViewById(R.id.tv_playingsinger);
        iv_playstatus = (ImageView) findViewById(R.id.iv_playstatus);
        iv_playnext = (ImageView) findViewById(R.id.iv_playnext);
        iv_playingmode = (ImageView) findViewById(R.id.iv_playingmode);
        iv_playingvolumn = (ImageView) findViewById(R.id.iv_playingvolumn);
        volumeRL = (RelativeLayout) findViewById(R.id.volumeRL);
        seekbar_volumn = (AppCompatSeekBar) findViewById(R.id.seekbar_volumn);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_playlist.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        searchLL.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        cb_banner.setOnPageChangeListener(this);
        iv_playstatus.setOnClickListener(this);
        iv_playnext.setOnClickListener(this);
        iv_playingmode.setOnClickListener(this);
        iv_playingvolumn.setOnClickListener(this);
        volumeRL.setOnClickListener(this);
        // Volume drags are handled in a separate listener that writes into this activity's
        // musicControlData.
        seekbar_volumn.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        showNow();
        // Passing null makes showPlayMode load the stored play mode itself.
        showPlayMode(null);
        // Maps the 0–1 fraction to seek bar units; for example, a max of 100 and a volume of 0.5
        // give progress 50, with any fraction truncated.
        seekbar_volumn.setProgress((int) (seekbar_volumn.getMax() * mNowVolumn));
    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mNowItem = (MusicPlayItem) intent.getSerializableExtra("MUSICPLAYING");
        // If the extra is absent, the default of 1 puts the seek bar at its maximum.
        mNowVolumn = intent.getFloatExtra("AUDIOMIXVOLUMN", 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_playlist:
                showPlayList();
                break;
            case R.id.tv_mine:
                showCloud();
                break;
            case R.id.searchLL:
                Intent intent = new Intent();
                ActivityRouter.getActivity("MUSICSEARCHACTIVITY").startActivity(MusicPlayListActivity.this, intent);
                break;
            case R.id.iv_scan:
                ActivityRouter.getActivity("MUSICSCANACTIVITY").startActivity(MusicPlayListActivity.this, null);
                break;
            case R.id.iv_playstatus:
                // With no current track, the play button behaves like the next button, asking for
                // a track instead of toggling one.
                if (mNowItem != null) {
                    if (musicControlData == null) {
                        musicControlData = new MusicControlData();
                    }
                    if (mNowItem.ispause) {
                        // resume
                        musicControlData.type = 1;
                        // The local flag is flipped together with the icon so that the next tap,
                        // and showNow, stay in step with the command just sent.
                        mNowItem.ispause = false;
                        iv_playstatus.setImageResource(R.drawable.musicbg_pause);
                    } else {
                        // pause
                        musicControlData.type = 0;
                        mNowItem.ispause = true;
                        iv_playstatus.setImageResource(R.drawable.musicbg_play);
                    }
                    EventBus.getDefault().post(musicControlData);
                } else {
                    // callOnClick runs this same onClick with the iv_playnext branch, so a next
                    // command (type 2) is posted.
                    iv_playnext.callOnClick();
                }
                break;
            case R.id.iv_playnext:
                if (musicControlData == null) {
                    musicControlData = new MusicControlData();
                }
                // next track
                musicControlData.type = 2;
                EventBus.getDefault().post(musicControlData);
                break;
            case R.id.iv_playingmode:
                // cycle play mode: loop (0) -> single (2) -> random (1) -> loop
                MusicPlayCache mcache = MusicPlayCache.getPlayMode(getApplication());
                // A mode outside 0, 1 and 2 is left unchanged, saved as is, and leaves the icon as
                // it was.
                if (mcache.playmode == 0) {
                    mcache.playmode = 2;
                } else if (mcache.playmode == 2) {
                    mcache.playmode = 1;
                } else if (mcache.playmode == 1) {
                    mcache.playmode = 0;
                }
                // Saved before the icon is redrawn, so the icon shows the mode that was just
                // stored.
                MusicPlayCache.savePlayMode(getApplication(), mcache);
                showPlayMode(mcache);
                break;
            case R.id.iv_playingvolumn:
                volumeRL.setVisibility(View.VISIBLE);
                break;
            case R.id.volumeRL:
                // Tapping the volume overlay area hides it again; INVISIBLE keeps its space in the
                // layout.
                volumeRL.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Delivered on the main thread because showNow writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicBGSelected(MusicLocalSelectData data) {
        mNowItem = data.item;
        // If the event carries a null item, showNow changes nothing and the bar keeps showing the
        // previous track.
        showNow();
    }

    /**
     * The icon shows the action a tap will perform: a paused track shows the play image and a
     * playing track shows the pause image.
     */
    private void showNow() {
        if (mNowItem != null) {
            tv_playingmusic.setText(mNowItem.musicname);
            tv_playingsinger.setText(mNowItem.singer);
            if (mNowItem.ispause) {
                iv_playstatus.setImageResource(R.drawable.musicbg_play);
            } else {
                iv_playstatus.setImageResource(R.drawable.musicbg_pause);
            }
        }
    }

    private void showPlayListStatus() {
        checkTxtSize();
        // Pixel units are required because checkTxtSize reads the sizes with
        // getDimensionPixelSize.
        tv_playlist.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeOn);
        tv_playlist.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_mine.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeNo);
        tv_mine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Moves the underline back under the first title.
        underline.animate().translationX(0);
    }


    private void showCloudStatus() {
        checkTxtSize();
        tv_playlist.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeNo);
        tv_playlist.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_mine.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeOn);
        tv_mine.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Shifts the underline by half the combined title widths; for widths of 200 and 160 px it
        // moves 180 px, which is the distance between the two title centers when they sit side by
        // side.
        int width = (tv_playlist.getWidth() + tv_mine.getWidth()) / 2;
        underline.animate().translationX(width);
    }

    private void checkTxtSize() {
        if (titleSizeNo <= 0) {
            titleSizeNo = getResources().getDimensionPixelSize(R.dimen.dimen_music_share_titlesize_no);
        }
        if (titleSizeOn <= 0) {
            titleSizeOn = getResources().getDimensionPixelSize(R.dimen.dimen_music_share_titlesize_on);
        }
    }

    /**
     * Maps the stored mode to an icon: 0 loop, 2 single, 1 random; any other value leaves the
     * current icon in place.
     */
    private void showPlayMode(MusicPlayCache cache) {
        if (cache == null) {
            cache = MusicPlayCache.getPlayMode(getApplication());
        }
        int mode = cache.playmode;
        if (mode == 0) {
            iv_playingmode.setImageResource(R.drawable.music_mode_circel);
        } else if (mode == 2) {
            iv_playingmode.setImageResource(R.drawable.music_mode_single);
        } else if (mode == 1) {
            iv_playingmode.setImageResource(R.drawable.music_mode_random);
        }
    }

    /**
     * Only the pager moves here; the title restyling follows from onPageSelected.
     */
    private void showPlayList() {
        cb_banner.setCurrentItem(0);
    }

    private void showCloud() {
        cb_banner.setCurrentItem(1);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only indexes 0 and 1 exist, matching the two fragments added in afterOnCreate.
        if (position == 0) {
            showPlayListStatus();
        } else if (position == 1) {
            showCloudStatus();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void finish() {
        super.finish();
    }


}
