/*
 * Receives push messages from EPushManager and turns some of them into system notifications.
 * register stores the context and starts the push connection with this object as the listener.
 * onPushMessage then sends type 2 messages to a plain big-text notification and type 3 feedback
 * replies to a full-screen notification whose tap opens FeedbackDetailsActivity. Both display
 * paths share the title, text and ticker helpers, the id sequence, and one channel created on
 * first use on Android O and later. bind and unbind only forward to EPushManager to attach or
 * detach a user id.
 */
package com.lanlatro.epark.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.ecar.epark.epushlib.EPushManager;
import com.ecar.epark.epushlib.model.PushMessage;
import com.ecar.epark.epushlib.receiver.EPushReceiver;
import com.lanlatro.epark.mine.ui.activity.FeedbackDetailsActivity;
import com.lanlatro.epark.pub.huangdao.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息的监听，包括通知栏消息的显示
 *
 */
public class PushNotifier implements EPushReceiver.OnPushMessageListener {
    /**
     * Only types 2 and 3 are displayed; a message of any other type reaches onPushMessage and is
     * dropped.
     */
    private static final int TYPE_NOTICE = 2;
    private static final int TYPE_FEEDBACK = 3;
    /**
     * Static, so every instance draws from one counter, which starts at a random value in 0..998.
     */
    private static final AtomicInteger notificationSequence = new AtomicInteger(new Random().nextInt(999));
    /**
     * Created by whichever display method runs first on Android O and later, then reused by both.
     * It is reset to null when the notification service is unavailable, so the next call tries
     * again.
     */
    private NotificationChannel channel;
    /**
     * Set only by register. getContext dereferences it, so register must run before any message is
     * handled.
     */
    private Context context;

    private Context getContext() {
        return context.getApplicationContext();
    }

    public void register(Context context, String serverUrl, int unitId, String terminalNo) {
        this.context = context;
        EPushManager.setListener(getContext(), this);
        EPushManager.start(serverUrl, unitId, terminalNo);
    }

    public static boolean bind(Context context, String userId) {
        return EPushManager.bind(context, userId);
    }

    public static void unbind(Context context) {
        EPushManager.unbind(context);
    }

    @Override
    public void onPushMessage(@NonNull PushMessage message) {
        // Messages with empty content are dropped before the type check. This includes feedback
        // replies, even though their shown text is fixed and does not use the content.
        if (!TextUtils.isEmpty(message.getContent())) {
            int messageType = message.getType();
            switch (messageType) {
                case TYPE_NOTICE:
                    showNotification(getContext(), message, messageType);
                    break;
                case TYPE_FEEDBACK:
                    showFullScreenNotification(getContext(), message, messageType);
                    break;
            }
        }
    }

    /**
     * Only a feedback message with a non-empty id yields an intent, and that id goes to the
     * activity under the extra "id". In every other case the method returns null and the caller
     * falls back to its own intent. NEW_TASK is needed because the context passed here comes from
     * getContext, the application context.
     */
    private PendingIntent createContentIntent(Context context, PushMessage message) {
        Intent intent = null;
        int messageType = message.getType();
        switch (messageType) {
            case TYPE_FEEDBACK:  // 意见反馈消息
                String feedbackId = message.getId();
                if (!TextUtils.isEmpty(feedbackId)) {
                    intent = new Intent(context, FeedbackDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", feedbackId);
                }
                break;
            default:
                break;
        }
        if (null != intent) {
            // The request code is derived from the feedback id, so each feedback notification
            // keeps its own "id" extra while FLAG_UPDATE_CURRENT refreshes the same feedback.
            return PendingIntent.getActivity(context, message.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return null;
        }
    }

    /**
     * The sequence modulo 999 yields 0..998, so type 3 gives ids 3000..3998. Ids advance per push
     * from a random start, so they repeat only after 999 pushes in one process.
     */
    private int buildNotificationId(int messageType) {
        // Masking with Integer.MAX_VALUE clears the sign bit, so the remainder stays non-negative
        // after the counter wraps past Integer.MAX_VALUE. A type 2 notice therefore gets an id in
        // 2000..2998.
        return messageType * 1000 + ((notificationSequence.getAndIncrement() & Integer.MAX_VALUE) % 999);
    }

    private String getTitle(Context context, PushMessage message) {
        // A null or empty title falls back to the app name string.
        String title = message.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        return title;
    }

    private String getContentText(Context context, PushMessage message) {
        // Feedback replies always show a fixed prompt saying the feedback got a reply. Other types
        // show the pushed content, and null content becomes an empty string.
        String contentText = null;
        int messageType = message.getType();
        switch (messageType) {
            case TYPE_FEEDBACK:
                contentText = "您的意见反馈得到了回复，快去查看吧";
                break;

        }
        if (contentText == null) {
            contentText = message.getContent(); // 推送内容
        }
        if (TextUtils.isEmpty(contentText)) {
            contentText = "";
        }
        return contentText;
    }

    private String getTicker(Context context, PushMessage message) {
        // Feedback gets the same fixed text as getContentText, and every other type delegates to
        // it, so the ticker always equals the content text.
        String ticker = null;
        int messageType = message.getType();
        switch (messageType) {
            case TYPE_FEEDBACK:
                ticker = "您的意见反馈得到了回复，快去查看吧";
                break;

        }
        if (ticker == null) {
            ticker = getContentText(context, message);
        }
        return ticker;
    }

    public void showNotification(Context context, PushMessage message, int messageType) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()) { // 未开启通知栏弹窗，不显示
            return;
        }
        int notificationId = buildNotificationId(messageType);
        // 通知的标题
        String title = getTitle(context, message);
        // 通知的内容
        String contentText = getContentText(context, message);
        // 通知的ticker
        String ticker = getTicker(context, message);
        Notification notification;
        // Android O and later need a channel id, so this branch uses the platform builder with the
        // shared channel. Older versions take the compat builder with default sound, vibration and
        // lights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == channel) {
                channel = new NotificationChannel("com.lanlatro.epark.pub.huangdao", "huangdao", NotificationManager.IMPORTANCE_HIGH);
                // On O and later the channel's settings govern alerting, so notifications from
                // this branch are silent with lights and vibration. The pre-O branch instead asks
                // for the default sound.
                channel.setSound(null, null);
                channel.enableLights(true);
                channel.enableVibration(true);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != nm) {
                    nm.createNotificationChannel(channel);
                } else {
                    channel = null;
                }
            }
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(contentText);
            // The channel id here must match the one created above, or the notification has no
            // channel to post to. Unlike the full-screen variant, no content intent is set.
            Notification.Builder builder = new Notification.Builder(context, "com.lanlatro.epark.pub.huangdao")
                    .setSmallIcon(com.lanlatro.epark.pub.huangdao.R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.lanlatro.epark.pub.huangdao.R.drawable.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(contentText)
                    .setTicker(ticker)
                    .setAutoCancel(true)
                    .setStyle(style);
            notification = builder.build();
        } else {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(contentText);
            // The single-argument compat builder carries no channel id and is used only below
            // Android O.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(com.lanlatro.epark.pub.huangdao.R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.lanlatro.epark.pub.huangdao.R.drawable.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(contentText)
                    .setTicker(ticker)
                    .setAutoCancel(true)
                    .setStyle(style)
                    // 使用默认的声音、震动和LED灯
                    .setDefaults(Notification.DEFAULT_ALL);
            notification = builder.build();
        }

        // The id differs per push, so each message adds a new entry instead of replacing the
        // previous one.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 锁屏可弹出全屏通知
     */
    private void showFullScreenNotification(Context context, PushMessage message, int messageType) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()) { // 未开启通知栏弹窗，不显示
            return;
        }
        int notificationId = buildNotificationId(messageType);
        // 通知的标题
        String title = getTitle(context, message);
        // 通知的内容
        String contentText = getContentText(context, message);
        // 通知的ticker
        String ticker = getTicker(context, message);
        // 空的Intent，用作全屏通知
        Intent fullScreenIntent = new Intent();
        // The request code is the message type, so every full-screen notification of one type
        // shares this PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, messageType, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = createContentIntent(context, message);
        // Without a feedback id, the empty full-screen intent also serves as the tap action.
        if (null == contentIntent) {
            contentIntent = fullScreenPendingIntent;
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel setup as in showNotification; whichever display method runs first
            // creates the channel for both.
            if (null == channel) {
                channel = new NotificationChannel("com.lanlatro.epark.pub.huangdao", "huangdao", NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.enableLights(true);
                channel.enableVibration(true);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != nm) {
                    nm.createNotificationChannel(channel);
                } else {
                    channel = null;
                }
            }
            // Passing true with the full-screen intent marks it high priority, and public
            // visibility shows the full content on the lock screen.
            Notification.Builder builder = new Notification.Builder(context, "com.lanlatro.epark.pub.huangdao")
                    .setSmallIcon(com.lanlatro.epark.pub.huangdao.R.drawable.ic_launcher)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(contentText)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    // 设置通知类别为消息
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    // 此属性表示该通知在锁屏时具体显示方式
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    // 设置全屏通知
                    .setFullScreenIntent(fullScreenPendingIntent, true);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(com.lanlatro.epark.pub.huangdao.R.drawable.ic_launcher)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(contentText)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    // 使用默认的声音、震动和LED灯
                    .setDefaults(Notification.DEFAULT_ALL)
                    // 设置通知优先级
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    // 设置通知类别为消息
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    // 此属性表示该通知在锁屏时具体显示方式
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    // 设置全屏通知
                    .setFullScreenIntent(fullScreenPendingIntent, true);
            notification = builder.build();
        }

        // Each push takes a fresh id from buildNotificationId, so feedback replies stack instead
        // of replacing each other, while their tap intents are keyed by feedback id.
        notificationManager.notify(notificationId, notification);
    }
}
