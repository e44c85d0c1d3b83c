// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project from its calls; not the library.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String mCity, mKeyword;
    public int mPageCapacity = 10;
    public int mPageNum;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
