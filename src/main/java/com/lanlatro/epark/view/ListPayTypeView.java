/*
 * Vertical container holding a single ListView with thin grey dividers and no scroll bar. Callers
 * reach the list through getListView to set its adapter and listeners.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 可展开的选择列表（车牌、支付方式、车型），里面是一个 ListView。
 */
public class ListPayTypeView extends LinearLayout {

    private final ListView listView;

    public ListPayTypeView(Context context) {
        this(context, null);
    }

    public ListPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
        // Set after setDivider, which resets the height from the drawable; 1 is raw pixels, so the
        // divider stays one pixel thin on every screen.
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ListView getListView() {
        return listView;
    }
}
