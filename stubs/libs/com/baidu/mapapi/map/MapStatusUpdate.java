// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change to a MapStatus: a new target and/or zoom, or a zoom step. */
public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;
    final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        float z = (zoom != null ? zoom : status.zoom) + zoomBy;
        return new MapStatus(target != null ? target : status.target, Math.max(3, Math.min(21, z)));
    }
}
