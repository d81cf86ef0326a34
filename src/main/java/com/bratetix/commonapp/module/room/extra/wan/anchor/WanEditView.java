/*
 * Inflates an edit box with save and delete buttons, hidden until show binds an item, and turns
 * either click into a post to the wan API. Delete is offered only for an existing item. Save sends
 * the typed name, and both requests add the item's id when there is one, so saving with no item
 * posts only a name. The view hides itself right after posting and does not wait for the reply.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.HttpCallback;

/**
 * The anchor's editor of one wan item: a new one when shown with no item, else the item to change
 * or delete.
 */
public class WanEditView extends LinearLayout implements View.OnClickListener {
    private EditText editText;
    private View deleteView;
    private WanItem item;
    private Activity activity;

    public WanEditView(Context context) {
        super(context);
        init();
    }

    public WanEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wan_edit, this, true);
        editText = (EditText) findViewById(R.id.et_wan);
        deleteView = findViewById(R.id.tv_wan_delete);
        deleteView.setOnClickListener(this);
        findViewById(R.id.tv_wan_save).setOnClickListener(this);
        setVisibility(GONE);
    }

    public void show(Activity activity, WanItem item) {
        this.activity = activity;
        this.item = item;
        // The box is prefilled with the item's id, or emptied when no item is given.
        editText.setText(item == null ? "" : item.id);
        deleteView.setVisibility(item == null ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        if (v.getId() == R.id.tv_wan_delete) {
            params.setAction(UrlConfig.roomWanDel);
        } else {
            params.setAction(UrlConfig.roomWanEdit);
            params.put("name", editText.getText().toString());
        }
        if (item != null) {
            params.put("id", item.id);
        }
        // The callback is a bare HttpCallback, so the reply, success or failure, is not read here.
        HttpHelper.getInstance(getContext()).post(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, new HttpCallback());
        setVisibility(GONE);
    }

    /** Back closes the editor first; returns true when it was not showing. */
    public boolean handleBackPressed() {
        // Returning false tells the caller the press was spent closing the editor.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        return true;
    }
}
