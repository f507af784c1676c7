/*
 * Runs as a GcmNetworkManager task that posts a notification inviting the user back to analyse
 * talks and opens TopActivity when tapped.
 */
package garlatix.line;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

public class MyTaskService extends GcmTaskService {
    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
    }

    @Override
    public int onRunTask(TaskParams params) {

        Intent intent = new Intent(getApplicationContext(), TopActivity.class);
        // Request code 0 and no flags; tapping the notification launches TopActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("L.Checker")
                .setWhen(System.currentTimeMillis())
                .setContentTitle("LINEを使ったらトークを分析♪")
                .setContentText("お久しぶりです。トーク分析してみませんか？")
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // cancelAll first clears this app's earlier notifications. The fixed id R.string.app_name
        // means repeated runs replace one notification instead of stacking them.
        notificationManager.cancelAll();
        notificationManager.notify(
                R.string.app_name,
                notification);

        // Reporting success tells GcmNetworkManager that this run needs no retry.
        return GcmNetworkManager.RESULT_SUCCESS;
    }
}
