/*
 * A screen for entering a price, which returns the entered text to the calling activity under the
 * extra "PRICE" with RESULT_OK. onInitViews labels the field with balance_name read from TxtCache.
 * The submit button runs submit(), which checks the text before finishing, while the back button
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
import com.bratetix.commonapp.cache.txt.TxtCache;

public class Edit1v1priceActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_submit;
    private TextView tv_balancename;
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
     * Empty text stops here with a toast and leaves the screen open; any non-empty text always
     * ends with a result and finish().
     */
    private void submit() {
        hideSoftInput(et_what);
        String what = et_what.getText().toString();

        if (TextUtils.isEmpty(what)) {
            showToastShort(getResources().getString(R.string.edit_no_price_tip));
            return;
        }
        // invalid or non-positive input falls back to the default price
        try{
            // Traced: "20" passes unchanged; "0" or "-3" shows the error toast and sends "15".
            // "abc", " 5", or a number beyond the long range throws NumberFormatException and
            // sends "15" with no toast. The string is returned, not the parsed number, so "007"
            // goes out as "007".
            if (Long.valueOf(what) <= 0) {
                showToastShort(getResources().getString(R.string.edit_no_price_error_tip));
                what="15";
            }
        }catch (Exception e){
            what="15";
        }

        Intent intent = new Intent();
        intent.putExtra("PRICE", what);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
        et_what = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache cache=TxtCache.getCache(getApplication());
        tv_balancename.setText(cache.balance_name);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit1v1price);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

}
