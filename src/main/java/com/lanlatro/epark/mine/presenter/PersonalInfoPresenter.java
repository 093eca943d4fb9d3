/*
 * Loads the user's profile, changes the nickname and uploads a new avatar, each as an Rx request
 * whose subscription is added to requestManager. The nickname path checks its input before any
 * network call and, on success, writes the new name into UserSession before telling the view, so
 * the session stays current even when the view is gone. The avatar path creates its upload API
 * lazily and reports a failure from building the upload as a toast without sending anything.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ApiSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.mine.api.ImageUploadApi;
import com.lanlatro.epark.mine.api.NickNameApi;
import com.lanlatro.epark.mine.contract.PersonalInfoContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.session.UserSession;

import java.io.File;

import rx.Observable;
import rx.Subscription;

/**
 * 个人信息：读取用户信息、修改昵称、上传头像
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.PersonalInfoView, NickNameApi> {

    /**
     * Created on the first upload and reused for later ones.
     */
    private ImageUploadApi uploadApi;

    public PersonalInfoPresenter(Activity activity, PersonalInfoContract.PersonalInfoView view, NickNameApi model) {
        super(activity, view, model);
    }

    public void loadUserInfo() {
        // The profile comes from the inherited list helper and loads without a progress indicator.
        Subscription subscription = getListHelper().reqUserInfo()
                .compose(NetworkTransformers.<UserModel>applySchedulers(false, view))
                .subscribe(new ApiSubscriber<UserModel>(activity, view) {
                    @Override
                    protected void onSuccess(UserModel userModel) {
                        if (view != null) {
                            view.showUserInfo(userModel);
                        }
                    }
                });
        requestManager.add(subscription);
    }

    public void modifyNickName(final String nickName) {
        // A null or empty name stops here with a toast; unlike the callbacks, this path calls view
        // without a null check.
        if (TextUtils.isEmpty(nickName)) {
            view.showToast("请输入昵称");
            return;
        }
        Subscription subscription = model.modifyNickName(nickName)
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        // UserSession is updated even when view is null, so other pages read the
                        // new nickname.
                        UserSession.getInstance().setNickname(nickName);
                        if (view != null) {
                            view.showToast(res.msg);
                            view.onNickNameChanged(nickName);
                        }
                    }
                });
        requestManager.add(subscription);
    }

    public void uploadHead(File file) {
        if (uploadApi == null) {
            uploadApi = new ImageUploadApi();
        }
        Observable<ResBase> upload;
        try {
            // 文件不存在时在发请求前抛出 UserException
            upload = uploadApi.uploadImage(file.getAbsolutePath());
        } catch (CommonException e) {
            // The exception's message goes straight to a toast and no request is made.
            view.showToast(e.getMsg());
            return;
        }
        // Reached only when uploadImage returned an Observable.
        Subscription subscription = upload
                .compose(NetworkTransformers.<ResBase>applySchedulers(true, view))
                .subscribe(new ApiSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        if (view != null) {
                            view.showToast(res.msg);
                            view.onHeadUploaded();
                        }
                    }
                });
        requestManager.add(subscription);
    }
}
