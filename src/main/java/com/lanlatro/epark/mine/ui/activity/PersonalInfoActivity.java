/*
 * Shows and edits the user's avatar, nickname and phone number. The presenter built in initViews
 * loads the profile in initData and calls back showUserInfo. Saving a nickname and uploading a
 * picked photo also go through the presenter, which reports back through onNickNameChanged and
 * onHeadUploaded. Either callback sets RESULT_OK, so a caller that used start(Activity, int)
 * learns that something changed. Photo picking is handed to PhotoPickerHelper, which gets this
 * screen's activity results and permission results forwarded to it.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.mine.api.NickNameApi;
import com.lanlatro.epark.mine.contract.PersonalInfoContract;
import com.lanlatro.epark.mine.presenter.PersonalInfoPresenter;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.trinity.ui.PhotoPickerHelper;
import com.lanlatro.epark.util.TitleBarHelper;

import java.io.File;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 个人信息：头像、昵称、手机号
 */
public class PersonalInfoActivity extends BasisActivity<PersonalInfoPresenter> implements PersonalInfoContract.PersonalInfoView, View.OnClickListener, PhotoPickerHelper.FilePickCallback {

    /**
     * Tapping this row, not the avatar image itself, opens the photo picker (see onClick).
     */
    @BindView(R.id.personal_head_item)
    View headItem;
    @BindView(R.id.personal_head)
    ImageView ivHead;
    @BindView(R.id.personal_nickname)
    EditText etNickName;
    @BindView(R.id.personal_nickname_save)
    TextView txSave;
    @BindView(R.id.personal_phone)
    TextView txPhone;

    /**
     * Created in initVariables with this activity as both host and FilePickCallback, so picked
     * files come back to onResult.
     */
    private PhotoPickerHelper photoPickerHelper;

    public static void start(Context context) {
        // Plain launch with no request code, so the RESULT_OK set after a change reaches no
        // caller.
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    /**
     * 头像或昵称有修改时返回 RESULT_OK
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PersonalInfoActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViews() {
        // The presenter gets this activity both as a Context and as the PersonalInfoView it calls
        // back; it must exist before initData calls loadUserInfo.
        presenter = new PersonalInfoPresenter(this, this, new NickNameApi());
    }

    @Override
    protected void initVariables() {
        photoPickerHelper = new PhotoPickerHelper(this, this);
        // 头像压缩到 200KB 以内
        photoPickerHelper.setMaxSize(200);
    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar("个人信息", this, null);
        // Shows the session's masked number at once; showUserInfo may later replace it with the
        // server's number, using its own masking.
        txPhone.setText(UserSession.getInstance().getMaskedPhone());
        headItem.setOnClickListener(this);
        txSave.setOnClickListener(this);
        loadHead();
    }

    @Override
    public void initData() {
        super.initData();
        // The profile comes back through showUserInfo.
        presenter.loadUserInfo();
    }

    /**
     * 头像地址不变，上传后要重新取，所以不用缓存
     */
    private void loadHead() {
        // Placeholder and error both fall back to ic_launcher. Memory and disk caching are both
        // off, so each call fetches the image again from the same URL.
        ImageLoader2.load(ivHead, RequestParams.buildAppIconUrl()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                .getRequestBuilder().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_head_item:
                photoPickerHelper.show();
                break;
            case R.id.personal_nickname_save:
                // Leading and trailing spaces are trimmed; no other check is made here before the
                // presenter gets the name.
                presenter.modifyNickName(etNickName.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onResult(Object holder, File file) {
        // A null file starts no upload; true is returned in both cases.
        if (file != null) {
            presenter.uploadHead(file);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the picker helper with its request code, after the
        // base class has handled it.
        photoPickerHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded to the picker helper the same way.
        photoPickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showUserInfo(UserModel userModel) {
        // The binding's unbind() nulls the view fields, so a reply arriving after that is dropped;
        // a null model is ignored too.
        if (etNickName == null || userModel == null) {
            return;
        }
        // An empty nickname or phone from the server leaves the current text in place rather than
        // blanking it.
        if (!TextUtils.isEmpty(userModel.getNickname())) {
            etNickName.setText(userModel.getNickname());
            // Puts the cursor after the last character so editing continues at the end.
            etNickName.setSelection(etNickName.getText().length());
        }
        if (!TextUtils.isEmpty(userModel.getTel())) {
            String tel = userModel.getTel();
            // Only 11-character numbers are masked: 12345678901 becomes 123****8901 (first three
            // plus last four). Any other length is shown as is.
            txPhone.setText(tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
        }
    }

    @Override
    public void onNickNameChanged(String nickName) {
        // Lets a caller started through start(Activity, int) see that the nickname changed.
        setResult(RESULT_OK);
    }

    @Override
    public void onHeadUploaded() {
        // Marks the screen as changed, then reloads the avatar with caching off so the new image
        // shows; the reload is skipped once the views are unbound.
        setResult(RESULT_OK);
        if (ivHead != null) {
            loadHead();
        }
        // 我的页面刷新头像
        RxBus.getDefault().post(true, "HEAD_UPDATE_FLAG");
    }
}
