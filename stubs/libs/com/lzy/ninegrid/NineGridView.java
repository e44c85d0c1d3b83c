// Stand-in for NineGridView (com.lzy.ninegrid), written for this project from its calls; not the library.
// A ViewGroup that shows up to 9 images of its adapter in a grid (3 columns, 2 for four images, one larger cell for
// one image), loading each thumbnail through the static ImageLoader; a tap goes to the adapter's onImageItemClick.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows at most nine cells and drops the rest silently, unlike the library, which marks the last
 * cell with the count of hidden images.
 */
public class NineGridView extends ViewGroup {
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader sImageLoader;
    private NineGridViewAdapter mAdapter;
    private final int mSpacing;
    private int mColumns = 3, mCell;

    public NineGridView(Context context) { this(context, null); }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) { sImageLoader = imageLoader; }

    public static ImageLoader getImageLoader() { return sImageLoader; }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(infos.size(), 9);
        mColumns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
            if (sImageLoader != null) sImageLoader.onDisplayImage(getContext(), imageView, infos.get(i).thumbnailUrl);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount(), rows = (count + mColumns - 1) / mColumns;
        // A lone image takes two thirds of the width here; the library sizes it from its
        // single-image size and ratio attributes.
        mCell = mColumns == 1 ? width * 2 / 3 : (width - mSpacing * 2) / 3;
        int spec = MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        int height = rows == 0 ? 0 : rows * mCell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumns) * (mCell + mSpacing);
            int top = getPaddingTop() + (i / mColumns) * (mCell + mSpacing);
            getChildAt(i).layout(left, top, left + mCell, top + mCell);
        }
    }
}
