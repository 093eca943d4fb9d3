/*
 * Shows a live camera preview that decodes barcodes, and can also decode a QR image picked from
 * the album. Decoded text is routed by the scan type taken from the launching intent. Charging
 * codes go to the presenter. Parking codes are checked for an order id, then for a berth code. Any
 * text left unhandled is shown in a dialog with a copy button. The camera is started and stopped
 * from onResume and onStop, from RxBus tags and from the dismissal of the result dialog.
 * startScanning tears down any running session before building a new one. The camera opens there
 * if the surface already exists, or later in surfaceCreated. scanBusy lets the live callback
 * process one result at a time, and clearing it schedules a delayed message to the scanner
 * handler. Album images are decoded on a TaskExecutor and reported back through resultHandler.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.parking.contract.ScanContract;
import com.lanlatro.epark.parking.presenter.ScanPresenter;
import com.lanlatro.epark.parking.task.TaskExecutor;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.helper.ImagePicker;
import com.lanlatro.epark.trinity.ui.PermissionHelper;
import com.lanlatro.epark.trinity.home.presenter.ChargePileDetailPresenter;
import com.lanlatro.epark.trinity.home.ui.activity.FastChargeActivity;
import com.lanlatro.epark.util.AppUtils;
import com.lanlatro.epark.util.BitmapLoader;
import com.lanlatro.epark.util.QrCodeDecoder;
import com.lanlatro.epark.util.StringUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.google.zxing.Result;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.qcode.BarCodeScannerHandler;
import com.google.zxing.client.android.qcode.IBarCode;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 扫描预览页<br />
 * 1.可扫码处理订单。<br />
 * 2.可扫码处理车位编码。<br />
 * 3.可扫码处理充电桩。<br/>
 */
public class ScanFragment extends BasisFragment<ScanPresenter> implements SurfaceHolder.Callback, ScanContract.IView, IBarCode {

    /***扫码类型：停车缴费*/
    public static final int SCAN_TYPE_PARKING = 0x01;
    /***扫码类型：充电缴费*/
    public static final int SCAN_TYPE_CHARGING = 0x03;
    /***扫码类型：手动输入充电订单页*/
    public static final int SCAN_TYPE_MANUAL = 0x03;

    /***扫描的类型*/
    public static final String EXTRA_SCAN_FROM_TYPE = "SCAN_FROM_TYPE";

    /**
     * 扫描到的订单id信息
     */
    public static final String EXTRA_ORDER_ID = "orderid";
    /**
     * 扫描到的车位id信息
     */
    public static final String EXTRA_BERTH_CODE = "berthcode";

    // Constants
    private static final long DECODE_DELAY_MS = 200L;
    /**
     * Left and right channel volume given to MediaPlayer.setVolume in initBeep, on the 0 to 1
     * scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final String TAG = ScanFragment.class.getSimpleName();
    /**
     * True from surfaceCreated until surfaceDestroyed. It decides whether startScanning opens the
     * camera itself or waits for surfaceCreated, and whether stopScanning removes the holder
     * callback.
     */
    private boolean hasSurface;
    /**
     * Null whenever scanning is stopped: stopScanning closes the driver and clears it, and
     * startScanning creates it again. A null check on it therefore tells whether a session is
     * running.
     */
    private CameraManager cameraManager;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    /**
     * Created in initCamera once the driver is open, and quit and cleared in stopScanning.
     * sendDecodeResult and restartScanAfter do nothing while it is null.
     */
    private BarCodeScannerHandler scannerHandler;
    /**
     * Last result delivered through handleDecode; startScanning resets it for each new session.
     */
    private Result decodedResult;
    private ResultCallback scanCallback;
    private View contentView;
    private SurfaceHolder surfaceHolder;
    /**
     * 外部传过来的参数，扫描的类型
     */
    public int scanFromType;

    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.scan_crop_layout)
    View mScanCropLayout;
    @BindView(R.id.scan_line_view)
    View mScanLineView;
    @BindView(R.id.scan_tips_layout)
    View mScanTipsLayout;
    @BindView(R.id.scan_manual_layout)
    View mScanManualLayout;
    /**
     * Not part of the view binding; initViews looks it up by hand, and startScanning hands it the
     * current camera manager.
     */
    ViewfinderView viewfinderView;

    /**
     * Off when the ringer mode isn't normal; both initBeep and playBeepAndVibrate check it.
     */
    private boolean playBeep;
    /**
     * Set true after each start and false after onStopCamera; onStartCamera uses it so a repeated
     * start event doesn't rebuild a running session.
     */
    boolean cameraActive;
    /**
     * Holds a result passed to sendDecodeResult while no scanner handler exists, so it can be sent
     * once the handler is created in initCamera.
     */
    private Result pendingResult;
    /**
     * 扫码结果的值
     */
    private String scanResult;
    boolean isDecoding;
    /**
     * 是否正在处理扫描
     */
    public boolean scanBusy = false;
    /**
     * 处理从相册选择的的扫描结果
     */
    public final int MSG_DECODE_DONE = 0x00010002;


    // States
    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    /**
     * Hook for live scan results; initResultCallback installs the implementation that honours
     * scanBusy.
     */
    public interface ResultCallback {
        public void onResult(Result result);
    }

    public interface ScanTags {
        // 关闭相机
        public static final String TAG_STOP_CAMERA = "stopCamera";
        // 开启相机
        public static final String TAG_START_CAMERA = "startCamera";
        // 在相册中选择了图片
        public static final String TAG_SCAN_IMAGE = "scanImage";
    }

    public static boolean surfaceAlive;
    private ImageView imageView;
    TaskExecutor executor = new TaskExecutor();
    /**
     * Built once in initBeep when beeping is on, rewound by completionListener so it can play
     * again, and released in onDestroy.
     */
    private MediaPlayer beepPlayer;
    private boolean vibrateEnabled = true;

    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DECODE_DONE:   //扫描二维码结果
                    if (!TextUtils.isEmpty(scanResult)) {
                        MobclickAgent.onEvent(getActivity(), "finishIdeAlbumCode");
                        setScanBusy(true);
                        playBeepAndVibrate();
                        onDecodeSuccess(scanResult);
                    } else {
                        showToast("未能识别出二维码");
                        setScanBusy(false);
                        isDecoding = false;
                    }
                    break;
            }
        }
    };

    /**
     * Stops the camera whenever the fragment leaves the foreground; onResume starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        onStopCamera(null);
    }

    /**
     * 扫码状态如果关闭，则开启
     *
     * @param data 参数
     */
    @SuppressWarnings("unused")
    @RxBusReact(clazz = Object.class, tag = ScanTags.TAG_START_CAMERA)
    public void onStartCamera(Object data) {
        if (!cameraActive) {
            startScanning();
            cameraActive = true;
        }
    }

    /**
     * 开始扫码操作，相机状态及绑定、灯光、音效等
     */
    public void startScanning() {
        // A running session is shut down first, so a second start (for example onResume after a
        // dialog dismissal) never leaves two drivers open.
        if (cameraManager != null) {
            stopScanning(null);
        }
        cameraActive = true;
        // The scanner handler has been dropped by this point, so clearing the flag schedules no
        // restart message here.
        setScanBusy(false);
        // Re-added because stopScanning removes the callback when no surface exists.
        surfaceHolder.addCallback(this);
        initResultCallback();
        // After the teardown above this is null, so each start builds a new manager.
        if (cameraManager == null) {
            // 防止重复初始化
            cameraManager = new CameraManager(getActivity());
        }
        // Also resets torchOn, so the next tap on the lamp button turns the torch on.
        turnOffTorch(); //关掉闪光灯
        viewfinderView.setCameraManager(cameraManager);
        scannerHandler = null;
        decodedResult = null;
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
        }
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        playBeep = true;
        // The beep is allowed only in normal ringer mode; silent or vibrate mode turns it off for
        // this session.
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeep builds the player only once, so later starts reuse it.
        initBeep();
        vibrateEnabled = true;
    }

    /**
     * 关闭扫描
     *
     * @param data 传递进来的数据
     */
    @SuppressWarnings("unused")
    @RxBusReact(clazz = Object.class, tag = ScanTags.TAG_STOP_CAMERA)
    public void onStopCamera(Object data) {
        stopScanning(null);
        cameraActive = false;
    }

    /**
     * 关闭相机扫描操作
     *
     * @param data 传递的数据
     */
    public void stopScanning(Object data) {
        // Reached again when the camera is already stopped, for example onStop after the result
        // dialog stopped it; in that case it only logs.
        if (cameraManager == null) {
            Log.e(TAG, "stopScan: scan already stopped");
        } else {
            if (scannerHandler != null) {
                // The decoding side is stopped before the driver it reads from is closed below.
                scannerHandler.quitSynchronously();
                scannerHandler = null;
            }
            turnOffTorch(); //关掉闪光灯
            inactivityTimer.onPause();
            ambientLightManager.stop();
            beepManager.close();
            cameraManager.closeDriver();
            cameraManager = null;
            // While a surface exists, the callback is kept so a later surfaceDestroyed still
            // clears hasSurface. Without a surface it is removed, and startScanning adds it again.
            if (!hasSurface) {
                surfaceHolder.removeCallback(this);
            }
        }
    }

    /**
     * The requested torch state, used by the lamp button to toggle. It is updated even when no
     * camera is open and setTorch does nothing.
     */
    boolean torchOn;

    public void turnOnTorch() {    //开闪光灯
        torchOn = true;
        setTorch(true);
    }

    /**
     * Does nothing without an open session; exceptions from the camera are printed and swallowed.
     */
    public void setTorch(boolean state) {
        if (cameraManager != null) {
            try {
                cameraManager.setTorch(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void turnOffTorch() {   //关闪光灯
        torchOn = false;
        setTorch(false);
    }

    /**
     * A result that arrives while scanBusy is set is dropped. Otherwise the fragment beeps and
     * stores the text. Empty text shows a toast and clears busy; non-empty text sets busy and goes
     * to onDecodeSuccess.
     */
    private void initResultCallback() {
        setScanCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (!scanBusy) {
                    playBeepAndVibrate();
                    scanResult = result.toString();
                    if (TextUtils.isEmpty(scanResult)) {
                        showToast(" 扫描失败,请重新扫描!");
                        setScanBusy(false);
                    } else {
                        setScanBusy(true);
                        MobclickAgent.onEvent(getActivity(), "finishScanning");
                        onDecodeSuccess(scanResult);
                    }
                }
            }
        });
    }

    /**
     * 设置扫描的回调
     *
     * @param scanCallback callback
     */
    public void setScanCallback(ResultCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barcode_scan;
    }

    @Override
    public void initVariables() {
        presenter = new ScanPresenter(getActivity(), this, null);
    }

    @Override
    protected void initEvents() {
        Intent intent = getActivity().getIntent();
        // Read from the hosting activity's intent; when the extra is absent it defaults to parking
        // (1).
        scanFromType = intent.getIntExtra(EXTRA_SCAN_FROM_TYPE, SCAN_TYPE_PARKING);
    }

    @Override
    public void initViews(View contentView) {
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());
        ambientLightManager = new AmbientLightManager(getActivity());

        // Static, so the value is shared by every instance; it is reset here and in
        // surfaceDestroyed.
        surfaceAlive = false;

        viewfinderView = (ViewfinderView) contentView.findViewById(R.id.viewfinderview);
        //消费预览区域上的触摸事件
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // The grant result comes back through onRequestPermissionsResult, which forwards it to
        // this helper.
        getPermissionManager().requestPermissions(this, new String[]{Manifest.permission.CAMERA});
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //更换扫描框的颜色
        TitleBarHelper.setBackground(getActivity(), mScanCropLayout, R.drawable.parking_scan_ic_frame, getActivity().getTheme());
        // Moves the scan line vertically from 0.9 of the parent's height above its position to 0.9
        // below it, linearly over 1.5 s; a repeat count of -1 repeats forever.
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, -0.9f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.9f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setInterpolator(new LinearInterpolator());
        mScanLineView.setAnimation(mAnimation);
        updateManualLayout();
    }

    private void updateManualLayout() {
        // The manual-entry button is offered only for charging scans.
        if (scanFromType == SCAN_TYPE_CHARGING) {
            mScanManualLayout.setVisibility(View.VISIBLE);
        } else {
            mScanManualLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示隐藏二维码提示信息
     *
     * @param show 是否显示
     */
    private void setTipsVisible(boolean show) {
        mScanTipsLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        startScanning();
        cameraActive = true;
    }

    @Override
    public void onDestroy() {
        // Releases what stopScanning leaves alive: the inactivity timer, the RxBus registration
        // and the beep player.
        inactivityTimer.shutdown();
        RxBus.getDefault().unregister(this);
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 绑定点击操作
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.iv_album, R.id.iv_lamp, R.id.scan_manual_btn})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_lamp:  //闪光灯
                if (torchOn) {  //已开，则关闭
                    turnOffTorch();
                    MobclickAgent.onEvent(getActivity(), "turnOffLight");
                } else {    //未开，则打开

                    MobclickAgent.onEvent(getActivity(), "turnOnLight");
                    turnOnTorch();
                }
                break;
            case R.id.iv_album:
                pickFromAlbum();
                break;
            case R.id.scan_manual_btn:
                if(scanFromType == SCAN_TYPE_CHARGING){
                    // SCAN_TYPE_MANUAL serves as the request code; when that activity returns
                    // RESULT_OK, onActivityResult finishes the host activity.
                    AppUtils.startFragmentActivityForResult(this, FastChargeActivity.class, SCAN_TYPE_MANUAL);
                }
                break;
        }
    }

    private void pickFromAlbum() {
        // Uses request code 2. If the check fails, the helper callback in getPermissionManager
        // calls this method again once request 2 ends with a null denied list.
        if (getPermissionManager().checkPermissions(this, 2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            EventTracker.onEvent(getActivity(), "tabIdeAlbumCode");
            getImagePicker().pick(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every activity result first; its pick callback sends the chosen file
        // path to onScanImage.
        getImagePicker().onActivityResult(getContext(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCAN_TYPE_MANUAL:  //充电界面手动输入返回key
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * 扫码后已获取结果
     *
     * @param result 扫描结果
     */
    public void onScanResult(String result) {
        // Hides the QR hint, logs the event and hands the text to handleScanResult, which rejects
        // empty text with a toast.
        setTipsVisible(false);
        EventTracker.onEvent(getActivity(), "finishIdeAlbumCode");
        handleScanResult(result);
    }

    /**
     * 处理扫描结果
     *
     * @param result 扫描结果
     */
    public void handleScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            showToast("扫描失败，请重新扫描！");
        } else {
            EventTracker.onEvent(getActivity(), "finishScanning");
            showScanResult(scanFromType, result);
        }
    }

    protected void showScanResult(int fromType, final String result) {
        // When no type-specific handler accepts the text, the camera is stopped and the raw text
        // is shown. Dismissing the dialog by either button or by back restarts scanning.
        if (!tryHandleByType(fromType, result)) {
            onStopCamera(null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("扫描结果");//标题
            builder.setMessage(result);// 内容
            builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {//确定按钮
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", result);
                    clipboard.setPrimaryClip(clip);
                    showToast("复制成功");
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startScanning();
                    cameraActive = true;
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            builder.show();
        }
    }

    /**
     * 根据不同界面的扫描情况,自动处理结果
     *
     * @param type   扫码类型码
     * @param result 扫描结果
     * @return 若是正确的可处理结果, 处理之返回true
     */
    private boolean tryHandleByType(int type, String result) {
        // Charging scans count as handled whatever the text is. For parking, text with a non-empty
        // "orderid" value goes to handleOrderId. Failing that, a "berthcode" value that passes
        // isValidBerthCode goes to handleBerthCode. Anything else returns false, and so does any
        // other type.
        boolean handled = false;
        switch (type) {
            case SCAN_TYPE_CHARGING:
                presenter.handleChargeCode(result);
                handled = true;
                break;
            case SCAN_TYPE_PARKING:     //订单预处理
                handled = tryHandleOrderId(result);
                if (!handled) {    //对于有车位信息的二维码处理
                    handled = tryHandleBerthCode(result);
                }
                break;
        }
        return handled;
    }

    protected boolean tryHandleOrderId(String result) {
        boolean handled = false;
        // Only a non-empty extracted value counts as handled; otherwise the berth code check runs
        // next.
        String paramOrderId = StringUtils.getParameter(result, EXTRA_ORDER_ID);
        if (!TextUtils.isEmpty(paramOrderId)) {
            presenter.handleOrderId(paramOrderId);
            handled = true;
        }
        return handled;
    }

    protected boolean tryHandleBerthCode(String result) {
        boolean handled = false;

        final String paramBerthCode = StringUtils.getParameter(result, EXTRA_BERTH_CODE);
        if (isValidBerthCode(paramBerthCode)) {
            presenter.handleBerthCode(paramBerthCode);
            handled = true;
        }

        return handled;
    }

    /**
     * With no berth code in the session, the length must be 6: "A1b2C3" passes, while "A1b2C" and
     * "A1-2C3" fail. With a stored code of length 8, only 8-character codes pass. Null or empty
     * input is false.
     */
    public boolean isValidBerthCode(String code) {
        boolean matched = false;

        if (null != code && false == code.isEmpty()) {
            String conf = UserSession.getInstance().getBerthCode();
            int len = 6;
            if (null != conf && false == conf.isEmpty()) {
                len = conf.length();
            }
            // Only ASCII letters and digits are accepted, and the length must match exactly.
            matched = (len == code.length()) && code.matches("^[0-9a-zA-Z]+$");
        }
        return matched;
    }

    @Override
    public void resumeScan() {
        startScanning();
    }

    @Override
    public void onChargePileInfo(final ResChargePileInfo chargePileInfo) {
        // Opens the charge pile detail and closes the host activity, so the scanner doesn't stay
        // on the back stack.
        ChargePileDetailPresenter.openChargeDetail(hostActivity, chargePileInfo);
        hostActivity.finish();
    }

    private ImagePicker imagePicker;

    /**
     * Built on first use; the pick callback ignores the Uri and decodes the image at the given
     * path.
     */
    public ImagePicker getImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
            imagePicker.setPickCallback(new ImagePicker.PickCallback() {
                @Override
                public void onPicked(Uri uri, String path) {
                    onScanImage(path);
                }
            });
        }
        return imagePicker;
    }

    private PermissionHelper permissionManager;

    public PermissionHelper getPermissionManager() {
        if (permissionManager == null) {
            // Built on first use. The callback calls pickFromAlbum again only for request 2 with a
            // null denied list; every result returns true.
            permissionManager = new PermissionHelper(getActivity(),
                    new PermissionHelper.PermissionCallback2() {
                        @Override
                        public boolean onPermissionResult(int requestCode, @Nullable List<String> denyPersList) {
                            if (requestCode == 2 && denyPersList == null) {
                                pickFromAlbum();
                            }
                            return true;
                        }
                    });
        }
        return permissionManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the helper was never created there is nothing to forward, and only the base class
        // sees the result.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Surface 创建
     *
     * @param holder 被创建的Surface的holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; if this is the first creation, initCamera then throws
        // IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation opens the camera; hasSurface stays true until surfaceDestroyed.
        // initCamera relies on cameraManager having been set by startScanning.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    /**
     * Surface 销毁
     *
     * @param holder 即将销毁的Surface的holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once this is cleared, the next startScanning waits for surfaceCreated instead of opening
        // the camera itself.
        hasSurface = false;
        surfaceAlive = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // A result on this path skips scanBusy and scanCallback and goes straight to
        // showScanResult with its text; null results are ignored.
        if (result != null) {
            inactivityTimer.onActivity();
            this.decodedResult = result;
            beepManager.playBeepSoundAndVibrate();
            showScanResult(scanFromType, result.getText());
        }

    }

    /**
     * 处理解码成功后的回调，需子类重写指定逻辑
     *
     * @param code 扫描结果码
     */
    protected void onDecodeSuccess(String code) {
        // Default routing through onScanResult; subclasses can override it to handle the code
        // differently.
        onScanResult(code);
    }

    @Override
    public CameraManager getCameraManager() {
        // Null while scanning is stopped.
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        // Null until initCamera succeeds and after stopScanning.
        return scannerHandler;
    }

    /**
     * 初始化相机
     *
     * @param holder surface holder
     */
    private void initCamera(SurfaceHolder holder) {
        // Opens the driver on the holder, creates the scanner handler once, then sends any parked
        // result. If openDriver fails, the exception is logged or printed and the handler stays
        // null.
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        try {
            cameraManager.openDriver(holder);
            if (scannerHandler == null) {
                scannerHandler = new BarCodeScannerHandler(this, cameraManager, viewfinderView);
            }
            sendDecodeResult(null, null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送扫描结果给相应的handler处理
     *
     * @param surface 位图
     * @param result  信息
     */
    private void sendDecodeResult(Bitmap surface, Result result) {
        // Example: initCamera calls this with (null, null) after a result was parked earlier; that
        // result is sent as message what 2 and then cleared. With nothing parked, nothing is sent.
        if (null == scannerHandler) {
            pendingResult = result;
        } else {
            if (null != result) {
                pendingResult = result;
            }
            if (null != pendingResult) {
                Message msg = Message.obtain(scannerHandler, 2, pendingResult);
                scannerHandler.sendMessage(msg);
            }
            pendingResult = null;
        }
    }

    /**
     * 扫码二维码图片
     *
     * @param imagePath 图片路径
     */
    @RxBusReact(clazz = String.class, tag = ScanTags.TAG_SCAN_IMAGE)
    public void onScanImage(final String imagePath) {
        // Decoding runs on the executor. The finally block always posts MSG_DECODE_DONE, even
        // after a load or decode exception that left scanResult null, so resultHandler always
        // shows the outcome.
        showToast("正在识别二维码...");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Marks the fragment busy so live results are ignored while the image is decoded.
                setScanBusy(true);
                try {
                    Bitmap bitmap = BitmapLoader.loadBitmap(imagePath);
                    scanResult = QrCodeDecoder.decode(bitmap);
                } catch (Exception e) {
                    scanResult = null;
                    e.printStackTrace();
                } finally {
                    //返回识别后的信息
                    Message message = Message.obtain();
                    message.what = MSG_DECODE_DONE;
                    message.obj = scanResult;
                    resultHandler.sendMessage(message);
                }
            }
        });
    }

    public void setScanBusy(boolean scanBusy) {
        // Only a real change has an effect, and only a change to false schedules the delayed
        // restart; setting true or repeating the same value sends nothing.
        if (this.scanBusy != scanBusy) {
            this.scanBusy = scanBusy;
            if (!this.scanBusy) {
                restartScanDelayed();
            }
        }
    }

    public void restartScanDelayed() {
        restartScanAfter(1000L);
    }

    private void restartScanAfter(long interval) {
        // Without a scanner handler this does nothing.
        if (this.scannerHandler != null) {
            // Any queued message 5 is removed first, so repeated calls leave one pending message,
            // timed from the latest call.
            if (this.scannerHandler.hasMessages(5)) {
                this.scannerHandler.removeMessages(5);
            }
            this.scannerHandler.sendEmptyMessageDelayed(5, interval);
        }
    }

    @SuppressWarnings("deprecation")
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(DECODE_DELAY_MS);
        }
    }

    private void initBeep() {
        if (playBeep && beepPlayer == null) {
            // While this screen is active, the volume keys adjust the music stream the beep plays
            // on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // If setup fails the player is dropped, so playBeepAndVibrate skips the sound, and
                // the next initBeep call tries again.
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds the player after each play so the next start plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        /**
         * Seek to the start of the media
         * @param mediaPlayer 播放完成的播放器
         */
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
