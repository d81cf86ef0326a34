/*
 * Scrolls one line of text across a track with a view Animation that calls scrollTo on each frame.
 * The start methods set the repeat count and the running flag, then post begin, which measures the
 * text, builds the animation and starts it. Pause drops the animation but keeps running, so resume
 * can rebuild it; stop and release clear running. Each rebuild reads the speed and track anew.
 */
package lib.textview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * A one-line text that runs across its width from right to left, whatever its length: a number
 * of passes (then the listener hears the end) or without end.
 */
public class AlwaysMarqueeTextView extends TextView {

    /** Speed in dp a millisecond. */
    private float speed = 0.1f;
    /**
     * Track set by setMarqueeWidth; a width of 0 or below uses the view's width.
     */
    private int trackStart;
    private int trackWidth;
    /**
     * Extra passes after the first, as Animation.setRepeatCount takes them.
     */
    private int repeat = Animation.INFINITE;
    private boolean running;
    private TextAniListener aniListener;
    private Animation animation;

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** The stretch the text runs over: from start + width on the right to start on the left. */
    public void setMarqueeWidth(int start, int width) {
        trackStart = start;
        trackWidth = width;
        if (running) {
            begin();
        }
    }

    public void setAnimListener(TextAniListener listener) {
        aniListener = listener;
    }

    /** Runs the current text without end. */
    public void startMarquee() {
        repeat = Animation.INFINITE;
        running = true;
        // Posted, so begin runs after the caller returns; startMarquee(text, count) relies on this
        // to set repeat before begin reads it.
        post(new Runnable() {
            @Override
            public void run() {
                begin();
            }
        });
    }

    /** Shows text and runs it count times. */
    public void startMarquee(CharSequence text, int count) {
        setText(text);
        startMarquee();
        // Count 3 gives repeat 2: one pass plus two repeats.
        repeat = count - 1;
    }

    public void startScroll(CharSequence text, int count) {
        startMarquee(text, count);
    }

    private void begin() {
        if (!running) {
            return;
        }
        // scrollTo(x) moves the content x pixels left. So the text starts with its left edge at
        // right and ends with its right edge at trackStart.
        final int right = trackStart + (trackWidth > 0 ? trackWidth : getWidth());
        final float textWidth = Layout.getDesiredWidth(getText(), getPaint());
        final float from = -right;
        final float to = textWidth - trackStart;
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                scrollTo((int) (from + (to - from) * interpolatedTime), 0);
            }
        };
        animation.setInterpolator(new LinearInterpolator());
        // Duration is the distance in pixels over pixels per millisecond. From -300 to 200 is 500
        // px; speed 0.1 at density 2 is 0.2 px/ms, so a pass takes 2500 ms.
        animation.setDuration((long) ((to - from) / (speed * getResources().getDisplayMetrics().density)));
        animation.setRepeatCount(repeat);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (aniListener != null) {
                    aniListener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Only the current animation clears running. After pause, stop or a rebuild, the
                // field is null or newer, so an older animation ending leaves the state alone.
                if (a == animation) {
                    running = false;
                    scrollTo(0, 0);
                }
                if (aniListener != null) {
                    aniListener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (aniListener != null) {
                    aniListener.onAnimationRepeat(a);
                }
            }
        });
        startAnimation(animation);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isAnimating() {
        return isRunning();
    }

    public void stopMarquee() {
        running = false;
        // Clearing the field makes the old animation's end skip its reset and keeps resumeMarquee
        // from rebuilding.
        animation = null;
        clearAnimation();
        scrollTo(0, 0);
    }

    public void stopScroll() {
        stopMarquee();
    }

    /** Holds the text where it stands until resumeMarquee. */
    public void pauseMarquee() {
        // running stays true, which is what lets resumeMarquee rebuild.
        animation = null;
        clearAnimation();
    }

    public void pauseScroll() {
        pauseMarquee();
    }

    /** Runs again after pauseMarquee, from the start of a pass. */
    public void resumeMarquee() {
        if (running && animation == null) {
            begin();
        }
    }

    public void resumeScroll() {
        resumeMarquee();
    }

    public void onResume() {
        resumeMarquee();
    }

    /** Stops and lets go of the listener, when the screen closes. */
    public void release() {
        aniListener = null;
        stopMarquee();
    }

    public void releaseMarquee() {
        release();
    }

    /** Hears the passes of the text; each method is optional. */
    public static class TextAniListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static class GiftTextAniListener extends TextAniListener {
    }
}
