/*
 * Static helpers for an Android parking app. They launch screens through explicit intents, gate
 * screens behind login, format countdowns and distances, set up the Universal Image Loader, show
 * prompt dialogs and post park events on RxBus. navigateByPromotion maps a promotion's nexttype
 * code to a main-item type and hands it to navigateByMainItemType. That method routes most
 * destinations through checkLoginOrRedirect with request code 10 first. Image calls reach the
 * process-wide ImageLoader singleton through getImageLoader, which initialises it on first use.
 * First-launch handling runs startMainIfInstalled, then checkAndShowInstallGuide, then
 * showInstallGuide, and reads and writes the UserSession singleton.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.configure.ControlsHolder;
import com.lanlatro.epark.http.mode.PlateNumberSelectInfo;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.main.common.MainFlags;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.RefreshViolationInquiryActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.near.ui.activity.BenthListActivity;
import com.lanlatro.epark.near.ui.activity.MapLifeActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshContributionRecordActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshNewsActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshPayForOtherRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedStopActivity;
import com.lanlatro.epark.parking.ui.activity.WalletSubActivity;
import com.lanlatro.epark.parking.ui.activity.zz.ParkRoadList;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.photo.PhotoSelectionUtils;
import com.lanlatro.epark.view.PromptDialog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import app.cache.disk.store.BytesStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class AppUtils {

	/**
	 * showInstallGuide passes these two keys to recordEvent, parkInstallDescKey as the event id
	 * and parkInstallIdKey as the label.
	 */
	public static final String parkInstallIdKey = "id_park_install";
	public static final String parkInstallDescKey = "park_install_desc";

	/**
	 * Sets no extras and no flags. The caller should pass an Activity context, because the intent
	 * carries no FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startTargetActivity(Context context, Class<?> activity) {
		Intent intent = new Intent();
		intent.setClass(context, activity);
		context.startActivity(intent);
	}

	/**
	 * A null bundle is skipped, so the target then receives an intent with no extras at all.
	 */
	public static void startTargetActivityWithExtras(Context context, Class<?> activity, Bundle extras) {
		Intent intent = new Intent();
		if (extras != null)
			intent.putExtras(extras);
		intent.setClass(context, activity);
		context.startActivity(intent);
	}

	/**
	 * The target's result comes back to this activity's onActivityResult with the same
	 * requestCode.
	 */
	public static void startTargetActivityForResult(Activity activity, Class<?> targetActivity, Bundle extras, int requestCode) {
		Intent intent = new Intent();
		if (extras != null)
			intent.putExtras(extras);
		intent.setClass(activity, targetActivity);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startTargetActivityForResult(Activity activity, Class<?> targetActivity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, targetActivity);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The result goes to the fragment's own onActivityResult. fragment.getContext() is null when
	 * the fragment is not attached, so call this only while it is attached.
	 */
	public static void startFragmentActivityForResult(Fragment fragment, Class<?> targetActivity, int requestCode) {
		Intent intent = new Intent( fragment.getContext(), targetActivity);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 启动MainActivity
	 */
	public static void startMainActivity(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
	}



	/**
	 * Builds a one-entry map. Its key is AmountFormatter.concat of "__ct__" and eventId, and its
	 * value is eventValue as text, so a value of 1 is stored as "1".
	 */
	public static void recordEvent(Context context, String eventId, String eventLabel, int eventValue) {
		HashMap<String, String> map = new HashMap<>();
		map.put(AmountFormatter.concat(new StringBuilder(), "__ct__", eventId), String.valueOf(eventValue));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		}
	}

	/**
	 * 检查版本是否变化
	 * 
	 * @param context
	 * @param version
	 * @return
	 */
	public static boolean isVersionChanged(Context context, int version) {
		// Reads the "version" value from UserSession and uses -200 when nothing is stored. A fresh
		// install therefore counts as changed for any real version. If 6 is stored and version is
		// 6, the result is false.
		return (Integer) UserSession.getInstance().get("version", Integer.class, -200) != version;
	}

	/**
	 * 格式化时间
	 */
	public static String formatCountdownDays(Long remainingSecond) {
		if (remainingSecond > 0) {
			Long hours = remainingSecond / (60 * 60);
			Long days = hours / 24;
			Long hour = (remainingSecond - days * 24 * 60 * 60) / 3600;
			Long minute = (remainingSecond - days * 24 * 60 * 60 - hour * 60 * 60) / 60;
			Long second = remainingSecond - hour * 60 * 60 - minute * 60;

			String strHour = hour > 9 ? "" + hour : "0" + hour;
			String strMinute = minute > 9 ? "" + minute : "0" + minute;
			String strSecond = second > 9 ? "" + second : "0" + second;

			String strTime = strHour + "时  " + strMinute +"分";

			if (days > 9) {
				strTime = days +"天  "+strTime;
			} else if (days >= 1) {
				strTime = "0"+ days +"天  "+strTime;
			}

			return strTime;
		} else return "00时  00分";

	}

	/**
	 * Shrinks the 天, 时 and 分 markers to 44% of the surrounding text size so that the digits stand
	 * out. This matches the output of formatCountdownDays. indexOf finds only the first occurrence
	 * of each marker, and a missing marker gets no span.
	 */
	public static SpannableStringBuilder styleTimeUnits(String time){
		SpannableStringBuilder spanString=new SpannableStringBuilder(time);
		int indexOfDay = time.indexOf("天");
		int indexOfHour = time.indexOf("时");
		int indexOfMinute = time.indexOf("分");
		if(indexOfDay!=-1)
			spanString.setSpan(new RelativeSizeSpan(0.44f), indexOfDay, indexOfDay+1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(indexOfHour!=-1)
			spanString.setSpan(new RelativeSizeSpan(0.44f), indexOfHour, indexOfHour+1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(indexOfMinute!=-1)
			spanString.setSpan(new RelativeSizeSpan(0.44f), indexOfMinute, indexOfMinute+1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * 格式化时间
	 *
	 * @param remainingSecond
	 * @return
	 */
	public static String formatSeconds(int remainingSecond) {
		// Hours are not wrapped at 24, so 3725 s gives hour 1, minute (3725-3600)/60 = 2 and
		// second 5, which is "01 : 02 : 05". 90000 s gives "25 : 00 : 00". Zero or negative input
		// keeps the default string.
		String strTime = "00 : 00 : 00";
		if (remainingSecond > 0) {
			int hour = remainingSecond / (60 * 60);
			int minute = (remainingSecond - hour * 60 * 60) / 60;
			int second = remainingSecond - hour * 60 * 60 - minute * 60;

			String strHour = hour > 9 ? "" + hour : "0" + hour;
			String strMinute = minute > 9 ? "" + minute : "0" + minute;
			String strSecond = second > 9 ? "" + second : "0" + second;

			strTime = strHour + " : " + strMinute + " : " + strSecond;
		}
		return strTime;
	}

	/**
	 * Built once when the class loads and shared by every displayImage2 call.
	 */
	private static final DisplayImageOptions displayOptions = newDisplayOptionsBuilder().build();

	/**
	 * 设置图片缓存的目录文件
	 * @param context
     */
	public static void initImageLoader(Context context){
		String downLoadPath = Environment.getExternalStorageDirectory()
				.getPath() + "/yitingche/rule/";
		File f = new File(downLoadPath);
		// mkdirs also creates any missing parent folders of the path.
		if (!f.exists()) {
			f.mkdirs();// 创建文件夹
		}
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app
		config.diskCache(new UnlimitedDiskCache(f));

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * Options for callers that want placeholder drawables for loading, failure and an empty URI.
	 * Images use EXACTLY scaling, full ARGB_8888 colour, and caching in memory and on disk.
	 */
	public static DisplayImageOptions createDisplayOptions(int loadingBgRes, int loadFailBgRes,
			int emptyUriBgRes) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(loadingBgRes)
				.showImageOnFail(loadFailBgRes)
				.showImageForEmptyUri(emptyUriBgRes)

				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 建议使用
				.build();

		return options;
	}

	/**
	 * Same scaling, colour and caching as createDisplayOptions, but with no placeholder images.
	 */
	public static DisplayImageOptions createDefaultDisplayOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)

				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 建议使用

				.build();

		return options;
	}

	/**
	 * Lazy initialisation, so callers such as displayImage2 and clearImageMemoryCache do not need
	 * to call initImageLoader first.
	 */
	private static ImageLoader getImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			initImageLoader(context);
		}
		return ImageLoader.getInstance();
	}

	public static void clearImageMemoryCache(Context context) {
		ImageLoader loader = getImageLoader(context);
		loader.clearMemoryCache();
	}

	/**
	 * imageScaleType is set twice, and the later IN_SAMPLE_INT call replaces EXACTLY. RGB_565
	 * stores 2 bytes per pixel against 4 for ARGB_8888. considerExifParams lets the EXIF
	 * orientation rotate the decoded image.
	 */
	private static DisplayImageOptions.Builder newDisplayOptionsBuilder() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)// 进行图片的压缩
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.considerExifParams(true)
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(false) // 在加载之前是否先清理ImageView
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT); // 是否对图片进行压缩或者缩小
		return builder;
	}


	public static void displayImage2(Context context, ImageView iamge, String path) {
		if(!TextUtils.isEmpty(path)) {
			path = path.trim();

			if (!path.startsWith("http://") && !path.startsWith("https://")) {
				path = "file://" + path;
			}
			ImageSize mImageSize = new ImageSize(100, 100);
		getImageLoader(context).displayImage(path, new ImageViewAware(iamge), displayOptions, mImageSize, null, null);
		}
	}

	/**
	 * Lists gallery images, most recently modified first, each with its MediaStore id and file
	 * path. Returns null when the query yields no cursor or no rows. If an exception is thrown,
	 * the caller gets whatever was collected so far: a partial list, or null if the failure came
	 * before the list was made. The finally block closes a cursor left open on any of these paths.
	 */
	public static List<PhotoSelectionUtils.ImageEntry> queryGalleryImages(Context context)
	{
		Cursor cursor = null;
		List<PhotoSelectionUtils.ImageEntry> entries = null;
		try
		{
			// 获取ContentResolver对象，来从MediaStore中获取图片
			ContentResolver mContentResolver = context
					.getContentResolver();



			// 获取指定图片的Cursor
			cursor = mContentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				Images.Media.DATA, Images.Media._ID
			}, null, null, Images.Media.DATE_MODIFIED + " desc");
			// 让Cursor指向第一个位置
			if (cursor != null && cursor.getCount() > 0)
			{
				entries = new ArrayList<>();
				int thumbIdColumn = cursor.getColumnIndex(Images.Media._ID);
				int dataColumn = cursor.getColumnIndex(Images.Media.DATA);
			 	// The cursor is positioned on the first row before the do-while reads it. The
			 	// do-while is valid here because the row count was checked to be above zero.
			 	cursor.moveToFirst();
				do {
					PhotoSelectionUtils.ImageEntry entry = new PhotoSelectionUtils.ImageEntry();
					entry.setId(cursor.getString(thumbIdColumn));
					entry.setPath(cursor.getString(dataColumn));
					entries.add(entry);
				}while (cursor.moveToNext());
				cursor.close();
				return entries;
			}
			return null;

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return entries;
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
	}

	/**
	 * 是否有后付费停车订单
	 *
	 * @param listApplyOrders 申请订单
	 */
	public static boolean hasPostPaidOrder(List<ParkingOrderInfo> listApplyOrders) {
		// Returns true if any order has parktype "1", is post-paid and was applied for through the
		// app. A null or empty list gives false. The loop keeps going after a match, but that does
		// not change the result.
		boolean result = false;
		if (listApplyOrders != null && !listApplyOrders.isEmpty()) {
			for (ParkingOrderInfo orderInfo : listApplyOrders) {
				if ("1".equals(orderInfo.parktype)
						&& orderInfo.isPostPaid()
						&& orderInfo.isApplyWayForApp()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Puts a space after every UTF-16 character, so "AB1" becomes "A B 1 " with a trailing space.
	 * Null or empty input returns "".
	 */
	public static String spaceOutChars(String word) {
		String replaceSpace = "";
		if (!TextUtils.isEmpty(word)) {
			int length = word.length();
			for (int i = 0; i < length; i++) {
				String temp = word.substring(i, i + 1);
				replaceSpace += temp + " ";
			}
		}
		return replaceSpace;
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param context
	 * @param userStr
	 * @param confirmListener
	 * @param isTouchExit
	 */
	public static void showPromptDialog(Context context, String userStr, final ConfirmListener confirmListener, boolean isTouchExit) {
		// Shows nothing for a null context or an Activity that is finishing, so no dialog window
		// is attached to an activity that is going away.
		if (context == null || (context instanceof Activity) && ((Activity) context).isFinishing()) {
			return;
		}
		final PromptDialog dialog = new PromptDialog(context);
		// isTouchExit controls both tapping outside the dialog and the back key. Closing the
		// dialog that way never calls confirmListener.
		dialog.setCanceledOnTouchOutside(isTouchExit);
		dialog.setCancelable(isTouchExit);
		// Views are looked up only after show(), because a Dialog runs its onCreate during the
		// first show and views set up there do not exist before it.
		dialog.show();
		Button prompt_no = (Button) dialog.findViewById(R.id.prompt_cal);
		Button prompt_yes = (Button) dialog.findViewById(R.id.prompt_sub);
		prompt_no.setVisibility(View.GONE);
		prompt_yes.setText(context.getString(R.string.warm_prompt_i_know));

		TextView prompt_tv = (TextView) dialog.findViewById(R.id.prompt_text);
		prompt_tv.setText(userStr);

		// Dismisses first and then runs the callback, so the callback may safely open another
		// dialog.
		dialog.setOnConfirmListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
			}
		});
	}

	/**
	 * Two-button form. Confirm dismisses the dialog and calls the listener, while cancel only
	 * dismisses it. setCancelable is not called, so the back key keeps the dialog's default
	 * behaviour and only a tap outside follows isTouchExit.
	 */
	public static void showPromptDialogWithCallback(Context context, String userStr, final ConfirmListener confirmListener,
													final boolean isTouchExit) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return;
			}
		}

		final PromptDialog dialog = new PromptDialog(context);
		dialog.setCanceledOnTouchOutside(isTouchExit);
		dialog.show();
		dialog.setPromptText(userStr);
		Button prompt_no = (Button) dialog.findViewById(R.id.prompt_cal);
		Button prompt_yes = (Button) dialog.findViewById(R.id.prompt_sub);
		prompt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
			}
		});

		prompt_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Called after the dialog has already been dismissed.
	 */
	public static interface ConfirmListener {
		/**
		 * 执行操作
		 */
		public void onConfirm();

	}

	/**
	 * leftTitle and leftListener go on the prompt_sub button, and rightTitle and rightListener on
	 * prompt_cal. An empty title keeps the button's existing label. Each button dismisses the
	 * dialog before running its listener, and either listener may be null.
	 */
	public static void showTwoButtonPromptDialog(Context context, String userStr, final ConfirmListener leftListener,
			final ConfirmListener rightListener, final boolean isTouchExit, String leftTitle, String rightTitle) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return;
			}
		}

		final PromptDialog dialog = new PromptDialog(context);
		dialog.setCanceledOnTouchOutside(isTouchExit);
		dialog.show();
		dialog.setPromptText(userStr);
		Button prompt_no = (Button) dialog.findViewById(R.id.prompt_cal);
		Button prompt_yes = (Button) dialog.findViewById(R.id.prompt_sub);
		if (!TextUtils.isEmpty(leftTitle)) {
			prompt_yes.setText(leftTitle);
		}
		if (!TextUtils.isEmpty(rightTitle)) {
			prompt_no.setText(rightTitle);
		}
		prompt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (leftListener != null) {
					leftListener.onConfirm();
				}
			}
		});

		prompt_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (rightListener != null) {
					rightListener.onConfirm();
				}
			}
		});
	}

	/**
	 * 从车牌列表实体转化为输入车牌实体类
	 * 
	 * @param carNum
	 * @return
	 */
	public static PlateNumberSelectInfo toPlateNumberSelectInfo(ResCarPlate carNum) {
		// A null input gives flag "0" and an empty plate number. Any non-null input gives flag "1"
		// and the carnumber passed through AmountFormatter.formatPlate.
		PlateNumberSelectInfo in_plate = new PlateNumberSelectInfo();
		if (carNum == null) {
			in_plate.ifnewenergycar = "0";
			in_plate.plateNumber = "";
			return in_plate;
		} else {
			in_plate.ifnewenergycar = "1";
			in_plate.plateNumber = AmountFormatter.formatPlate(carNum.carnumber);
		}
		return in_plate;
	}


	/**
	 * Runs the task on the UI thread 5000 ms later. Calling shutdown() straight after schedule
	 * still lets the delayed task fire, because by default a ScheduledThreadPoolExecutor runs
	 * delayed tasks that were already queued. The single worker thread then ends. TimerTask serves
	 * here only as a Runnable, and a null task means nothing runs.
	 */
	public static void runDelayed(final Activity activity, final DelayedTask task){
		//开启子线程进行计时
		ScheduledExecutorService ses = new ScheduledThreadPoolExecutor(1);
		ses.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {//切换到UI线程
					@Override
					public void run() {
						if(task!=null){
							task.run();
						}
					}
				});
			}
		}, 5000, TimeUnit.MILLISECONDS);
		ses.shutdown();
	}

	/**
	 * Returns the deserialized object, or null when the key has no bytes or reading fails.
	 * Exceptions are printed rather than thrown, and the caller must cast the result. Each stream
	 * is closed in its own try so that a failure closing one still lets the other close.
	 */
	public static Object readObjectFromStore(BytesStore store,String key){
		byte[] datas=store.getBytes(key);
		Object obj=null;
		if(datas!=null){
			ObjectInputStream ins= null;
			ByteArrayInputStream ba=null;
			try {
				ba = new ByteArrayInputStream(datas);
				ins = new ObjectInputStream(ba);
				obj = ins.readObject();
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					if(ba != null)
						ba.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if(ins != null)
						ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	/**
	 * Run on the UI thread by runDelayed.
	 */
	public interface DelayedTask{
		public void run();
	}
	/**
	 * The value 10 matches the literal request code that handleParkingEntry and
	 * navigateByMainItemType pass to checkLoginOrRedirect.
	 */
	public final static int requestCodeLogin=10;
	public final static int requestCodeAlt=11;


	/**
	 * Note the inverted meaning: true means the user is not logged in and the login screen was
	 * started. Callers go on only when it returns false.
	 */
	public static boolean checkLoginOrRedirect(Activity from, int reqCode) {
		return checkLoginAndLaunch(from, null, reqCode);
	}

	/**
	 * Same as checkLoginOrRedirect, but forwards extras to LoginActivity.start. The login result
	 * returns to from with reqCode.
	 */
	public static boolean checkLoginAndLaunch(Activity from, Bundle extras, int reqCode) {
		boolean logined = UserSession.getInstance().isLogin();
		if (!logined) {
			LoginActivity.start(from, extras, reqCode);
		}
		return !logined;
	}

	public static void startHome(Context context) {
		// A null tab means no "extra_tab_flag" extra is sent.
		AppUtils.startMainActivityWithTab(context, null);
	}

	public static void startMainActivityWithTab(Context ctx, String tab) {
		if (ctx != null) {
			Intent main = new Intent(ctx, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in
			// the task instead of stacking a new copy on top of them.
			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (tab != null && !tab.isEmpty()) {
				main.putExtra("extra_tab_flag", tab);
			}
			ctx.startActivity(main);
		}
	}

	/**
	 * Returns true only when no guide was shown and MainActivity was started. When the guide is
	 * shown instead, it returns false and the caller gets a result with request code 1.
	 */
	public static boolean startMainIfInstalled(Activity activity) {
		boolean isStart=false;
		if(!checkAndShowInstallGuide(activity)){
			activity.startActivity(new Intent(activity, MainActivity.class));
			isStart=true;
		}
		return isStart;
	}

	/**
	 * 首次启动时弹出新手指南，返回是否已弹出。
	 *
	 * @param activity
	 */
	public static boolean checkAndShowInstallGuide(Activity activity) {
		UserSession mUserSession = UserSession.getInstance();
		// The current guide version is the constant 6. showInstallGuide stores it, and
		// isVersionChanged compares it with the stored value.
		final int version = Integer.parseInt("6");
		// Only a first start shows the guide and returns true. Every later start returns false
		// whatever isVersionChanged reports.
		if (!mUserSession.isFirstStart()) {
			if (isVersionChanged(activity, version)) {
			}
		} else {
			showInstallGuide(activity, mUserSession, version);
			return true;
		}
		return false;
	}

	public static void showInstallGuide(Activity activity,
										UserSession mUserSession, int version) {
		// Stores the version and clears the first-start flag before launching, so the next start
		// skips the guide even if the user leaves it early.
		mUserSession.put("version", version);
		recordEvent(activity, AppUtils.parkInstallDescKey, AppUtils.parkInstallIdKey, 1);
		mUserSession.setFirstStart(false);
		Intent intent = new Intent(activity, GuideActivity.class);
		// Request code 1 delivers the guide's result to this activity's onActivityResult.
		activity.startActivityForResult(intent, 1);
	}

	public static void startWalletActivity(Context context, String rechargeId) {
		if (context != null) {
			// The "rechargeid" extra is added only when rechargeId is non-null. setFlags replaces
			// any flags with FLAG_ACTIVITY_CLEAR_TOP alone.
			Intent wallet = new Intent(context, WalletSubActivity.class);
			if (rechargeId != null) {
				wallet.putExtra("rechargeid", rechargeId);
			}
			wallet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(wallet);
		}
	}

	/**
	 * Unlike startWalletActivity, this adds no CLEAR_TOP. Only the caller's flags, if given, are
	 * combined into the intent.
	 */
	public static void startWalletActivityWithFlags(Context context, String rechargeId, Integer flags) {
		if (context != null) {
			Intent wallet = new Intent(context, WalletSubActivity.class);
			if (rechargeId != null) {
				wallet.putExtra("rechargeid", rechargeId);
			}
			if (flags != null) {
				wallet.addFlags(flags);
			}
			context.startActivity(wallet);
		}
	}

	public static void doNothing(Context context) {
	}

	public static void startViolationInquiry(Context context, String carnumber) {
		if (context != null) {
			Intent violationQue = new Intent(context, RefreshViolationInquiryActivity.class);
			violationQue.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The plate goes under "carNum" even when carnumber is null.
			violationQue.putExtra("carNum", carnumber);
			context.startActivity(violationQue);
		}
	}

	//启动停车页面
	public static void startParkingActivity(Context context){
		if (context != null) {
			ParkingActivity.start(context);
		}
	}

	/**
	 * 停车处理
	 *
	 * @param context
	 * @param errorMsg
	 */
	public static void handleParkingEntry(Activity context, String errorMsg) {
		// The checks run in order. A null context, or a user who is not logged in, stops here; the
		// second case starts login with code 10. An arrears order then shows a prompt. Otherwise,
		// when road parking is unavailable, FastParkActivity opens with 0. A non-empty errorMsg is
		// shown as a toast only when road parking is available; if errorMsg is empty, nothing
		// happens.
		if (context == null || checkLoginOrRedirect(context, 10)) {
			return;
		}
		if (MainFlags.hasArrearsOrder) {
			AppUtils.showPromptDialog(context, context.getString(R.string.tips_payment_arrears_order), null, true);
		} else if (!HomePresenter.isRoadParkingAvailable()) {
			FastParkActivity.getLauncher().start(context, 0);
		} else if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.show(errorMsg);
		}
	}

	public static void startUpdateService(Context context) {
		Intent mIntent = new Intent(context, UpdateService.class);
		// The integer 3 is passed under the "service" key for UpdateService to read.
		mIntent.putExtra("service", 3);
		context.startService(mIntent);
	}

	public static void postParkSuccessEvent() {
		// Each of the three post methods sends its own action string paired with the same
		// "CONSTANT_FLAG_PARK_ACTION" value. Subscribers tell the events apart by the action
		// string.
		RxBus.getDefault().post("com.lanlatro.epark.pub.park.success.acition",
				"CONSTANT_FLAG_PARK_ACTION");


	}

	public static void postParkRefreshEvent() {
		RxBus.getDefault().post("com.lanlatro.epark.pub.park.park.refresh.acition", "CONSTANT_FLAG_PARK_ACTION");
	}

	public static void postClockShowEvent() {
		RxBus.getDefault().post("com.lanlatro.epark.pub.park.clock.show.acition", "CONSTANT_FLAG_PARK_ACTION");
	}


	/**
	 * Dispatches a main-item type to its screen, and an unknown type does nothing. News, register,
	 * logo, parking guidance, off-road parking and car-life open without a login check. To-park
	 * relies on the check inside handleParkingEntry. Every other branch opens its screen only when
	 * checkLoginOrRedirect returns false.
	 */
	public static void navigateByMainItemType(Activity activity, int type) {
		if (type == MainItemInfo.MAIN_ITEM_TYPE_NEWS) {
			activity.startActivity(new Intent(activity, RefreshNewsActivity.class));
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_RECHARGE
				|| type == MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE) {
			if(!checkLoginOrRedirect(activity, 10))
			RechargeSubActivity.start(activity);
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE) {
			if (!checkLoginOrRedirect(activity, 10)) {
				BindPlatesActivity.start(activity);
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_BACK) {
			if (!checkLoginOrRedirect(activity, 10)) {
				RefreshBackRecordingActivity.launch(activity);
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD) {
			if(!checkLoginOrRedirect(activity, 10)){
				// ControlsHolder may supply a replacement screen for this item. A null result
				// falls back to the default activity, and the pay-for-other branch below follows
				// the same rule.
				Class className = ControlsHolder.getIntentControls().getTargetActivity("ITEM_MINE_PARK_RECORD");
				Intent intent = new Intent(activity,className == null ? RefreshStopRecordingActivity.class : className);
				activity.startActivity(intent);
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER) {
			if(!checkLoginOrRedirect(activity, 10)) {
				Class className = ControlsHolder.getIntentControls().getTargetActivity("ITEM_HOME_PAYMENT_OTHERS");
				Intent intent = new Intent(activity, className == null ? RefreshPayForOtherRecordingActivity.class : className);
				activity.startActivity(intent);
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_REGISTER) {
			RegisterActivity.start(activity);
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_COUPONNO) {
			if (!checkLoginOrRedirect(activity, 10)) {
				CouponSubActivity.start(activity);
			}
		}else if (type == MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY) {
			if (!checkLoginOrRedirect(activity, 10)) {
				SettingActivity.startWithAutoPay(activity);
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_TO_PARK) {
			handleParkingEntry(activity,"");
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD) {
			if (!checkLoginOrRedirect(activity, 10)) {
				activity.startActivity(new Intent(activity, RefreshContributionRecordActivity.class));
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP) {
			if (!AppUtils.checkLoginOrRedirect(activity, 10)) {
				AppUtils.startTargetActivity(activity, ReservedStopActivity.class);
			}
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_LOGO) {
			// Opens a fixed page in WebViewActivity through its "title" and "url" extras, with no
			// login needed.
			Intent mainQue = new Intent(activity, WebViewActivity.class);
			mainQue.putExtra("title", "示例公司");
			mainQue.putExtra("url", "http://www.company.example/about/about.html");
			activity.startActivity(mainQue);
		} else if (type == MainItemInfo.MAIN_ITEM_TYPE_PARKING_GUIDANCE) {
			ParkingNearActivity.start(activity);
		}else if (type == MainItemInfo.MAIN_ITEM_TYPE_ROAD_PARKING) {
			if (!checkLoginOrRedirect(activity, 10))
				activity.startActivity(new Intent(activity, ParkRoadList.class));
		}else if (type == MainItemInfo.MAIN_ITEM_TYPE_OFF_ROAD_PARKING) {
			activity.startActivity(new Intent(activity, BenthListActivity.class));
		}else if (type == MainItemInfo.MAIN_ITEM_TYPE_CAR_LIFE_SERVICE) {
			activity.startActivity(new Intent(activity, MapLifeActivity.class));
		}
	}

	/**
	 * "nexttype":1,//下一步操作，当点击活动时,会根据此参数进行跳转
	 * 1->注册,2->充值,3->停车，4->新闻，5->退款，6->绑定车牌，7->停车记录，8->代缴费，9->优惠卡，99->链接
	 * 跳转活动规则
	 *
	 * @param activity
	 * @param info
	 */
	public static void navigateByPromotion(Activity activity, ResPromotionEntity info) {
		// A non-empty nexttype takes priority. Codes 1 to 9 map to main-item types, "99" opens
		// acturl with no title, and any other code such as "10" does nothing. Only when nexttype
		// is empty does a non-empty acturl open, titled "活动". Null info returns at once.
		if (info == null) {
			return;
		}
		if (!TextUtils.isEmpty(info.nexttype)) {
			if ("1".equals(info.nexttype)) {//注册
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_REGISTER);
			} else if ("2".equals(info.nexttype)) {//充值
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
			} else if ("3".equals(info.nexttype)) {//停车
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_TO_PARK);
			} else if ("4".equals(info.nexttype)) {//新闻
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_NEWS);
			} else if ("5".equals(info.nexttype)) {//退款
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_BACK);
			} else if ("6".equals(info.nexttype)) {//绑定车牌
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE);
			} else if ("7".equals(info.nexttype)) {//停车记录
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
			} else if ("8".equals(info.nexttype)) {//代缴费
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER);
			} else if ("9".equals(info.nexttype)) {//优惠卡
				AppUtils.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_COUPONNO);
			} else if ("99".equals(info.nexttype)) {
				Intent mindActivity = new Intent(activity, WebViewActivity.class);
				mindActivity.putExtra("url", info.acturl);
				activity.startActivity(mindActivity);
			}

		} else if (!TextUtils.isEmpty(info.acturl)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", info.acturl);
			intent.putExtra("title","活动");
			activity.startActivity(intent);
		}
	}

	public static void dialPhone(Context context,String phone){
		// ACTION_DIAL only fills in the number in the dialer and places no call, so no call
		// permission is needed. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * MoneyUtils.getDistance takes longitude before latitude, so the arguments are reordered. Any
	 * empty input returns "". A result over 1000 is shown in km (1500 becomes
	 * formatNumber("1.5")+"km"), and 1000 or less is shown in m. Text that passes these checks but
	 * is not a number makes Double.parseDouble throw NumberFormatException, which is not caught
	 * here.
	 */
	public static String formatDistance(String mylat, String mylong, String otherlat,
										String otherlong) {
		String result = "";
		if (TextUtils.isEmpty(mylong) || TextUtils.isEmpty(mylat)
				|| TextUtils.isEmpty(otherlat) || TextUtils.isEmpty(otherlong)) {
			return result;
		}
		// Turning dots into spaces and splitting counts the parts. Only the other point's values
		// are checked: "120.3.5" gives three parts and returns "".
		String[] longValue = otherlong.replace(".", " ").split(" ");
		String[] latValue = otherlat.replace(".", " ").split(" ");
		if (longValue.length > 2 || latValue.length > 2) {
			return result;
		}
		double distance = MoneyUtils.getDistance(Double.parseDouble(mylong), Double
				.parseDouble(mylat), Double.parseDouble(otherlong),Double
						.parseDouble(otherlat));
		if (distance > 1000) {
			result = MoneyUtils.formatNumber(distance / 1000 + "") + "km";
		} else {
			result = MoneyUtils.formatNumber(distance + "") + "m";
		}
		return result;
	}


	/*
	    传入米
	 */
	public static String formatDistanceMeters(String distance) {
		String result = "";
		if (TextUtils.isEmpty(distance)) {
			return result;
		}
		double dist = 0;
		// A parse failure clears distance so that the next emptiness check returns "". Examples:
		// "2500" gives formatNumber("2.5")+"km", and "800" passes "800.0" to formatNumber with
		// "m".
		try{
			dist = Double.parseDouble(distance);
		}catch (Exception e){
			distance = "";
		}
		if (TextUtils.isEmpty(distance)){
			return result;
		}
		if (dist > 1000) {
			result = MoneyUtils.formatNumber((dist / 1000) + "") + "km";
		} else {
			result = MoneyUtils.formatNumber(dist + "") + "m";
		}
		return result;
	}

	/**
	 * Check that the specified package is installed
	 * 
	 * @param context
	 * @param packageName
	 * @return true if installed, otherwise false
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {
		// Collects the names of every package the PackageManager reports, then checks for a match.
		// A null list gives false. On Android 11 and later, package visibility rules limit which
		// packages appear.
		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				packageNames.add(packageInfos.get(i).packageName);
			}
		}
		return packageNames.contains(packageName);
	}

	/**
	 * Intent for the specified packageName.
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	private static Intent getLaunchIntent(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is missing or has no launcher
		// activity.
		return packageManager.getLaunchIntentForPackage(packageName);
	}

	public static void openAppOrMarket(Activity activity,String packageName) {
		Intent launchIntent = getLaunchIntent(activity, packageName);
		if(launchIntent!=null){
			activity.startActivity(launchIntent);
		}else{
			Uri uri = Uri.parse("market://details?id="+packageName);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}
}
