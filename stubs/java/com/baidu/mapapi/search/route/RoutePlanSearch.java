// Stand-in for the Baidu map SDK (proprietary native SDK and network search service, not served by any registry; not a defect):
// route search. With no road network here, a driving search answers from its input: one route of one
// step, straight from start to end, its length the great-circle distance. The result arrives on the
// main thread, as from the SDK.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {

    private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** @return false once destroyed */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) {
            throw new IllegalArgumentException("option or start or end can not be null");
        }
        if (destroyed) {
            return false;
        }
        final DrivingRouteResult result = planDriving(option.from.getLocation(), option.to.getLocation());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static DrivingRouteResult planDriving(LatLng from, LatLng to) {
        DrivingRouteResult result = new DrivingRouteResult();
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        int distance = (int) Math.round(DistanceUtil.getDistance(from, to));
        int direction = (int) Math.round(bearing(from, to)) % 360;
        RouteNode start = RouteNode.location(from);
        RouteNode end = RouteNode.location(to);
        String instructions = String.format(Locale.CHINA, "从起点向%s行驶%s，到达终点",
                HEADINGS[((direction + 22) % 360) / 45], formatDistance(distance));
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(from, to), distance, instructions));
        result.addRouteLine(new DrivingRouteLine(start, end, steps, distance));
        return result;
    }

    /** Initial heading from a to b, degrees clockwise from north (0..360). */
    private static double bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static String formatDistance(int metres) {
        return metres < 1000 ? metres + "米" : String.format(Locale.CHINA, "%.1f公里", metres / 1000.0);
    }
}
