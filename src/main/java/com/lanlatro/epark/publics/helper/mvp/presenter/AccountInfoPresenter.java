/*
 * Fetches the user's promotions from AccountRepository, keeps those that should show a dialog and
 * have a known scene, and posts each one on RxBus under a tag for its scene. handlePromotion shows
 * a given entity as a share dialog on a host page. showRegisterPromotion shows the registration
 * promotion directly and stores the dialog in the page's DialogHelper. The static postedPromotions
 * set is shared by every instance, so a promotion posted from one page is not posted again from
 * another while the process runs.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.publics.repository.AccountRepository;
import com.lanlatro.epark.publics.view.BaseView;
import com.lanlatro.epark.view.dialog.PromoShareDialog;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 营销活动：查询用户的活动，按场景发给对应页面弹窗
 */
public class AccountInfoPresenter extends BasePresenter<BaseView, AccountRepository> {
    /**
     * 场景：首页弹窗、停车缴费页弹窗
     */
    private static final String SCENE_MAIN = "1";
    /**
     * Compared with scenetype in postPromotion; an entity with any other scene value is dropped
     * and never posted.
     */
    private static final String SCENE_PAY = "2";
    /**
     * 分享类型（上报时区分来源）
     */
    private static final String SHARE_TYPE_PAY = "3";
    /**
     * Passed as the share type to PromoShareDialog: dialogs from handlePromotion use "3" and the
     * registration dialog uses "4".
     */
    private static final String SHARE_TYPE_REGISTER = "4";
    /**
     * 本次运行中已经发出的活动，同一活动只弹一次
     */
    private static final Set<String> postedPromotions = new HashSet<>();

    public AccountInfoPresenter(Activity activity, BaseView view, AccountRepository model) {
        super(activity, view, model);
    }

    /**
     * 查询活动。首页场景的活动发 RX_MAIN_PROMO_DATA，停车缴费场景的发 RX_FLAG_AUTO_PAY；
     * 活动是附加内容，查询失败不提示。
     */
    public void getPromotion() {
        // Failures stay silent: both failure callbacks are empty, and false is passed where
        // BasePresenter passes its showLoading flag.
        Subscription sub = model.getPromotion()
                .compose(NetworkTransformers.<ResPromotionMultiEntity>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<ResPromotionMultiEntity>(activity, view) {
                    @Override
                    protected void onSuccess(ResPromotionMultiEntity result) {
                        // A null list ends quietly; null entries inside the list are skipped by
                        // postPromotion.
                        if (result.data == null) {
                            return;
                        }
                        for (ResPromotionEntity entity : result.data) {
                            postPromotion(entity);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                    }

                    @Override
                    protected void onException(CommonException e) {
                    }
                });
        requestManager.add(sub);
    }

    private void postPromotion(ResPromotionEntity entity) {
        if (entity == null || !entity.isShowResultDialog()) {
            return;
        }
        String tag;
        if (SCENE_MAIN.equals(entity.scenetype)) {
            tag = "RX_MAIN_PROMO_DATA";
        } else if (SCENE_PAY.equals(entity.scenetype)) {
            tag = "RX_FLAG_AUTO_PAY";
        } else {
            return;
        }
        // The key joins scene and refid, so scene "1" with refid "A" gives "1:A", and the same
        // refid under scene "2" is a different key that can still post once. A null refid gives
        // "1:null", so all such entries of one scene share a single slot.
        String key = entity.scenetype + ":" + entity.refid;
        // Locked because the set is static and shared; add returns false for a key already
        // present, so the check and the insert are one step. The key is recorded before posting,
        // and posting happens outside the lock.
        synchronized (postedPromotions) {
            if (!postedPromotions.add(key)) {
                return;
            }
        }
        RxBus.getDefault().post(entity, tag);
    }

    /**
     * 在页面上弹出活动
     */
    public void handlePromotion(Activity host, ResPromotionEntity entity) {
        // Checks isShowResultDialog again because the entity can come from any caller, and skips a
        // finishing host so no dialog is shown on a page that is closing.
        if (host == null || host.isFinishing() || entity == null || !entity.isShowResultDialog()) {
            return;
        }
        PromoShareDialog.showShareDialog(host, entity, SHARE_TYPE_PAY);
    }

    /**
     * 注册成功后的活动弹窗，交给页面的 DialogHelper 管理，页面关闭时一并关闭
     */
    public void showRegisterPromotion(DialogHelper dialogHelper, ResPromotionEntity entity) {
        // Uses the presenter's own activity rather than a host argument.
        if (activity == null || activity.isFinishing() || entity == null) {
            return;
        }
        // Default texts are written into the entity itself, so the caller's object is changed.
        if (TextUtils.isEmpty(entity.localPromoresult)) {
            entity.localPromoresult = "注册成功";
        }
        if (TextUtils.isEmpty(entity.localPromoShareTitle)) {
            entity.localPromoShareTitle = "分享给好友";
        }
        // A dialog still showing is dismissed before the new one is stored, so the helper holds
        // only the latest one to close with the page.
        PromoShareDialog old = dialogHelper.getShareDialog();
        if (old != null && old.isShowing()) {
            old.dismiss();
        }
        dialogHelper.setShareDialog(PromoShareDialog.showShareDialog(activity, entity, SHARE_TYPE_REGISTER));
    }
}
