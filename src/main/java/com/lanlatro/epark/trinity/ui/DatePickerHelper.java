/*
 * Shows a wheel date picker over an Activity, limits it to a range worked out from the current
 * time, and passes a picked date to an OnDateSelectListener only when it lies inside that range.
 * The picker view is built once, by whichever of showPicker or showDefaultRange runs first, and is
 * reused after that. Each show call recomputes the startDate and endDate fields, and the shared
 * selection callback reads them when a date is picked. An accepted date is kept in selectedDate,
 * so the next show call can open on it.
 */
package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.view.View;

import com.ecar.ecarnetwork.config.NetworkSettings;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {
    private Activity activity;
    private com.a.a.b.b_2 pickerView;
    //可选时间范围
    private Calendar startDate,endDate;
    /**
     * Last accepted date; the show methods pass its time as the initial date, or 0 when nothing
     * has been accepted yet.
     */
    private Date selectedDate;

    public DatePickerHelper(Activity activity, OnDateSelectListener listener){
        this.activity=activity;
        this.listener=listener;
    }
    public Activity getActivity(){
        return activity;
    }

    public void show(){
        showMode(TYPE_ALL,null);
    }
    public void showWithTitle(String title){
        showMode(TYPE_ALL,title);
    }
    /**
     * Any value other than these four takes the TYPE_ALL branch, then gets the year change below,
     * so it spans the same range as TYPE_BEFORE.
     */
    public static final int TYPE_ALL=0;
    public static final int TYPE_BEFORE =1;
    public static final int TYPE_AFTER =2;

    //从当前时间开始，前端展示3个月的数据、
    public static final int TYPE_FROM_NOW =3;

    public void showMode(int mode,String title){
        long date=0;
        // 0 lies before every range showPicker builds, so with no selection the picker opens on
        // the current time.
        if (selectedDate!=null)date=selectedDate.getTime();
        showPicker(mode,title,date );
    }
    public void showPicker(int mode,String title,long date){
        // The builder chain and callback run only on the first call; later calls reuse the view,
        // so its setup comes from whichever show method ran first.
        if(pickerView==null){
            pickerView=new com.a.a.b.b_2(getActivity(), new com.a.a.d.g() {
                @Override
                public void a(Date date, View v) {
                    // The bounds are read when the callback runs, so the range checked is the one
                    // from the latest show call; with no listener a pick is ignored and
                    // selectedDate is left unchanged.
                    if(listener!=null
                            && date.getTime() <= endDate.getTimeInMillis()
                            && date.getTime() >= startDate.getTimeInMillis()){//选中时间需在可选范围内
                        selectedDate =date;
                        listener.onDateSelected(date);
                    }
                }
            })
                    .a(new boolean[]{true, true, true, false, false, false})
                    .b("取消")//取消按钮文字
                    .a("确定")//确认按钮文字
                    .i(18)
                    .h(14)
                    .c("请选择")
                    .c(true)
                    .b(false)
                    .f(getActivity().getResources().getColor(R.color.text_04))
                    .b(getActivity().getResources().getColor(R.color.text_02))//取消按钮文字颜色
                    .c(getActivity().getResources().getColor(R.color.text_02))//确定按钮文字颜色
                    .e(getActivity().getResources().getColor(R.color.background_01))
                    .d(getActivity().getResources().getColor(R.color.background_02))//滚轮背景颜色
                    .l(getActivity().getResources().getColor(R.color.text_theme_01))
                    .m(getActivity().getResources().getColor(R.color.text_04))
                    .j(getActivity().getResources().getColor(R.color.divider_01))
                    .a("年", "月", "日", "时", "分", "秒")
                    .e(true)
                    .a(false);
        }
        Calendar instance = Calendar.getInstance();
        // A positive value from getServerTime replaces the device clock as "now"; 0 or less keeps
        // the device time.
        long pickTime = NetworkSettings.getInstance(getActivity()).getServerTime();
        if (pickTime > 0) instance.setTimeInMillis(pickTime);
        // start is 00:00:00.000 and end is 23:59:59.999 of that day; the set calls below change
        // only year, month and day, so these times are kept.
        startDate =startOfDay(instance.getTimeInMillis());
        endDate =endOfDay(instance.getTimeInMillis());
        if(mode==TYPE_BEFORE){
            startDate.set(instance.get(Calendar.YEAR)-1,
                    instance.get(Calendar.MONTH),//Month value is 0-11
                    instance.get(Calendar.DATE));
            endDate.set(instance.get(Calendar.YEAR),
                    instance.get(Calendar.MONTH),//Month value is 0-11
                    instance.get(Calendar.DATE));
        }else if(mode==TYPE_AFTER){
            startDate.set(instance.get(Calendar.YEAR),
                    instance.get(Calendar.MONTH),//Month value is 0-11
                    instance.get(Calendar.DATE));
            endDate.set(instance.get(Calendar.YEAR)+1,
                    instance.get(Calendar.MONTH),//Month value is 0-11
                    instance.get(Calendar.DATE));
        }else{
            startDate.set(instance.get(Calendar.YEAR)-1,
                    instance.get(Calendar.MONTH),//Month value is 0-11
                    instance.get(Calendar.DATE));
            endDate.set(instance.get(Calendar.YEAR)+1,
                    instance.get(Calendar.MONTH),//Month value is 0-11
                    instance.get(Calendar.DATE));
        }
        // This runs for every mode after the branch. Start moves to day 1 of its month, and except
        // for TYPE_ALL, end's year becomes start's year plus one. With today as day d of month M in
        // year Y, TYPE_BEFORE spans day 1 of M in Y-1 to day d of M in Y. TYPE_ALL spans day 1 of M
        // in Y-1 to day d of M in Y+1. TYPE_AFTER spans day 1 of M in Y to day d of M in Y+1.
        startDate.set(Calendar.DATE,1);
        if(mode!=TYPE_ALL)endDate.set(Calendar.YEAR,startDate.get(Calendar.YEAR)+1);

        // Both bounds become midnight of today, and the end moves three calendar months ahead, so
        // any time after midnight on that last day falls outside the range.
        if(mode== TYPE_FROM_NOW){
            startDate= startOfDay(instance.getTime().getTime());
            endDate= startOfDay(instance.getTime().getTime());
            endDate.add(Calendar.MONTH,3);
        }
        //时间选择器 ，自动选中当前时间
        pickerView.c(title==null||title.isEmpty()?"请选择":title);
        pickerView.a(startDate, endDate);
        // The incoming date becomes the initial position only inside the range; otherwise instance
        // keeps the server or device time.
        if (date<=endDate.getTimeInMillis() && date>=startDate.getTimeInMillis()) {
            instance.setTimeInMillis(date);
        }
        pickerView.a(instance);
        com.a.a.f.c_2 picker = pickerView.a();
        // The soft keyboard is hidden before the picker is shown.
        hideKeyboard();
        picker.d();
    }

    public void showDefaultRange(String title){
        long date=0;
        if(selectedDate!=null)
            date=selectedDate.getTime();
        if(pickerView==null){
            pickerView=new com.a.a.b.b_2(getActivity(), new com.a.a.d.g() {
                @Override
                public void a(Date date, View v) {
                    if(listener!=null
                            && date.getTime() <= endDate.getTimeInMillis()
                            && date.getTime() >= startDate.getTimeInMillis()){//选中时间需在可选范围内
                        selectedDate =date;
                        listener.onDateSelected(date);
                    }
                }
            })
                    .a(new boolean[]{true, true, false, false, false, false})
                    .b("取消")//取消按钮文字
                    .a("确定")//确认按钮文字
                    .i(18)
                    .h(14)
                    .c("请选择")
                    .c(true)
                    .b(false)
                    .f(getActivity().getResources().getColor(R.color.text_04))
                    .b(getActivity().getResources().getColor(R.color.text_02))//取消按钮文字颜色
                    .c(getActivity().getResources().getColor(R.color.text_02))//确定按钮文字颜色
                    .e(getActivity().getResources().getColor(R.color.background_01))
                    .d(getActivity().getResources().getColor(R.color.background_02))//滚轮背景颜色
                    .l(getActivity().getResources().getColor(R.color.text_theme_01))
                    .m(getActivity().getResources().getColor(R.color.text_04))
                    .j(getActivity().getResources().getColor(R.color.divider_01))
                    .a("年", "月", "日", "时", "分", "秒")
                    .e(true)
                    .a(false);
        }
        // This range uses only the device clock, not server time: start is day 1 of month index 1
        // of the fixed year, and end is 00:00 of today.
        Calendar instance = Calendar.getInstance();
        startDate =startOfDay(instance.getTimeInMillis());
        endDate =endOfDay(instance.getTimeInMillis());
        startDate.set(Calendar.YEAR,2019);
        startDate.set(Calendar.MONTH,1);
        endDate.set(Calendar.YEAR,instance.get(Calendar.YEAR));
        startDate.set(Calendar.DATE,1);
        endDate= startOfDay(instance.getTime().getTime());
        pickerView.c(title==null||title.isEmpty()?"请选择":title);
        pickerView.a(startDate, endDate);
        instance.setTimeInMillis(date);
        // With no earlier selection the picker opens on the range end; a stored selection is used
        // as is, even when it lies outside the range.
        if(date==0){
            pickerView.a(endDate);
        }else {
            pickerView.a(instance);
        }
        com.a.a.f.c_2 picker = pickerView.a();
        hideKeyboard();
        picker.d();
    }


    /**
     * Uses the default time zone: any moment of a day becomes 00:00:00.000 of that day.
     */
    private Calendar startOfDay(long time){
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.set(Calendar.HOUR_OF_DAY,0);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.SECOND,0);
        instance.set(Calendar.MILLISECOND,0);
        return instance;
    }
    /**
     * The counterpart of startOfDay: any moment of a day becomes 23:59:59.999 of that day, so a
     * pick late on the end day still passes the range check.
     */
    private Calendar endOfDay(long time){
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.set(Calendar.HOUR_OF_DAY,23);
        instance.set(Calendar.MINUTE,59);
        instance.set(Calendar.SECOND,59);
        instance.set(Calendar.MILLISECOND,999);
        return instance;
    }

    private void hideKeyboard(){
        TitleBarHelper.hideSoftInput(getActivity());
    }


    /**
     * May be null; the selection callback then accepts nothing.
     */
    private OnDateSelectListener listener;
    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

}
