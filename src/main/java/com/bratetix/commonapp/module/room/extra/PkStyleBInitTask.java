/*
 * Runnable holding one PKValueView; when run, it calls setBarRatio with zero for both sides.
 */
package com.bratetix.commonapp.module.room.extra;

/**
 * Runs after style B's layout is measured: lays the bar out at even halves, since its widths are
 * known only then.
 */
class PkStyleBInitTask implements Runnable {
    final PKValueView view;

    PkStyleBInitTask(PKValueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setBarRatio("0", "0");
    }
}
