/*
 * Draws a small floating panel with a cover image and a name that can be dragged around the
 * screen, tapped to return to the room, or closed to leave it. Dragging moves the window through
 * WindowManager using the params given to setParams, so they must be set before any drag. Each
 * action goes to RoomService while it runs and otherwise to AudioRoomManager.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class FloatWindowView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    private Context context;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private ImageView coverImage;
    private TextView nameText;
    private ImageView closeImage;

    /**
     * Down time and local down/up points decide tap versus drag, while the last raw points carry
     * the drag delta from one move event to the next.
     */
    private long downTime;
    private int downX;
    private int downY;
    private int lastRawX;
    private int lastRawY;
    private int upX;
    private int upY;
    private int rawX;
    private int rawY;
    /**
     * Set once an up event lands 5 or more pixels from the down point on either axis; onTouch
     * returns it.
     */
    private boolean moved;

    /**
     * Time of the last short tap, whether or not it opened the room; taps less than 2000 ms after
     * it are ignored.
     */
    private long lastClickTime = 0;

    private int clickCount = 0;

    public FloatWindowView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_audioroom_float, this, true);
        coverImage = inflate.findViewById(R.id.iv_cover_floatv);
        closeImage = inflate.findViewById(R.id.iv_float_close);
        nameText = inflate.findViewById(R.id.tv_name_float);
        setOnTouchListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing exits the room through whichever controller is live: RoomService when running,
        // else AudioRoomManager.
        if (v.getId() == R.id.iv_float_close) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().exitRoom();
            } else {
                AudioRoomManager.getInstance().exitRoom();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downTime = DateUtil.getCurrentMS();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downX = (int) event.getX();
                downY = (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();

                // A tap needs both axes within 5 pixels and under 500 ms from down to up; down at
                // (10,10) and up at (13,12) after 200 ms counts.
                if (Math.abs(downX - upX) < 5 && Math.abs(downY - upY) < 5) {
                    long currentMS = DateUtil.getCurrentMS();
                    if ((currentMS - downTime) < 500) //点击事件
                    {
                        if (currentMS - lastClickTime > 2 * 1000)//控制点击间隔
                        {
                            if (RoomService.isRunning()) {
                                RoomService.getInstance().hideFloatPanel();
                                RoomService.getInstance().openRoomActivity(getContext());
                            } else {
                                AudioRoomManager.getInstance().hideFloatPanel();
                                AudioRoomManager.getInstance().openRoomActivity(getContext());
                            }
                        }
                        // This updates even for ignored taps, so taps at 0, 1500 and 3000 ms open
                        // the room only once, since each gap is under 2000 ms.
                        lastClickTime = currentMS;
                    }
                } else {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // Raw screen coordinates are used because the window moves under the finger and
                // shifts local ones; raw x going from 100 to 130 adds 30 to layoutParams.x.
                layoutParams.x += rawX - lastRawX;
                layoutParams.y += rawY - lastRawY;
                windowManager.updateViewLayout(this, layoutParams);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }
        return moved;
    }


    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public void setPicUrl(String url) {
        if (!StringUtil.isEmptyOrNull(url)) {
            ImageLoader.loadImage(getContext(), coverImage, url);
        }
    }

    public void setTxtName(String txtName) {
        if (!StringUtil.isEmptyOrNull(txtName)) {
            nameText.setText(txtName);
        }
    }
}
