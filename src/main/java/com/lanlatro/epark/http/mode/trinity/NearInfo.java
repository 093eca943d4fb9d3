/*
 * A nearby roadside spot, parking lot or charging station, with its counts and distance held as
 * strings. The helpers parse those strings on demand and fall back to 0 or "" on bad data. The
 * static getLocationData reads the position saved in UserSession.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.AppUtils;

import java.io.Serializable;

/**
 * 附近的停车点（路边、停车场或充电站）
 */
public class NearInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 估算驾车时间用的平均车速（米/分钟，约 30 公里/小时）
     */
    private static final double DRIVE_METERS_PER_MINUTE = 500;

    private String id;
    private String name;
    private String address;
    private String latitude;
    private String longitude;
    private String rest;// 空位数
    private String total;// 总位数
    private int systype;// 1 路边，2 停车场，3 充电站
    private String reformstatus;// 信息采集状态，"2" 停止采集
    private String distance;// 与当前位置的距离（米）
    public String haschargesta;// "1" 有充电站
    public String mantype;// "1" 自营，"2" 代理

    /**
     * 当前位置（会话中保存的 [纬度, 经度]），没有定位时为 null
     */
    public static LatLng getLocationData() {
        String[] location = UserSession.getInstance().getLocation();
        // Returns null when no location is saved, the array has fewer than two parts, or either
        // part is empty.
        if (location == null || location.length < 2
                || TextUtils.isEmpty(location[0]) || TextUtils.isEmpty(location[1])) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRest() {
        return rest;
    }

    public String getTotal() {
        return total;
    }

    public int getSystype() {
        return systype;
    }

    public String getReformstatus() {
        return reformstatus;
    }

    /**
     * 空位占总位数的比例；数据缺失或总数为 0 时为 0
     */
    public double getParkRatio() {
        try {
            double all = Double.parseDouble(total);
            // Example: rest "20" and total "80" give 0.25; a total of "0" gives 0 instead of
            // dividing by zero.
            return all > 0 ? Double.parseDouble(rest) / all : 0;
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 距离文字，如 "350m"、"2.5km"
     */
    public String getDistanceString() {
        // Formatting is left to AppUtils, which receives the raw distance string.
        return AppUtils.formatDistanceMeters(distance);
    }

    /**
     * 按平均车速估算的驾车时间，如 "8分钟"、"1小时5分钟"；没有距离时为 ""
     */
    public String getDistanceForTime() {
        double meters;
        try {
            meters = Double.parseDouble(distance);
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
        // Example: 4000 m is 8 minutes; 100 m rounds to 0 and is lifted to 1, so the result is
        // never "0分钟".
        long minutes = Math.max(1, Math.round(meters / DRIVE_METERS_PER_MINUTE));
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // Example: 32500 m is 65 minutes, which gives "1小时5分钟".
        return minutes / 60 + "小时" + (minutes % 60) + "分钟";
    }
}
