// Stand-in for the AMap search SDK's PoiSearch. There is no AMap web service here: a search looks
// through the small table of places in PoiTable (beside this file). A place matches when the
// keyword is empty or part of its name, kind or address, its kind holds one of the query's
// "|"-separated categories (or the category is empty), and it lies in the query's city (or the
// city is empty); with a SearchBound only places within the radius count, nearest first. The
// result reaches the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    /**
     * The context is unused, while the AMap search needs it to reach its web service.
     */
    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The search runs at once on the calling thread and only the callback is posted, while the
     * AMap search queries its service off the calling thread.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (String[] row : PoiTable.ROWS) {
            String title = row[0], type = row[1], address = row[2], city = row[3];
            LatLonPoint point = new LatLonPoint(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
            if (!query.keyword.isEmpty() && !title.contains(query.keyword) && !type.contains(query.keyword) && !address.contains(query.keyword)) {
                continue;
            }
            if (!query.category.isEmpty() && !inCategory(type)) continue;
            if (!query.city.isEmpty() && !stripCity(city).equals(stripCity(query.city))) continue;
            int distance = -1;
            if (bound != null) {
                distance = Math.round(AMapUtils.calculateLineDistance(
                        new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                        new LatLng(point.getLatitude(), point.getLongitude())));
                if (distance > bound.radiusInMeters) continue;
            }
            found.add(new PoiItem(title, address, city, point, distance));
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        return new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    private boolean inCategory(String type) {
        for (String category : query.category.split("\\|")) {
            if (!category.isEmpty() && type.contains(category)) return true;
        }
        return false;
    }

    private static String stripCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
