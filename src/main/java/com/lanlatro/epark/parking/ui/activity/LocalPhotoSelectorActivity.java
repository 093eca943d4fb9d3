/*
 * Shows gallery images in a grid and returns the tapped photo's path to the caller, then finishes
 * at once. The image list comes from AppUtils.queryGalleryImages.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.widget.GridView;

import com.lanlatro.epark.parking.adapter.LocalPhotoAdapter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.photo.PhotoSelectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地照片选择：列出相册照片，点选后以 extra "path" 返回照片路径
 */
public class LocalPhotoSelectorActivity extends BasisActivity {

    private GridView mGridView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_photo_selector;
    }

    @Override
    public void initViews() {
        mGridView = (GridView) findViewById(R.id.gv_photos);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("选择照片", this, true, null);
        List<PhotoSelectionUtils.ImageEntry> photos = AppUtils.queryGalleryImages(this);
        // A null query result becomes an empty list, so the adapter always receives a list and the
        // grid simply shows nothing.
        LocalPhotoAdapter adapter = new LocalPhotoAdapter(this,
                photos != null ? photos : new ArrayList<PhotoSelectionUtils.ImageEntry>());
        adapter.setListener(new LocalPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(String path) {
                // Only a tap sets RESULT_OK. Leaving the page without tapping sets no result here.
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        });
        mGridView.setAdapter(adapter);
    }
}
