/*
 * Draws a row of star backgrounds and paints the rating as a fill, using a bitmap shader built
 * from the selected-star drawable. init reads the count, sizes, spacing and both drawables from
 * XML attributes, and onMeasure sizes the view to fit the row exactly. onDraw paints the
 * backgrounds and then a bottom-up fill whose height is starMark times starHeight. setMark rounds
 * and caps the value, notifies the OnStarChangeListener and schedules a redraw, while setAlpha
 * sets the fill layer's opacity.
 */
package homeapp.hzy.app.widget.wave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import homeapp.hzy.app.R;

/**
 * function:评星控件
 */

public class LuckyStarView extends View {

    private Drawable starBackgroundBitmap;    //星星未选中背景
    private Bitmap starDrawDrawable;          //星星已选中图
    private int starDistance;                 //星星之间的间距
    /**
     * init overwrites this with the starNum attribute, which defaults to 5.
     */
    private int starNum = 1;                  //星星的个数
    /**
     * setMark, getMark and onDraw each cap this at 1, and nothing limits it from below.
     */
    private float starMark = 0;               //选中的比例(0~1)
    private OnStarChangeListener changeListener;
    private BitmapShader bitmapShader;
    private Paint mPaint;
    private RectF rectF;
    private boolean isClick = true;
    /**
     * Opacity from 0 to 255, applied to the fill layer in onDraw.
     */
    private int alpha = 255;
    private int starHeight;
    private int starWidth;


    public LuckyStarView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        init(mContext, attrs);
    }

    public LuckyStarView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext, attrs);
    }



    public void setAlpha(int alpha) {
        // Alpha only changes while the mark is below 1, so a full rating keeps its current
        // opacity. This int overload is separate from View.setAlpha(float).
        if (getMark() < 1) {
            this.alpha = alpha;
            postInvalidate();
        }
    }


    private void init(Context mContext, AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LuckyStarView);
        starNum = typedArray.getInteger(R.styleable.LuckyStarView_starNum, 5);
        starHeight = (int) typedArray.getDimension(R.styleable.LuckyStarView_starHeight, 0);
        starWidth = (int) typedArray.getDimension(R.styleable.LuckyStarView_starWidth, 0);
        starDistance = (int) typedArray.getDimension(R.styleable.LuckyStarView_starDistance, 0);
        isClick = typedArray.getBoolean(R.styleable.LuckyStarView_isClick, true);
        starBackgroundBitmap = typedArray.getDrawable(R.styleable.LuckyStarView_starBackground);
        // The drawable is rasterized at starWidth by starHeight, so both must be positive whenever
        // starDrawable is set, or bitmap creation fails.
        starDrawDrawable = drawableToBitmap(typedArray.getDrawable(R.styleable.LuckyStarView_starDrawable));
        typedArray.recycle();
        setClickable(isClick);
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        rectF = new RectF(0, 0, starWidth, starHeight);
        if (null != starDrawDrawable) {
            bitmapShader = new BitmapShader(starDrawDrawable, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint.setShader(bitmapShader);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored: 5 stars 40px wide with 10px spacing give 5*40 +
        // 10*4 = 240 by 40px.
        setMeasuredDimension(starWidth * starNum + starDistance * (starNum - 1), starHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless both drawables were supplied.
        if (null != starDrawDrawable && null != starBackgroundBitmap) {
            if (null == mPaint.getShader()) {
                mPaint.setShader(bitmapShader);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);

            for (int i = 0; i < starNum; i++) {
                // Star i spans from i*(starWidth+starDistance) to that plus starWidth; with 40px
                // stars and 10px spacing, star 2 covers 100 to 140.
                starBackgroundBitmap.setBounds(i * starWidth + i * starDistance, 0, starWidth * (i + 1) + i * starDistance, starHeight);
                starBackgroundBitmap.draw(canvas);
            }
            if (starMark > 1) {
                starMark = 1;
            }

            // The layer covers only rectF, the first star's rectangle at the origin, and alpha
            // dims what is drawn into it before restore merges it back.
            canvas.saveLayerAlpha(rectF, alpha, Canvas.ALL_SAVE_FLAG);

            // The fill grows from the bottom: with starHeight 40 and starMark 0.3, the top edge is
            // 40 - 12 = 28, so the lower 12px of the first star show the selected bitmap.
            canvas.drawRect(0, starHeight - (starHeight * starMark), starWidth, starHeight, mPaint);

            canvas.restore();

        }
    }

    private void drawRegion(Canvas canvas, Region rgn, Paint paint) {
        RegionIterator iter = new RegionIterator(rgn);
        Rect r = new Rect();//构造一个矩形区域
        while (iter.next(r)) {
            canvas.drawRect(r, paint);//迭代画的出Region
        }
    }

    public void setMark(Float mark) {
        // Rounds to one decimal place, so 0.46 becomes round(4.6) = 5 and then 0.5. The Float is
        // unboxed, so a null mark throws.
        starMark = Math.round(mark * 10) * 1f / 10;
        if (starMark > 1) {
            starMark = 1;
        }
        if (null != changeListener) {
            // The listener gets the rounded, capped value, even when the mark has not changed.
            changeListener.onStarChange(starMark);
        }
        // postInvalidate lets setMark be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setStarChangeLister(OnStarChangeListener starChangeLister) {
        this.changeListener = starChangeLister;
    }


    public float getMark() {
        if (starMark > 1) {
            starMark = 1;
        }
        return starMark;
    }

    public interface OnStarChangeListener {
        public void onStarChange(Float mark);
    }

    /**
     * 把Drawable转Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        // A missing drawable yields null, which leaves the paint without a shader and makes onDraw
        // skip drawing.
        Bitmap bitmap = drawable == null ? null : Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
        if (null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, starWidth, starHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

}
