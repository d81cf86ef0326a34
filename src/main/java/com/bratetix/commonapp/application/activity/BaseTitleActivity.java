/*
 * Overrides the status bar colour hook with the base_title_bar colour resource, read again on each
 * call.
 */
package com.bratetix.commonapp.application.activity;

import com.bratetix.commonapp.R;

/**
 * Base of the screens with a title bar: the status bar takes the title bar's colour.
 */
public abstract class BaseTitleActivity extends BaseRouterActivity {
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.base_title_bar);
    }
}
