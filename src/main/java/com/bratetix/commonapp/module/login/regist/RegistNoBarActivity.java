/*
 * The same registration form, with the status bar colour set to transparent.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;

public class RegistNoBarActivity extends RegistActivity {

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
