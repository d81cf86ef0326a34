/*
 * Image view that shows a level badge parsed from a string. A level of zero or below, or any text
 * that does not parse, hides the view. Levels 1 to 6 load guibin1 to guibin6 through
 * BitmapProvider, and any higher level falls back to the guibin1 image.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapProvider;

public class GuiZuImgView extends AppCompatImageView {
    public GuiZuImgView(Context context) {
        super(context);
    }

    public GuiZuImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuiZuImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Integer.valueOf throws NumberFormatException for null as well as non-numeric text, so both
     * hide the badge through -1. For example, "3" shows guibin3 and "abc" hides the view.
     */
    public void setGuiZuLevel(String guiZuLevel) {
        try {
            int level = Integer.valueOf(guiZuLevel);
            setGuiZuLevel(level);
        } catch (NumberFormatException e) {
            setGuiZuLevel(-1);
        }
    }

    private void setGuiZuLevel(int guiZuLevel) {
        // Zero and negatives, including the -1 from a failed parse, use GONE, so the hidden badge
        // takes no layout space.
        if (guiZuLevel <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (guiZuLevel==1){
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin1));
            }else if (guiZuLevel==2){
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin2));
            }else if (guiZuLevel==3){
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin3));
            }else if (guiZuLevel==4){
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin4));
            }else if (guiZuLevel==5){
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin5));
            }else if (guiZuLevel==6){
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin6));
            }else {
                // 其他等级使用 1 的贵宾图片
                setImageBitmap(
                        BitmapProvider.getInstance().getBitmap(R.drawable.guibin1));
            }
        }
    }
}
