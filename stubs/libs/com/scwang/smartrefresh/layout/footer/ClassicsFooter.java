// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
// The footer is a centred text line; while loading it shows a grey disc of the set drawable size before the text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    private float mDrawableSize = 20;

    public ClassicsFooter(Context context) { this(context, null); }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        onActive(false);
    }

    public ClassicsFooter setDrawableSize(float dp) {
        mDrawableSize = dp;
        return this;
    }

    @Override
    public View getView() { return this; }

    @Override
    public void onActive(boolean active) {
        setText(active ? "正在加载..." : "上拉加载更多");
        ShapeDrawable disc = null;
        if (active) {
            int size = (int) (mDrawableSize * getResources().getDisplayMetrics().density);
            disc = new ShapeDrawable(new OvalShape());
            disc.getPaint().setColor(Color.GRAY);
            disc.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(disc, null, null, null);
    }
}
