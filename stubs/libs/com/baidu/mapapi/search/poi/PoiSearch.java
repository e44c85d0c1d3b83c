// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project from its calls; not the library.
// Searches a small data file of places, places.json beside this file (setting baidu.places names another), instead of
// the service: a city search answers, on the main thread, the places of that city whose name or address holds the
// keyword, a page at a time (RESULT_NOT_FOUND when none).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { mListener = listener; }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : places()) {
            if (option.mCity != null && !option.mCity.isEmpty() && !p.city.startsWith(option.mCity.replaceAll("市$", ""))) continue;
            String keyword = option.mKeyword == null ? "" : option.mKeyword;
            if (p.name.contains(keyword) || p.address.contains(keyword)) found.add(p);
        }
        int from = Math.min(found.size(), option.mPageNum * option.mPageCapacity);
        PoiResult result = new PoiResult();
        result.mAllPoi = new ArrayList<>(found.subList(from, Math.min(found.size(), from + option.mPageCapacity)));
        if (found.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() { mListener = null; }

    /** The places of the data file, read anew for each search (the reverse geocoder of this stand-in reads them too). */
    public static List<PoiInfo> places() {
        Path file = Paths.get(System.getProperty("baidu.places", "stubs/libs/com/baidu/mapapi/search/poi/places.json"));
        List<PoiInfo> places = new ArrayList<>();
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file) : PoiSearch.class.getResourceAsStream("places.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                PoiInfo p = new PoiInfo();
                p.name = o.get("name").getAsString();
                p.address = o.get("address").getAsString();
                p.province = o.get("province").getAsString();
                p.city = o.get("city").getAsString();
                p.area = o.get("area").getAsString();
                p.location = new LatLng(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
                places.add(p);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no places data: " + file, e);
        }
        return places;
    }
}
