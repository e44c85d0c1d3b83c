package cn.beldarix.baseframe.widget.expandtextview;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import cn.beldarix.baseframe.R;

/**
 * Greys out the time appended after a text.
 */
public class TextWithTimeSpan extends ForegroundColorSpan {
    public TextWithTimeSpan(Context context) {
        super(context.getResources().getColor(R.color.gray_9));
    }
}
