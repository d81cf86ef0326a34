/*
 * Lets the user type feedback and sends it to the server. Views are looked up in onFindView, and
 * the title from the TITLE extra is applied in onInitViews. The back and submit buttons route
 * their clicks to onClick. submit sends the text, and FeedBackCallback reports the result and
 * closes the screen on success.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.HttpHelper;

import lib.util.StringUtil;

public class FeedBackActivity extends BaseTitleActivity {
    private String mTitle;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_submit;

    private EditText et_what;

    /**
     * Nothing to do after creation; all setup happens in the other lifecycle hooks.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    /**
     * 提交反馈信息
     */
    private void submit() {
        hideSoftInput(et_what);
        String content = et_what.getText().toString();
        // Only zero-length text is rejected, with the input hint reused as the toast; text made
        // only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            showToastShort(getResources().getString(R.string.feedback_et_hint));
            return;
        }
        // The request carries the action save, the feedback under the key textarea and returntype
        // json; the callback then parses the reply as JSON.
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.setAction("save");
        p.add("textarea", content);
        p.add("returntype", "json");
        HttpHelper.getInstance(getApplication()).sendRequest(UrlConfig.baseUrl + "ajax/feedback.php?", p, new FeedBackCallback(this));
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // These fields are used later by onInitViews, onSetListener and submit, so they must be
        // found first.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_what = (EditText) findViewById(R.id.et_what);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the extra is absent; onInitViews then keeps the layout's own title.
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }
}
