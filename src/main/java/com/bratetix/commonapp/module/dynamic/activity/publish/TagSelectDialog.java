/*
 * Dialog that shows a list of TagItem names in a wheel picker and reports the choice to a
 * TagSelectListener. setTagList must be called with a non-empty list before the dialog is created,
 * because afterOnCreate shows that list and takes its first item as the starting selection.
 * Turning the wheel goes through TagWheelSelectListener, which updates selectedTag and calls
 * onTagSelected, and closing the dialog goes through TagDialogDismissListener, which calls
 * onDismiss.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.BaseWheelAdapter;
import lib.wheelview.one.widget.WheelTextView;
import lib.wheelview.one.widget.WheelView;

public class TagSelectDialog extends BaseDialog {
    private WheelView wheelView;
    private ArrayList<TagItem> tagList;
    /**
     * Starts as the first tag when the dialog is created and is then replaced by each wheel
     * selection.
     */
    TagItem selectedTag;
    /**
     * May be null, and both forwarding listeners check for that before calling it.
     */
    TagSelectListener listener;


    public TagSelectDialog(@NonNull Context context) {
        super(context);
    }

    public TagSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_publish_tag);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // wheelView is set only here, and afterOnCreate and onSetListener both use it.
        wheelView = (WheelView) findViewById(R.id.wv_tag);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        wheelView.setWheelSize(5);
        wheelView.setWheelAdapter(new TagWheelAdapter(getActivity()));
        wheelView.setWheelData(tagList);
        // A null or empty tagList fails here. Setting selectedTag directly does not call the
        // listener.
        selectedTag=tagList.get(0);
        wheelView.setSelection(0);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Transparent wheel background, with a separate text color for the selected row.
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.common_dialog_selector_txt);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        wheelView.setStyle(style);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The selection and dismiss events are passed on through the helper listener classes,
        // which read this dialog's fields.
        wheelView.setOnWheelItemSelectedListener(new TagWheelSelectListener(this));
        setOnDismissListener(new TagDialogDismissListener(this));
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setTagList(ArrayList<TagItem> data) {
        tagList = data;
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reuses convertView when one is given and casts it to WheelTextView, so recycled views must
     * be of that type.
     */
    private class TagWheelAdapter extends BaseWheelAdapter<TagItem> {

        private Context context;

        public TagWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new WheelTextView(context);
            }
            TagItem item = getItem(position);
            ((WheelTextView) convertView).setText(item.name);
            return convertView;
        }
    }

    /**
     * Both callbacks have empty bodies, so a subclass overrides only the ones it needs.
     */
    public static class TagSelectListener{

        public void onTagSelected(TagItem tag){

        }

        public void onDismiss(){

        }
    }

}
