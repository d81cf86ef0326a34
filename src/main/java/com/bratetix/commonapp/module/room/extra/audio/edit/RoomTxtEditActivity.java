/*
 * Lets the user edit a room's title or profile text, which arrives as a RoomTxtEditData read from
 * the launching intent under the key "ROOMTXTEDIT". afterOnCreate uses that object's edit_type to
 * choose the title and the length limit, fills the field or its hint, and sizes the box.
 * Submitting writes the text back into the same object, posts it on the EventBus and closes the
 * screen. The TextWatcher keeps a live character count beside the maximum.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomTxtEditActivity extends BaseRouterActivity implements TextWatcher {

    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_content;
    private TextView tv_maxlen;
    private TextView tv_nowlen;
    /**
     * Stays 0 when edit_type is neither 0 nor 1, so the length filter then accepts no characters
     * and the box is one line high.
     */
    private int maxLen;
    private RoomTxtEditData mRoomTxtEditData;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_txt_edit);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_maxlen = (TextView) findViewById(R.id.tv_maxlen);
        tv_nowlen = (TextView) findViewById(R.id.tv_nowlen);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the extra is absent; afterOnCreate then returns early, leaving title, limit
        // and filter unset.
        mRoomTxtEditData = (RoomTxtEditData) intent.getSerializableExtra("ROOMTXTEDIT");
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_content.addTextChangedListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mRoomTxtEditData == null) {
            return;
        }
        int edit_type = mRoomTxtEditData.edit_type;
        if (edit_type == 0) {
            tv_title.setText(getResources().getString(R.string.roomsetting_et_title));
            maxLen = getResources().getInteger(R.integer.flav_room_title_maxlength);
        } else if (1 == edit_type) {
            tv_title.setText(getResources().getString(R.string.roomsetting_et_profile));
            maxLen = getResources().getInteger(R.integer.flav_room_profile_maxlength);
        }
        // Existing text is loaded for editing; when there is none, the chosen title string is used
        // as the hint instead.
        if (!StringUtil.isEmptyOrNull(mRoomTxtEditData.edit_content)) {
            et_content.setText(mRoomTxtEditData.edit_content);
        } else {
            et_content.setHint(tv_title.getText().toString());
        }
        InputFilter.LengthFilter inputFilter = new InputFilter.LengthFilter(maxLen);
        et_content.setFilters(new InputFilter[]{inputFilter});

        // One visible line per 20 allowed characters, clamped to 1..6: maxLen 15 gives 0 and is
        // raised to 1, 50 gives 2, and 200 gives 10 and is cut to 6.
        int line = maxLen / 20;

        if (line <= 0) {
            line = 1;
        }
        if (line > 6) {
            line = 6;
        }

        // Equal min and max give the box a fixed height rather than letting it grow with the text.
        et_content.setMinLines(line);
        et_content.setMaxLines(line);


        tv_maxlen.setText(String.valueOf(maxLen));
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
        }
    }

    private void submit() {
        String content = et_content.getText().toString();
        // Only the title (type 0) is checked; a profile may be submitted empty.
        if (mRoomTxtEditData.edit_type == 0 && StringUtil.isEmptyOrNull(content)) { //标题不能为空
            showToastShort(getResources().getString(R.string.roomsetting_showtitle_notip));
            return;
        }
        // The same data object is updated and posted on the EventBus, so the receiver sees
        // the same edit_type with the new content.
        mRoomTxtEditData.edit_content = content;
        EventBus.getDefault().post(mRoomTxtEditData);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recounted from the whole field after every change, in chars, the same unit LengthFilter
        // limits.
        tv_nowlen.setText(String.valueOf(et_content.getText().toString().length()));
    }
}
