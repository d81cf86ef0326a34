/*
 * Dialog whose choices come from the server. onStart registers on the EventBus and asks
 * GameListHelper for the room games, and the GameRoomListData reply adds one button per game. The
 * list is filled only once: after the first non-null list, later replies add nothing and later
 * starts do not query again. onStop unregisters, so replies that arrive while the dialog is
 * stopped are not received.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.widget.Button;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.game.GameListHelper;
import com.bratetix.commonapp.module.game.GameRoomListData;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;
import com.bratetix.commonapp.pojo.game.GameItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The room's game list: the room games from the server, one button a game; picking one tells the
 * listener.
 */
public class GameDialog extends RoomActionDialog {
    private GameListListener listener;
    private GameListHelper helper;
    private String roomNumber;
    private String userNumber;
    private boolean gameListLoaded;

    public GameDialog(Context context) {
        super(context);
    }

    public void setListener(GameListListener listener) {
        this.listener = listener;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    protected void onAddActions() {
        setTip(getContext().getString(R.string.room_fn_game));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after onStop; the check keeps the dialog from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (helper == null) {
            helper = new GameListHelper(getActivity().getApplication());
        }
        // Skipped once a list has arrived, so reopening the dialog keeps the first list.
        if (!gameListLoaded) {
            helper.queryRoomGames();
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameList(GameRoomListData data) {
        // A null list leaves the flag unset, so the next onStart queries again; a second list
        // after the first is ignored, so no buttons are duplicated.
        if (data.list == null || gameListLoaded) {
            return;
        }
        gameListLoaded = true;
        for (final GameItem item : data.list) {
            Button button = addAction(R.string.room_fn_game, new Runnable() {
                @Override
                public void run() {
                    listener.onGameSelect(item);
                }
            });
            // The button is added with a placeholder string and then relabelled with the game's
            // name.
            button.setText(item.name);
        }
    }
}
