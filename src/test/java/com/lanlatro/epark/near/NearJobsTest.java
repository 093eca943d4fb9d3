package com.lanlatro.epark.near;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(PhoneRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h1400dp")
public class NearJobsTest {

    private static void position(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    @Test
    public void explore() {
        position(35.9630, 120.1860);
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.ComponentName nav = new android.content.ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.NaviActivity");
        shadowOf(pm).addActivityIfNotPresent(nav);
        android.content.IntentFilter f = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        f.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        f.addDataScheme("baidumap");
        try { shadowOf(pm).addIntentFilterForActivity(nav, f); } catch (Exception e) { throw new RuntimeException(e); }
        Phone p = new Phone().toMain();
        p.tap("附近");
        p.tap("开始导航").screen();
        System.out.println("OUT " + p.output());
    }
}
