/*
 * Obtains one location fix per request: it takes the newest cached fix from the GPS, network and
 * passive providers, and only when none exists asks the first enabled provider for a single
 * update, bounded by a ten-second timeout. Apart from the early return while a request is pending,
 * every path ends in finish. That includes a missing LocationManager, no enabled provider, a
 * SecurityException and the timeout. finish stores the coordinates in UserSession when there is a
 * fix and then posts EVENT_TAG on RxBus. The singleton keeps the pending listener and timeout
 * between the request and its outcome, and stopUpdates clears both, so whichever of fix or timeout
 * comes first cancels the other.
 */
package com.lanlatro.epark.publics.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.session.UserSession;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 定位：取系统最近的位置或请求一次新位置，记到 UserSession，完成后发 "Helper_REQ_LOC" 事件。
 * 定不到位置（无可用定位源、无权限、超时）时同样发事件，页面使用上次记下的位置。
 */
public class LocationHelper {
    /**
     * Posted as both the tag and the payload, so subscribers learn only that a request ended and
     * read the position from UserSession.
     */
    public static final String EVENT_TAG = "Helper_REQ_LOC";
    /**
     * 等待新位置的最长时间
     */
    private static final long TIMEOUT_MILLIS = 10 * 1000L;
    /**
     * Order matters twice: requestLocation uses the first enabled provider in this order, and
     * getLastKnownLocation keeps the earlier provider when two cached fixes have the same
     * timestamp.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private static LocationHelper instance;

    /**
     * Bound to the main looper, the same looper the single update is delivered on, so the timeout
     * and the listener run on one thread when they touch the pending fields.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener pendingListener;
    private Runnable pendingTimeout;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
    }

    /**
     * 请求定位；已有定位请求在进行时不重复请求
     */
    public void requestLocation() {
        // A non-null listener means a request is still waiting; a second call posts no event of
        // its own and relies on the one the waiting request will post.
        if (pendingListener != null) {
            return;
        }
        LocationManager manager = (LocationManager) EparkApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            finish(null);
            return;
        }
        try {
            Location last = getLastKnownLocation(manager);
            if (last != null) {
                finish(last);
                return;
            }
            String provider = null;
            for (String name : PROVIDERS) {
                if (manager.isProviderEnabled(name)) {
                    provider = name;
                    break;
                }
            }
            if (provider == null) {
                finish(null);
                return;
            }
            requestSingleUpdate(manager, provider);
        } catch (SecurityException e) {
            // 没有定位权限
            finish(null);
        }
    }

    /**
     * Picks the fix with the largest getTime across the three providers, e.g. GPS at 1000 ms and
     * network at 2000 ms gives the network fix; returns null when no provider has a cached fix.
     */
    private Location getLastKnownLocation(LocationManager manager) {
        Location best = null;
        for (String name : PROVIDERS) {
            Location location = manager.getLastKnownLocation(name);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private void requestSingleUpdate(final LocationManager manager, String provider) {
        pendingListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                stopUpdates(manager);
                finish(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        pendingTimeout = new Runnable() {
            @Override
            public void run() {
                stopUpdates(manager);
                finish(null);
            }
        };
        manager.requestSingleUpdate(provider, pendingListener, Looper.getMainLooper());
        handler.postDelayed(pendingTimeout, TIMEOUT_MILLIS);
    }

    private void stopUpdates(LocationManager manager) {
        if (pendingListener != null) {
            manager.removeUpdates(pendingListener);
            pendingListener = null;
        }
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }

    /**
     * With a null location the coordinates saved earlier in UserSession stay as they were, yet the
     * event is still posted.
     */
    private void finish(Location location) {
        if (location != null) {
            UserSession.getInstance().setLocation(location.getLatitude(), location.getLongitude());
        }
        RxBus.getDefault().post(EVENT_TAG, EVENT_TAG);
    }
}
