/*
 * A screen for editing the user's height, which prefills its field from UserCache and returns the
 * typed text to the caller under the extra "HEIGHT" with RESULT_OK. onInitViews does the
 * prefilling. submit(), run from the submit button, rejects empty input with a toast and keeps the
 * screen open, while the back button finishes without a result.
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

public class EditHeightActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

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

    /**
     * Only emptiness is checked: the text is returned as typed, with no numeric parsing, so any
     * non-empty string reaches the caller.
     */
    private void submit() {
        hideSoftInput(et_what);
        String what = et_what.getText().toString();

        if (TextUtils.isEmpty(what)) {
            showToastShort(getResources().getString(R.string.edit_no_height_tip));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("HEIGHT", what);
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
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        UserCache userCache = UserCache.getInstance().getCache();
        // When shengao is null or empty the field is cleared; otherwise it shows
        // getNoUnitShengGao() rather than the raw shengao string. The null checks on et_what skip
        // the prefill if the view lookup returned null.
        if (StringUtil.isEmptyOrNull(userCache.shengao)) {
            if (et_what != null) {
                et_what.setText("");
            }
        } else {
            if (et_what != null) {
                String height = userCache.getNoUnitShengGao();
                et_what.setText(height);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editheight);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

}
