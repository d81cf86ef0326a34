/*
 * Shows a list of banks and hands the tapped bank back to the screen that started this one.
 * Through BaseTitleActivity's hooks the layout is set, the views are found, the list is filled
 * from the string array and the listeners are attached. A tap on a row puts that row's string into
 * the result intent and closes the screen; the back button closes it without a result.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Offers the banks of R.array.bank_names; the picked name is returned as both "CODE" and "NAME",
 * as IdTypeChooseActivity does. Back returns nothing.
 */
public class BankChooseActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private ListView lv_bank;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_bank = (ListView) findViewById(R.id.lv_bank);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankchoose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter holds the plain strings of the array, so getItemAtPosition in onItemClick
        // returns the bank name itself.
        lv_bank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.bank_names)));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        lv_bank.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            // Finishing without setResult leaves Android's default RESULT_CANCELED, so the caller
            // receives no choice and no extras.
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // The array holds names only, so the same string fills both the CODE and the NAME extra.
        intent.putExtra("CODE", name);
        intent.putExtra("NAME", name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
