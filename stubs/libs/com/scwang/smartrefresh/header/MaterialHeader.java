// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its calls; not the library.
// The header draws one circle in its first scheme colour: a ring while pulled, a filled disc while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mActive;

    public MaterialHeader(Context context) { this(context, null); }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) mPaint.setColor(colors[0]);
        invalidate();
        return this;
    }

    @Override
    public View getView() { return this; }

    @Override
    public void onActive(boolean active) {
        mActive = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(mActive ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 4f, mPaint);
    }
}
