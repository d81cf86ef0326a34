/*
 * Shows an id-type picker with one option, tv_0. Every click this activity handles, including the
 * back button, ends with RESULT_OK and finish(). Both the CODE and NAME extras carry the same
 * text.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

public class IdTypeChooseActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private TextView tv_0;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_0 = (TextView) findViewById(R.id.tv_0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_idtypechoose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_0.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays empty unless tv_0 was clicked, so the back button returns RESULT_OK with empty
        // CODE and NAME.
        String typeName="";
        switch (v.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_0:
                typeName = tv_0.getText().toString();
                break;
        }
        Intent intent = new Intent();
        // The option's displayed text serves as both code and name.
        intent.putExtra("CODE", typeName);
        intent.putExtra("NAME", typeName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
