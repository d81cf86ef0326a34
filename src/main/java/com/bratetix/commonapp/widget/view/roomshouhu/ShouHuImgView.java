/*
 * Image view for the guard icon in a guard list cell. UserListHolder finds it by id, and
 * UserGridAdapter hands it each bound row's RoomUser through setShouHu. The constructors only
 * forward to AppCompatImageView.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

/**
 * 守护图标
 */
public class ShouHuImgView extends AppCompatImageView {
    public ShouHuImgView(Context context) {
        super(context);
    }

    public ShouHuImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShouHuImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShouHu(RoomUser ru) {
    }
}
