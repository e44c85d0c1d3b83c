/*
 * Finds the ClickableSpan or ClickableImageSpan under the touched character and fires it when the
 * finger lifts. Touches over plain text return false, so they fall through to the view's own
 * handling. All callers share the one instance that getInstance returns.
 */
package cn.beldarix.baseframe.widget.expandtextview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Passes taps to the ClickableSpan or ClickableImageSpan under the finger. Touches elsewhere are
 * not consumed, so the rest of the text view stays clickable.
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only down and up are handled; moves and cancels are left unconsumed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Touch coordinates become layout coordinates: the padding is removed and the scroll
        // offset added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        ClickableImageSpan[] images = buffer.getSpans(offset, offset, ClickableImageSpan.class);
        if (links.length == 0 && images.length == 0) {
            return false;
        }
        // Down is consumed without a click so that the matching up follows. On up, a text link
        // wins over an image when both cover the offset.
        if (action == MotionEvent.ACTION_UP) {
            if (links.length > 0) {
                links[0].onClick(widget);
            } else {
                images[0].onClick(widget);
            }
        }
        return true;
    }
}
