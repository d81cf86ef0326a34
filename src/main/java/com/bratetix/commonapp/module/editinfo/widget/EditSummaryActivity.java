/*
 * A screen for editing the summary text: afterOnCreate prefills the field from UserCache.summary.
 * submit(), run from the submit button, returns the typed text under the extra "SUMMARY" with
 * RESULT_OK and finishes. The back button finishes without setting a result.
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

public class EditSummaryActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // et_what must already be assigned by onFindView, because it is dereferenced here. A null
        // or empty summary leaves the field as the layout defines it.
        UserCache userCache = UserCache.getInstance().getCache();
        if (!TextUtils.isEmpty(userCache.summary)) {
            et_what.setText(userCache.summary);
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
     * Unlike the height or nickname screens, nothing is validated here: an empty field still
     * returns RESULT_OK with an empty "SUMMARY".
     */
    private void submit() {
        hideSoftInput(et_what);
        String what = et_what.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("SUMMARY", what);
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
        setContentView(R.layout.activity_editsummary);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

}
