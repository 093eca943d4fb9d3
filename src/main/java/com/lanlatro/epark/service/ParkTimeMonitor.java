/*
 * Listens on the shared RxBus for ResTimeInfo events with one tag and hands each one to the
 * Handler given to the constructor, as a Message on the main thread. subscribe2 builds the stream.
 * dispatchTime turns the signed parktime into an absolute time plus a sign code in arg1, and
 * lowers a positive countdown by one. release drops the handler and ends the stream.
 */
package com.lanlatro.epark.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanlatro.epark.http.mode.ResTimeInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusEvent;

/**
 * Describe:订阅RxBus获取与当前停车相关的停车时长事件，通过handler发给订阅的组件处。
 */
public class ParkTimeMonitor {

	/** 路内、路外 停车时间 action **/
	public static final String ACTION_ROAD_TIME ="com.lanlatro.epark.pub.times.acition.one.all.roadhuangdao";
	public static final String ACTION_PARKLOT_TIME ="com.lanlatro.epark.pub.times.acition.one.all.parklothuangdao";
	/** Message.arg1：停车时长为正/负 **/
	public static final int POSITIVE_TIME_ARG =3;
	/**
	 * arg1 is 3 when parktime is 0 or more and 4 when it is negative, because time itself always
	 * holds the absolute value.
	 */
	public static final int NEGATIVE_TIME_ARG =POSITIVE_TIME_ARG+1;
	protected Subscription subscription;
	private Handler handler;
	public ParkTimeMonitor(){}
	public ParkTimeMonitor(Handler handler){
		this.handler=handler;
	}

	/**
	 * 订阅指定tag的停车时长事件
	 */
	public void subscribe2(Context context ,String tag){
		// The field keeps only the latest subscription, and that is the one release ends.
		subscription = RxBus.getDefault().getObservable()
				.onBackpressureLatest()
				.subscribeOn(Schedulers.io())
				.filter(new Func1<RxBusEvent, Boolean>() { //只接收ResTimeInfo类型且tag匹配的事件
					@Override
					public Boolean call(RxBusEvent rxBusEvent) {
						// Only an obj whose class is exactly ResTimeInfo passes, not a subclass;
						// tag must be non-null because equals is called on it.
						return ResTimeInfo.class.equals(rxBusEvent.getObj().getClass())
								&& tag.equals(rxBusEvent.getTag());
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<RxBusEvent>() {

					@Override
					public void call(RxBusEvent o) {
						onEvent(o);
					}


					public void onEvent(RxBusEvent o) {
						ResTimeInfo resTimeInfo= (ResTimeInfo) o.getObj();
						dispatchTime(resTimeInfo);
					}
				});

	}

	/**
	 * 分发停车时间数据给目标页面刷新界面
	 * @param resTimeInfo
	 */
	private void dispatchTime(ResTimeInfo resTimeInfo){
		Message message=Message.obtain();
		// For example, parktime -125 gives time 125 with arg1 NEGATIVE_TIME_ARG, and parktime 0
		// gives time 0 with arg1 POSITIVE_TIME_ARG.
		long rTimes=resTimeInfo.parktime;
		/*停车时长非负*/
		if(resTimeInfo.parktime>=0){
			message.arg1=POSITIVE_TIME_ARG;
		}else {
			/*负数取绝对值*/
			rTimes=resTimeInfo.parktime*-1;
			message.arg1=NEGATIVE_TIME_ARG;
		}
		resTimeInfo.time=rTimes;
		message.obj=resTimeInfo;
		/*有倒计时则减一*/
		if(resTimeInfo.countdown!=null && resTimeInfo.countdown>0){
			// A countdown of 1 becomes 0 here and later events leave it at 0; a null countdown
			// stays null.
			resTimeInfo.countdown--; // 减去一次倒计时
		}
		// With no handler, for example after release, the obtained message is not sent.
		if(handler!=null){
			handler.sendMessage(message);
		}
	}

	/** 释放资源 */
	public void release() {
		if (handler!=null) {
			handler=null;
		}
		if (subscription!=null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

}
