/*
 * Holds the views of one recharge row, looked up by id in the inflated layout. findViewById
 * returns null for ids the layout lacks, so fields may be null depending on which layout was used;
 * the adapter null-checks iv_gou, tv_des, tv_des_part1 and tv_go_charge.
 */
package com.bratetix.commonapp.module.personalfunc.balance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class BalanceHolder extends RecyclerView.ViewHolder {

    public TextView tv_shell;
    public TextView tv_rmb;
    public TextView tv_balance2;
    public TextView tv_des;
    public TextView tv_des_part1;

    public ImageView iv_gou;
    public TextView tv_go_charge;

    public BalanceHolder(View itemView) {
        super(itemView);
        tv_shell = (TextView) itemView.findViewById(R.id.tv_shell);
        tv_rmb = (TextView) itemView.findViewById(R.id.tv_rmb);
        tv_balance2 = (TextView) itemView.findViewById(R.id.tv_balance2);
        tv_des = (TextView) itemView.findViewById(R.id.tv_des);
        tv_des_part1 = (TextView) itemView.findViewById(R.id.tv_des_part1);

        iv_gou = (ImageView) itemView.findViewById(R.id.iv_gou);
        tv_go_charge = (TextView) itemView.findViewById(R.id.tv_go_charge);
    }
}
