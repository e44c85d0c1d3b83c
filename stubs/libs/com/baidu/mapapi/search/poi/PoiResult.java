// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project from its calls; not the library.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> mAllPoi;

    public List<PoiInfo> getAllPoi() { return mAllPoi; }
}
