// Stand-in for a time-picker library the app calls under shortened names (its TimePickerBuilder):
// collects the picker's options; a() builds the picker dialog (com.a.a.f.c_2).
package com.a.a.b;

import android.content.Context;

import com.a.a.d.g;
import com.a.a.f.c_2;

import java.util.Calendar;

public class b_2 {
    public final Context context;
    public final g listener;
    /** 显示的列：年、月、日、时、分、秒 */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public int contentTextSize = 18;
    public int titleSize = 18;
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public boolean centerLabel = true;
    public boolean dialog;
    public int titleColor = 0xFF000000;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public b_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** 显示哪些列（6 项：年月日时分秒） */
    public b_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** 取消按钮文字 */
    public b_2 b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** 确定按钮文字 */
    public b_2 a(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /** 标题文字 */
    public b_2 c(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /** 滚轮文字大小（sp） */
    public b_2 i(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    /** 标题栏文字大小（sp） */
    public b_2 h(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /** 点击外部是否关闭 */
    public b_2 c(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /** 滚轮是否循环 */
    public b_2 b(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** 标题文字颜色 */
    public b_2 f(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /** 取消按钮文字颜色 */
    public b_2 b(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /** 确定按钮文字颜色 */
    public b_2 c(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    /** 标题栏背景颜色 */
    public b_2 e(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    /** 滚轮背景颜色 */
    public b_2 d(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** 选中项文字颜色 */
    public b_2 l(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /** 其余项文字颜色 */
    public b_2 m(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    /** 分割线颜色 */
    public b_2 j(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** 各列的单位文字 */
    public b_2 a(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** 单位文字只跟随选中项显示 */
    public b_2 e(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** 是否以对话框形式居中显示（否则显示在底部） */
    public b_2 a(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** 可选范围 */
    public b_2 a(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** 初始选中的时间 */
    public b_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    public c_2 a() {
        return new c_2(this);
    }
}
