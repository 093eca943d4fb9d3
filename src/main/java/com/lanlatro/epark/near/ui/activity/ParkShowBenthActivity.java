/*
 * Shows one berth image in a zoomable view, building a thumbnail URL from the image name and
 * domain passed as intent extras and loading it with Universal Image Loader. Tapping the image or
 * the back icon closes the screen.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.view.ZoomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 展示泊位
 */
public class ParkShowBenthActivity extends BasisActivity {

    public static final String EXTRA_BENTH_IMG = "benthimg";
    public static final String EXTRA_DOMAIN_NAME = "BENTH_IMG_DOMAIN_NAME";

    @Override
    public int getLayoutId() {
        return R.layout.activity_showbenth;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        Intent intent = getIntent();
        // Either extra may be missing; without the image name no load starts, but both close
        // handlers are still attached.
        String benthImage = intent.getStringExtra(EXTRA_BENTH_IMG);
        String domainName = intent.getStringExtra(EXTRA_DOMAIN_NAME);

        ZoomImageView imageView = (ZoomImageView) findViewById(R.id.iv_benth_pic);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back_left);

        if (benthImage != null) {
            // The width is 361/640 of the screen width with integer division, so 1080 px gives
            // 609. It is passed as a string together with the full screen height.
            String width = String.valueOf(screenWidth * 361 / 640);
            String url = RequestParams.buildThumbnailUrl(domainName, benthImage,
                    String.valueOf(screenHeight), width);

            //构建展示配置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.home_parking_lot_details_image)
                    .showImageForEmptyUri(R.drawable.home_parking_lot_details_image)
                    .showImageOnFail(R.drawable.home_parking_lot_details_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
            // Loading, an empty URI and failure all show the same placeholder drawable. The bitmap
            // is scaled exactly to the view and cached in memory and on disk at ARGB_8888.
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
