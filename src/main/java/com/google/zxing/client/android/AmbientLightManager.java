/*
 * Turns the camera torch on or off from ambient light readings while the saved front-light mode is
 * AUTO. start stores the CameraManager and registers this object as a light sensor listener. Each
 * reading then goes through onSensorChanged, which calls setTorch on that manager. stop
 * unregisters the listener and drops the manager, after which readings are ignored.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * 光线传感器：设置为自动补光时，环境太暗打开闪光灯，足够亮再关掉
 */
public final class AmbientLightManager implements SensorEventListener {

    /** 补光模式设置项：AUTO 自动，其余（默认 OFF）不做处理 */
    public static final String KEY_FRONT_LIGHT_MODE = "preferences_front_light_mode";
    /**
     * Readings at or below this turn the torch on. Readings between this and BRIGHT_ENOUGH_LUX
     * leave it as it is, so a value such as 100 lux switches nothing and the torch does not
     * flicker around one threshold.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    /**
     * Set only when start found a light sensor; stop uses it to decide whether there is a listener
     * to unregister.
     */
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset preference reads as OFF, so only an explicit AUTO value registers a listener.
        if ("AUTO".equals(prefs.getString(KEY_FRONT_LIGHT_MODE, "OFF"))) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Unregisters this listener from every sensor it was registered for.
                sensorManager.unregisterListener(this);
            }
            lightSensor = null;
        }
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float ambientLightLux = sensorEvent.values[0];
        // Read once into a local so the null check and the setTorch call use the same reference
        // even if stop clears the field meanwhile.
        CameraManager manager = cameraManager;
        if (manager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                manager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                manager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
