/*
 * Posted by CoverIconsView to retry sizing: hands the smaller of the view's width and height to
 * setImageSize.
 */
package com.bratetix.commonapp.widget.view.live;

class CoverIconsResizer implements Runnable {

    final CoverIconsView view;

    CoverIconsResizer(CoverIconsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int size = Math.min(view.getWidth(), view.getHeight());
        view.setImageSize(size);
    }
}
