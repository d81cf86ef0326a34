/*
 * A screen for editing the job text: afterOnCreate prefills the field from UserCache.job, and
 * submit() returns whatever is typed under the extra "JOB" with RESULT_OK. The back button
 * finishes without setting a result.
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

public class EditJobActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // et_what must already be assigned by onFindView when this runs, or setText throws. A null
        // or empty job leaves the layout's initial text in place.
        UserCache userCache = UserCache.getInstance().getCache();
        if (!TextUtils.isEmpty(userCache.job)) {
            et_what.setText(userCache.job);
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

    /**
     * Nothing is validated here: an empty field is still returned, as the empty string, with
     * RESULT_OK, and the keyboard is hidden before the screen finishes.
     */
    private void submit() {
        hideSoftInput(et_what);
        String what = et_what.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("JOB", what);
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
        setContentView(R.layout.activity_editjob);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

}
