/*
 * Not an interface: onClick has an empty body, so callers that don't override it ignore taps.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

/**
 * A concrete no-op base class for taps on a list's empty or finished row. Callers subclass it and
 * override onClick.
 */
public class EmptyClickListener {

    public void onClick(View view) {
        //do nothing
    }
}
