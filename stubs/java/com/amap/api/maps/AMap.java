// Stand-in for the AMap 3D map SDK's AMap (the controller of a MapView). It keeps the camera, the
// markers and lines added to it, and the app's listeners; camera moves are applied on the main
// thread right after the call and reported through OnCameraChangeListener and the move's
// callback; switching the my-location layer on asks the LocationSource to activate. Markers may be
// added from any thread (the app adds some from a worker thread). Its MapView draws what it keeps
// and turns taps and drags into marker clicks and camera moves.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap implements Marker.Owner, Polyline.Owner {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMultiPointClickListener {
        boolean onPointClick(MultiPointItem item);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings(this);
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(31.820591, 117.227239), 10);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMultiPointClickListener multiPointClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            redraw();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
        multiPointClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
                myLocation = null;
            }
        }
        redraw();
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    boolean isMyLocationButtonEnabled() {
        return uiSettings.myLocationButtonEnabled;
    }

    boolean isScaleControlsEnabled() {
        return uiSettings.scaleControlsEnabled;
    }

    boolean isCompassEnabled() {
        return uiSettings.compassEnabled;
    }

    /**
     * In this stub durationMs is ignored, unlike the SDK's AMap, which animates over that time:
     * the move is applied in one step on the next main-loop turn, and callback.onCancel is never
     * called, even when another move follows before it has run.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        final CameraPosition position = resolve(update);
        handler.post(new Runnable() {
            @Override
            public void run() {
                moveTo(position);
                if (callback != null) callback.onFinish();
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        redraw();
    }

    @Override
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        redraw();
    }

    void redraw() {
        view.postInvalidate();
    }

    /** A drag of the map view: the camera follows the finger; the change ends when it lifts. */
    void panBy(float dx, float dy, boolean finished) {
        Projection projection = getProjection();
        Point centre = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(centre.x - dx), Math.round(centre.y - dy)));
        camera = new CameraPosition(target, camera.zoom);
        redraw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** A tap on the map view: the topmost marker under it is clicked. */
    boolean tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (view.markerBounds(marker).contains(Math.round(x), Math.round(y))) {
                boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
                if (!handled && marker.getPosition() != null) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return true;
            }
        }
        return false;
    }

    /** The my-location button: locate again through the location source. */
    void locateAgain() {
        if (locationSource != null) locationSource.activate(myLocationListener);
        if (myLocation != null) {
            animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), camera.zoom));
        }
    }

    private void moveTo(CameraPosition position) {
        camera = position;
        redraw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.bounds == null) {
            return new CameraPosition(update.target, clampZoom(update.zoom));
        }
        LatLngBounds bounds = update.bounds;
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double spanX = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
        double spanY = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
        double roomX = Math.max(1, view.mapWidth() - 2 * update.padding);
        double roomY = Math.max(1, view.mapHeight() - 2 * update.padding);
        double scale = Math.min(spanX > 0 ? roomX / spanX : Double.MAX_VALUE, spanY > 0 ? roomY / spanY : Double.MAX_VALUE);
        float zoom = scale == Double.MAX_VALUE ? MAX_ZOOM : (float) Math.floor(Math.log(scale) / Math.log(2));
        return new CameraPosition(centre, clampZoom(zoom));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
