/*
 * A screen for editing the character text: afterOnCreate prefills the field from
 * UserCache.character, and submit() returns the typed text under the extra "XINGGE" with
 * RESULT_OK. Empty input is rejected with a toast that leaves the screen open. The back button
 * finishes without a result.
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

import lib.util.StringUtil;

public class EditXingGeActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache userCache = UserCache.getInstance().getCache();
        // A null or empty character sets the field to the empty string explicitly, replacing any
        // text from the layout. et_what must already be assigned by onFindView, since it is
        // dereferenced here without a null check.
        if (StringUtil.isEmptyOrNull(userCache.character)) {
            et_what.setText("");
        } else {
            et_what.setText(userCache.character);
        }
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
        String what = et_what.getText().toString();

        // Only an empty field is refused; text made only of whitespace counts as non-empty and is
        // returned.
        if (TextUtils.isEmpty(what)) {
            showToastShort(getResources().getString(R.string.edit_no_xingge_tip));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("XINGGE", what);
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
        setContentView(R.layout.activity_editxingge);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }
}
