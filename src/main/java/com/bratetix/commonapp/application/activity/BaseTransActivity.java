/*
 * Adds the translucent status flag in beforeSetContentView, after the base class's version of that
 * hook has run.
 */
package com.bratetix.commonapp.application.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the screens drawn under a translucent status bar.
 */
public abstract class BaseTransActivity extends BaseRouterActivity {
    @Override
    protected void beforeSetContentView(Bundle savedInstanceState) {
        super.beforeSetContentView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
