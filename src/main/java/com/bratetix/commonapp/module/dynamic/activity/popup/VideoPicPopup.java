/*
 * Shows a popup offering three modes (video only, picture only, or both) and reports the choice,
 * and the popup closing, to a VideoPicPopupListener. The layout id is set in initParams, the three
 * rows are bound in initView, and the click and dismiss listeners are attached in onShown each
 * time the popup appears. A tap calls the matching callback and then dismisses the popup.
 * onPopupDismiss comes from the PopupWindow's own dismiss listener.
 */
package com.bratetix.commonapp.module.dynamic.activity.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;

public class VideoPicPopup extends ClickablePopup implements PopupWindow.OnDismissListener {

    private VideoPicPopupListener listener;
    private LinearLayout videoOnlyLayout;
    private LinearLayout picOnlyLayout;
    private LinearLayout videoPicLayout;

    public VideoPicPopup(Context context) {
        super(context);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_dynamic_top_mode);
    }

    @Override
    protected void initView(View v) {
        videoOnlyLayout = (LinearLayout) v.findViewById(R.id.videoonlyLL);
        picOnlyLayout = (LinearLayout) v.findViewById(R.id.piconlyLL);
        videoPicLayout = (LinearLayout) v.findViewById(R.id.videopicLL);
    }

    @Override
    protected void initEvents() {


    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Listeners are attached here rather than in initEvents, so they are set again on every
        // show. The dismiss listener goes on the PopupWindow itself, obtained through
        // getPopupWindow.
        videoOnlyLayout.setOnClickListener(this);
        picOnlyLayout.setOnClickListener(this);
        videoPicLayout.setOnClickListener(this);
        getPopupWindow().setOnDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.videoonlyLL:
                if(listener!=null){
                    listener.onVideoOnlyClick();
                }
                break;
            case R.id.piconlyLL:
                if(listener!=null){
                    listener.onPicOnlyClick();
                }
                break;
            case R.id.videopicLL:
                if(listener!=null){
                    listener.onVideoPicClick();
                }
                break;
        }
        // Runs for any clicked view, so the popup closes even when no listener is set.
        dismiss();
    }

    @Override
    public void onDismiss() {
        // Runs whenever the PopupWindow reports a dismissal, including the one triggered right
        // after a choice, so callers see the choice callback first.
        if(listener!=null){
            listener.onPopupDismiss();
        }
    }

    public void setListener(VideoPicPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Empty default bodies let callers override only the callbacks they use.
     */
    public static class VideoPicPopupListener{
        public void onPopupDismiss(){

        }

        public void onVideoPicClick(){

        }

        public void onPicOnlyClick(){

        }

        public void onVideoOnlyClick(){

        }
    }
}
