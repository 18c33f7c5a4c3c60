/*
 * Animates a view's background colour from a translucent yellow to transparent, once for each call
 * to start.
 */
package king.james.bible.android.view.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

/**
 * Flashes a view's background once (a soft yellow fading out) to show the reader where a jump
 * landed.
 */
public class ScreenSlidePageBackgroundAnimator {

    /**
     * An alpha of 0x80 makes the flash about half opaque.
     */
    private static final int FLASH_COLOR = 0x80FFE082;
    private static final long DURATION = 1200;

    private final View view;

    public ScreenSlidePageBackgroundAnimator(View view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        // ArgbEvaluator blends each channel separately. The last frame sets the background to
        // transparent, which replaces any background the view had before; two quick starts run two
        // animators on the same view.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), FLASH_COLOR, Color.TRANSPARENT);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
