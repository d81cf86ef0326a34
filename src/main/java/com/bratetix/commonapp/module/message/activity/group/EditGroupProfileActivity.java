/*
 * A screen that shows a group profile text and lets the group owner edit it. The text arrives in
 * the PROFILE extra, and on submit the edited text is returned in a PROFILE extra with RESULT_OK.
 * The ISOWNER extra decides whether the field can be edited and whether the submit button is
 * shown. Back closes the screen without a result.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

public class EditGroupProfileActivity extends BaseTitleActivity {

    private EditText et_what;
    private ImageView iv_back;
    private TextView tv_submit;
    private String defaultProfile;
    /**
     * Overwritten in onGetIntent; the false initializer only matters if that method is not called.
     */
    private boolean isOwner = false;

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
     * Unlike the nickname screen, this one has no emptiness check, so an empty profile is returned
     * as an empty string.
     */
    private void submit() {
        hideSoftInput(et_what);
        String nick = et_what.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("PROFILE", nick);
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
        defaultProfile = intent.getStringExtra("PROFILE");
        // When ISOWNER is missing, the screen defaults to owner mode and allows editing.
        isOwner = intent.getBooleanExtra("ISOWNER", true);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(defaultProfile)) {
            et_what.setText(defaultProfile);
        }
        // Non-owners get a disabled field and a hidden submit button, so the screen is read-only
        // for them. INVISIBLE keeps the button's space in the title bar.
        if (isOwner) {
            tv_submit.setVisibility(View.VISIBLE);
            et_what.setEnabled(true);
        } else {
            tv_submit.setVisibility(View.INVISIBLE);
            et_what.setEnabled(false);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editgroupprofile);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // tv_submit gets a listener even when it is hidden; a hidden view receives no taps.
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }
}
