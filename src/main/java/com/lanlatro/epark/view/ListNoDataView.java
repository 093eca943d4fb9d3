/*
 * Builds a centred, padded column in code for empty or failed lists. It holds an image that stays
 * hidden until a drawable is set, a grey message, and a button that stays hidden until setButton.
 * show records the type, sets the message and makes the view visible. showEmptyMessage also stores
 * the text in emptyTip and decides whether the image appears.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * 列表无数据/出错时的提示：图片、文字和一个可选按钮。
 */
public class ListNoDataView extends LinearLayout {

    /** 空数据 */
    public static final int TYPE_EMPTY = 1;
    /** 出错 */
    public static final int TYPE_ERROR = 2;
    /** 网络错误 */
    public static final int TYPE_NETWORK = 3;

    /** 自己的空数据提示，设置后优先于调用方给的文字 */
    public String emptyTip;

    private final ImageView imageView;
    private final TextView contentView;
    private final Button button;
    /**
     * Holds whatever show() last received; no range check is made, so values outside 1 to 3 are
     * kept as given.
     */
    private int type;

    public ListNoDataView(Context context) {
        this(context, null);
    }

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(24);
        setPadding(pad, pad, pad, pad);

        imageView = new ImageView(context);
        // Hidden at first so an ImageView with no drawable takes no space before setImg.
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#999999"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        addView(contentView, textParams);

        button = new Button(context);
        // Hosts that pass themselves as the listener tell the button apart by this id.
        button.setId(R.id.btn_empty_submit);
        button.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(button, buttonParams);
    }

    /**
     * Shows the view with msg. type: 1 empty, 2 error, 3 network error.
     */
    public void show(int type, String msg) {
        this.type = type;
        setContent(msg);
        // Only show() makes this view visible; setContent, setImg and showEmptyMessage leave the
        // view's own visibility unchanged.
        setVisibility(VISIBLE);
    }

    public int getType() {
        return type;
    }

    /**
     * Keeps msg as this view's own empty tip and shows it; showImage decides whether the image is
     * shown with it.
     */
    public void showEmptyMessage(String msg, boolean showImage) {
        emptyTip = msg;
        setContent(msg);
        // The image appears only when asked for and a drawable is present, so calling this before
        // setImg keeps it hidden.
        imageView.setVisibility(showImage && imageView.getDrawable() != null ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        // A null message is shown as empty text.
        contentView.setText(content == null ? "" : content);
    }

    public void setImg(int resId) {
        imageView.setImageResource(resId);
        // Resource id 0 is treated as no image and hides the ImageView.
        imageView.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    /**
     * Shows the button with text; a null listener leaves it without action.
     */
    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
