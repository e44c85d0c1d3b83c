/*
 * Builds the state panel in code, with a spinner, image, title and text stacked vertically, and
 * inserts it into the bound view's parent directly after that view. show flips visibility between
 * the bound view and the panel and records the state in mState, which the is* queries and the
 * retry click read. updateStyle recomputes gravity and background from the flags on every
 * non-content show and whenever a setter changes a flag. The bound view must already have a
 * parent, or the constructor fails at addView.
 */
package cn.beldarix.baseframe.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import cn.beldarix.baseframe.R;

/**
 * 页面状态布局: 加载中/空数据/错误 视图与绑定视图同位置切换显示(同一父布局、同样的布局参数)。
 * 创建时显示内容; relativeWho == 1 且非嵌套时状态内容居中, 否则靠上显示。
 */
public class EmptyLayout {

    /**
     * Called only when the panel is tapped while the error state shows; taps in loading or empty
     * states do nothing.
     */
    public interface onRetryListener {
        void retry();
    }

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private final Context mContext;
    private final View mBindView;
    private final int mRelativeWho;
    private final LinearLayout mStateLayout;
    private final ProgressWheel mLoadingView;
    private final ImageView mImageView;
    private final TextView mTitleView;
    private final TextView mTextView;
    /**
     * Starts as content, matching the panel that the constructor hides.
     */
    private int mState = STATE_CONTENT;
    private boolean isWhiteBg = true;
    private boolean isNest = false;
    /**
     * A color resource id, not a color value; read only when isWhiteBg is false.
     */
    private int mDefaultColor = R.color.transparent;
    private onRetryListener mRetryListener;

    public EmptyLayout(Context context, View bindView, int relativeWho) {
        mContext = context;
        mBindView = bindView;
        mRelativeWho = relativeWho;
        mStateLayout = new LinearLayout(context);
        mStateLayout.setOrientation(LinearLayout.VERTICAL);
        // Clickable, so taps on the panel are consumed by it instead of reaching views drawn
        // beneath it.
        mStateLayout.setClickable(true);
        // For example, at density 2.0 this 48dp padding is 96px on every side.
        int pad = dp(48);
        mStateLayout.setPadding(pad, pad, pad, pad);
        mLoadingView = new ProgressWheel(context);
        mLoadingView.setBarColor(context.getResources().getColor(R.color.main_color));
        mLoadingView.setCircleRadius(dp(20));
        mLoadingView.setBarWidth(dp(3));
        mStateLayout.addView(mLoadingView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        mImageView = new ImageView(context);
        mStateLayout.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleView = newText(16);
        mTextView = newText(14);
        mStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_ERROR && mRetryListener != null) {
                    mRetryListener.retry();
                }
            }
        });
        mStateLayout.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) bindView.getParent();
        // Index + 1 puts the panel right after the bound view, so in overlapping parents it draws
        // above; copying the params gives it the same size and rules without sharing one params
        // object with the bound view.
        parent.addView(mStateLayout, parent.indexOfChild(bindView) + 1, copyParams(bindView.getLayoutParams()));
        updateStyle();
    }

    /**
     * Each call appends to the panel, so call order sets the vertical order: the title comes
     * before the text.
     */
    private TextView newText(int sp) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(mContext.getResources().getColor(R.color.gray_9));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        mStateLayout.addView(textView, params);
        return textView;
    }

    /**
     * Subclasses are tested before MarginLayoutParams, their common parent; in the other order
     * RelativeLayout rules, LinearLayout weight and FrameLayout gravity would be dropped from the
     * copy.
     */
    private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams p) {
        if (p instanceof RelativeLayout.LayoutParams) return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) p);
        if (p instanceof LinearLayout.LayoutParams) return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) p);
        if (p instanceof FrameLayout.LayoutParams) return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) p);
        if (p instanceof ViewGroup.MarginLayoutParams) return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) p);
        return new ViewGroup.LayoutParams(p);
    }

    /**
     * The cast truncates: 3dp at density 1.5 is 4.5, giving 4px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private void updateStyle() {
        mStateLayout.setGravity(mRelativeWho == 1 && !isNest ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Re-reads every flag on each call, so the order in which setters run does not matter.
        mStateLayout.setBackgroundColor(mContext.getResources().getColor(isWhiteBg ? R.color.white : mDefaultColor));
    }

    private void show(int state) {
        mState = state;
        // Returns early; stopping the wheel keeps it from spinning while hidden.
        if (state == STATE_CONTENT) {
            mStateLayout.setVisibility(View.GONE);
            mBindView.setVisibility(View.VISIBLE);
            mLoadingView.stopSpinning();
            return;
        }
        // Also resets the background, which discards a color set earlier by showEmpty with
        // noDataBgColor.
        updateStyle();
        // Loading shows only the wheel; empty and error hide the wheel and show image and text
        // instead.
        boolean loading = state == STATE_LOADING;
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) mLoadingView.spin(); else mLoadingView.stopSpinning();
        mImageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        mTextView.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Hidden on every show; only the title overload of showEmpty turns it back on afterwards.
        mTitleView.setVisibility(View.GONE);
        mBindView.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.VISIBLE);
    }

    public void setmRetryListener(onRetryListener retryListener) {
        mRetryListener = retryListener;
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showContent() {
        show(STATE_CONTENT);
    }

    public void showEmpty() {
        showEmpty(R.drawable.ic_no_data, "暂无数据");
    }

    public void showEmpty(int resource) {
        showEmpty(resource, "暂无数据");
    }

    public void showEmpty(int resource, String noDataText) {
        show(STATE_EMPTY);
        mImageView.setImageResource(resource);
        mTextView.setText(noDataText);
    }

    public void showEmpty(int resource, String noDataText, String title) {
        // Must run after showEmpty, because show hides the title.
        showEmpty(resource, noDataText);
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /** noDataBgColor: 背景颜色资源 */
    public void showEmpty(int resource, String noDataText, int noDataBgColor) {
        // Must run after showEmpty, because show's updateStyle would overwrite this background;
        // the color lasts until the next show or setter call.
        showEmpty(resource, noDataText);
        mStateLayout.setBackgroundColor(mContext.getResources().getColor(noDataBgColor));
    }

    /** 错误页, 点击重试 */
    public void showError(String errorText) {
        show(STATE_ERROR);
        mImageView.setImageResource(R.drawable.ic_no_data);
        // For example, null or "" gives "加载失败\n点击重试", and "timeout" gives "timeout\n点击重试", two
        // lines each.
        mTextView.setText((errorText == null || errorText.isEmpty() ? "加载失败" : errorText) + "\n点击重试");
    }

    public boolean isShowLoading() {
        return mState == STATE_LOADING;
    }

    public boolean isShowContent() {
        return mState == STATE_CONTENT;
    }

    public boolean isShowEmpty() {
        return mState == STATE_EMPTY;
    }

    public boolean isWhiteBg() {
        return isWhiteBg;
    }

    /** false 时背景为 setDefaultColor 设置的颜色(默认透明) */
    public void setWhiteBg(boolean whiteBg) {
        isWhiteBg = whiteBg;
        // Applies at once to a visible panel; while content shows, the panel stays hidden and the
        // change appears on the next show.
        updateStyle();
    }

    /** 状态页在可滚动布局中时靠上显示 */
    public void setIsNest(boolean nest) {
        isNest = nest;
        updateStyle();
    }

    public void setDefaultColor(int colorRes) {
        // Changes nothing visible while isWhiteBg is true.
        mDefaultColor = colorRes;
        updateStyle();
    }
}
