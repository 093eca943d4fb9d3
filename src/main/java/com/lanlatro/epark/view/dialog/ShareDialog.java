/*
 * Bottom sheet that shares a webpage to WeChat friends or Moments through WXShareHelper. share()
 * stores the URL, image URL, title and description, shows the dialog and registers for share-state
 * events. dismiss, also reached through cancel, unregisters that receiver and hides the loading
 * dialog. A scene tap downloads the image with Glide when needed and builds one
 * SendMessageToWX.Req with a compressed thumbnail; later taps reuse it, changing only the scene
 * and transaction. Share states go to an optional ShareResultHandler that can suppress the success
 * toast, and a success always closes the dialog.
 */
package com.lanlatro.epark.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanlatro.epark.configure.utils.ResourceIds;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.view.dialog.LoadingDialog;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.lanlatro.epark.wxapi.WXShareHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import urils.lanlatro.com.ecarutils.Utils.BitmapUtils;

public class ShareDialog extends Dialog implements View.OnClickListener, WXShareHelper.ShareStateListener {

    /**
     * Created lazily by showLoading and shown while the share image downloads.
     */
    private LoadingDialog loadingDialog = null;

    private String shareId;
    private WXShareHelper wxHelper;
    /**
     * Built once by sendWebpage and reused afterwards; while it is non-null, shareToScene skips
     * the image download. It is also handed to the result handler with each state.
     */
    private SendMessageToWX.Req wxRequest;

    private String webpageUrl;
    private String imageUrl;
    private String shareTitle;
    private String shareDesc;


    public interface ShareResultHandler {
        /**
         * Returning true marks the state as handled, which suppresses the default success toast;
         * dismissal on success happens either way.
         */
        boolean handleResult(SendMessageToWX.Req wxReq, String result);
    }

    private ShareResultHandler resultListener;

    public interface ShareSceneListener {
        void onSceneSelected(int scene);
    }

    private ShareSceneListener sceneListener;

    /**
     * Glide download in progress, kept so sendWebpage can clear it once the thumbnail has been
     * read.
     */
    private com.bumptech.glide.request.Request imageRequest;

    private boolean hasShareId() {
        return shareId != null && !shareId.isEmpty();
    }

    public ShareDialog(@NonNull Context context, String shareId, ShareResultHandler resultHandler) {
        super(context, R.style.CustomProgressDialog);
        this.shareId = shareId;
        resultListener = resultHandler;
        // The helper receives the same shareId; onClick refuses to share while hasShareId() is
        // false.
        wxHelper = new WXShareHelper(context, shareId);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        contentView.findViewById(R.id.share_wechat_friend).setOnClickListener(this);
        contentView.findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        contentView.findViewById(R.id.share_cancel).setOnClickListener(this);
        // The view is inflated and wired in the constructor, so it exists before share() shows the
        // dialog.
        setContentView(contentView);
        // Touching outside does not close the dialog; the cancel button does, and so does the back
        // key through cancel().
        this.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimSlideBottom);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full screen width, anchored to the bottom with a slide animation.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onShareState(String state) {

        boolean finished = false;
        if (resultListener != null) {
            // 存在回调，则先回调处理
            finished = resultListener.handleResult(wxRequest, state);
        }

        // The toast runs only when there is no handler or the handler returned false.
        if (!finished) {
            toastOnSuccess(state);
        }

        // 分享成功时，关闭窗口
        if ("state_success".equals(state)) {
            // Success closes the dialog even when the handler consumed the state; any other state
            // leaves it open.
            dismiss();
        }
    }

    private void toastOnSuccess(String state) {
        // 分享成功后，弹出提示
        if ("state_success".equals(state)) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void share(String url, String imgUrl, String title, String desc) {
        webpageUrl = url;
        imageUrl = imgUrl;
        shareTitle = title;
        shareDesc = desc;

        // super.show() is required because this class's own show() does nothing.
        super.show();
        if (wxHelper != null) {
            // Registration happens only here, after showing; dismiss is where it is undone.
            wxHelper.registerStateReceiver(getContext(), this);
        }
    }

    /**
     * 不做任何事，请通过 share() 显示
     */
    @Deprecated
    @Override
    public void show() {
    }

    @Override
    public void dismiss() {
        hideLoading();
        if (wxHelper != null) {
            wxHelper.unregisterStateReceiver();
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        // Routing cancel through dismiss gives the back key the same cleanup of the loading dialog
        // and the receiver.
        dismiss();
    }

    @Override
    public void onClick(View view) {

        // When the share id is null or empty, any button, including cancel, just closes the
        // dialog.
        if (!hasShareId()) {
            // 分享ID未获取到，取消分享
            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.share_cancel:
                dismiss();
                break;

            case R.id.share_wechat_friend:
                // The scene listener is told once the share has been started, which may still be
                // waiting on the image download.
                shareToScene(SendMessageToWX.Req.WXSceneSession);
                if (sceneListener != null) {
                    sceneListener.onSceneSelected(SendMessageToWX.Req.WXSceneSession);
                }
                break;

            case R.id.share_wechat_moments:
                shareToScene(SendMessageToWX.Req.WXSceneTimeline);
                if (sceneListener != null) {
                    sceneListener.onSceneSelected(SendMessageToWX.Req.WXSceneTimeline);
                }
                break;
        }
    }

    private void shareToScene(final int scene) {

        // The image is fetched only before the first send: once wxRequest exists, or when there is
        // no image URL, the message goes out at once with no file.
        if (wxRequest != null || imageUrl == null || imageUrl.isEmpty()) {
            sendWebpage(getContext(), scene, null, webpageUrl, imageUrl, shareTitle, shareDesc);
            hideLoading();
            return;
        }

        showLoading();
        // downloadOnly saves the image as a local File. Success passes that file on for the
        // thumbnail, failure sends without one, and both close the loading dialog.
        imageRequest = ImageLoader2.load(getContext(), imageUrl).getRequestBuilder().downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                sendWebpage(getContext(), scene, resource, webpageUrl, imageUrl, shareTitle, shareDesc);
                hideLoading();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable drawable) {
                super.onLoadFailed(e, drawable);
                sendWebpage(getContext(), scene, null, webpageUrl, imageUrl, shareTitle, shareDesc);
                hideLoading();
            }
        }).getRequest();
    }

    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void sendWebpage(Context context, int scene, File logoFile, String webpageUrl, String imageUrl, String shareTitle, String shareDesc) {
        // 检查Wechat
        if (!wxHelper.isWeChatInstalled()) {
            Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The message is built only once, so later sends reuse the first title, description and
        // thumbnail even if share() is called again with new values.
        if (wxRequest == null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;

            String subject = shareTitle;
            // A null or empty title falls back to the app name; a null description becomes empty.
            if (subject == null || subject.isEmpty()) {
                subject = context.getString(R.string.app_name);
            }

            String value = shareDesc;
            if (value == null) {
                value = "";
            }

            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Long texts are cut: a title over 512 characters keeps its first 511, so a
            // 600-character title becomes 511 long, and a description over 1024 keeps its first
            // 1023.
            if (subject.length() > 512) {
                subject = subject.substring(0, 511);
            }

            if (value.length() > 1024) {
                value = value.substring(0, 1023);
            }
            msg.title = subject;
            msg.description = value;

            // try to read local image file as thumbnail
            if (logoFile != null) {
                // Bounds the thumbnail to 200x200 pixels and 32767 bytes; a null result falls
                // through to the icon below.
                msg.thumbData = compressThumb(logoFile, 200, 200, 32767);
            }

            // put app icon if no thumbnail
            if (msg.thumbData == null || msg.thumbData.length == 0) {
                // Looks up a drawable named ic_about_head and uses the launcher icon when
                // getDrawableId returns 0.
                int iconId = ResourceIds.getDrawableId(getContext(), "ic_about_head");
                Bitmap sharedIcon = BitmapFactory.decodeResource(context.getResources(), (iconId == 0) ? R.drawable.ic_launcher : iconId);
                msg.thumbData = BitmapUtils.toByteArray(sharedIcon, true);
                if (!sharedIcon.isRecycled()) {
                    sharedIcon.recycle();
                }
            }

            // 清理"加载图片"的请求
            if (imageRequest != null) {
                // The download is released only after its file has been read into thumbData.
                imageRequest.clear();
                imageRequest = null;
            }

            wxRequest = new SendMessageToWX.Req();
            wxRequest.message = msg;
        }

        // Transaction and scene are set on every send, so a reused request still gets a fresh
        // transaction.
        wxRequest.transaction = buildTransaction("webpage");
        wxRequest.scene = scene;
        wxHelper.sendRequest(wxRequest);
    }


    /**
     * 压缩图片
     *
     * @param targetFile    图片文件
     * @param maxWidth      最大宽度
     * @param maxHeight     最大高度
     * @param maxBinarySize 最大文件大小
     */
    private byte[] compressThumb(File targetFile, int maxWidth, int maxHeight, int maxBinarySize) {

        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // This first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(targetFile.getAbsolutePath(), opt);

            opt.inJustDecodeBounds = false;
            int w = opt.outWidth;
            int h = opt.outHeight;

            int sampleSize = 1;
            if (maxWidth > 0 && maxHeight > 0) {
                // Rounded up: 1000x600 with a 200 max gives a sample size of 5, and 300x200
                // gives 2. Square images are sampled by their width.
                if (w >= h && w > maxWidth) {
                    sampleSize = (w + maxWidth - 1) / maxWidth;
                } else if (w < h && h > maxHeight) {
                    sampleSize = (h + maxHeight - 1) / maxHeight;
                }
            }

            if (sampleSize <= 0)
                sampleSize = 1;
            opt.inSampleSize = sampleSize;

            Bitmap sharedIcon = BitmapFactory.decodeFile(targetFile.getAbsolutePath(), opt);
            // An image already within the limits decodes at full size and fails the
            // smaller-than-source check, so baos stays null and null is returned. For example, a
            // 150x100 file gets sampleSize 1.
            int bitmapWidth = sharedIcon.getWidth();
            int bitmapHeight = sharedIcon.getHeight();
            // only compress when the bitmap was scaled down from the source size
            if (bitmapWidth > 0 && bitmapHeight > 0 && bitmapWidth < w && bitmapHeight < h) {
                // Quality starts at 100 and drops by 5 while the output exceeds maxBinarySize,
                // stopping at 0 even if still too large. For example, 40000 bytes at 100 and 30000
                // at 95 ends at quality 95.
                int quality = 100;
                baos = new ByteArrayOutputStream();
                sharedIcon.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (maxBinarySize > 0) {
                    while (baos.toByteArray().length > maxBinarySize && quality > 0) {
                        baos.reset();
                        quality -= 5;
                        sharedIcon.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                }
            }

            if (!sharedIcon.isRecycled()) {
                sharedIcon.recycle();
            }

        } catch (Exception e) {
            // A file that cannot be decoded gives a null bitmap, whose getWidth call throws into
            // this catch, so null is returned.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // Only bytes from the compression branch are returned; the stream is closed after they are
        // copied.
        byte[] binThumb = null;
        if (baos != null) {
            binThumb = baos.toByteArray();
        }

        if (baos != null) {
            try {
                baos.close();
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return binThumb;
    }

    /**
     * 显示正在加载
     */
    public void showLoading() {
        // One LoadingDialog is reused across calls and shown only when it is not already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏正在加载
     */
    public void hideLoading() {
        // Does nothing until showLoading has created the loading dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Optional; when unset, scene taps are not reported.
     */
    public void setSceneListener(ShareSceneListener listener) {
        sceneListener = listener;
    }


}
