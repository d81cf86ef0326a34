/*
 * Holds the child views of one skill row, resolving each by id once when the holder is built so
 * binding code can set them without repeated lookups. Both skill adapters create it for rows and
 * for the loading footer.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class SkillHolder extends RecyclerView.ViewHolder {

    public ImageView iv_icon;
    public TextView tv_skillname;
    public TextView tv_price;
    public TextView tv_balancename;
    public TextView tv_num;
    public TextView tv_unit;
    public TextView tv_jie_num;
    public TextView tv_pingfen;
    public TextView tv_xiadan;

    /**
     * Each field is assigned from findViewById on the inflated item view, so a field is null when
     * the inflated layout lacks that id.
     */
    public SkillHolder(@NonNull View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_skillname = itemView.findViewById(R.id.tv_skillname);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_balancename = itemView.findViewById(R.id.tv_balancename);
        tv_num = itemView.findViewById(R.id.tv_num);
        tv_unit = itemView.findViewById(R.id.tv_unit);
        tv_jie_num = itemView.findViewById(R.id.tv_jie_num);
        tv_pingfen = itemView.findViewById(R.id.tv_pingfen);
        tv_xiadan = itemView.findViewById(R.id.tv_xiadan);
    }
}
