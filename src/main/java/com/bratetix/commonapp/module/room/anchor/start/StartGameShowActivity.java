/*
 * A start-show subclass whose layout, view lookup and after-create hooks are all empty, so it sets
 * no layout of its own.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.os.Bundle;

public class StartGameShowActivity extends BaseStartShowActivity {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }
}
