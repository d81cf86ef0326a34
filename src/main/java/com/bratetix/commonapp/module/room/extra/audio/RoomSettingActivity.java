/*
 * Room settings screen that takes the current title, profile, room type, category id, room number
 * and password flag from the intent, shows them, and on submit posts a ChangeRoomSettingData on
 * the default EventBus before closing. Edits come back by two paths: the text editor posts a
 * RoomTxtEditData event handled in onTxtChange, and the type and tag dialogs use callbacks that
 * write tv_roomtype, newRoomType, tv_biaoqian and mShowCateId directly. The admin and blacklist
 * rows post their own click events and close the screen.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.tag.TagListDialog;
import com.bratetix.commonapp.module.room.extra.audio.edit.RoomTxtEditData;
import com.bratetix.commonapp.module.room.extra.audio.edit.VoiceRoomTypeDialog;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSettingActivity extends BaseRouterActivity {
    private SwitchButton sb_pwd;
    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_room_title;
    private EditText et_room_profile;
    /**
     * Package-visible so TagSelectCallback can show the picked tag name.
     */
    TextView tv_biaoqian;
    private LinearLayout adminLL;
    private LinearLayout blacklistLL;
    private LinearLayout biaoqianLL;
    private LinearLayout roomtypeLL;
    private LinearLayout changebgLL;
    private TagListDialog mTagDialog;
    /**
     * Package-visible; starts from the CATEID extra, is replaced by TagSelectCallback, and is sent
     * as cateid on submit.
     */
    String mShowCateId;
    private VoiceRoomTypeDialog roomTypeChangerDialog;
    private SwitchButton sb_tuijian;
    /**
     * Package-visible for RoomTypeSelectCallback; onClick also compares its text with the
     * roomtype_txt_paidan string to refuse a type change.
     */
    TextView tv_roomtype;
    private LinearLayout roomtitleLL;
    private TextView tv_roomtitle;
    private LinearLayout roomprofileLL;
    private TextView tv_roomprofile;
    /**
     * One reusable edit payload handed out by newEditData; the title row and the profile row both
     * fill this same instance.
     */
    private RoomTxtEditData roomTxtEditData;
    private String mShowTitle;
    private String mRoomProfile;
    private String mRoomType;
    /**
     * Stays null until a type is picked; submit treats null, empty or a value equal to mRoomType
     * as no change.
     */
    String newRoomType;
    private String mRoomNumber;

    /**
     * Password state when the screen opened, from ROOM_HAS_PWD and false by default; submit
     * compares the switch against it.
     */
    private boolean hasPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onTxtChange receives
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A non-empty title or profile is copied into both the label and the edit field where they
        // exist; a null or empty extra leaves the layout text as it is.
        if (!StringUtil.isEmptyOrNull(mShowTitle)) {
            if (tv_roomtitle != null) {
                tv_roomtitle.setText(mShowTitle);
            }
            if (et_room_title != null) {
                et_room_title.setText(mShowTitle);
            }
        }
        if (!StringUtil.isEmptyOrNull(mRoomProfile)) {
            if (tv_roomprofile != null) {
                tv_roomprofile.setText(mRoomProfile);
            }
            if (et_room_profile != null) {
                et_room_profile.setText(mRoomProfile);
            }
        }

        sb_pwd.setCheckedImmediatelyNoEvent(hasPwd);

        if (tv_roomtype != null) {
            tv_roomtype.setText(VoiceRoomTypeConfig.filtterTypeName(getResources(), mRoomType));
        }
        checkShowCate();
    }

    /**
     * Shows the name of the cached category whose id equals mShowCateId. A null or empty id does
     * nothing, an empty cache blanks the label, and a cache with no match leaves the label as it
     * is. Example: id "3" with cached ids 1, 3, 5 stops at the second item.
     */
    private void checkShowCate() {
        if (StringUtil.isEmptyOrNull(mShowCateId)) {
            return;
        }
        if (tv_biaoqian != null) {
            ArrayList<TagItem> list = ShowCateCache.getCateCache(getApplication());
            if (!ListUtil.isEmptyOrNull(list)) {
                for (TagItem tagItem : list) {
                    if (tagItem.id.equals(mShowCateId)) {
                        tv_biaoqian.setText(tagItem.name);
                        return;
                    }
                }
            } else {
                tv_biaoqian.setText("");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.adminLL:
                EventBus.getDefault().post(new OpenAdminClickData());
                finish();
                break;
            case R.id.blacklistLL:
                EventBus.getDefault().post(new OpenBlacklistClickData());
                finish();
                break;
            case R.id.biaoqianLL:
                chooseTag();
                break;
            case R.id.roomtypeLL:
                // Because the shown label is compared rather than mRoomType, the refusal also
                // applies when a type picked in this session displays that label.
                if (tv_roomtype.getText().equals(getResources().getString(R.string.roomtype_txt_paidan))) {
                    showToastShort(getResources().getString(R.string.roomtype_txt_paidan_hint));
                    return;
                }
                showRoomType();
                break;
            case R.id.changebgLL:
                // The address is UrlConfig.baseUrl plus the fixed page path, with the room number
                // and the cached user token as query values; it opens in the WEBACTIVITY route.
                Intent intent = new Intent();
                StringBuilder sb = new StringBuilder();
                sb.append(UrlConfig.baseUrl);
                sb.append("/iumobile/h5/templates/roombg.html");
                sb.append("?");
                sb.append("roomnumber=" + mRoomNumber);
                sb.append("&token=" + UserCache.getInstance().getCache().token);
                intent.putExtra("URL", sb.toString());
                ActivityRouter.getActivity("WEBACTIVITY").start(this, intent);
                break;
            case R.id.roomtitleLL:
                Intent titleintent = new Intent();
                // newEditData returns the same object each time, so these lines fill one instance
                // and put it in the intent; the profile row later overwrites the same fields.
                newEditData().edit_content = mShowTitle;
                newEditData().edit_type = 0;
                titleintent.putExtra("ROOMTXTEDIT", newEditData());
                ActivityRouter.getActivity("ROOMTXTEDITACTIVITY").start(this, titleintent);
                break;
            case R.id.roomprofileLL:
                Intent profileintent = new Intent();
                newEditData().edit_content = mRoomProfile;
                newEditData().edit_type = 1;
                profileintent.putExtra("ROOMTXTEDIT", newEditData());
                ActivityRouter.getActivity("ROOMTXTEDITACTIVITY").start(this, profileintent);
                break;
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_room_title = (EditText) findViewById(R.id.et_room_title);
        tv_roomtitle = (TextView) findViewById(R.id.tv_roomtitle);
        et_room_profile = (EditText) findViewById(R.id.et_room_profile);
        tv_roomprofile = (TextView) findViewById(R.id.tv_roomprofile);
        adminLL = (LinearLayout) findViewById(R.id.adminLL);
        blacklistLL = (LinearLayout) findViewById(R.id.blacklistLL);
        sb_pwd = (SwitchButton) findViewById(R.id.sb_pwd);
        sb_tuijian = (SwitchButton) findViewById(R.id.sb_tuijian);
        tv_biaoqian = (TextView) findViewById(R.id.tv_biaoqian);
        biaoqianLL = (LinearLayout) findViewById(R.id.biaoqianLL);
        roomtitleLL = (LinearLayout) findViewById(R.id.roomtitleLL);
        roomprofileLL = (LinearLayout) findViewById(R.id.roomprofileLL);
        tv_roomtype = (TextView) findViewById(R.id.tv_roomtype);
        roomtypeLL = (LinearLayout) findViewById(R.id.roomtypeLL);
        changebgLL = (LinearLayout) findViewById(R.id.changebgLL);
    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mShowTitle = intent.getStringExtra("SHOWTITLE");
        mRoomProfile = intent.getStringExtra("ROOMPROFILE");
        mRoomType = intent.getStringExtra("ROOMTYPE");
        mShowCateId = intent.getStringExtra("CATEID");
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");

        hasPwd = intent.getBooleanExtra("ROOM_HAS_PWD", false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_setting);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        adminLL.setOnClickListener(this);
        if (blacklistLL != null) {
            blacklistLL.setOnClickListener(this);
        }
        if (roomtitleLL != null) {
            roomtitleLL.setOnClickListener(this);
        }
        if (roomprofileLL != null) {
            roomprofileLL.setOnClickListener(this);
        }
        if (biaoqianLL != null) {
            biaoqianLL.setOnClickListener(this);
        }
        if (roomtypeLL != null) {
            roomtypeLL.setOnClickListener(this);
        }
        if (changebgLL != null) {
            changebgLL.setOnClickListener(this);
        }

    }

    /**
     * The dialog and its TagSelectCallback are built on first use and then reused.
     */
    private void chooseTag() {
        if (mTagDialog == null) {
            mTagDialog = new TagListDialog(this);
            mTagDialog.setOnTagSelectedListener(new TagSelectCallback(RoomSettingActivity.this));
        }
        mTagDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtChange(RoomTxtEditData data) {
        if (data.edit_type == 0) {
            tv_roomtitle.setText(data.edit_content);
        } else if (1 == data.edit_type) {
            tv_roomprofile.setText(data.edit_content);
        }
    }

    private RoomTxtEditData newEditData() {
        if (roomTxtEditData == null) {
            roomTxtEditData = new RoomTxtEditData();
        }
        return roomTxtEditData;
    }

    /**
     * Built on first use and reused like the tag dialog; RoomTypeSelectCallback writes the choice
     * into tv_roomtype and newRoomType.
     */
    private void showRoomType() {
        if (roomTypeChangerDialog == null) {
            roomTypeChangerDialog = new VoiceRoomTypeDialog(this);
            roomTypeChangerDialog.setTypeSelectListener(new RoomTypeSelectCallback(RoomSettingActivity.this));
        }
        roomTypeChangerDialog.show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The title and profile are read first from the edit field and then from the label, so the
     * label wins when both exist. An empty title shows a toast and returns without posting or
     * closing; an empty or null profile is sent as "".
     */
    private void submit() {
        String showtitle = null;
        if (et_room_title != null) {
            showtitle = et_room_title.getText().toString();
        }

        if (tv_roomtitle != null) {
            showtitle = tv_roomtitle.getText().toString();
        }

        if (StringUtil.isEmptyOrNull(showtitle)) {
            showToastShort(getResources().getString(R.string.roomsetting_showtitle_notip));
            return;
        }

        String roomprofile = null;

        if (et_room_profile != null) {
            roomprofile = et_room_profile.getText().toString();
        }
        if (tv_roomprofile != null) {
            roomprofile = tv_roomprofile.getText().toString();
        }
        if (StringUtil.isEmptyOrNull(roomprofile)) {
            roomprofile = "";
        }

        ChangeRoomSettingData changeRoomSettingData = new ChangeRoomSettingData();
        changeRoomSettingData.roomprofile = roomprofile;
        changeRoomSettingData.showtitle = showtitle;

        //===密码控制开始===
        boolean checked = sb_pwd.isChecked();
        // A switch equal to the starting state keeps the password, a switch turned on sets one,
        // and a switch turned off clears it. Example: opened with ROOM_HAS_PWD true and the switch
        // turned off gives clearPwd.
        if (checked == hasPwd) {
            changeRoomSettingData.keepPwd();
        } else if (checked) {
            changeRoomSettingData.setPwd();
        } else {
            changeRoomSettingData.clearPwd();
        }
        //===密码控制结束===

        if (StringUtil.isEmptyOrNull(newRoomType)) {
            changeRoomSettingData.roomtypechanged = false;
        } else {
            if (newRoomType.equals(mRoomType)) {
                changeRoomSettingData.roomtypechanged = false;
            } else {
                changeRoomSettingData.roomtypechanged = true;
                changeRoomSettingData.roomtype = newRoomType;
            }
        }

        changeRoomSettingData.cateid = mShowCateId;

        // The screen closes right after posting, so the settings are applied only by a subscriber
        // to this event.
        EventBus.getDefault().post(changeRoomSettingData);

        finish();
    }
}
