/*
 * Loads one park's details, pushes them to BerthViewCallback and keeps a few values for later
 * reads. loadParkInfo subscribes to BerthModel.getParkInfo, and on success the response state
 * chooses the path. Only a state-1 response with data fills parkId and chargeDetail before the
 * view is updated, so until then the getters return their defaults.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.near.contract.BerthView.BerthViewCallback;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * 停车场介绍
 */

public class ParkInfoPresenter extends BasePresenter<BerthViewCallback, BerthModel> {


    /**
     * This default text is also restored when reformstatus is "2". Otherwise the field takes the
     * park's charge rule.
     */
    private String chargeDetail = "暂无收费详情";
    private boolean free;
    private String parkId;

    public ParkInfoPresenter(Activity activity, BerthViewCallback view, BerthModel model) {
        super(activity, view, model);
    }

    public String getChargeDetail() {
        return chargeDetail;
    }

    public boolean isFree() {
        return free;
    }

    public String getParkId() {
        return parkId;
    }

    public void loadParkInfo(String parkId) {
        Subscription sub = model.getParkInfo(parkId).compose(NetworkTransformers.applySchedulers(false, view))
                .subscribe(new ApiSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object o) {
                        ParkInfoModel parkInfoModel = (ParkInfoModel) o;
                        handleParkInfo(parkInfoModel);
                    }

                    protected void handleParkInfo(ParkInfoModel parkInfoModel) {

                        if (parkInfoModel == null) {
                            view.showNoData();
                            return;
                        }
                        // States 0 and 2 show the empty view. Any value other than 0, 1 or 2
                        // matches no case and leaves the view untouched.
                        switch (parkInfoModel.state) {
                            case 0:
                            case 2:
                                view.showNoData();
                                break;
                            case 1:
                                ParkInfoModel.DataEntity data = parkInfoModel.getData();
                                if (data == null) {
                                    view.showNoData();
                                    return;
                                }
                                // The qualifier is needed because loadParkInfo's parameter parkId
                                // shadows the field inside this anonymous class. The stored id
                                // comes from the response data, not from the argument.
                                ParkInfoPresenter.this.parkId = data.getId();
                                chargeDetail = data.getChargerule();
                                //停车场图片
                                view.showPicture(parkInfoModel.getParkbeepic(), data.getPicture());
                                String reformStatus = data.getReformstatus();
                                // Reform status "2" replaces the charge rule with the default text
                                // and shows only that. Any other status passes the whole data
                                // entity to showParkInfo. Activity details are shown in both
                                // cases.
                                if (reformStatus.equals("2")) {
                                    chargeDetail = "暂无收费详情";
                                    view.showChargeDetail(chargeDetail);
                                } else {
                                    view.showParkInfo(data);
                                }
                                view.showActivityDetails(data.activitydetails);
                                break;
                        }
                    }
                });

        requestManager.add(sub);

    }
}
