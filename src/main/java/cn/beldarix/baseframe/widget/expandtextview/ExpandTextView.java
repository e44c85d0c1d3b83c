/*
 * Renders text that either collapses to a line limit with a trailing tappable " 全文" link or shows
 * in full with a trailing " 收起" link. Each link's click handler re-renders the saved originText in
 * the other state and reports the switch through OnButtonClickListener. setCloseText and
 * setExpandText can both prefix tag labels, which setContentAndTag draws as clickable images. Both
 * then measure candidate text with StaticLayout and finish with keyword highlighting. Call
 * initWidth first, because every line count comes from that width, not from the view's measured
 * width.
 */
package cn.beldarix.baseframe.widget.expandtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldarix.baseframe.R;
import cn.beldarix.baseframe.basebean.BiaoqianBean;
import cn.beldarix.baseframe.util.AppUtil;
import cn.beldarix.baseframe.util.FastClickUtil;
import cn.beldarix.baseframe.widget.BianqianLayout;
import cn.beldarix.baseframe.widget.TypeFaceTextView;

import java.util.List;

/**
 * 可收缩的 textView
 */
@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TypeFaceTextView {
    private OnButtonClickListener mButtonClickListener;
    /**
     * Width used for all layout measurement; createWorkingLayout subtracts horizontal padding from
     * it.
     */
    private int initWidth = 0;
    /**
     * Line limit applied by setCloseText; the value -1 disables truncation there.
     */
    private int mMaxLines = 5;
    // 收起状态下末尾结束的语句
    private SpannableString SPAN_CLOSE = null;
    // 展开状态下末尾结束语句
    private SpannableString SPAN_EXPAND = null;
    // 全文 和收起
    private String TEXT_EXPAND = " 全文";
    private String TEXT_CLOSE = " 收起";
    /**
     * Holds the text with any tag spans already applied, so the toggle handlers can re-render it
     * without rebuilding the tags.
     */
    private CharSequence originText;// 保存原文本
    private Context mContext;
    private String keyword = "";
    /**
     * These six fields are only stored by setKeywords and passed unchanged to
     * AppUtil.putStrMultiExpand.
     */
    private String[] keywords;
    private Integer[] keywordsId;
    private String[] keywordsName;
    private String eventType;
    private int objectId;
    private boolean isSetLinkMovement;
	private boolean isDouyin;

	public ExpandTextView(Context context) {
        super(context, null);
        mContext = context;
        initCloseEnd();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initCloseEnd();
    }

    /**
     * Records the limit before applying it so that setCloseText can restore it after setExpandText
     * has lifted it; setExpandText calls super.setMaxLines directly so this field is not
     * overwritten.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 设置监听事件
     */
    public void setmButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mButtonClickListener = onButtonClickListener;
    }

    /**
     * 初始化 宽度 请调用此方法
     */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    /**
     * 展开更多，实例化 SPAN_CLOSE，即收起状态下末尾结束的语句
     */
    private void initCloseEnd() {
        String content = TEXT_EXPAND;
        SPAN_CLOSE = new SpannableString(content);
        // A tap that FastClickUtil reports as fast is ignored; otherwise the listener hears true
        // and the view re-renders expanded.
        ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onButtonClick(true);
                    }
                    // Passes null for tags because originText already carries the tag image spans;
                    // passing the list again would prepend the labels a second time.
                    setExpandText(originText, null);
                }
            }
        }, R.color.main_color);
        SPAN_CLOSE.setSpan(span, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setKeyword(String key) {
        keyword = key;
    }

    /**
     * Runs after the final text is in place and replaces it with the highlighted version returned
     * by AppUtil.putStr, then applies the multi-keyword pass.
     */
    private void setKeywordColor() {
        if (!TextUtils.isEmpty(keyword)) {
            setText(AppUtil.putStr(getContext(), keyword, getText()));
        }
        setKeywordsColor();
    }

    public void setKeywords(String[] args, Integer[] ids,
                            String[] names, String type, int id, boolean setMove) {
        keywords = args;
        keywordsId = ids;
        keywordsName = names;
        eventType = type;
        objectId = id;
        isSetLinkMovement = setMove;
    }

    private void setKeywordsColor() {
        if (keywords != null && keywords.length > 0)
            setText(AppUtil.putStrMultiExpand(this,
                    getContext(),
                    keywords,
                    keywordsId,
                    getText(),
                    keywordsName,
                    eventType,
                    objectId,
                    R.color.gray_9, isSetLinkMovement));
    }

    /**
     * 扩收起，实例化 SPAN_EXPAND，即展开状态下末尾结束语句
     */
    private void initExpandEnd() {
        String content = TEXT_CLOSE;
        SPAN_EXPAND = new SpannableString(content);
        // Mirror of the expand link: the listener hears false and the view re-renders collapsed
        // from originText.
        ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onButtonClick(false);
                    }
                    setCloseText(originText, null);
                }
            }
        }, R.color.main_color);
        SPAN_EXPAND.setSpan(span, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置drawtext
     */
    public void setCloseText(CharSequence text) {
        setCloseText(text, null);
    }

    /**
     * 设置drawtext
     */
    public void setCloseText(CharSequence text, List<BiaoqianBean> beanList) {
        // 限制行数
        super.setMaxLines(mMaxLines);
        // 实例化
        if (SPAN_CLOSE == null) {
            initCloseEnd();
        }
        SpannableString spannableString;
        if (beanList != null) {
            spannableString = setContentAndTag(text, beanList);
        } else {
            spannableString = new SpannableString(text);
        }
        // Saved before truncation, so the collapsed view can later expand to the full text.
        originText = spannableString;
        boolean showAll = false;
        /**计算最大行数*/
        int myLines = mMaxLines;
        CharSequence charSequenceTemp = originText;
        /**-1 表示不限制行数*/
        if (myLines != -1) {
            // 创建文本布局
            Layout layout = createWorkingLayout(charSequenceTemp);
            // Truncation happens only when the full text needs more lines than the limit.
            if (layout.getLineCount() > myLines) {
                charSequenceTemp = originText.subSequence(0, Math.max(0, layout.getLineEnd(myLines - 1) - 6));
                CharSequence text2 = originText.subSequence(0, Math.max(0, layout.getLineEnd(myLines - 1) - 6)) + "..." + SPAN_CLOSE;
                // 创建文本布局
                Layout layout2 = createWorkingLayout(text2);
                // Removes one character at a time and re-measures until the text, "...", and the
                // link text fit within the limit.
                while (layout2.getLineCount() > myLines) {
                    int endPos = charSequenceTemp.length() - 1;
                    // The candidate is empty, so nothing more can be removed; the loop exits even
                    // though the suffix alone still overflows.
                    if (endPos == -1) {
                        // 当执行到这一步的时候，说明 SPAN_END 满足不了一行，应从代码层面限制必须为一行
                        break;
                    }
                    charSequenceTemp = charSequenceTemp.subSequence(0, endPos);
                    layout2 = createWorkingLayout(charSequenceTemp + "..." + SPAN_CLOSE);
                }
                showAll = true;
            }
        }
        // The link is appended as a span rather than concatenated, so it stays clickable;
        // ClickableMovementMethod delivers taps on it.
        setText(charSequenceTemp);
        if (showAll) {
            append(new SpannableString("..."));
            append(SPAN_CLOSE);
            setMovementMethod(ClickableMovementMethod.getInstance());
        }
        setKeywordColor();
    }

    /**
     * 设置drawtext
     */
    public void setExpandText(CharSequence text) {
        setExpandText(text, null);
    }

    /**
     * 设置drawtext
     */
    public void setExpandText(CharSequence text, List<BiaoqianBean> beanList) {
        // 不限制显示的行数
        super.setMaxLines(Integer.MAX_VALUE);
        // 实例化
        if (SPAN_EXPAND == null) {
            initExpandEnd();
        }
        SpannableString spannableString;
        if (beanList != null) {
            spannableString = setContentAndTag(text, beanList);
        } else {
            spannableString = new SpannableString(text);
        }
        originText = spannableString;
        Layout layout1 = createWorkingLayout(originText);// 创建文本布局
        // Measures whether appending " 收起" adds a line; for example, if the text alone takes 3
        // lines and 4 lines with the suffix, a newline is inserted so the link starts on a line of
        // its own.
        Layout layout2 = createWorkingLayout(TextUtils.concat(originText, TEXT_CLOSE));
        if (layout2.getLineCount() > layout1.getLineCount()) {
            setText(TextUtils.concat(originText, "\n"));
        } else {
            setText(originText);
        }
        // The link is appended in both cases; only the preceding newline differs.
        append(SPAN_EXPAND);
        /**点击事件*/
        setMovementMethod(ClickableMovementMethod.getInstance());
        setKeywordColor();
    }

    /**
     * 创建文本布局
     *
     * @param workingText 文本
     * @return 文本布局
     */
    private Layout createWorkingLayout(CharSequence workingText) {
        // Mirrors the view's paint and line spacing so the measured line counts match what
        // TextView will draw at the given width.
        return new StaticLayout(workingText, getPaint(),
                initWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

	/**
	 * 是否需要适配抖音
	 * @param isDouyin
	 */
	public void setIsDouyin(boolean isDouyin){
		// When set, tag badges built afterwards get a dark background and white text.
		this.isDouyin = isDouyin;
	}

    /**
     * 点击事件监听器
     */
    public interface OnButtonClickListener {
        //是否是展开事件
        void onButtonClick(boolean isExpand);

        /**
         * Receives the topic id and url of a tapped tag image.
         */
        void onClickTag(int id, String url);
    }

    private SpannableString setContentAndTag(CharSequence contentWithoutTag, List<BiaoqianBean> bqTags) {
        StringBuffer content_buffer = new StringBuffer();
        // 创建一个 SpannableString对象
        SpannableString spannableString;
        // All tag labels are placed before the content, so the tag at index i occupies the
        // characters from getLastLength(i) to getLastLength(i) plus its length.
        for (BiaoqianBean item : bqTags) {
            content_buffer.append(item.getText());
        }
        content_buffer.append(contentWithoutTag);
        spannableString = new SpannableString(content_buffer);
        //设置标签图片
        int i = 0;
        for (BiaoqianBean bean : bqTags) {

            final String item = bean.getText();
            final int imgResource = bean.getImgResource();
            // Each tag is built as a BianqianLayout view, rendered to a bitmap, and drawn over its
            // label characters as a ClickableImageSpan.
            View view = new BianqianLayout(mContext, null);
            LinearLayout linearLayout = view.findViewById(R.id.bianqian_layout);
            TextView tv_tag = view.findViewById(R.id.biaoqian_text);
            ImageView iv_tag = view.findViewById(R.id.biaoqian_img);
	        if (isDouyin) {
		        linearLayout.setBackgroundResource(R.drawable.corner_small_black_alpha80);
		        tv_tag.setTextColor(getResources().getColor(R.color.white));
	        }
            iv_tag.setBackgroundResource(imgResource);
            tv_tag.setText(item);

            Bitmap bitmap = convertViewToBitmap(view);

            //创建一个 drawable
            Drawable drawable = new BitmapDrawable(bitmap);
            //调用 setBounds 方法设置图片大小
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            //图片点击事件
            ClickableImageSpan imageSpan = new ClickableImageSpan(drawable) {
                @Override
                public void onClick(View view) {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onClickTag(bean.getTopicId(), bean.getUrl());
                    }
                }
            };
            // With tags "热门" and "新", the second span covers offsets 2 to 3, and the body text
            // starts at 3.
            int start = getLastLength(bqTags, i);
            int end = getLastLength(bqTags, i) + item.length();
            Log.e("tag", "the start is" + start + "the end is" + end + "============" + i);
            spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        // Needed so taps on the image spans reach their onClick handlers.
        setMovementMethod(ClickableMovementMethod.getInstance());
        return spannableString;
    }

    //view转bitmap
    private Bitmap convertViewToBitmap(View view) {
        return AppUtil.loadBitmapFromView(view);
    }

    /**
     * Sums the label lengths of the tags before index i; this sum is the start offset of tag i in
     * the combined text.
     */
    private int getLastLength(List<BiaoqianBean> bqTags, int i) {
        int length = 0;
        for (int t = 0; t < i; t++) {
            length += bqTags.get(t).getText().length();
        }
        return length;
    }
}
