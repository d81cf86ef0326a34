/*
 * Lets the user pick who may comment on a post (none, friends or everyone) and returns the choice
 * to the caller as a CommentSettingData under the "COMMENTSETTING" extra. Each row tap builds a
 * fresh data object and marks only that row's status icon as selected. Submit sends the object
 * back with RESULT_OK and closes. The screen starts with no icon selected and data null.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

public class CommentSettingActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ImageView iv_status_none;
    private ImageView iv_status_friend;
    private ImageView iv_status_all;

    private LinearLayout noneLL;
    private LinearLayout friendLL;
    private LinearLayout allLL;

    private TextView tv_submit;
    /**
     * Null until a row is tapped; afterwards it holds only the latest choice.
     */
    private CommentSettingData data;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // If no row was tapped, the activity finishes without setting a result, so the caller
            // receives Activity.RESULT_CANCELED and ignores it.
            case R.id.tv_submit:
                if (data != null) {
                    Intent intent = new Intent();
                    // The caller reads this back with getSerializableExtra under the same key, so
                    // both keys must stay identical.
                    intent.putExtra("COMMENTSETTING", data);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.noneLL:
                // Type codes sent on: 2 for the none row, 1 for friends, 0 for all. The label
                // comes from string resources so the caller can display it as is. Tapping friends
                // after none replaces the object, and the type goes from 2 to 1.
                data = new CommentSettingData();
                data.type = 2;
                data.typename = getResources().getString(R.string.publish_comment_no);
                // The three icons act as a radio group: each case selects exactly one and clears
                // the other two.
                iv_status_none.setSelected(true);
                iv_status_friend.setSelected(false);
                iv_status_all.setSelected(false);
                break;

            case R.id.friendLL:
                data = new CommentSettingData();
                data.type = 1;
                data.typename = getResources().getString(R.string.publish_comment_friend);
                iv_status_none.setSelected(false);
                iv_status_friend.setSelected(true);
                iv_status_all.setSelected(false);
                break;

            case R.id.allLL:
                data = new CommentSettingData();
                data.type = 0;
                data.typename = getResources().getString(R.string.publish_comment_all);
                iv_status_none.setSelected(false);
                iv_status_friend.setSelected(false);
                iv_status_all.setSelected(true);
                break;

        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_status_none = (ImageView) findViewById(R.id.iv_status_none);
        iv_status_friend = (ImageView) findViewById(R.id.iv_status_friend);
        iv_status_all = (ImageView) findViewById(R.id.iv_status_all);
        noneLL = (LinearLayout) findViewById(R.id.noneLL);
        friendLL = (LinearLayout) findViewById(R.id.friendLL);
        allLL = (LinearLayout) findViewById(R.id.allLL);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_setting);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        allLL.setOnClickListener(this);
        friendLL.setOnClickListener(this);
        noneLL.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }
}
