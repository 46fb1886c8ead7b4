package com.dralelin.news.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.R;
import com.dralelin.news.user.ui.ChatActivity;

import java.util.ArrayList;

/**
 * Singleton that shows one chat notification per sender and keeps each sender's pending messages
 * in memory.
 */
public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Maps a sender id to the ArrayList of UnreadCountEvent received since the last
     * removeNotification for that id. The SparseArray is raw, so reads need a cast.
     */
    private SparseArray messageGroups = new SparseArray();
    private static NotificationHelper instance;
    private static int pendingCount = 0;

    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The context passed on the first call is kept for the singleton's lifetime. Later contexts
     * are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null)
            instance = new NotificationHelper(context);
        return instance;
    }

    public static int getPendingCount() {
        return pendingCount;
    }

    public static void setPendingCount(int pendingCount) {
        NotificationHelper.pendingCount = pendingCount;
    }

    public void removeNotification(int notificationId) {
        // Drops the sender's list, so the next message from that sender starts the count again.
        // The notification already shown is not cancelled here.
        messageGroups.remove(notificationId);
        NotificationHelper.setPendingCount(0);
    }

    public void showNotification(UnreadCountEvent unreadModel) {
        Notification notification = new Notification(R.drawable.ic_launcher,
                unreadModel.getContent(), System.currentTimeMillis());
        RemoteViews contentVies = new RemoteViews(context.getPackageName(),
                R.layout.notification_remote_view_layout);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("infoId", unreadModel.getInfoId());
        intent.putExtra("unreadmodel", unreadModel);
        intent.putExtra("from_notification_exta", true);
        // Request code 0 with FLAG_UPDATE_CURRENT: all notifications share one PendingIntent. The
        // extras of the newest message replace earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView = contentVies;
        notification.contentIntent = pendingIntent;

        String msgText = "";
        // Example: the first message from a sender shows "Name:content"; the third shows
        // "[3条]Name:content".
        if (messageGroups.get(unreadModel.getSenderId()) != null) {
            ArrayList<UnreadCountEvent> arrayList = (ArrayList<UnreadCountEvent>) messageGroups
                    .get(unreadModel.getSenderId());
            arrayList.add(unreadModel);
            msgText = "[" + arrayList.size() + "条]" + unreadModel.getSenderName() + ":"
                    + unreadModel.getContent();
        } else {
            ArrayList<UnreadCountEvent> arrayList = new ArrayList<UnreadCountEvent>();
            arrayList.add(unreadModel);
            messageGroups.put(unreadModel.getSenderId(), arrayList);
            msgText = unreadModel.getSenderName() + ":" + unreadModel.getContent();
        }
        notification.tickerText = msgText;
        notification.contentView.setTextViewText(R.id.tv_notification_content, msgText);
        notification.contentView.setTextViewText(R.id.tv_notification_time,
                unreadModel.getTime());

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The sender id doubles as the notification id, so a new message from the same sender
        // replaces that sender's notification.
        notificationManager.notify(unreadModel.getSenderId(), notification);
        NotificationHelper.setPendingCount(unreadModel.getSenderId());
    }
}
