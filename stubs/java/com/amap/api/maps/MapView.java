// Stand-in for the AMap 3D map SDK's MapView. There is no map renderer here: the view paints a
// plain ground, the lines and markers its AMap keeps (at their projected pixels), the my-location
// dot, the scale bar, compass and my-location button when switched on (between onResume and onPause); a tap clicks the marker
// under it, a drag pans the camera. The camera survives onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_LATITUDE = "amap_camera_latitude";
    private static final String STATE_LONGITUDE = "amap_camera_longitude";
    private static final String STATE_ZOOM = "amap_camera_zoom";
    private static final int BUTTON_SIZE_DP = 36;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean resumed;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat(STATE_ZOOM)), 0, null);
        }
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.latitude);
        outState.putDouble(STATE_LONGITUDE, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
        map.setLocationSource(null);
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Where a marker's image lies on the view, after its anchor. */
    Rect markerBounds(Marker marker) {
        Bitmap bitmap = bitmapOf(marker.getIcon());
        int width = bitmap != null ? bitmap.getWidth() : Math.round(20 * density);
        int height = bitmap != null ? bitmap.getHeight() : Math.round(20 * density);
        Point point = marker.getPixelPosition() != null ? marker.getPixelPosition()
                : marker.getPosition() != null ? map.getProjection().toScreenLocation(marker.getPosition()) : new Point(mapWidth() / 2, mapHeight() / 2);
        int left = Math.round(point.x - marker.getAnchorU() * width);
        int top = Math.round(point.y - marker.getAnchorV() * height);
        return new Rect(left, top, left + width, top + height);
    }

    private Bitmap bitmapOf(BitmapDescriptor icon) {
        if (icon == null) return null;
        if (icon.getBitmap() != null) return icon.getBitmap();
        return icon.getResourceId() != 0 ? BitmapFactory.decodeResource(getResources(), icon.getResourceId()) : null;
    }

    private Rect locationButton() {
        int size = Math.round(BUTTON_SIZE_DP * density);
        int margin = Math.round(12 * density);
        return new Rect(margin, mapHeight() - margin - size, margin + size, mapHeight() - margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only this flat ground colour stands in for the map; the SDK's MapView draws map tiles
        // under the overlays.
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        // Like the SDK's renderer, nothing of the map is drawn while the view is paused.
        if (!resumed) return;
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point a = projection.toScreenLocation(points.get(i - 1));
                Point b = projection.toScreenLocation(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            Rect bounds = markerBounds(marker);
            Bitmap bitmap = bitmapOf(marker.getIcon());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            } else {
                // A marker without an image becomes a plain red dot here, whereas the SDK shows
                // its default marker pin.
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
            }
        }
        Location location = map.myLocation;
        if (map.isMyLocationEnabled() && location != null) {
            Point point = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(point.x, point.y, 6 * density, paint);
        }
        paint.setTextSize(12 * density);
        if (map.isScaleControlsEnabled()) {
            LatLng left = projection.fromScreenLocation(new Point(0, mapHeight() - 1));
            LatLng right = projection.fromScreenLocation(new Point(Math.round(80 * density), mapHeight() - 1));
            int metres = Math.round(AMapUtils.calculateLineDistance(left, right));
            paint.setColor(Color.DKGRAY);
            float y = mapHeight() - 8 * density;
            canvas.drawRect(mapWidth() - 92 * density, y - 2 * density, mapWidth() - 12 * density, y, paint);
            canvas.drawText(metres >= 1000 ? metres / 1000 + "公里" : metres + "米", mapWidth() - 92 * density, y - 6 * density, paint);
        }
        if (map.isCompassEnabled()) {
            paint.setColor(Color.DKGRAY);
            // The compass here is a fixed glyph that never turns, whereas the SDK's compass turns
            // with the map's rotation.
            canvas.drawText("北", 16 * density, 28 * density, paint);
        }
        if (map.isMyLocationButtonEnabled()) {
            Rect button = locationButton();
            paint.setColor(Color.WHITE);
            canvas.drawRect(button, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(button.exactCenterX(), button.exactCenterY(), 5 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here, with no pinch or double-tap zoom, both
        // of which the SDK's map does by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY, true);
                } else if (map.isMyLocationButtonEnabled() && locationButton().contains(Math.round(event.getX()), Math.round(event.getY()))) {
                    map.locateAgain();
                } else if (!map.tap(event.getX(), event.getY())) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
