// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
// The map state behind a TextureMapView: its status (centre and zoom), its markers and its listeners. No tiles are
// fetched (no network); status changes made in code call no listener, a drag on the view does.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds status, markers and listeners that its TextureMapView reads to draw and to handle touches;
 * each change redraws the view.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private MapStatus mStatus = new MapStatus.Builder().build();
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTraffic;
    OnMapTouchListener touchListener;
    OnMapLoadedCallback loadedCallback;
    OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerListener;

    BaiduMap(TextureMapView view) { mView = view; }

    public int getMapType() { return mMapType; }

    public void setMapType(int mapType) { mMapType = mapType; }

    public boolean isTrafficEnabled() { return mTraffic; }

    public void setTrafficEnabled(boolean enabled) { mTraffic = enabled; }

    public UiSettings getUiSettings() { return mUiSettings; }

    /**
     * Does nothing, whereas the Baidu map shows or hides POI labels.
     */
    public void showMapPoi(boolean show) {}

    public MapStatus getMapStatus() { return mStatus; }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = update.applyTo(mStatus);
        mView.invalidate();
    }

    void moveTo(MapStatus status) {
        mStatus = status;
        mView.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        // Only markers are kept; other overlays are returned but never drawn.
        if (overlay instanceof Marker) markers.add((Marker) overlay);
        mView.invalidate();
        return overlay;
    }

    public void clear() {
        markers.clear();
        mView.invalidate();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) { touchListener = listener; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { loadedCallback = callback; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }
}
