/*
 * Opens driving directions between two Baidu (bd09ll) coordinates. startNavigation builds a
 * baidumap direction URI and hands it to the installed Baidu Map app. When no activity can handle
 * that URI, it falls back to showRoute, which wraps both points in GpointInfo objects and opens
 * MapViewActivity. toNearInfo turns a parking spot's string coordinates into a LatLng, takes its
 * start point from ParkNearViewFragment's current location, and picks either the in-app route or
 * navigation.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;

/**
 * 导航：装有百度地图时交给百度地图驾车导航，否则在应用内显示驾车路线
 */
public class MapNavUtils {

    /**
     * The intent is limited to this package, so the URI is never offered to other apps.
     */
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * @param from     起点（百度坐标）
     * @param to       终点（百度坐标）
     * @param fromName 起点名称
     * @param toName   终点名称
     */
    public static void startNavigation(LatLng from, LatLng to, String fromName, String toName, Activity activity) {
        // coord_type=bd09ll tells the map app that both points are Baidu coordinates, and src
        // carries this app's package name.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + point(fromName, from)
                + "&destination=" + point(toName, to)
                + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_MAP_PACKAGE);
        // resolveActivity returns null when the Baidu Map app is not installed, and startActivity
        // would then fail, so that case falls through to the in-app route.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return;
        }
        showRoute(activity, from, to);
    }

    /**
     * 从当前位置（附近页定位到的）到停车点 info：route 为 true 时在应用内显示路线，否则导航
     */
    public static void toNearInfo(Activity activity, NearInfo info, boolean route) {
        // Both strings must parse as doubles, otherwise NumberFormatException propagates to the
        // caller.
        LatLng to = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
        if (route) {
            showRoute(activity, ParkNearViewFragment.getCurrentLatLng(), to);
        } else {
            startNavigation(ParkNearViewFragment.getCurrentLatLng(), to, "从这里开始", "到这里结束", activity);
        }
    }

    /**
     * 在应用内显示驾车路线
     */
    public static void showRoute(Activity activity, LatLng from, LatLng to) {
        GpointInfo start = new GpointInfo();
        start.mLat1 = from.latitude;
        start.mLon1 = from.longitude;
        GpointInfo end = new GpointInfo();
        end.mLat1 = to.latitude;
        end.mLon1 = to.longitude;
        MapViewActivity.start(activity, start, end);
    }

    /**
     * Builds one endpoint as "name:<encoded name>|latlng:<lat>,<lng>". A null name becomes an
     * empty one, and Uri.encode keeps Chinese names and reserved characters from breaking the
     * query string.
     */
    private static String point(String name, LatLng latLng) {
        return "name:" + Uri.encode(name != null ? name : "") + "|latlng:" + latLng.latitude + "," + latLng.longitude;
    }
}
