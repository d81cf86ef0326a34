/*
 * Service that shows the floating room window. On creation it registers itself as the float panel,
 * with RoomService when that service runs and otherwise with AudioRoomManager, and then adds the
 * float view. Each start command passes the stored picture path and name to FloatWindowHelper.
 * Whichever owner holds the panel calls show or hide, which reattach or remove the view.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bratetix.commonapp.module.room.controller.RoomService;

public class AudioRoomFloatService extends Service implements FloatPanel {
    private String picPath;
    private String name;


    private void startFloatWindow() {
        FloatWindowHelper.addFloatView(AudioRoomFloatService.this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void hide() {
        FloatWindowHelper.removeFloatViewImmediately();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setFloatDialog(this);
        } else {
            AudioRoomManager.getInstance().setFloatPanel(this);
        }
        startFloatWindow();//打开悬浮
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindowHelper.removeFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent keeps the previously stored picPath and name, so the helper gets the last
        // known values.
        if (intent != null) {
            this.picPath = intent.getStringExtra("PICPATH");
            this.name = intent.getStringExtra("NAME");
        }
        FloatWindowHelper.setFloatPicUrl(picPath);
        FloatWindowHelper.setFloatName(name);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void show() {
        FloatWindowHelper.reattachFloatView();
    }
}
