/*
 * Lazily builds a single holder for one FlagControls and one IntentControls and exposes them
 * through static getters. Each is first requested from Subclass.newSubclassInstance, and when that
 * yields null the base class is instantiated directly, so neither getter returns null.
 */
package com.lanlatro.epark.configure;

import com.lanlatro.epark.configure.controls.FlagControls;
import com.lanlatro.epark.configure.controls.IntentControls;
import com.lanlatro.epark.configure.utils.Subclass;

/**
 * 控件读取功能类收集功能类
 */
public class ControlsHolder {

    private static volatile ControlsHolder instance;

    /**
     * This initializer runs before the constructor body, which is why the constructor can test its
     * result for null.
     */
    private FlagControls flagControls = Subclass.newSubclassInstance(FlagControls.class);
    private IntentControls intentControls;

    private ControlsHolder() {
        if (flagControls == null) {
            flagControls = new FlagControls();
        }
        intentControls = Subclass.newSubclassInstance(IntentControls.class);
        if (intentControls == null) {
            intentControls = new IntentControls();
        }
    }

    /**
     * Double-checked locking on a volatile field, the same scheme as ConfigureLoader.
     */
    private static ControlsHolder getInstance() {
        if (instance == null) {
            synchronized (ControlsHolder.class) {
                if (instance == null) {
                    instance = new ControlsHolder();
                }
            }
        }
        return instance;
    }

    public static FlagControls getFlagControls() {
        return getInstance().flagControls;
    }

    public static IntentControls getIntentControls() {
        return getInstance().intentControls;
    }
}
