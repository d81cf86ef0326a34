/*
 * Same forgotten-password screen as its parent, with getStatusBarColor returning the transparent
 * colour resource.
 */
package com.bratetix.commonapp.module.login.password.forget;

import com.bratetix.commonapp.R;

public class ForgetNoBarActivity extends ForgetActivity {
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
