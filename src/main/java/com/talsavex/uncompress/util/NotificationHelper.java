/*
 * Posts progress notifications, either as plain notifications or as a service's foreground
 * notification, and removes them again. The NotificationManager is looked up once and kept in a
 * static field, so later calls reuse it whatever context they pass. On Android O and later,
 * building a notification first creates its channel. Creating a channel id that already exists
 * does not change that channel's importance or sound.
 */
package com.talsavex.uncompress.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talsavex.uncompress.R;

public class NotificationHelper {


    private static NotificationManager notificationManager;

    /**
     * 取消通知
     */
    public static void cancelNotification(Context context, int notificationId) {
        // When the context is a Service, stopForeground(true) also removes the foreground
        // notification and lets the service leave foreground state.
        getNotificationManager(context).cancel(notificationId);
        if (context instanceof Service) {//在服务中时，同时停止前台服务
            Service service = (Service) context;
            service.stopForeground(true);
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        // Lazy cache: the first caller's context supplies the system service, and it is never
        // cleared afterwards.
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    private static NotificationCompat.Builder createNotificationBuilder(Context context, String title, String content, String channelId) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name is used as the channel's visible name. Its settings apply only when
            // this id is created for the first time.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.canBypassDnd();//是否绕过，请勿打扰模式
            notificationChannel.enableLights(false);//闪光
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
            notificationChannel.canShowBadge();//桌面launcher消息角标
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);
            getNotificationManager(context).createNotificationChannel(notificationChannel);
        }
        // With auto-cancel off, tapping the notification does not dismiss it, so
        // cancelNotification is the way to remove it.
        builder = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(false)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_icon_logo);
        return builder;
    }

    public static void showProgressNotification(Context context, String title, String content,
                                                int notificationId, String channelId,
                                                int current, int totalProgress,
                                                boolean notifyOnly) {
        // When notifyOnly is false, context must be a Service or the cast below throws
        // ClassCastException.
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context, title, content, channelId);
        // Later updates with the same id then change the bar silently, without sounding again.
        notificationBuilder.setOnlyAlertOnce(true);// 仅仅该通知第一次提交通知再响铃，以后update改通知不再响铃
        notificationBuilder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        // Arguments are max then progress, so current 30 of total 120 fills a quarter of the bar.
        // Passing false keeps the bar determinate.
        notificationBuilder.setProgress(totalProgress, current, false);
        notificationBuilder.setWhen(System.currentTimeMillis());
        if (!notifyOnly)
            ((Service) context).startForeground(notificationId, notificationBuilder.build());
        else
            getNotificationManager(context).notify(notificationId, notificationBuilder.build());
    }


}
