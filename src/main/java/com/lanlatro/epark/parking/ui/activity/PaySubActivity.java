package com.lanlatro.epark.parking.ui.activity;

/**
 * 支付页（本版本即 PayActivity）
 */
public final class PaySubActivity extends PayActivity {
}
