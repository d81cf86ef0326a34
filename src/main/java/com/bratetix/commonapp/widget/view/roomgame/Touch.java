/*
 * Plain holder for one sampled point of a gesture; lists of these travel with the Listener's drag
 * and swipe callbacks.
 */
package com.bratetix.commonapp.widget.view.roomgame;

/**
 * One recorded point of a touch gesture: where (view pixels) and when (ms).
 */
public class Touch {
    public float x;
    public float y;
    public long time;

    public Touch(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
