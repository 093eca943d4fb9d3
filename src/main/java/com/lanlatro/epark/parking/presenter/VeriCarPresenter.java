/*
 * Handles the two steps of owner verification. uploadLicense sends the licence photo and tells the
 * view once it succeeds. submit binds a plate in verification mode, passing the photo path and
 * name. Both requests show the loading indicator and track their subscription in requestManager.
 * Only success reaches the view; failures go to ApiSubscriber's own handling.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.api.ImageUploadApi;
import com.lanlatro.epark.parking.contract.VeriCarContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import java.io.File;

import rx.Observable;
import rx.Subscription;

/**
 * 车主认证
 */
public class VeriCarPresenter extends BasePresenter<VeriCarContract.VeriCarView, ImageUploadApi> {

    public VeriCarPresenter(Activity activity, VeriCarContract.VeriCarView view, ImageUploadApi model) {
        super(activity, view, model);
    }

    /**
     * 上传行驶证照片
     */
    public void uploadLicense(File file) {
        Observable<ResBase> upload;
        try {
            // 文件不存在时在发请求前抛出 UserException
            upload = model.uploadImage(file.getAbsolutePath());
        } catch (CommonException e) {
            // In this case no request is made and nothing is added to requestManager.
            view.showToast(e.getMsg());
            return;
        }
        Subscription sub = upload
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        if (view != null) view.onLicenseUploaded();
                    }
                });
        requestManager.add(sub);
    }

    /**
     * 以认证方式绑定车牌，附上已上传的行驶证照片
     */
    public void submit(String carNum, boolean isEnergyCar, String photoPath, String photoName) {
        // The third argument, true, selects verification mode. ScanDetailPresenter.bindPlate
        // passes false with empty photo fields instead.
        Subscription sub = getListHelper().bindCarnum(carNum, isEnergyCar, true, photoPath, photoName)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        if (view != null) view.onVerified(res);
                    }
                });
        requestManager.add(sub);
    }
}
