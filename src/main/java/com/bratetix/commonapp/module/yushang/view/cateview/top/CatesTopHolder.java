/*
 * Holds the name label for one row of the horizontal category list, looked up once by id when the
 * holder is created.
 */
package com.bratetix.commonapp.module.yushang.view.cateview.top;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class CatesTopHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;

    public CatesTopHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
