/*
 * Subclass of FastParkLotActivity with no behaviour of its own; start opens it by class with an
 * intent carrying no extras.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 停车场（本版本的页面即 FastParkLotActivity）
 */
public final class FastParkLotSubActivity extends FastParkLotActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FastParkLotSubActivity.class));
    }
}
