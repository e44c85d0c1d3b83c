// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
// A plain map view: a solid land-coloured area with the markers' icons drawn at their places around the map centre.
// It counts as loaded at its first layout (the loaded callback is called once); a drag moves the centre (when scroll gestures are on) and a tap on a marker goes
// to the marker listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws the markers kept by its BaiduMap and turns touches into drags and marker taps; status and
 * listeners live in BaiduMap.
 */
public class TextureMapView extends FrameLayout {
    private static final int REASON_GESTURE = 1;
    private final BaiduMap mMap = new BaiduMap(this);
    private boolean mLoaded;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragged;

    public TextureMapView(Context context) { this(context, null); }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE2));
    }

    public BaiduMap getMap() { return mMap; }

    /**
     * The scale bar and zoom buttons are never shown here; these calls and onResume/onPause do
     * nothing, unlike the Baidu view.
     */
    public void showScaleControl(boolean show) {}

    public void showZoomControls(boolean show) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() { mMap.clear(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mLoaded) return;
        mLoaded = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mMap.loadedCallback != null) mMap.loadedCallback.onMapLoaded();
            }
        });
    }

    /**
     * A linear scale on both axes with no Mercator stretch of latitude, unlike the Baidu map; at
     * zoom 12 it gives 256 * 4096 / 360, about 2913 pixels per degree.
     */
    private double pixelsPerDegree() { return 256 * Math.pow(2, mMap.getMapStatus().zoom) / 360; }

    private float[] toScreen(LatLng point) {
        LatLng centre = mMap.getMapStatus().target;
        double scale = pixelsPerDegree();
        return new float[]{(float) (getWidth() / 2f + (point.longitude - centre.longitude) * scale),
                (float) (getHeight() / 2f - (point.latitude - centre.latitude) * scale)};
    }

    private Drawable icon(Marker marker) {
        Drawable icon = marker.icon == null ? null : ContextCompat.getDrawable(getContext(), marker.icon.resourceId);
        if (icon != null) {
            float[] p = toScreen(marker.getPosition());
            int w = Math.max(icon.getIntrinsicWidth(), 1), h = Math.max(icon.getIntrinsicHeight(), 1);
            icon.setBounds((int) p[0] - w / 2, (int) p[1] - h, (int) p[0] + w / 2, (int) p[1]);
        }
        return icon;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : mMap.markers) {
            Drawable icon = icon(marker);
            if (icon != null) icon.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return true; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap.touchListener != null) mMap.touchListener.onTouch(event);
        BaiduMap.OnMapStatusChangeListener listener = mMap.statusListener;
        // Only one-finger drags and taps are handled: there is no pinch zoom or rotation, whatever
        // UiSettings says.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mMap.getUiSettings().isScrollGesturesEnabled()) return true;
                if (!mDragged && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > 10) {
                    mDragged = true;
                    if (listener != null) {
                        listener.onMapStatusChangeStart(mMap.getMapStatus());
                        listener.onMapStatusChangeStart(mMap.getMapStatus(), REASON_GESTURE);
                    }
                }
                if (mDragged) {
                    double scale = pixelsPerDegree();
                    MapStatus s = mMap.getMapStatus();
                    mMap.moveTo(new MapStatus.Builder().zoom(s.zoom).target(new LatLng(s.target.latitude + (event.getY() - mLastY) / scale,
                            s.target.longitude - (event.getX() - mLastX) / scale)).build());
                    if (listener != null) listener.onMapStatusChange(mMap.getMapStatus());
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragged) {
                    if (listener != null) listener.onMapStatusChangeFinish(mMap.getMapStatus());
                } else if (mMap.markerListener != null) {
                    for (Marker marker : mMap.markers) {
                        Drawable icon = icon(marker);
                        if (icon != null && icon.getBounds().contains((int) event.getX(), (int) event.getY())) {
                            mMap.markerListener.onMarkerClick(marker);
                            break;
                        }
                    }
                }
                return true;
        }
        return true;
    }
}
