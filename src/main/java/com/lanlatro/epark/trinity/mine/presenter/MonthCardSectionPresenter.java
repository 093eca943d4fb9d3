/*
 * Drives the apply screen through three independent requests. The section list and the card
 * application go through the MonthCardApi model; the bound plates come from a BindCarApi that is
 * created on first use. Each request is composed with the network schedulers and adds its
 * subscription to requestManager. On success, and only while the view is non-null, each passes its
 * reply to the matching view method. No call depends on another having run first; the screen
 * decides when each one runs.
 */
package com.lanlatro.epark.trinity.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.api.BindCarApi;
import com.lanlatro.epark.trinity.mine.api.MonthCardApi;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;

import rx.Subscription;

/**
 * 办理月卡：路段列表、已绑定车牌、办理
 */
public class MonthCardSectionPresenter extends BasePresenter<MonthCardContract.CardSectionView, MonthCardApi> {

    /**
     * Created by the first loadPlates call and reused by later ones, such as each resume of the
     * screen.
     */
    private BindCarApi bindCarApi;

    public MonthCardSectionPresenter(Activity activity, MonthCardContract.CardSectionView view, MonthCardApi model) {
        super(activity, view, model);
    }

    public void loadSections() {
        Subscription sub = model.getCardSections()
                .compose(NetworkTransformers.<ResCardSectionModel>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResCardSectionModel>(activity, view) {
                    @Override
                    protected void onSuccess(ResCardSectionModel res) {
                        // res.data may be null; showSections treats null as an empty list.
                        if (view != null) view.showSections(res.data);
                    }
                });
        requestManager.add(sub);
    }

    public void loadPlates() {
        if (bindCarApi == null) bindCarApi = new BindCarApi();
        // Unlike the section and apply requests, this one passes false as the first
        // applySchedulers argument.
        Subscription sub = bindCarApi.getBindCarList()
                .compose(NetworkTransformers.<BindCarModel>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<BindCarModel>(activity, view) {
                    @Override
                    protected void onSuccess(BindCarModel res) {
                        if (view != null) view.showPlates(res.getData());
                    }
                });
        requestManager.add(sub);
    }

    public void applyCard(String sectionId, String carNum) {
        // Both values come from the confirmed dialog; the API layer turns nulls into empty
        // strings.
        Subscription sub = model.applyCard(sectionId, carNum)
                .compose(NetworkTransformers.<ResCardApplyResult>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResCardApplyResult>(activity, view) {
                    @Override
                    protected void onSuccess(ResCardApplyResult res) {
                        if (view != null) view.onCardApplied(res);
                    }
                });
        requestManager.add(sub);
    }
}
