/*
 * A screen for editing the nickname: afterOnCreate prefills the field with UserCache.nickname, and
 * submit() checks the text before returning it under the extra "NICKNAME" with RESULT_OK. Empty
 * input is rejected, and so is input whose weighted length exceeds the integer resource
 * flav_nick_edit_maxlen. Each rejection shows a toast and keeps the screen open.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;

public class EditNickActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache userCache = UserCache.getInstance().getCache();
        et_what.setText(userCache.nickname);
    }

    @Override
    public void onClick(View v) {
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
        hideSoftInput(et_what);
        String nickname = et_what.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            showToastShort(getResources().getString(R.string.edit_no_nick_tip));
            return;
        }
        // Weighted length: each char below 128 counts half and every other char counts one. With a
        // limit of 4, "abcdef" weighs 3 and passes; "abc" plus two non-ASCII chars weighs 1.5 + 2
        // = 3.5 and passes; five non-ASCII chars weigh 5 and are rejected. A character outside the
        // Basic Multilingual Plane is two chars, so it weighs 2.
        int maxLen = getResources().getInteger(R.integer.flav_nick_edit_maxlen);
        int len = nickname.length();
        float count = 0;
        for (int i = 0; i < len; i++) {
            char ch = nickname.charAt(i);
            if (ch < 128) {//如果二个英文字符
                count += 0.5;
            } else {
                count++;
            }
        }

        if (count > maxLen) {
            // The limit is put into the message as a string through String.format.
            showToastShort(String.format(getResources().getString(R.string.edit_max_nick_tip), String.valueOf(maxLen)));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("NICKNAME", nickname);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_what = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editnick);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

}
