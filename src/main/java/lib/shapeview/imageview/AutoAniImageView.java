/*
 * Keeps the ImageView's frame animation running only while the view is attached and shown.
 * Attaching and visibility changes both call update, which checks both conditions, and detaching
 * stops the animation directly. A drawable that is not an AnimationDrawable is left alone.
 */
package lib.shapeview.imageview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that plays its frame animation by itself while it is shown, and stops it while
 * hidden or off the screen.
 */
public class AutoAniImageView extends ImageView {

    public AutoAniImageView(Context context) {
        super(context);
    }

    public AutoAniImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void update() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            // isShown also needs every ancestor visible, and onVisibilityChanged fires when an
            // ancestor changes, so hiding a parent stops the animation too.
            if (isAttachedToWindow() && isShown()) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        update();
    }
}
