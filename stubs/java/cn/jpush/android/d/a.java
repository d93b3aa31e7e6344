package cn.jpush.android.d;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Stand-in for the push SDK's notifications: c() whether the app may notify, a() shows the message.
 */
public final class a {

    private a() {
    }

    public static boolean c(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void a(Context context, cn.jpush.android.data.a entity) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(entity.m)
                .setContentText(entity.i)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(entity.id == null ? 0 : entity.id.hashCode(), notification);
    }
}
