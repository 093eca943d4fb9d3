/*
 * Shows the transfer rules in a bottom-anchored dialog whose text gets colour, bold and underline
 * spans at positions measured from a fixed list of text segments. The theme constructor joins
 * those segments into the text and uses the full screen width; the other constructor takes a width
 * and text from the caller. onCreate sets up the window and views and then highlightSpans styles
 * the text, so span positions always come from the segments whatever text is shown. Tapping the
 * close view dismisses; an item click dismisses only after notifying itemListener.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;

public class TransferDescDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * segments is a field initialiser, so Java has already filled it when this body runs, even
     * though the field is declared further down.
     */
    public TransferDescDialog(Context context, int theme) {
        super(context, theme);
        this.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.text = TextUtils.join("", segments);
    }

    /**
     * Given the clicked position by onItemClick; while null, item clicks are ignored and the
     * dialog stays open.
     */
    public OnItemSelectListener itemListener;
    private TextView descView;
    private TextView closeView;
    /**
     * Window width applied in onCreate; the theme constructor sets MATCH_PARENT.
     */
    private int width;
    private String text;
    // The lengths of these segments position the spans in the shown text; joined, they are the text of the theme constructor
    private String[] segments = {
            "1.注册成功满15天后，用户方可办理转账申请，如需注销用户，请到道交中心官网（road.example）或辖区窗口办理；\n",
            "2. 转账到人民停车账户及建设银行免手续费，转账到其他银行手续费由用户承担；\n",
            "3. 每人每个自然月限办理转账两次，每个自然年限办理三次，每月限额2000元，每年限额6000元；\n",
            "4. 用户提交的身份证号、银行卡号及开户姓名必须真实、一致；\n",
            "5. 转账申请成功之日起，停车账户余额将于7-15个工作日内完成退费；\n",
            "6. 因用户提交的相关转账退费信息不真实、有误，导致无法完成退费的，责任由用户承担；\n",
            "7.如有疑问请致电90000。",
    };

    public interface OnItemSelectListener {
        void onSelect(int i);
    }

    public interface OnTextSelectListener {
        void onTextSelect(String content);
    }

    /**
     * The text must be laid out like the joined segments and be long enough: highlightSpans places
     * spans at offsets computed from segments, and setSpan throws IndexOutOfBoundsException when
     * an offset passes the end of this text.
     */
    public TransferDescDialog(Context context, int width, int height, String content) {
        super(context);
        this.width = width;
        this.text = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_transfer_desc);
        Window mWindow = getWindow();
        // Gravity anchors the dialog to the bottom, and the 20 px bottom padding on the decor view
        // keeps it from touching the screen edge.
        mWindow.getDecorView().setPadding(0, 0, 0, 20);
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.width = width;
        // The changed width takes effect only once the attributes are written back.
        mWindow.setAttributes(mLayoutParams);
        setCanceledOnTouchOutside(true);
        descView = (TextView) this.findViewById(R.id.tv_pop_costdetail);
        closeView = (TextView) this.findViewById(R.id.tv_close_benth);
        closeView.setOnClickListener(this);
        // Runs after descView is found, since it writes into it.
        highlightSpans();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemListener != null) {
            itemListener.onSelect(position);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * 高亮文本片段
     */
    private void highlightSpans() {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Offsets are into the joined text, so segments[0].length() is where segment 1 starts.
        // This pair colours and underlines from 22 to 10 characters before the end of segment 0:
        // the twelve characters inside the full-width parentheses. The last 10 are the closing
        // parenthesis, seven characters, the final ； and the newline.
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), segments[0].length() - 22, segments[0].length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), segments[0].length() - 22, segments[0].length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Segment 1 is 39 characters (the "2. " prefix, its text, the final ； and the newline), so
        // bold covers its characters 1 to 38 and orange starts at 3, just after the prefix.
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), segments[0].length() + 1, segments[0].length() + segments[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD761D")), segments[0].length() + 3, segments[0].length() + segments[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD761D")), segments[0].length() + 3, segments[0].length() + segments[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Segment 2 is bold and black from its character 2 to its end.
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), segments[0].length() + segments[1].length() + 2, segments[0].length() + segments[1].length() + segments[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), segments[0].length() + segments[1].length() + 2, segments[0].length() + segments[1].length() + segments[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underlines offsets 12 to 20 within segment 1, the end written as 11 + 9.
        spannable.setSpan(new UnderlineSpan(), segments[0].length() + 12, segments[0].length() + 11 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With segment 1 at 39 characters, this underlines its characters 25 to 36, stopping
        // before the final ； and the newline.
        spannable.setSpan(new UnderlineSpan(), segments[0].length() + segments[1].length() - 14, segments[0].length() + segments[1].length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(spannable);
    }
}
