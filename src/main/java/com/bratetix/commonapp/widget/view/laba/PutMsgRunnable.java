/*
 * A runnable that LaBaFlyView.putMsg posts so that the next lane step runs after its delay.
 */
package com.bratetix.commonapp.widget.view.laba;

class PutMsgRunnable implements Runnable {
    final LaBaFlyView flyView;

    PutMsgRunnable(LaBaFlyView flyView) {
        this.flyView = flyView;
    }

    @Override
    public void run() {
        this.flyView.putMsg();
    }
}
