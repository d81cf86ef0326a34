/*
 * Package-private holder, filled for one PicItem at a time and then posted.
 */
package com.bratetix.commonapp.widget.activity.largepic;

/**
 * Load state of one picture, posted on EventBus: status 3 downloading (with progress in percent),
 * 2 failed, 1 loaded.
 */
class PicLoadEvent {
    PicItem picItem;
    int status;
    int progress;
}
