/*
 * Shows a promotion as text or as a picture. When the promotion allows sharing, it also offers two
 * WeChat targets, Moments and friends, in a grid. Picking a target creates the static IWXAPI on
 * first use and loads the share picture through ImageLoadUtils. It then sends a webpage message
 * with a 150x150 thumbnail and stores the collected PromoParams in BytesStore. onStart builds the
 * share items before bindViews, because setupShareList reads that list.
 */
package com.lanlatro.epark.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.parking.adapter.rv.wallet.ShareLogoAdapter;
import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.ImageLoadUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtils;
import com.lanlatro.epark.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.cache.disk.store.BytesStore;
import urils.lanlatro.com.ecarutils.Utils.BitmapUtils;

public class PromoShareDialog extends Dialog implements View.OnClickListener{

    /**
     * Used for sizing, the grid, navigation, image loading and thumbnail resources; hide2 sets it
     * to null.
     */
    private Activity activity;
    private ResPromotionEntity promoEntity;
    /**
     * Filled step by step: sharetype and refid at construction, sourcetype when a target is
     * picked, and sharUrl when the message is sent.
     */
    private PromoParams promoParams;
    private ImageView promoImage;
    private TextView promoResultText;
    private TextView shareTipTitle;
    private TextView shareTipContent;

    private View txRootView;
    private View panelView;
    private ImageView cancelButton;
    private RecyclerView shareRecycler;
    private List<ShareLogoInfo> shareItems;
    private MultiItemTypeAdapter shareAdapter;

    private DisplayImageOptions imageOptions;

    /**
     * 微信分享接入
     */
    public static IWXAPI wxApi;
    /**
     * wxApi and wxAppId are static, so the first dialog that shares sets them, and every later
     * instance reuses that API object and app id whatever its own entity holds.
     */
    public static String wxAppId = "";

    public PromoShareDialog(Activity activity, ResPromotionEntity entity, String refType) {
        this(activity, R.style.CustomProgressDialog, entity, refType);
    }

    public PromoShareDialog(Activity context, int theme, ResPromotionEntity entity, String refType) {
        super(context, theme);
        this.activity = context;
        this.promoEntity = entity;
        this.promoParams = new PromoParams();
        this.promoParams.sharetype = refType; // 分享类型

        // refid is copied here, and setPromoEntity updates it.
        this.promoParams.refid = entity.refid;
    }

    /**
     * 分享营销活动
     */
    public static PromoShareDialog showShareDialog(Activity activity, ResPromotionEntity entity, String refType) {
        PromoShareDialog dialog = new PromoShareDialog(activity, entity, refType);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_recharge);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // buildShareItems must run first, since bindViews calls setupShareList, which hides the
        // grid when the list is null or empty.
        buildShareItems();
        bindViews();
    }

    private void bindViews() {
        View dialogRoot=findViewById(R.id.ll_dialog_share_recharge_root);
        TitleBarHelper.setWidthRatio(activity,0.78,dialogRoot);
        panelView = this.findViewById(R.id.dialog_share_panel);
        shareRecycler = (RecyclerView) this.findViewById(R.id.rv_share_recharge);
        txRootView = this.findViewById(R.id.ll_tx_root);
        promoResultText = (TextView) this.findViewById(R.id.tx_promo_result);
        shareTipTitle = (TextView) this.findViewById(R.id.tx_share_tip_title);
        shareTipContent = (TextView)this.findViewById(R.id.tx_share_tip_content);
        promoImage = (ImageView) this.findViewById(R.id.iv_promo);
        cancelButton = (ImageView) this.findViewById(R.id.iv_promo_cancel);

        cancelButton.setOnClickListener(this);

        fillPromo();
        setupShareList();

        if("luoyang".equals("huangdao")){
            clearPanelBackgroundIfSingle();
        }
    }

    /**
     * 若只含单个可见子View且为图片，则清除背景
     */
    private void clearPanelBackgroundIfSingle() {
        // Scans the panel's visible children: the first is remembered, and a second resets the
        // result to null and ends the loop. Only a panel with exactly one visible child keeps a
        // result. For example, with the image VISIBLE and the text block GONE, singleChild is the
        // image and the background becomes transparent; with both visible, nothing changes.
        View singleChild = null;
        if(panelView instanceof ViewGroup) {
            ViewGroup p = (ViewGroup)panelView;
            for (int i = 0; i < p.getChildCount(); i++) {
                View view = p.getChildAt(i);
                if(view.getVisibility() == View.VISIBLE) {
                    if(singleChild == null) {
                        singleChild = view;
                        continue;
                    }
                    singleChild = null;
                    break;
                }
            }
        }
        // A panelView that is not a ViewGroup leaves singleChild null, so its background is kept.
        if(singleChild != null && singleChild.equals(promoImage)) {
            panelView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void fillPromo() {
        // Both modes start hidden, so when neither isTxContent() nor isPicContent() is true the
        // image stays GONE and the text block stays INVISIBLE, still taking its space.
        promoImage.setVisibility(View.GONE);
        txRootView.setVisibility(View.INVISIBLE);

        // Text content is checked first, so an entity for which both checks hold is shown as text.
        if(promoEntity.isTxContent()) {
            shareTipContent.setText(RequestParams.emptyIfNull(promoEntity.sharedesc));
            promoResultText.setText(RequestParams.emptyIfNull(promoEntity.localPromoresult));

            promoImage.setVisibility(View.GONE);
            txRootView.setVisibility(View.VISIBLE);

        }else if (promoEntity.isPicContent()) {
            // 图片内容
            AppUtils.initImageLoader(EparkApplication.getInstance());
            // Both image caches are cleared before the request, so the picture is fetched again
            // instead of coming from an earlier cached copy.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            imageOptions = AppUtils.createDefaultDisplayOptions();
            ImageLoader.getInstance().displayImage(promoEntity.picurl, promoImage, imageOptions);

            // 设置为"图片内容"
            promoImage.setVisibility(View.VISIBLE);
            txRootView.setVisibility(View.GONE);
            // The click listener is set only in picture mode, where a tap navigates by the
            // promotion.
            promoImage.setOnClickListener(this);
        }

        // The share title line is independent of the mode: it is shown only when
        // localPromoShareTitle is non-empty and is otherwise removed from the layout.
        if(!TextUtils.isEmpty(promoEntity.localPromoShareTitle)) {
            shareTipTitle.setText(RequestParams.emptyIfNull(promoEntity.localPromoShareTitle));
            shareTipTitle.setVisibility(View.VISIBLE);
        }else {
            shareTipTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_promo_cancel:
                // hide() makes the window invisible without dismissing the dialog.
                hide();
                break;
            case R.id.iv_promo:
                AppUtils.navigateByPromotion(activity, promoEntity);
                hide();
                break;

        }
    }

    private void buildShareItems() {
        // Items are created only when isCanShare() is true; otherwise shareItems stays null and
        // the grid is hidden. The numbers 1 and 2 are the logo_flag values that
        // onShareItemSelected switches on.
        if(promoEntity.isCanShare()) {
            shareItems = new ArrayList<>();
            shareItems.add(new ShareLogoInfo(1, "朋友圈", R.drawable.public_share_ic_circle));
            shareItems.add(new ShareLogoInfo(2, "微信好友", R.drawable.public_share_ic_friends));
        }
    }

    private void setupShareList() {
        if (shareItems == null || shareItems.isEmpty()) {
            shareRecycler.setVisibility(View.GONE);
            return;
        }

        // Three columns for two items, so both targets sit in one row with the third cell empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        shareRecycler.setLayoutManager(gridLayoutManager);
        shareAdapter = new ShareLogoAdapter(activity, shareItems);
        shareRecycler.setAdapter(shareAdapter);
        setupItemClick();
    }

    private void setupItemClick() {
        shareAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // position indexes shareItems, the same list handed to the adapter.
                onShareItemSelected(position);
            }
        });
    }

    public void onShareItemSelected(int position) {
        // The API object must exist before the picture loads, because sendWebpage calls
        // wxApi.sendReq from the loader callback.
        initWxApi();

        // item序号
        ShareLogoInfo item = shareItems.get(position);

        // 处理分享
        if(item.logo_flag == 1) {
            // 朋友圈
            WXPayEntryActivity.payPending = false;
            // Moments records sourcetype 2 and clears WXPayEntryActivity.payPending; friends
            // records sourcetype 1 and sets it.
            promoParams.sourcetype = "2";
            loadSharePicAndShare(SendMessageToWX.Req.WXSceneTimeline, position);

        }else if(item.logo_flag == 2) {
            // 好友
            WXPayEntryActivity.payPending = true;
            promoParams.sourcetype = "1";
            loadSharePicAndShare(SendMessageToWX.Req.WXSceneSession, position);

        }
        // The dialog is hidden right away while the picture loads; the actual send happens later
        // in the loader callback.
        hide();
    }

    private void initWxApi() {
        if(wxApi == null) {
            wxAppId = promoEntity.getWeixinappid();
            wxApi = WXAPIFactory.createWXAPI(getContext(), wxAppId, true);
            wxApi.registerApp(wxAppId);
        }
    }

    private void loadSharePicAndShare(final int sharePlace, final int position) {
        // A loaded picture and a failed load both lead to a send; a failure passes a null
        // thumbnail, which sendWebpage replaces with the launcher icon. A cancelled load only
        // shows a toast, and nothing is sent.
        ImageLoadUtils.loadImage(activity, promoEntity.sharepic, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                sendWebpage(null,sharePlace);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                sendWebpage(bitmap,sharePlace);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                ToastUtils.show("onLoadingCancelled");
            }
        });

    }

    private void sendWebpage(Bitmap icon,int sharePlace) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = promoEntity.shareurl;
        // The share URL is copied into promoParams so it is part of what is stored once the
        // request has been sent.
        promoParams.sharUrl = promoEntity.shareurl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = promoEntity.sharetitle;
        // An empty sharedesc leaves the message description unset rather than setting an empty
        // one.
        if (!TextUtils.isEmpty(promoEntity.sharedesc)) {
            msg.description = promoEntity.sharedesc;
        }

        // 设置缩略图
        Bitmap thumb = icon;
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        }
        // Any thumbnail, the launcher icon included, is scaled to exactly 150x150 regardless of
        // its aspect ratio before being turned into bytes.
        thumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        msg.thumbData = BitmapUtils.toByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sharePlace;
        wxApi.sendReq(req);

        // 保存分享参数
        BytesStore.getInstance(activity).put("RX_SHARE_INIt_DATA", promoParams);
    }

    /**
     * With a null type the id is just the millisecond time; otherwise the type is put in front, so
     * requests get distinct ids unless two are built in the same millisecond.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Unlike hide(), this also clears the activity reference, which navigation, image loading and
     * sendWebpage read.
     */
    public void hide2() {
        if (isShowing()) {
            hide();
        }
        activity = null;
    }

    /**
     * The entity changes here, and promoParams takes its refid.
     */
    public void setPromoEntity(ResPromotionEntity promoEntity) {
        // Views already filled are not refreshed here; fillPromo reads promoEntity only when
        // onStart runs.
        this.promoEntity = promoEntity;
        this.promoParams.refid = promoEntity.refid;
    }

}
