/*
 * Gives display children a shared lifecycle: setUp records the frame rate and enables the child,
 * disable switches it off, and subclasses advance and draw themselves.
 */
package lib.flashsupport;

/**
 * One child of a FlashGLView: set up with the view's frame rate, moved on by the elapsed time of
 * each tick and drawn in order of depth (lower first).
 */
public abstract class DisplayBase implements Comparable<DisplayBase> {

    protected int fps;
    protected boolean enabled;
    protected int depth;

    public void setUp(int fps) {
        this.fps = fps;
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public abstract void updateSpriteFrame(long duration);

    public abstract void draw(ICanvasGL canvas);

    @Override
    public int compareTo(DisplayBase other) {
        // Integer.compare avoids the overflow a subtraction could give for extreme depths; equal
        // depths compare as 0.
        return Integer.compare(depth, other.depth);
    }
}
