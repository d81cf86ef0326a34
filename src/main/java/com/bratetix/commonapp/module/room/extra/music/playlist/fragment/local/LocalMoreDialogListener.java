/*
 * Handles an action picked in a song's "more" dialog by removing that song from the fragment's
 * list. After the removal it redraws the controller, saves the shortened list to the cache and
 * updates the count label. If the removed song was the playing one, it also posts a type-2 control
 * event.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.LocalMusicMoreDialog;

import org.greenrobot.eventbus.EventBus;

class LocalMoreDialogListener extends LocalMusicMoreDialog.MoreClickListener {
    final PlayListFragment fragment;

    LocalMoreDialogListener(PlayListFragment playListFragment) {
        this.fragment = playListFragment;
    }

    @Override
    public void onMoreClick(MusicPlayItem item, int index) {
        super.onMoreClick(item, index);
        if (item != null) {
            fragment.mMusics.remove(item);
            fragment.playListViewHelper.refresh();
            // The cache is saved after the removal, so it matches the list on screen.
            MusicPlayCache.saveCache(fragment.getActivity().getApplication(), fragment.mMusics);
            // The removed item object still carries its own playing flag, so the flag can be
            // checked after it leaves the list.
            if (item.isplaying) {
                MusicControlData data = new MusicControlData();
                data.type = 2;
                EventBus.getDefault().post(data);
            }
            fragment.changeMusicSize();
        }
    }
}
