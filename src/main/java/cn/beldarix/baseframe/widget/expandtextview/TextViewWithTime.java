/*
 * Shows body text followed by a smaller time label styled by TextWithTimeSpan, moving the label to
 * its own line when appending it would make the text wrap further. Call initWidth before
 * setTextWithTime, since the wrap check lays the text out with StaticLayout at that width.
 */
package cn.beldarix.baseframe.widget.expandtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import cn.beldarix.baseframe.util.LogUtil;
import cn.beldarix.baseframe.util.StringUtil;
import cn.beldarix.baseframe.widget.TypeFaceTextView;

@SuppressLint("AppCompatCustomView")
public class TextViewWithTime extends TypeFaceTextView {
    /**
     * Width used for measurement minus horizontal padding; it must be set before setTextWithTime.
     */
    private int initWidth = 0;
    private Context mContext;

    public TextViewWithTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TextViewWithTime(Context context) {
        this(context, null);
    }

    /**
     * 初始化 宽度 请调用此方法
     */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    private SpannableString initTimeSpan(CharSequence timeText) {
        // The leading space separates the time from the body and is covered by the same spans.
        String content = " " + timeText;
        SpannableString SPAN_TIME = new SpannableString(content);
        TextWithTimeSpan span = new TextWithTimeSpan(mContext);
        SPAN_TIME.setSpan(span, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Sets the time label to 12dp whatever the view's own text size is.
        SPAN_TIME.setSpan(new AbsoluteSizeSpan(StringUtil.INSTANCE.dp2px(12f)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return SPAN_TIME;
    }

    /**
     * 设置textView和时间
     *
     * @param text     内容
     * @param timeText 时间
     */
    @SuppressLint("SetTextI18n")
    public void setTextWithTime(CharSequence text, CharSequence timeText) {
        // Clears the view when either part is empty, so a time label never appears without its
        // body text.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(timeText)) {
            this.setText("");
            return;
        }
        SpannableString spannableString = initTimeSpan(timeText);
        // 创建文本布局
        Layout layout1 = createWorkingLayout(text);
        // Measured as plain text, without the smaller size span, so this comparison can report an
        // extra line that the smaller label would not actually need.
        Layout layout2 = createWorkingLayout(text + " " + timeText);
        LogUtil.INSTANCE.show("=layout2.getLineCount():" + layout2.getLineCount() + "====layout1.getLineCount():" + layout1.getLineCount() + "====", "layout");
        // If the appended time would push the text onto an extra line, a newline is added so the
        // label starts on a fresh line.
        if (layout2.getLineCount() > layout1.getLineCount()) {
            setText(text + "\n");
        } else {
            setText(text);
        }
        append(spannableString);
    }

    /**
     * 创建文本布局
     *
     * @param workingText 文本
     * @return 文本布局
     */
    private Layout createWorkingLayout(CharSequence workingText) {
        // Uses the view's paint and line spacing so the measured counts match the drawn text at
        // the given width.
        return new StaticLayout(workingText, getPaint(),
                initWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
