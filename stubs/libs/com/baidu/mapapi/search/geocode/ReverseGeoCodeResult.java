// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project from its calls; not the library.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    List<PoiInfo> mPoiList;

    public List<PoiInfo> getPoiList() { return mPoiList; }
}
