/*
 * A ScrollView that tells a listener about each scroll step and about the end of a scroll. It can
 * also pin itself at a fixed y. Each scroll change restarts a 100 ms timer. When the timer fires
 * with no finger down, the scroll counts as ended. Touch events track whether a drag is in
 * progress, so that lifting the finger after the view has stopped also reports the end.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PageScrollView extends ScrollView {

	private OnScrollListener mOnScrollListener;
	private boolean mIsScrolling;
    private boolean mIsTouching;
	private boolean enableScrolling = true;
	private int lockPositionY;
	/** Runs once the scroll has been still for a moment: the scroll is over. */
	private final Runnable mScrollStopped = new Runnable() {
		@Override
		public void run() {
			if (mIsScrolling && !mIsTouching && mOnScrollListener != null) {
				mOnScrollListener.onEndScroll(PageScrollView.this);
			}
			mIsScrolling = false;
		}
	};
	
	public PageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean isEnableScrolling() {
		return enableScrolling;
	}
	
	public int getLockPositionY() {
		return lockPositionY;
	}

	public void setEnableScrolling(boolean enableScrolling, int lockPositionY) {
		this.lockPositionY = lockPositionY;
		this.enableScrolling = enableScrolling;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		// While locked, touches are not consumed and no scroll state changes.
		if (isEnableScrolling() == false) return false;
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            mIsTouching = true;
            mIsScrolling = true;
        } else if (action == MotionEvent.ACTION_UP) {
            // A move sets both flags. If the view then stays still for 100 ms while the finger is
            // down, the timer clears the scrolling flag without reporting. Lifting the finger then
            // reports the end here instead.
            if (mIsTouching && !mIsScrolling) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onEndScroll(this);
                }
            }
            mIsTouching = false;
        }
        // Any exception from the base handling is swallowed, and the event is reported as
        // consumed.
        try {
        	return super.onTouchEvent(ev);
        } catch (Exception e) {
        	return true;
        }
    }
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// While locked, every scroll attempt is pushed back to the stored y, and no listener call
		// is made.
		if (isEnableScrolling() == false) {
			setScrollY(lockPositionY);
			return;
		}
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        // Removing the pending callback first means only the last change in a burst starts the end
        // check.
        removeCallbacks(mScrollStopped);
        postDelayed(mScrollStopped, 100);
    }

	public interface OnScrollListener {
        void onEndScroll(PageScrollView pageScroll);
        void onScrollChanged(PageScrollView pageScroll, int l, int t, int oldl, int oldt);
    }

	public void setScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }
}
