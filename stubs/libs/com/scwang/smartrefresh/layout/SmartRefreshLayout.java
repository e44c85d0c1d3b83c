// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
// A ViewGroup around one content child: a pull down at the content's top (or autoRefresh) shows the header and calls the
// refresh listener, a pull up at its end shows the footer and calls the load-more listener; finishRefresh/finishLoadmore
// hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves the content by a plain offset with no animation, unlike the library, which animates its
 * spinner. Here a release, autoRefresh and both finish methods jump straight to their end
 * position. finishRefresh and finishLoadmore hide the bar at once instead of after the library's
 * short minimum delay.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private ScrollBoundaryDecider mDecider;
    private boolean mEnableRefresh = true, mEnableLoadmore = true, mRefreshing, mLoading;
    private float mHeaderMaxDragRate = 2.5f, mFooterMaxDragRate = 2.5f;
    private final int mBarHeight, mTouchSlop;
    private int mOffset, mDragDir;
    private float mDownY;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) { sHeaderCreater = creater; }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) { sFooterCreater = creater; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) mHeader = (RefreshHeader) child;
            else if (mFooter == null && child instanceof RefreshFooter) mFooter = (RefreshFooter) child;
        }
        ensureBars();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureBars();
    }

    private void ensureBars() {
        if (mHeader == null) {
            setRefreshHeader(sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this) : new MaterialHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext()));
        }
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int w = 0, h = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        w = resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec);
        h = resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(w, h);
        int barW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), barH = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);
        if (mHeader != null) mHeader.getView().measure(barW, barH);
        if (mFooter != null) mFooter.getView().measure(barW, barH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View content = content();
        if (content != null) content.layout(0, mOffset, content.getMeasuredWidth(), mOffset + content.getMeasuredHeight());
        if (mHeader != null) mHeader.getView().layout(0, Math.min(mOffset, mBarHeight) - mBarHeight, w, Math.min(mOffset, mBarHeight));
        if (mFooter != null) mFooter.getView().layout(0, h + Math.max(mOffset, -mBarHeight), w, h + Math.max(mOffset, -mBarHeight) + mBarHeight);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    private boolean canPullDown() {
        View content = content();
        return mEnableRefresh && !mRefreshing && !mLoading && content != null
                && (mDecider != null ? mDecider.canRefresh(content) : !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = content();
        return mEnableLoadmore && !mRefreshing && !mLoading && content != null
                && (mDecider != null ? mDecider.canLoadmore(content) : !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDir == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && canPullDown()) mDragDir = 1;
            else if (dy < -mTouchSlop && canPullUp()) mDragDir = -1;
        }
        return mDragDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragDir == 0) mDragDir = dy > 0 && canPullDown() ? 1 : dy < 0 && canPullUp() ? -1 : 0;
                // Follows half the finger distance in a straight line, capped at the max drag rate
                // times the bar height; the library uses a smooth damping curve instead of this
                // linear rule.
                if (mDragDir > 0) setOffset((int) Math.max(0, Math.min(dy / 2, mBarHeight * mHeaderMaxDragRate)));
                if (mDragDir < 0) setOffset((int) Math.min(0, Math.max(dy / 2, -mBarHeight * mFooterMaxDragRate)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dir = mDragDir;
                mDragDir = 0;
                // Snaps back or to the bar height in one step, where the library animates the
                // bounce.
                if (dir > 0 && mOffset >= mBarHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) startRefresh();
                else if (dir < 0 && mOffset <= -mBarHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) startLoadmore();
                else if (dir != 0) setOffset(0);
                return dir != 0;
        }
        return false;
    }

    private void startRefresh() {
        ensureBars();
        mRefreshing = true;
        mHeader.onActive(true);
        setOffset(mBarHeight);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        ensureBars();
        mLoading = true;
        mFooter.onActive(true);
        setOffset(-mBarHeight);
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mRefreshing || mLoading || !mEnableRefresh) return false;
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing && !mLoading && mEnableRefresh) startRefresh();
            }
        };
        postDelayed(start, Math.max(0, delayed));
        return true;
    }

    @Override
    public void finishRefresh() {
        if (!mRefreshing) return;
        mRefreshing = false;
        mHeader.onActive(false);
        setOffset(0);
    }

    /**
     * success is ignored here; the library passes it on so the header can show a success or
     * failure state.
     */
    @Override
    public void finishRefresh(boolean success) { finishRefresh(); }

    @Override
    public void finishLoadmore() {
        if (!mLoading) return;
        mLoading = false;
        mFooter.onActive(false);
        setOffset(0);
    }

    /**
     * success is ignored here, unlike the library, which passes it on to the footer.
     */
    @Override
    public void finishLoadmore(boolean success) { finishLoadmore(); }

    @Override
    public boolean isEnableRefresh() { return mEnableRefresh; }

    @Override
    public void setEnableRefresh(boolean enable) { mEnableRefresh = enable; }

    @Override
    public void setEnableLoadmore(boolean enable) { mEnableLoadmore = enable; }

    public float getHeaderMaxDragRate() { return mHeaderMaxDragRate; }

    public void setHeaderMaxDragRate(float rate) { mHeaderMaxDragRate = rate; }

    public void setFooterMaxDragRate(float rate) { mFooterMaxDragRate = rate; }

    public void setOnRefreshListener(OnRefreshListener listener) { mRefreshListener = listener; }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) { mLoadmoreListener = listener; }

    public void setScrollBoundaryDecider(ScrollBoundaryDecider decider) { mDecider = decider; }
}
