/*
 * Shows five share icons as a single-choice toggle group and reports the chosen one through
 * getSelected. The selected field holds the only state: one of the five codes or NO_SELECTION.
 * Every click goes through onClick to one toggle method, which keeps selected and the icon
 * drawables in step. At most one icon shows its _on drawable at a time.
 */
package com.bratetix.commonapp.module.room.anchor.start.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;

public class KaiBoShareView extends LinearLayout implements View.OnClickListener {

    /**
     * Selection codes returned by getSelected; selected holds exactly one of QQ through WEIBO, or
     * NO_SELECTION, and only the icon for the held code shows its _on drawable.
     */
    public static final int NO_SELECTION=-1;
    public static final int QQ=0;
    public static final int WECHAT=1;
    public static final int PYQ=2;
    public static final int QZONE=3;
    public static final int WEIBO=4;

    private ImageView qqIcon;
    private ImageView wechatIcon;
    private ImageView pyqIcon;
    private ImageView qzoneIcon;
    private ImageView weiboIcon;
    /**
     * Starts at NO_SELECTION, so no icon is highlighted until the first click.
     */
    private int selected=NO_SELECTION;

    /**
     * All four constructors end in initViews, so the icons and listeners exist whether the view is
     * built from code or from XML.
     */
    public KaiBoShareView(Context context) {
        super(context);
        initViews();
    }

    public KaiBoShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KaiBoShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public KaiBoShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, the layout is added under this view and inflate returns this
        // view itself, so the lookups below search its new children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_kaibo_share, this, true);
       qqIcon =inflate.findViewById(R.id.iv_share_qq);
       wechatIcon =inflate.findViewById(R.id.iv_share_wx);
       pyqIcon =inflate.findViewById(R.id.iv_share_pyq);
       qzoneIcon =inflate.findViewById(R.id.iv_share_qqkj);
       weiboIcon =inflate.findViewById(R.id.iv_share_sina);

        // This view is the one listener for all five icons; onClick tells them apart by view id.
        qqIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        pyqIcon.setOnClickListener(this);
        qzoneIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
    }
    /**
     * Clicking the icon that is already selected clears the selection. Otherwise the icon that was
     * on, if any, is reset to its _no drawable before PYQ is stored and highlighted. The other
     * four toggle methods follow the same pattern for their own icon.
     */
    private void togglePyq(){
        if(selected==PYQ){
            selected=NO_SELECTION;
            pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
        }else{
            // Only the icon recorded in selected can be on, so resetting that one icon is enough;
            // with NO_SELECTION no branch matches and nothing is reset.
            if(selected==WECHAT){
                wechatIcon.setImageResource(R.drawable.kaibo_wx_no);
            }else if(selected==QQ){
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            }else if(selected==QZONE){
                qzoneIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            }else if(selected==WEIBO){
                weiboIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected=PYQ;
            pyqIcon.setImageResource(R.drawable.kaibo_pyq_on);
        }
    }

    /**
     * Example: with WECHAT selected, a QQ click sets the wechat icon to kaibo_wx_no, stores QQ and
     * sets kaibo_qq_on; a second QQ click stores NO_SELECTION and sets kaibo_qq_no.
     */
    private void toggleQq(){
        if(selected==QQ){
            selected=NO_SELECTION;
            qqIcon.setImageResource(R.drawable.kaibo_qq_no);
        }else{
            if(selected==WECHAT){
                wechatIcon.setImageResource(R.drawable.kaibo_wx_no);
            }else if(selected==PYQ){
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            }else if(selected==QZONE){
                qzoneIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            }else if(selected==WEIBO){
                weiboIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected=QQ;
            qqIcon.setImageResource(R.drawable.kaibo_qq_on);
        }
    }

    private void toggleQzone(){
        if(selected==QZONE){
            selected=NO_SELECTION;
            qzoneIcon.setImageResource(R.drawable.kaibo_qqkj_no);
        }else{
            if(selected==WECHAT){
                wechatIcon.setImageResource(R.drawable.kaibo_wx_no);
            }else if(selected==PYQ){
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            }else if(selected==QQ){
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            }else if(selected==WEIBO){
                weiboIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected=QZONE;
            qzoneIcon.setImageResource(R.drawable.kaibo_qqkj_on);
        }
    }

    private void toggleWeibo(){
        if(selected==WEIBO){
            selected=NO_SELECTION;
            weiboIcon.setImageResource(R.drawable.kaibo_sina_no);
        }else{
            if(selected==WECHAT){
                wechatIcon.setImageResource(R.drawable.kaibo_wx_no);
            }else if(selected==PYQ){
                pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            }else if(selected==QZONE){
                qzoneIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            }else if(selected==QQ){
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            }
            selected=WEIBO;
            weiboIcon.setImageResource(R.drawable.kaibo_sina_on);
        }
    }

    /**
     * Same pattern as the other toggles; its reset chain omits WECHAT because that case is handled
     * by the deselect branch above.
     */
    private void toggleWechat(){
        if(selected==WECHAT){
            selected=NO_SELECTION;
            wechatIcon.setImageResource(R.drawable.kaibo_wx_no);
        }else{
            if(selected==QQ){
                qqIcon.setImageResource(R.drawable.kaibo_qq_no);
            }else if(selected==PYQ){
               pyqIcon.setImageResource(R.drawable.kaibo_pyq_no);
            }else if(selected==QZONE){
                qzoneIcon.setImageResource(R.drawable.kaibo_qqkj_no);
            }else if(selected==WEIBO){
                weiboIcon.setImageResource(R.drawable.kaibo_sina_no);
            }
            selected=WECHAT;
             wechatIcon.setImageResource(R.drawable.kaibo_wx_on);
        }
    }

    /**
     * Returns the code of the highlighted icon, or NO_SELECTION (-1) when none is on.
     */
    public int getSelected() {
        return selected;
    }

    @Override
    public void onClick(View view) {
        // An id not listed here falls through without changing the selection.
        switch (view.getId()){
            case R.id.iv_share_pyq:
                togglePyq();
                break;
            case R.id.iv_share_qq:
                toggleQq();
                break;
            case R.id.iv_share_qqkj:
                toggleQzone();
                break;
            case R.id.iv_share_sina:
                toggleWeibo();
                break;
            case R.id.iv_share_wx:
                toggleWechat();
                break;
        }
    }
}
