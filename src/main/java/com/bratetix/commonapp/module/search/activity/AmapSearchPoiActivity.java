/*
 * Lets the user type a place keyword, fetches AMap input suggestions for that text within the city
 * passed in, lists the suggestion names, and returns the chosen text to the calling activity.
 * Views are looked up in onFindView and wired in onSetListener, so the text watcher and click
 * handlers rely on that lookup having run first. For non-blank text, each change starts an
 * asynchronous tips request; its result arrives in onGetInputtips and rebuilds the list. For blank
 * text, a change only resets the cancel button's label. The search field's text goes back to the
 * caller through setResult under the "POINT" extra.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.TextUtil;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.recyclerview.LinearLayoutManager;

public class AmapSearchPoiActivity extends BaseTitleActivity implements TextWatcher, Inputtips.InputtipsListener {


    private RelativeLayout leftRL;
    private ImageView tv_save;
    private TextView tv_cancel;
    private MyRecyclerView rv_list;
    /**
     * City name read from the "CITYNAME" intent extra. It is null if the extra is absent, and it
     * is passed unchanged to every suggestion query.
     */
    private String mCity;
    AutoCompleteTextView searchText;

    /**
     * Sends the given text back as the "POINT" extra with RESULT_OK and then closes. The caller
     * receives whatever the search field holds, whether it was typed or filled in from a
     * suggestion.
     */
    private void setMyResult(String address) {
        Intent intent = new Intent();
        intent.putExtra("POINT", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.leftRL) {
            finish();
        } else if (id == R.id.tv_save) {
            setMyResult(TextUtil.getText(searchText));

        } else if (id == R.id.tv_cancel) {
            // The cancel button doubles as a submit button. onTextChanged switches its label, so
            // comparing the label with the submit string tells whether the field currently holds
            // non-blank text.
            if (tv_cancel.getText().equals(getResources().getString(R.string.SearchUser_submit))) {
                setMyResult(TextUtil.getText(searchText));
            } else {
                finish();
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        tv_save = (ImageView) findViewById(R.id.tv_save);
        leftRL = (RelativeLayout) findViewById(R.id.leftRL);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_search_poi);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        searchText.addTextChangedListener(this);
        tv_save.setOnClickListener(this);
        if (leftRL != null) {
            leftRL.setOnClickListener(this);
        }
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed so that input made only of spaces counts as empty and sends no query.
        String text = s.toString().trim();
        if (!TextUtil.isEmpty(text)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(text, mCity);
            // A new Inputtips object is built for each text change and reports back to this
            // activity, so every response that arrives replaces the list shown.
            Inputtips inputTips = new Inputtips(this, inputtipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
            tv_cancel.setText(getResources().getString(R.string.SearchUser_submit));
        } else {
            tv_cancel.setText(getResources().getString(R.string.SearchUser_search_cancel));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Any other result code leaves the list unchanged and only shows the numeric code as a
        // toast.
        if (rCode == 1000) {// 正确返回
            ArrayList<SearchPoiAdapter.PoiItem> listString = new ArrayList<SearchPoiAdapter.PoiItem>();
            for (int i = 0; i < list.size(); i++) {
                SearchPoiAdapter.PoiItem item = new SearchPoiAdapter.PoiItem();
                item.text = list.get(i).getName();
                listString.add(item);
            }
            // A fresh adapter and layout manager are installed on each successful response instead
            // of updating the old adapter. The list therefore shows only the names from the most
            // recent response handled.
            SearchPoiAdapter searchPoiAdapter = new SearchPoiAdapter(this, listString);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            searchPoiAdapter.setPoiItemOnClickListener(new PoiTextFillListener(this));
            rv_list.setLayoutManager(layoutManager);
            rv_list.setAdapter(searchPoiAdapter);
            searchPoiAdapter.notifyDataSetChanged();
        } else {
            showToastShort(rCode + "");
        }


    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mCity = intent.getStringExtra("CITYNAME");
    }
}
