/*
 * Carries the row's view itself, so the guide can read where that view sits on screen.
 */
package com.bratetix.commonapp.module.livelist.hot.guide;

import android.view.View;

/**
 * Posted when the hot list first shows its first row, so the guide can point at it.
 */
public class HotFirstShowData {
    public View firstItemView;
}
