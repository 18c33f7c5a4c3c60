/*
 * Records whether the gesture begun by the last ACTION_DOWN moved far enough sideways; callers ask
 * swipeDetected afterwards to tell a swipe from a tap.
 */
package king.james.bible.android.view.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches on a list and tells whether the last gesture was a horizontal swipe. It
 * never consumes an event, so the list still gets its item clicks.
 */
public class SwipeDetector implements View.OnTouchListener {

    /**
     * In raw touch pixels, not dp.
     */
    private static final int MIN_DISTANCE = 100;

    private float downX;
    private float downY;
    private boolean swipe;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);
                // Distances are measured from the down point: 150 px right and 40 down is a swipe,
                // while 90 right is not. Once set, the flag stays until the next down.
                if (deltaX > MIN_DISTANCE && deltaX > deltaY) {
                    swipe = true;
                }
                break;
        }
        return false;
    }

    public boolean swipeDetected() {
        return swipe;
    }
}
