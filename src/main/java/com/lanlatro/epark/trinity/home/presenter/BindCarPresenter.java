/*
 * Drives the bound-plates screen: it loads the user's bound plates, unbinds and binds plates, and
 * checks whether a plate needs verification before binding. It owns the cars list exposed by
 * getCars. After showCars this list ends with one reused placeholder item for the bind button.
 * loadBindCars fills the list and onUnbindSuccess edits it in place, and both finish by asking the
 * view to refresh or show the add panel. Each subscription is added to requestManager.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.api.BindCarApi;
import com.lanlatro.epark.trinity.home.contract.BindCarContract.BindCarView;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** 绑定车牌的Presenter */
public class BindCarPresenter extends BasePresenter<BindCarView, BindCarApi> {
    public static final int REQUEST_CODE = 1;
    private List<BindCarInfo> cars = new ArrayList<>();
    /**
     * Set to true after a successful unbind and read back through isShowing by callers.
     */
    private boolean showing;
    /** 列表末尾的占位项，对应“绑定车牌”按钮 */
    private BindCarInfo place;
    /**
     * Taken from the server response in loadBindCars and cleared after a successful local unbind,
     * when the bind row goes back to its normal label.
     */
    private boolean overBindLimit;

    public BindCarPresenter(Activity activity, BindCarView view, BindCarApi model) {
        super(activity, view, model);
    }

    public boolean isOverBindLimit() {
        return overBindLimit;
    }

    public void loadBindCars() {
        Subscription sub = this.model.getBindCarList()
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleModel((BindCarModel) o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showToast(e.getMsg());
                    }

                    protected void handleModel(BindCarModel model) {
                        // Emptying cars first means an empty response leaves no stale plates. Note
                        // that the early return below does not call refreshList.
                        cars.clear();
                        int maxcount = model.getMaxcount();
                        int bindcount = model.getBindcount();
                        overBindLimit = model.isOverBindPlates();
                        // The limit is pushed to the view before the list is checked, so the
                        // bind-row state is updated even when no plates come back.
                        view.showBindLimit(overBindLimit, maxcount, bindcount);
                        List<BindCarInfo> carInfos = model.getData();
                        // With no plates, the add panel is shown instead of the list, and no
                        // placeholder is added.
                        if (carInfos == null || carInfos.isEmpty()) {
                            view.setAddPanelVisible(true);
                            return;
                        }

                        showCars(carInfos);
                    }
                });
        this.requestManager.add(sub);
    }

    public void setShowing(boolean mIsShowing) {
        this.showing = mIsShowing;
    }

    public boolean isShowing() {
        return showing;
    }

    public List<BindCarInfo> getCars() {
        return cars;
    }

    private void showCars(List<BindCarInfo> carInfos) {

        cars.clear();

        if (carInfos != null && !carInfos.isEmpty())
            cars.addAll(carInfos);

        // The placeholder is created once and reused across loads, so cars.contains(place) in
        // onUnbindSuccess finds this same object.
        if (place == null) {
            place = new BindCarInfo();
        }
        // The placeholder is appended last so the final position becomes the bind button. With two
        // plates the list holds three items, and position 2 is the placeholder.
        cars.add(place);

        view.refreshList();
    }


    /**
     * 解绑车牌。
     *
     * @param info 要解绑的车辆
     */
    public void unbindCar(BindCarInfo info) {
        // A null car is ignored, and no request is sent.
        if (info == null) return;
        final String unbindCarNum = info.getCarnumber();
        // These are final copies so that the anonymous subscriber can still use them when the
        // unbind response arrives.
        final BindCarInfo finalInfo = info;
        Subscription sub = model.unbindCar(unbindCarNum)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUnbind((ResBase) o);
                    }

                    protected void handleUnbind(ResBase result) {
                        onUnbindSuccess(finalInfo, unbindCarNum, result);
                    }
                });
        this.requestManager.add(sub);
    }

    protected void onUnbindSuccess(BindCarInfo info, String unbindCarNum, ResBase result) {
        /** 解绑车牌事件跟踪 */
        EventTracker.onEvent(activity, "Bound_unlinksucceed");
        this.setShowing(true);

        view.showToast(result.msg);

        // 本地数据更新
        int flag = -1;
        int position = -1;
        int size = cars.size();
        // Scans every item and keeps the last index whose plate equals unbindCarNum. An item with
        // a null plate never matches, because equals is called on unbindCarNum.
        for (int i = 0; i < size; i++) {
            BindCarInfo car = cars.get(i);
            String carNum = car.getCarnumber();
            if (unbindCarNum.equals(carNum)) {
                position = i;
            }
        }
        // position stays -1 when the plate is not in the local list, so nothing is removed and the
        // list is not refreshed.
        if (position > flag) {
            cars.remove(position);
            overBindLimit = false;
            // Zeros are passed for the counts with the limit flag off, so the bind row goes back
            // to its normal label.
            view.showBindLimit(false, 0, 0);
            int afterRemoveSize = cars.size();
            // If only the placeholder is left, for example one plate plus the placeholder before
            // the unbind, the list is emptied and the add panel is shown. This matches what
            // loadBindCars does for an empty server list.
            if (afterRemoveSize == 1 && place != null && cars.contains(place)) {
                cars.clear();
                view.setAddPanelVisible(true);
            }
            view.refreshList();
        }
    }

    /**
     * 绑定车牌
     */
    public void bindCar(String carNum, boolean isEnergyCar) {
        // Binding goes through the shared list helper with fixed false and empty-string extra
        // arguments. The server result is passed straight to view.onBindSuccess through
        // showResult, whatever its status.
        Subscription sub = getListHelper().bindCarnum(carNum, isEnergyCar, false, "", "")
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((ResBase) o);
                    }

                    protected void handleResult(ResBase result) {
                        showResult(result);
                    }
                });
        this.requestManager.add(sub);
    }


    /**
     * 绑定车牌
     */
    public void bindCarWithType(String carNum, boolean isEnergyCar, String carType) {
        // Same flow as bindCar, but the helper call also carries the car type.
        Subscription sub = getListHelper().bindCarnumWithType(carNum, isEnergyCar, false, "", "", carType)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((ResBase) o);
                    }

                    protected void handleResult(ResBase result) {
                        showResult(result);
                    }
                });
        this.requestManager.add(sub);
    }

    /**
     * 车牌结果回调
     */
    protected void showResult(ResBase result) {
        view.onBindSuccess(result);
    }

    /**
     * 校验车牌
     */
    public void checkCarVeri(final String carNum, final boolean isEnergyCar) {
        // Verification is checked before binding, and its outcome decides between opening a
        // verification screen and binding directly.
        Subscription sub = getListHelper().verifyCarnum(carNum)
                .compose(NetworkTransformers.applySchedulers(true, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleVeri((ResCarVeri) o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.showToast(e.getMsg());
                    }

                    protected void handleVeri(ResCarVeri result) {
                        // When isveri is 1 and data is present, VeriCarPlateActivity is opened for
                        // a result with request code 7, and the plate and energy flag travel
                        // inside the serialized result. When isveri is 1 and data is null, nothing
                        // happens. Any other isveri value binds the plate at once through bindCar.
                        if (result.isveri == 1) {
                            if (result.data != null) {
                                result.platenum = carNum;
                                result.isEnergyCar = isEnergyCar;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("INTENT_FLAG_VER_DATA", result);
                                AppUtils.startTargetActivityForResult(activity, VeriCarPlateActivity.class, bundle, 7);
                            }
                        } else {
                            bindCar(carNum, isEnergyCar);
                        }
                    }
                });
        this.requestManager.add(sub);
    }
}
