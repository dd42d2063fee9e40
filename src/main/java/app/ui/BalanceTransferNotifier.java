/*
 * Contract for the balance transfer notification: creating and querying its Android channel,
 * setting its id, message and silent flag, and showing, updating, dismissing or clearing it. Every
 * method is abstract, so all behaviour lies with implementations.
 */
package app.ui;

import android.app.NotificationChannel;

import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification;

public interface BalanceTransferNotifier {
    void updateNotification();

    boolean isChannelCreated();

    String getChannelName();

    void cancelAll();

    NotificationChannel getNotificationChannel(String channelId);

    void setMessage(String message);

    void dismissNotification();

    void setNotificationId(int notificationId);

    String getChannelId();

    void showBalanceTransfer(BalanceTransferNotification balanceTransferNotification);

    void clearNotification();

    void showNotification();

    boolean isShowing();

    void createNotificationChannel();

    void setSilent(boolean silent);
}
