/*
 * Renders a text badge that shows either a room's voice type or its category. The XML attribute
 * vtv_b_type chooses which of the two it shows, and vtv_a_mode chooses between per-value coloured
 * backgrounds and a single white shape. Each setter returns at once unless the view was configured
 * for its kind, so a caller can pass data to both setters and only the matching one has any
 * effect. Both setters set the text colour to white.
 */
package com.bratetix.commonapp.module.room.extra.audio.type;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class VoiceTypeView extends AppCompatTextView {

    /**
     * Values of vtv_b_type; they decide whether setVoiceType or setRoomCate is the one that takes
     * effect.
     */
    private static final int TYPE_TYPE = 0;
    private static final int TYPE_CATE = 1;

    /**
     * Values of vtv_a_mode: coloured backgrounds per value, or the white shape for everything.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_WHITE = 1;

    /**
     * The one-argument constructor reads no attributes, so both fields keep 0, meaning TYPE_TYPE
     * and MODE_NORMAL.
     */
    private int mType;
    private int mMode;

    public VoiceTypeView(Context context) {
        super(context);
    }

    public VoiceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
    }

    public VoiceTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceTypeView, defStyleAttr, 0);
        mMode = ta.getInteger(R.styleable.VoiceTypeView_vtv_a_mode, MODE_NORMAL);
        mType = ta.getInteger(R.styleable.VoiceTypeView_vtv_b_type, TYPE_TYPE);
        // The TypedArray is recycled once both values are read, since it is not used afterwards.
        ta.recycle();
    }

    public void setRoomCate(String cate_name, String cate_id) {
        if (mType != TYPE_CATE) {
            return;
        }
        // An empty or null name hides the badge, and a non-empty one makes it visible again, so a
        // reused view recovers from an earlier hide.
        if (StringUtil.isEmptyOrNull(cate_name)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(cate_name);
        setTextColor(Color.WHITE);
        if (mMode == MODE_NORMAL) {
            // Ids "1" through "9" each get their own shape; any other id, including null, falls
            // through to shape 10.
            if ("1".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_1);
            } else if ("2".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_2);
            } else if ("3".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_3);
            } else if ("4".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_4);
            } else if ("5".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_5);
            } else if ("6".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_6);
            } else if ("7".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_7);
            } else if ("8".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_8);
            } else if ("9".equals(cate_id)) {
                setBackgroundResource(R.drawable.shape_voicecate_9);
            } else {
                setBackgroundResource(R.drawable.shape_voicecate_10);
            }
        }
        // Checked after the colour branch, so white mode always ends up with the white shape.
        if (mMode == MODE_WHITE) {
            setBackgroundResource(R.drawable.shape_voicetype_white);
        }
    }

    /**
     * Unlike setRoomCate, this never changes visibility; any type string shows some label.
     */
    public void setVoiceType(String voice_type) {
        if (mType != TYPE_TYPE) {
            return;
        }
        // "order", "FM" and "friend" have their own label and shape; anything else, including null
        // or the "normal" sent by VoiceRoomTypeDialog, shows the normal type.
        if ("order".equals(voice_type)) {
            if (mMode == MODE_NORMAL) {
                setBackgroundResource(R.drawable.shape_voicetype_paidan);
            }
            setText(getResources().getString(R.string.roomtype_txt_paidan));
        } else if ("FM".equals(voice_type)) {
            if (mMode == MODE_NORMAL) {
                setBackgroundResource(R.drawable.shape_voicetype_diantai);
            }
            setText(getResources().getString(R.string.roomtype_txt_diantai));
        } else if ("friend".equals(voice_type)) {
            if (mMode == MODE_NORMAL) {
                setBackgroundResource(R.drawable.shape_voicetype_jiaoyou);
            }
            setText(getResources().getString(R.string.roomtype_txt_jiaoyou));
        } else {
            if (mMode == MODE_NORMAL) {
                setBackgroundResource(R.drawable.shape_voicetype_normal);
            }
            setText(getResources().getString(R.string.roomtype_txt_normal));
        }
        setTextColor(Color.WHITE);
        // Applied after the branches, so in white mode the type only changes the text, not the
        // background.
        if (mMode == MODE_WHITE) {
            setBackgroundResource(R.drawable.shape_voicetype_white);
        }
    }
}
