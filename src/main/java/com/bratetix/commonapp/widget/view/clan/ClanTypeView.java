/*
 * Shows a medal name as a text label whose background drawable is picked from the tier that a
 * JiaZuInfo or JiaZuItem reports. When the medal name is empty or null, the label is hidden with
 * INVISIBLE, so it still takes its layout space. The two setType overloads run the same steps, one
 * for each data type.
 */
package com.bratetix.commonapp.widget.view.clan;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.clan.JiaZuInfo;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import lib.util.StringUtil;

public class ClanTypeView extends AppCompatTextView {

    public ClanTypeView(Context context) {
        super(context);
        init();
    }

    public ClanTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClanTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * The checks run in order: isHuangJin, then isBaiYin, then isQingTong, and the first true one
     * sets the background. If none is true, the background from an earlier call is left as it was.
     * jiaZuInfo must not be null, because its field is read first.
     */
    public void setType(JiaZuInfo jiaZuInfo) {
        if (StringUtil.isEmptyOrNull(jiaZuInfo.medalname)) {
            setVisibility(INVISIBLE);
        } else {
            setText(jiaZuInfo.medalname);
            if (jiaZuInfo.isHuangJin()) {
                setBackgroundResource(R.drawable.jiazu_hj);
            } else if (jiaZuInfo.isBaiYin()) {
                setBackgroundResource(R.drawable.jiazu_by);
            } else if (jiaZuInfo.isQingTong()) {
                setBackgroundResource(R.drawable.jiazu_qt);
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Runs the same steps as the JiaZuInfo overload, applied to a JiaZuItem.
     */
    public void setType(JiaZuItem jiaZuItem) {
        if (StringUtil.isEmptyOrNull(jiaZuItem.medalname)) {
            setVisibility(INVISIBLE);
        } else {
            setText(jiaZuItem.medalname);
            if (jiaZuItem.isHuangJin()) {
                setBackgroundResource(R.drawable.jiazu_hj);
            } else if (jiaZuItem.isBaiYin()) {
                setBackgroundResource(R.drawable.jiazu_by);
            } else if (jiaZuItem.isQingTong()) {
                setBackgroundResource(R.drawable.jiazu_qt);
            }
            setVisibility(VISIBLE);
        }
    }
}
