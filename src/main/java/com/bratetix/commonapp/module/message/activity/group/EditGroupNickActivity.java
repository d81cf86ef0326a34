/*
 * A screen for editing a group nickname. It pre-fills the text field from the NICKNAME extra and,
 * on submit, returns the typed text in a NICKNAME extra with RESULT_OK. onInitViews reads the
 * value that onGetIntent stored, so it relies on the base class running onGetIntent first. Back
 * closes the screen without setting a result.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

public class EditGroupNickActivity extends BaseTitleActivity {

    private EditText et_what;
    private ImageView iv_back;
    private TextView tv_submit;
    private String defaultNick;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    /**
     * The keyboard is hidden before the check, so it also closes when the toast rejects empty
     * input.
     */
    private void submit() {
        hideSoftInput(et_what);
        String nick = et_what.getText().toString();
        // Only a zero-length nickname is rejected; a nickname of only spaces is accepted and
        // returned.
        if (TextUtils.isEmpty(nick)) {
            showToastShort(getResources().getString(R.string.edit_group_nick_notip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("NICKNAME", nick);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_what = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        defaultNick = intent.getStringExtra("NICKNAME");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // A missing or empty extra leaves the field at its layout default.
        if (!StringUtil.isEmptyOrNull(defaultNick)) {
            et_what.setText(defaultNick);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editgroupnick);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Both views were found in onFindView, which must run before this method.
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }
}
