/*
 * A text view that paints highlight bitmaps behind coloured passages and reports selections and
 * taps with a vertical position. init supplies the span lists and sizes that onDrawBackground
 * reads on every draw. For each colour span, it walks the layout lines to find where the span
 * starts, continues and ends. On each line it widens or shifts the strip by the icon spans found
 * there. Text widths are measured once per character range and reused. Selection changes and
 * touches first hide the action popup, and then pass a line index and a y offset to the listener.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.utils.ActionSelectedPopupUtil;
import king.james.bible.android.utils.BitmapSpanUtil;

public class MarkerTextBookView extends MarkerTextView {

	private OnSelectionListener mOnSelectionListener;
	/**
	 * sizeHeight is the bitmap height and sizeIcon is the width that each icon span takes in the
	 * text; both keep these defaults until init is called.
	 */
	private int sizeHeight = 1, sizeIcon = 0;
	private List list = new ArrayList();
	private List listNoColor = new ArrayList();
	private Map widthLineMap = new HashMap();
	/**
	 * -1 means the width of a space has not been measured yet.
	 */
	private float spaceWidth = -1;
	private Map leftPaddingMap = new HashMap();
	private Map widthTextMap = new HashMap();
	
	public interface OnSelectionListener {
        void onSelectionChanged(int start, int end, int top);
        void onClickChanged(int offset, int top);
    }

	public MarkerTextBookView(Context context) {
		super(context);
	}

	public MarkerTextBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public void onSelectionChanged(int selStart, int selEnd) {
		hideActionSelectedPopup();
		if (mOnSelectionListener != null && selEnd > selStart) {
			Layout layout = getLayout();
			int lineIndex = 0, endPosition = -1, top = 0;
			int startSelectPos = getPositionLineStart(selStart);
			endPosition = -1;
			for (int i = 0; i < getLineCount(); i++) {
				if (layout.getLineEnd(i) >= selEnd &&
						selEnd >= layout.getLineStart(i)) {
					endPosition = i - 1;
					break;
				}
			}
			
			top = getLineHeight() * (startSelectPos + 1);
			if (startSelectPos < 1) top = getLineHeight() * (lineIndex + 1);
			else lineIndex = startSelectPos;
			
			mOnSelectionListener.onSelectionChanged(lineIndex, endPosition, top);
		} else if (mOnSelectionListener != null && selEnd > 0) {
			if (selEnd == selStart) {
				Layout layout = getLayout();
				int lineIndex = 0, top = 0, endPosition = -1;
				int endSelectPos = selStart;
				for (int i = 0; i < getLineCount(); i++) {
					if (layout.getLineEnd(i) >= endSelectPos &&
							endSelectPos >= layout.getLineStart(i)) {
						endPosition = i - 1;
						break;
					}
				}
				
				top = getLineHeight() * (endPosition + 1);
				if (endPosition < 1) top = getLineHeight() * (lineIndex + 1);
				else lineIndex = endPosition;
				
				mOnSelectionListener.onClickChanged(endSelectPos, top);
			}
		}
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();
        if (act == MotionEvent.ACTION_DOWN 
    			|| act == MotionEvent.ACTION_UP
    			|| act == MotionEvent.ACTION_CANCEL) {
            hideActionSelectedPopup();
        }
        return super.onTouchEvent(event);
    }
	
	/**
	 * Hides the popup now, and again 210 ms later, so that a popup shown during that window is
	 * also removed.
	 */
	public void hideActionSelectedPopup() {
		ActionSelectedPopupUtil.hideActionSelectedPopup(this);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
            	ActionSelectedPopupUtil.hideActionSelectedPopup(MarkerTextBookView.this);
            }
        }, 210);
    }
	
	/**
	 * Returns the index of the first layout line whose range holds the offset, minus one, or -1 if
	 * no line holds it. Because a line's end equals the next line's start, an offset on a boundary
	 * counts for the earlier line.
	 */
	public int getPositionLineStart(int startSelStart) {
		int startPosition = -1;
		Layout layout = getLayout();
		for (int i = 0; i < getLineCount(); i++) {
			if (layout.getLineEnd(i) >= startSelStart &&
					startSelStart >= layout.getLineStart(i)) {
				startPosition = i - 1;
				break;
			}
		}
		return startPosition;
	}
	
	public boolean isAligned(int position1, int position2) {
		return getPositionLineStart(position1) == getPositionLineStart(position2);
	}
	
	/**
	 * The value is measured once per start and end pair, stored under a "start::end" key and
	 * reused on later draws.
	 */
	private float getLineWidth(int left, int last) {
		String key = left + "::" + last;
		if (!widthLineMap.containsKey(key)) {
			widthLineMap.put(key, getPaint().measureText(getText(), left, last));
		}
		return (Float) widthLineMap.get(key);
	}
	
	private float getSpaceWidth() {
		if (spaceWidth < 0) {
			spaceWidth = getPaint().measureText(" ");
		}
		return spaceWidth;
	}
	
	private float getLeftPadding(int left, int last) {
		String key = left + "::" + last;
		if (!leftPaddingMap.containsKey(key)) {
			leftPaddingMap.put(key, getPaint().measureText(getText(), left, last));
		}
		return (Float) leftPaddingMap.get(key);
	}
	
	private float getWidthText(int left, int last) {
		String key = left + "::" + last;
		if (!widthTextMap.containsKey(key)) {
			widthTextMap.put(key, getPaint().measureText(getText(), left, last));
		}
		return (Float) widthTextMap.get(key);
	}
	
	@Override
	protected void onDrawBackground(Canvas canvas) {
		// Only spans whose type is a colour are painted here; the positions in listNoColor are
		// used only to make strips wider or to shift them.
		for (Iterator it = list.iterator(); it.hasNext();) {
			BookSpan bookSpan = (BookSpan) it.next();
			if (!BookSpanType.isColor(bookSpan.getBookSpanType())) continue;
			int min = bookSpan.getStartPosition() + bookSpan.getOffsetPosition();
			int max = bookSpan.getEndPosition() + bookSpan.getOffsetPosition();
			for (int i = 0; i < getLineCount(); i++) {
				int lineStart = getLayout().getLineStart(i);
				int lineEnd = getLayout().getLineEnd(i);
				
				float lineWidth = getLineWidth(lineStart, lineEnd);
				// A line that measures under 1 pixel ends the scan of lines for this span.
				if (lineWidth < 1) break;
				
				float left = getLayout().getLineLeft(i);
				float top = getLayout().getLineTop(i);
				float spaceWidth = getSpaceWidth();
				
				// Four cases, checked in order: the span starts and ends on this line; it starts
				// here and goes on; this line lies inside it; it ends here. The first and last
				// cases stop the line loop.
				if (lineStart <= min && lineEnd >= min
						&& lineStart <= max && lineEnd >= max) {
					// the whole span lies on this line
					int icon = 0;
					int iconsWidth = 0;
					for (Iterator it0 = listNoColor.iterator(); it0.hasNext();) {
						BookSpan iconSpan = (BookSpan) it0.next();
						if (iconSpan.getStartOffsetPosition() >= lineStart && iconSpan.getEndOffsetPosition() <= lineEnd) {
							// Each icon before the span start on this line moves the strip right
							// by sizeIcon minus a space. With sizeIcon 40 and a space of 10, two
							// icons add 60.
							if (min >= iconSpan.getEndOffsetPosition() && min != lineStart) icon = (int) (icon + (sizeIcon - spaceWidth));
						}
						
						if (lineStart <= iconSpan.getStartPosition() && lineEnd >= iconSpan.getStartPosition()
								&& lineStart <= iconSpan.getEndPosition() && lineEnd >= iconSpan.getEndPosition()
								&& iconSpan.getStartPosition() <= min && iconSpan.getEndPosition() <= max
								&& iconSpan.getEndPosition() >= min) {
							iconsWidth = (int) (iconsWidth + (sizeIcon + spaceWidth));
						}
					}
					
					// The left edge is the text width from the line start up to the span start, or
					// up to one character before it when icons precede, plus the icon shift.
					float padding = getLeftPadding(lineStart, (icon > 0 && min != lineStart) ? (min - 1) : min) + icon;
					float widthText = getWidthText(min, max);
					// A span that covers the whole line is drawn across the full view width.
					if (min == lineStart && max == lineEnd) {
						widthText = getWidth();
					}
					drawBitmap(canvas, bookSpan.getBookSpanType(), (int) (widthText + iconsWidth), left + padding, top);
					break;
				} else if (lineStart <= min && lineEnd > min) {
					// first line of a span that continues on the next lines
					int icon = 0;
					int iconsWidth = 0;
					for (Iterator it0 = listNoColor.iterator(); it0.hasNext();) {
						BookSpan iconSpan = (BookSpan) it0.next();
						if (iconSpan.getStartOffsetPosition() >= lineStart && iconSpan.getEndOffsetPosition() <= lineEnd) {
							if (min >= iconSpan.getEndOffsetPosition() && min != lineStart) icon = (int) (icon + (sizeIcon - spaceWidth));
						}
						
						if (iconSpan.getStartPosition() >= min && iconSpan.getEndPosition() <= lineEnd) {
							iconsWidth = (int) (iconsWidth + (sizeIcon + spaceWidth));
						}
					}
					
					float padding = getLeftPadding(lineStart, min != lineStart ? (min - 1) : min) + icon;
					if (max > lineEnd) {
						lineWidth = getWidth();
					}
					// The strip runs from its padded start to the line width, or to the view width
					// when the span continues. Each icon inside adds sizeIcon plus a space.
					drawBitmap(canvas, bookSpan.getBookSpanType(), (int) (lineWidth - left - padding + iconsWidth), left + padding, top);
				} else if (lineStart >= min && lineEnd >= min
						&& lineEnd < max) {
					// a line fully inside the span
					int icon = 0;
					int iconsWidth = 0;
					for (Iterator it0 = listNoColor.iterator(); it0.hasNext();) {
						BookSpan iconSpan = (BookSpan) it0.next();
						if (iconSpan.getStartOffsetPosition() >= lineStart && iconSpan.getEndOffsetPosition() <= lineEnd) {
							// On inner lines, every icon on the line adds its full sizeIcon to the
							// width.
							icon += sizeIcon;
						}
						
						if (iconSpan.getStartPosition() >= min && iconSpan.getEndPosition() <= max) {
							iconsWidth = (int) (iconsWidth + (sizeIcon + spaceWidth));
						}
					}
					drawBitmap(canvas, bookSpan.getBookSpanType(), (int) (lineWidth + icon + iconsWidth), left, top);
				} else if (lineStart <= max && lineEnd >= max) {
					// last line of the span
					int iconsWidth = 0;
					for (Iterator it0 = listNoColor.iterator(); it0.hasNext();) {
						BookSpan iconSpan = (BookSpan) it0.next();
						if (iconSpan.getStartPosition() >= min && iconSpan.getEndPosition() <= max) {
							if (max >= lineStart && iconSpan.getEndPosition() >= lineStart)  {
								iconsWidth = (int) (iconsWidth + (sizeIcon + spaceWidth));
							}
						}
					}
					// The last line is filled from its start up to the span end.
					float width = getWidthText(lineStart, max);
					drawBitmap(canvas, bookSpan.getBookSpanType(), (int) (width + iconsWidth), left, top);
					break;
				}
			}
		}
	}
	
	/**
	 * Asks BitmapSpanUtil for a bitmap of this type, at the given width and at sizeHeight.
	 */
	private void drawBitmap(Canvas canvas, BookSpanType type, int width, float x, float y) {
		canvas.drawBitmap(BitmapSpanUtil.getInstance().getBitmapFromResource(type, width, sizeHeight), x, y, null);
	}
	
	public void init(int sizeHeight, int sizeIcon, List list, List listNoColor) {
		this.sizeHeight = sizeHeight;
		this.sizeIcon = sizeIcon;
		this.list = list;
		this.listNoColor = listNoColor;
	}
	
	public void updateNoColorList(List listNoColor) {
		this.listNoColor = listNoColor;
	}

	public void setOnSelectionViewListener(OnSelectionListener listener) {
        mOnSelectionListener = listener;
    }
}
