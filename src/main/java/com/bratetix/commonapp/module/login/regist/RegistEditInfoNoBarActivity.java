/*
 * The same profile screen, with the status bar colour set to transparent.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;

public class RegistEditInfoNoBarActivity extends RegistEditInfoActivity {

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
