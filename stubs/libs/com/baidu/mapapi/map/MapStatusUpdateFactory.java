// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status.target, status.zoom, 0); }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) { return new MapStatusUpdate(bounds.getCenter(), null, 0); }

    public static MapStatusUpdate zoomBy(float amount) { return new MapStatusUpdate(null, null, amount); }
}
