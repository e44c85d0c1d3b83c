/*
 * Builds a horizontally scrolling row of tabs, one per ViewPager page, inside a single
 * LinearLayout strip. selectTab is the single path for selection: taps, page swipes and setup all
 * call it. It updates selectedPosition, each tab view's selected state and the listener, moves the
 * pager when no listener is set, scrolls the tab toward the centre and triggers a redraw.
 * dispatchDraw reads selectedPosition to draw the indicator. Inner Tab objects read and change the
 * outer layout's selection state directly.
 */
package cn.beldarix.baseframe.widget.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.beldarix.baseframe.R;

/**
 * Row of tabs built from a ViewPager's page titles, with a line under the selected tab. Tapping a
 * tab or swiping the pager selects it and tells the listener; a tab's custom view replaces its
 * title text and follows its selected state.
 */
public class XTabLayout extends HorizontalScrollView {
    /**
     * Read by tabParams when tabs are created and when setTabMode changes the mode.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Inner class: isSelected and select use the enclosing layout's selectedPosition and
     * selectTab. The position is fixed when the tab is created.
     */
    public final class Tab {
        private final int position;
        private final FrameLayout view;
        private View customView;

        private Tab(int position, CharSequence title) {
            this.position = position;
            view = new FrameLayout(getContext());
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            int padding = dp(12);
            text.setPadding(padding, 0, padding, 0);
            // The title turns main_color while its tab view is selected and gray otherwise;
            // selection set on the FrameLayout passes down to the TextView.
            text.setTextColor(new android.content.res.ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{getResources().getColor(R.color.main_color), Color.GRAY}));
            view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The whole tab area, not just the text, selects the tab.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public int getPosition() {
            return position;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * Removes the title text or an earlier custom view. It then copies the current selected
         * state so the new view is styled at once.
         */
        public void setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            view.setSelected(isSelected());
        }

        public void select() {
            selectTab(this);
        }

        public boolean isSelected() {
            return selectedPosition == position;
        }
    }

    /**
     * The scroll view's only child; it holds tab views in position order, so a tab's index in tabs
     * matches its position.
     */
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * -1 means no tab is selected; getTabAt(-1) returns null.
     */
    private int selectedPosition = -1;
    private int tabMode = MODE_FIXED;
    private OnTabSelectedListener listener;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Truncates toward zero; for example, 12dp at density 2.75 gives 33 pixels.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getTabMode() {
        return tabMode;
    }

    /**
     * MODE_FIXED shares the width equally between the tabs; MODE_SCROLLABLE keeps each tab at its
     * own width and lets the row scroll.
     */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        // A width of 0 with weight 1 splits the row equally between the tabs.
        return tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /**
     * Makes one tab per page, titled from the adapter, and keeps tab and page selection in step.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Detaches from the previous pager so its swipes no longer drive these tabs.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        tabs.clear();
        strip.removeAllViews();
        // Reset before the first selectTab so the initial selection counts as new and fires
        // onTabSelected instead of onTabReselected.
        selectedPosition = -1;
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter yields no tabs and no initial selection.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            strip.addView(tab.view, tabParams());
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Ignores pages without a tab and events from a pager that is no longer attached.
                if (viewPager == pager && position < tabs.size()) {
                    selectTab(tabs.get(position));
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        if (count > 0) {
            // The first selected tab matches the page the pager already shows.
            selectTab(tabs.get(pager.getCurrentItem()));
        }
    }

    private void selectTab(Tab tab) {
        // Choosing the current tab again only notifies the listener; no scroll or redraw follows.
        if (tab.position == selectedPosition) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = getTabAt(selectedPosition);
        // Updated before the callbacks run, so listeners already see the new position through
        // isSelected and getSelectedTabPosition.
        selectedPosition = tab.position;
        if (old != null) {
            old.view.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        tab.view.setSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
        // a listener set by setOnTabSelectedListener takes the pager's place: it moves the pager itself
        if (listener == null && viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Centres the tab in the visible width. For example, with left 600, tab width 200 and view
        // width 1000, the scroll goes to 600 - 400 = 200; negative targets become 0.
        smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
        // Redraws the indicator under the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws after the children so the 2dp bar lies over them along the bottom edge. The width
        // check skips tabs that have not been laid out yet.
        super.dispatchDraw(canvas);
        Tab tab = getTabAt(selectedPosition);
        if (tab != null && tab.view.getWidth() > 0) {
            canvas.drawRect(tab.view.getLeft(), getHeight() - dp(2), tab.view.getRight(), getHeight(), indicatorPaint);
        }
    }
}
