/*
 * Shows one car-life service as a leaflet page, with an image, a title and a description taken
 * from the ResCarServicesInfo in the "data" extra. initVariables reads the extra, and initEvents
 * sets the title bar and then fills the bound views from it, so initEvents relies on info having
 * been read already.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 车生活服务详情（宣传单页）：图片、标题、介绍
 * 由 CarServicesActivity 以 "data"（ResCarServicesInfo）启动
 */
public class CarServicesLeafletActivity extends BasisActivity {

    @BindView(R.id.car_services_leaflet_image)
    ImageView mImageView;
    @BindView(R.id.car_services_leaflet_title)
    TextView mTitleView;
    @BindView(R.id.car_services_leaflet_description)
    TextView mDescriptionView;

    private ResCarServicesInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_services_leaflet;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initVariables() {
        // getSerializableExtra gives null when the extra is absent, and initEvents then shows only
        // the title bar.
        info = (ResCarServicesInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("车生活", this, null);
        // 没有数据时只显示标题栏
        if (info == null) {
            return;
        }
        // A null title or description is shown as empty text.
        mTitleView.setText(info.getShowtitle() == null ? "" : info.getShowtitle());
        mDescriptionView.setText(info.getDescription() == null ? "" : info.getDescription());

        // url stays null unless photopath and photoname are both non-empty, so a half-filled pair
        // counts as no image.
        String url = null;
        if (!TextUtils.isEmpty(info.getPhotopath()) && !TextUtils.isEmpty(info.getPhotoname())) {
            url = RequestParams.buildTypedFileUrl(info.getPhotopath(), info.getPhotoname());
        }
        // The same drawable serves as both placeholder and error image, and the loaded image
        // cross-fades in over it.
        ImageLoader2.load(mImageView, url)
                .setPlaceholderAndError(R.drawable.placeholder_image)
                .crossFade()
                .loadIntoImageView();
    }
}
