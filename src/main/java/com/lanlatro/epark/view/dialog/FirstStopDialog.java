/*
 * Shows a promotion popup from a ResPromotionEntity, either as one remote picture or as a block of
 * title, body and button text. The static showDialog builds it, makes it cancelable and shows it.
 * Each onStart then looks up the views and fills them, so the entity must be set before the dialog
 * is shown. Tapping the picture or the button passes the entity to AppUtils.navigateByPromotion
 * and closes the dialog; the cancel view only closes it.
 */
package com.lanlatro.epark.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首次停车Dialog
 */
public class FirstStopDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as an Activity because navigateByPromotion is called with it when the picture or button
     * is tapped.
     */
    private Activity activity;
    private ResPromotionEntity entity;

    private View layoutView;
    private TextView titleView, contentView, buttonView;
    private ImageView imageView;

    public FirstStopDialog(@NonNull Activity context, ResPromotionEntity entity) {
        super(context, R.style.CustomProgressDialog);
        this.activity = context;
        this.entity = entity;
    }

    /**
     * 首次停车（弹窗）
     */
    public static FirstStopDialog showDialog(Activity activity, ResPromotionEntity entity) {
        FirstStopDialog dialog = new FirstStopDialog(activity, entity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_stop);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has set dialog_first_stop, so the findViewById calls
        // in bindViews find that layout's views.
        bindViews();
        fillContent();
    }

    private void bindViews() {
        layoutView = this.findViewById(R.id.first_stop_layout);
        titleView = (TextView) this.findViewById(R.id.first_stop_title);
        contentView = (TextView) this.findViewById(R.id.first_stop_content);
        buttonView = (TextView) this.findViewById(R.id.first_stop_button);
        imageView = (ImageView) this.findViewById(R.id.first_stop_image);

        imageView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        this.findViewById(R.id.first_stop_cancel).setOnClickListener(this);

        imageView.setVisibility(View.GONE);
        layoutView.setVisibility(View.INVISIBLE);
    }

    private void fillContent() {
        imageView.setVisibility(View.GONE);
        layoutView.setVisibility(View.INVISIBLE);
        // When isPicContent() is true, only the image is shown. Otherwise only the text layout is
        // shown: a null title or content appears as empty text, and a null button label becomes
        // 确认.
        if (entity.isPicContent()) {
            AppUtils.initImageLoader(EparkApplication.getInstance());
            // Both caches are cleared before loading, so the picture is fetched again instead of
            // coming from an earlier cached copy.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            DisplayImageOptions defaultDisplayOptions = AppUtils.createDefaultDisplayOptions();
            ImageLoader.getInstance().displayImage(entity.picurl, imageView, defaultDisplayOptions);
            layoutView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);

        } else {
            titleView.setText(entity.title != null ? entity.title : "");
            contentView.setText(entity.content != null ? entity.content : "");
            buttonView.setText(entity.buttonvalue != null ? entity.buttonvalue : "确认");

            imageView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_stop_cancel:
                dismiss();
                break;
            // This case has no break, so a tap on the button falls through to the image case: both
            // navigate with the entity and then dismiss.
            case R.id.first_stop_button:
                // 按钮跳转
            case R.id.first_stop_image:
                // 图片跳转
                AppUtils.navigateByPromotion(activity, entity);
                dismiss();
                break;

        }
    }

    /**
     * Lets callers close the dialog without first checking whether it is on screen.
     */
    public void dismissIfShowing() {
        if (isShowing())
            dismiss();
    }

}
