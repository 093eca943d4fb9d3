/*
 * Draws a driving route on a Baidu map as a polyline through the start, each step's way points and
 * the end, plus round start and end markers. setData stores the route. addToMap clears this
 * overlay's earlier drawings and adds new ones, keeping them in overlays so removeFromMap and
 * onMarkerClick can recognise them. zoomToSpan fits the map to the same point list. The map must
 * have this object set as its marker click listener for taps on these markers to be consumed.
 */
package com.lanlatro.epark.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：路线折线加起点、终点标记。
 * A tap on one of its markers is consumed here, so the map does not handle it further.
 */
public class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    private static final int COLOR_ROUTE = Color.parseColor("#1A8CFF");

    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    /**
     * Everything this instance has added to the map; emptied only by removeFromMap.
     */
    private final List<Overlay> overlays = new ArrayList<>();

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Draws the route, replacing what this overlay drew before.
     */
    public void addToMap() {
        // Clearing first means calling addToMap twice never leaves an older route drawn.
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        List<LatLng> points = getPoints();
        // A polyline needs at least two points, so a route with only a start location gets markers
        // but no line.
        if (points.size() >= 2) {
            overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).color(COLOR_ROUTE).width(10)));
        }
        addMarker(routeLine.getStarting(), "起点", Color.parseColor("#2DB84C"));
        addMarker(routeLine.getTerminal(), "终点", Color.parseColor("#FF4D4F"));
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            if (overlay != null) overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Moves the map so the whole route is in view.
     */
    public void zoomToSpan() {
        // With no route the empty list makes this a no-op.
        List<LatLng> points = routeLine == null ? new ArrayList<LatLng>() : getPoints();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Matches against the objects returned by addOverlay, so only markers from the latest
        // addToMap count as handled.
        return overlays.contains(marker);
    }

    /** Start, the way points of every step, then the end. */
    private List<LatLng> getPoints() {
        // Null nodes, null steps, missing way point lists and null points are skipped, so the list
        // can be empty.
        List<LatLng> points = new ArrayList<>();
        addPoint(points, routeLine.getStarting());
        List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
        if (steps != null) {
            for (DrivingRouteLine.DrivingStep step : steps) {
                if (step != null && step.getWayPoints() != null) {
                    for (LatLng point : step.getWayPoints()) {
                        if (point != null) points.add(point);
                    }
                }
            }
        }
        addPoint(points, routeLine.getTerminal());
        return points;
    }

    private void addPoint(List<LatLng> points, RouteNode node) {
        if (node != null && node.getLocation() != null) {
            points.add(node.getLocation());
        }
    }

    private void addMarker(RouteNode node, String title, int color) {
        if (node == null || node.getLocation() == null) {
            return;
        }
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(node.getLocation())
                .icon(dot(color)).title(title)));
    }

    private BitmapDescriptor dot(int color) {
        // Draws a 36 by 36 pixel bitmap with a filled circle of radius 16 centred at 18, 18, which
        // leaves a 2 px transparent margin.
        Bitmap bitmap = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(18, 18, 16, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
