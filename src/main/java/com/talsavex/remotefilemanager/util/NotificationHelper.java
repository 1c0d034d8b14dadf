/*
 * Builds and posts the notification shown by a foreground service, and creates its channel on
 * Android O and later. showNotification either promotes the calling Service to the foreground with
 * the notification or, for updates, posts it again under the same id. cancelNotification removes
 * it and ends the foreground state. The NotificationManager is looked up once and cached in a
 * static field.
 */
package com.talsavex.remotefilemanager.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talsavex.remotefilemanager.R;

public class NotificationHelper {
    private static NotificationManager notificationManager;

    /**
     * stopForeground(true) also removes the notification tied to the foreground state. A context
     * that is not a Service only gets the cancel.
     */
    public static void cancelNotification(Context ctx, int nid) {
        getNotificationManager(ctx).cancel(nid);
        if (ctx instanceof Service) {
            ((Service) ctx).stopForeground(true);
        }
    }

    private static NotificationManager getNotificationManager(Context ctx) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        }
        return notificationManager;
    }

    /**
     * From O on, a channel must exist before posting, so the channel is registered on every call.
     * Registering an existing id again leaves the user's channel settings as they are. The channel
     * is named after the package and uses default importance, no lights, no vibration and no
     * sound, and it is set to bypass Do Not Disturb. autoCancel is off, so a tap does not dismiss
     * the notification, and the content intent is attached only when one is given.
     */
    private static NotificationCompat.Builder buildNotification(Context ctx, String title,
                                                                String msg, String CHANNEL_ID, PendingIntent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel;

            mChannel = new NotificationChannel(CHANNEL_ID, ctx.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            boolean disableDoNotDisturb = true;
            if (disableDoNotDisturb && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//            //设置在绕过免打扰
                mChannel.canBypassDnd();//可否绕过
            }
            boolean disLight = false;
            if (disLight) {
                //需要屏幕交互时是否显示通知指示灯。
                mChannel.enableLights(true);
            } else {
                mChannel.enableLights(false);
            }
            int ACCESS = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mChannel.setLockscreenVisibility(ACCESS);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mChannel.canShowBadge();
            }
            // 设置震动
            if (disLight) {
                //是否需要为该频道的通知启用振动。
                mChannel.enableVibration(true);
            } else {
                mChannel.enableVibration(false);
            }
            mChannel.setSound(null, null);
            mChannel.getGroup();
            boolean disDoNotDisturb = true;
            if (disDoNotDisturb) {
                mChannel.setBypassDnd(true);

            }
            getNotificationManager(ctx).createNotificationChannel(mChannel);
        }
        if (intent!=null) {
            return new NotificationCompat.Builder(ctx, CHANNEL_ID)
                    .setAutoCancel(false)
                    .setContentTitle(title)
                    .setContentIntent(intent)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.ic_service);
        }
        else {
            return new NotificationCompat.Builder(ctx, CHANNEL_ID)
                    .setAutoCancel(false)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.ic_service);
        }
    }

    /**
     * When isUpdate is false, ctx must be a Service, because it is cast to start the foreground
     * state with this notification under nid. When isUpdate is true, notify replaces the
     * notification that has the same nid. setOnlyAlertOnce stops repeated updates from alerting
     * again.
     */
    public static void showNotification(Context ctx, String title, String msg, int nid,
                                        String channelId, boolean isUpdate, PendingIntent intent) {
        NotificationCompat.Builder builder = buildNotification(ctx, title, msg, channelId, intent);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        builder.setWhen(System.currentTimeMillis());
        if (!isUpdate) {
            ((Service) ctx).startForeground(nid, builder.build());
        } else {
            getNotificationManager(ctx).notify(nid, builder.build());
        }
    }

}
