/*
 * Keeps two groups of reminder settings in a private SharedPreferences file. One group is message
 * alerts with sound and vibration switches; the other is a parking alarm with a vibration switch,
 * a reminder lead time and a bell. initEvents reads every saved value into the views before
 * attaching listeners. After that, each switch toggle writes its own boolean key and each list
 * choice writes the picked index. A master switch shows or hides its group's detail rows through
 * updateLinears.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.contract.ItemSelectContract;
import com.lanlatro.epark.publics.helper.mvp.dialog.impl.ListDialog;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.SwitchButton;

import java.util.Arrays;
import java.util.List;

/**
 * @description 停车提醒设置：消息提醒（声音、振动）与停车闹钟（提醒时间、铃声、振动），保存在本地
 */
public class SetActivity extends BasisActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private static final String PREFS_NAME = "alarm_settings";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_SOUND = "message_sound";
    private static final String KEY_MESSAGE_SHOCK = "message_shock";
    private static final String KEY_CLOCK = "clock";
    private static final String KEY_CLOCK_SHOCK = "clock_shock";
    /**
     * Holds an index into REMIND_TIMES, not the text.
     */
    private static final String KEY_REMIND_TIME = "remind_time";
    /**
     * Holds an index into BELLS, not the text.
     */
    private static final String KEY_BELL = "bell";

    /**
     * 停车到期前多久提醒
     */
    private static final List<String> REMIND_TIMES = Arrays.asList("提前5分钟", "提前10分钟", "提前15分钟", "提前30分钟");
    /**
     * Saved indexes refer to positions in these lists, so reordering or removing an entry changes
     * what existing saved settings mean.
     */
    private static final List<String> BELLS = Arrays.asList("默认铃声", "清脆", "柔和", "急促");

    SwitchButton Message_Switch;
    SwitchButton Message_soundSwitch;
    SwitchButton Message_shockSwitch;
    SwitchButton Clock_Switch;
    SwitchButton Clock_shockSwitch;
    LinearLayout Message_linear;
    LinearLayout Clock_linear;
    RelativeLayout Clock_remindreal;
    RelativeLayout Clock_soundreal;
    TextView Clock_ReodeTime;
    TextView Clock_belldis;

    /**
     * Opened in initVariables; every read and write below goes through it.
     */
    private SharedPreferences prefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("停车提醒", this, true, null);

        // 先按保存的值显示，再挂监听，避免初始化时写回
        Message_Switch.setChecked(prefs.getBoolean(KEY_MESSAGE, true));
        Message_soundSwitch.setChecked(prefs.getBoolean(KEY_MESSAGE_SOUND, true));
        Message_shockSwitch.setChecked(prefs.getBoolean(KEY_MESSAGE_SHOCK, true));
        // The alarm is off by default, while the message switches and the alarm vibration default
        // to on.
        Clock_Switch.setChecked(prefs.getBoolean(KEY_CLOCK, false));
        Clock_shockSwitch.setChecked(prefs.getBoolean(KEY_CLOCK_SHOCK, true));
        // With nothing saved, the lead time is index 1 (提前10分钟) and the bell is index 0 (默认铃声).
        Clock_ReodeTime.setText(REMIND_TIMES.get(indexOf(KEY_REMIND_TIME, REMIND_TIMES, 1)));
        Clock_belldis.setText(BELLS.get(indexOf(KEY_BELL, BELLS, 0)));
        updateLinears();

        Message_Switch.setOnCheckedChangeListener(this);
        Message_soundSwitch.setOnCheckedChangeListener(this);
        Message_shockSwitch.setOnCheckedChangeListener(this);
        Clock_Switch.setOnCheckedChangeListener(this);
        Clock_shockSwitch.setOnCheckedChangeListener(this);
        Clock_remindreal.setOnClickListener(this);
        Clock_soundreal.setOnClickListener(this);
    }

    /**
     * 保存的选项下标；越界时用默认值
     */
    private int indexOf(String key, List<String> options, int defIndex) {
        int index = prefs.getInt(key, defIndex);
        // Also guards against an index that no longer fits: a stored 6 with four options, or any
        // negative value, falls back to defIndex.
        return index >= 0 && index < options.size() ? index : defIndex;
    }

    /**
     * 总开关打开时才显示各自的细项
     */
    private void updateLinears() {
        // Hiding a group does not change its sub-switches' saved values, so they reappear
        // unchanged when the group is shown again.
        Message_linear.setVisibility(Message_Switch.isChecked() ? View.VISIBLE : View.GONE);
        Clock_linear.setVisibility(Clock_Switch.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        switch (buttonView.getId()) {
            case R.id.Message_Switch:
                key = KEY_MESSAGE;
                break;
            case R.id.Message_soundSwitch:
                key = KEY_MESSAGE_SOUND;
                break;
            case R.id.Message_shockSwitch:
                key = KEY_MESSAGE_SHOCK;
                break;
            case R.id.Clock_Switch:
                key = KEY_CLOCK;
                break;
            case R.id.Clock_shockSwitch:
                key = KEY_CLOCK_SHOCK;
                break;
            default:
                // Any other button is ignored and nothing is written.
                return;
        }
        // apply() writes in the background. The layout is refreshed for every switch, though only
        // the two master switches change it.
        prefs.edit().putBoolean(key, isChecked).apply();
        updateLinears();
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so other views do nothing.
        switch (v.getId()) {
            case R.id.Clock_remindreal:
                choose("提醒时间", REMIND_TIMES, KEY_REMIND_TIME, Clock_ReodeTime);
                break;
            case R.id.Clock_soundreal:
                choose("闹钟铃声", BELLS, KEY_BELL, Clock_belldis);
                break;
        }
    }

    /**
     * 弹出选项列表，选中后保存下标并显示
     */
    private void choose(String message, final List<String> options, final String key, final TextView display) {
        // The dialog shows the same list whose index is stored, so the clicked position maps
        // straight back to options.
        ItemSelectContract dialog = new ListDialog(this, options);
        dialog.setOnItemClickListener(new ItemSelectContract.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Stores the position rather than the text, then shows the matching option.
                prefs.edit().putInt(key, position).apply();
                display.setText(options.get(position));
            }
        });
        dialog.show();
        dialog.setMessage(message);
    }
}
