/*
 * Draws one driving route on an AMap map: a single polyline through the path's points, start and
 * end markers, and optional through-point markers. It can also move the camera so the route fits.
 * Everything addToMap draws is remembered in two lists; removeFromMap removes each item and
 * empties the lists, so the overlay can be drawn again afterwards. The two setters only affect the
 * next addToMap call, so they must be called before it.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.bravivio.dcxj.xszs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在地图上画出一条驾车路线（起点、终点、途经点标记和路线）。
 */
public class DrivingRouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> throughPoints;
    /** 是否显示途经点标记 */
    private boolean nodeIconVisible = true;
    /** 是否按路况着色；路线没有路况数据时按畅通着色 */
    private boolean colorfulLine;

    /**
     * Handles of everything addToMap put on the map; calling addToMap twice without removeFromMap
     * draws a second copy and keeps both copies here.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    /**
     * 画出起点、终点、路线，以及（显示时）途经点
     */
    public void addToMap() {
        // Picks one colour resource for the whole line: map_route_smooth when colorfulLine is set,
        // map_route otherwise; the width is 12.
        int color = context.getResources().getColor(colorfulLine ? R.color.map_route_smooth : R.color.map_route);
        PolylineOptions options = new PolylineOptions().color(color).width(12f);
        // Points are converted from the search API's LatLonPoint to the map's LatLng in path
        // order, which is the order the polyline joins them.
        for (LatLonPoint point : drivePath.getPolyline()) {
            options.add(toLatLng(point));
        }
        polylines.add(aMap.addPolyline(options));
        // Anchor (0.5, 0.5) puts the centre of each icon on its coordinate.
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(startPoint)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_route_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(endPoint)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_route_end))));
        // Through-point markers are skipped when hidden with setNodeIconVisibility(false) or when
        // the list given was null.
        if (nodeIconVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_route_node))));
            }
        }
    }

    /**
     * 去掉本图层画过的标记和路线
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing after removal lets a later addToMap start fresh and makes a second
        // removeFromMap call do nothing.
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * 移动镜头，使整条路线都在地图内
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Start and end are included along with every path point, so their markers stay in view.
        builder.include(toLatLng(startPoint)).include(toLatLng(endPoint));
        for (LatLonPoint point : drivePath.getPolyline()) {
            builder.include(toLatLng(point));
        }
        // 100 is the padding in pixels around the bounds and 500 the animation length in
        // milliseconds; null means no finish callback.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 500, null);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
