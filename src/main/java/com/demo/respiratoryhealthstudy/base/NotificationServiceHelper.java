/*
 * Promotes a running Service to the foreground with a one-line notification on a high-importance
 * channel, and does so only on Android 8.0 and later.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import com.study.respiratory.R;

/**
 * <p> 描述：服务设置前台服务帮助类 </p>
 */
public abstract class NotificationServiceHelper {
    public static void showForegroundNotification(Service service, String text) {
        // Below API 26 nothing happens: no channel is created and the service is not made
        // foreground here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "respiratory_channel_id";
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "呼吸健康研究服务",
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists is allowed, so repeated calls are
            // harmless.
            notificationManager.createNotificationChannel(notificationChannel);
            // 通知效果
            Notification notification = new Notification.Builder(service, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(text)
                    .build();
            // The fixed id 1 means each call replaces the same notification.
            service.startForeground(1, notification);
        }
    }
}
