/*
 * Draws a run of text in a colour read once from a resource, with no underline, and passes taps on
 * it to an optional click listener. The text view needs a movement method such as
 * ClickableMovementMethod for taps to arrive.
 */
package cn.beldarix.baseframe.widget.expandtextview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in the given colour resource, without underline, that calls a click listener.
 */
public class ButtonSpan extends ClickableSpan {
    private final View.OnClickListener onClickListener;
    private final int color;

    public ButtonSpan(Context context, View.OnClickListener onClickListener, int colorId) {
        this.onClickListener = onClickListener;
        this.color = context.getResources().getColor(colorId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes a tap do nothing.
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }
}
