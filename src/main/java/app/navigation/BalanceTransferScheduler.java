/*
 * Schedules exact alarms that deliver stored balance-transfer reminders to
 * NotificationAlarmReceiver, cancels those alarms, and creates or removes the notification
 * channels the reminders use. BalanceTransferStore holds the reminders and some flags, and several
 * methods only read or write it. Each reminder's request code identifies its broadcast
 * PendingIntent. So showBalanceTransfer and cancelAll, which arm alarms, and clearNotification,
 * which cancels them, must build intents with the same receiver, action and request code. Arming
 * enables the receiver component and clearNotification disables it.
 */
package app.navigation;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import app.remoteconfig3.BalanceTransferStore;
import app.ui.BalanceTransferNotifier;
import app.ui.ResourceProvider;
import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification;
import au.com.calvelix.travel.application.presentation.common.receivers.NotificationAlarmReceiver;

import java.util.Calendar;
import java.util.Iterator;

import javax.inject.Inject;

public final class BalanceTransferScheduler implements BalanceTransferNotifier {
    public final Context context;
    public final ResourceProvider resources;
    public final BalanceTransferStore repository;

    @Inject
    public BalanceTransferScheduler(Context context, AndroidResourceProvider androidResourceProvider, BalanceTransferStore balanceTransferStore) {
        this.context = context;
        this.resources = androidResourceProvider;
        this.repository = balanceTransferStore;
    }

    @Override // app.ui.BalanceTransferNotifier
    public final boolean isChannelCreated() {
        // Answered from the store's pending flag, not from NotificationManager.
        return this.repository.isTransferPending();
    }

    @Override // app.ui.BalanceTransferNotifier
    public final boolean isShowing() {
        return this.repository.hasTransfer();
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void setSilent(boolean enabled) {
        this.repository.setTransferPending(enabled);
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void dismissNotification() {
        this.repository.clearTransfers();
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void setMessage(String channelId) {
        // getSystemService can return null, in which case nothing is deleted.
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void showNotification() {
        NotificationSupport.prepareChannels();
        String channelName = getChannelName();
        Object[] args = new Object[0];
        // The channel-name string is passed as the channel id and the show-notification string as
        // its visible name. Creating a channel whose id already exists updates its name instead of
        // adding a second channel.
        NotificationChannel channel = NotificationChannels.createChannel(channelName, this.resources.getString(R.string.balance_transfer_scheduler_name_show_notification, args));
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void clearNotification() {
        Context context = this.context;
        ComponentName componentName = new ComponentName(context, NotificationAlarmReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        // Disables the alarm receiver; DONT_KILL_APP keeps the app running.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        BalanceTransferStore balanceTransferStore = this.repository;
        // Rebuilds each reminder's intent without the payload extra. PendingIntent matching
        // ignores extras and compares receiver, action and request code, so getBroadcast returns
        // the same PendingIntent that showBalanceTransfer registered.
        for (BalanceTransferNotification balanceTransferNotification : balanceTransferStore.getTransfers()) {
            Intent intent = new Intent(context, NotificationAlarmReceiver.class);
            intent.setAction("ACTION_BT_NOTIFICATION");
            // API 31+ requires a mutability flag; older APIs use FLAG_UPDATE_CURRENT alone.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, balanceTransferNotification.getRequestCode(), intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                // Cancelling the alarm alone leaves the PendingIntent alive; broadcast.cancel()
                // below also invalidates it for any other holder.
                alarmManager.cancel(broadcast);
            }
            broadcast.cancel();
        }
        // Reached only after every alarm is cancelled; an exception in the loop leaves the store
        // unmarked.
        balanceTransferStore.markTransfersRead();
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void createNotificationChannel() {
        BalanceTransferStore balanceTransferStore = this.repository;
        // Stored ids are parsed as int notification ids, so "42" cancels notification 42. A
        // non-numeric id throws NumberFormatException and refreshTransfers is skipped.
        Iterator<String> it = balanceTransferStore.getTransferIds().iterator();
        while (it.hasNext()) {
            NotificationManagerCompat.from(this.context).cancel(Integer.parseInt(it.next()));
        }
        balanceTransferStore.refreshTransfers();
    }

    @Override // app.ui.BalanceTransferNotifier
    @Nullable
    public final NotificationChannel getNotificationChannel(String channelId) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        if (notificationManager != null) {
            // Returns null when the service is missing or no channel has that id.
            return notificationManager.getNotificationChannel(channelId);
        }
        return null;
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void setNotificationId(int notificationId) {
        // Removes the store entry keyed by the decimal text of the id, so 7 removes "7". This
        // matches createNotificationChannel, which parses these same string keys back into int
        // notification ids.
        this.repository.removeTransfer(String.valueOf(notificationId));
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void showBalanceTransfer(@Nullable BalanceTransferNotification balanceTransferNotification) {
        // A null argument throws NullPointerException here, before the receiver is enabled or
        // anything is saved. The Calendar only round-trips the trigger time, so the alarm fires at
        // exactly getTriggerTimeInMillis().
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(balanceTransferNotification.getTriggerTimeInMillis());
        Context context = this.context;
        ComponentName componentName = new ComponentName(context, NotificationAlarmReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        // Re-enables the receiver that clearNotification() disables, without killing the app.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        int requestCode = balanceTransferNotification.getRequestCode();
        // The reminder travels as raw Parcel bytes rather than as a Parcelable extra, so the
        // receiver has to unmarshall them with the same field layout writeToParcel uses.
        // marshall() returns a byte copy, so recycling the Parcel next does not touch the extra.
        Parcel parcel = Parcel.obtain();
        balanceTransferNotification.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        intent.putExtra("EXTRA_BT_NOTIFICATION", bytes);
        intent.setAction("ACTION_BT_NOTIFICATION");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so rescheduling a reminder refreshes its payload instead of keeping the
        // old one.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        long timeInMillis = instance.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // On API 31+ the alarm is set only when exact alarms are permitted. Otherwise no alarm is
        // armed, yet the reminder is still saved below.
        if (alarmManager != null && (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms())) {
            // Wall-clock time that wakes the device, even while idle.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
        }
        this.repository.saveTransfer(balanceTransferNotification);
    }

    /**
     * Re-arms an exact alarm for every stored reminder from its saved trigger time, enabling the
     * receiver first. It saves nothing back to the store.
     */
    @Override // app.ui.BalanceTransferNotifier
    public final void cancelAll() {
        Context context = this.context;
        ComponentName componentName = new ComponentName(context, NotificationAlarmReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Calendar instance = Calendar.getInstance();
        for (BalanceTransferNotification balanceTransferNotification : this.repository.getTransfers()) {
            Intent intent = new Intent(context, NotificationAlarmReceiver.class);
            int requestCode = balanceTransferNotification.getRequestCode();
            Parcel parcel = Parcel.obtain();
            balanceTransferNotification.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            intent.putExtra("EXTRA_BT_NOTIFICATION", bytes);
            intent.setAction("ACTION_BT_NOTIFICATION");
            PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            // One Calendar is reused, so it must be reset from each reminder before the time is
            // read.
            instance.setTimeInMillis(balanceTransferNotification.getTriggerTimeInMillis());
            long timeInMillis = instance.getTimeInMillis();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            // Uses the same exact-alarm permission gate as showBalanceTransfer; reminders that
            // cannot be armed are skipped without notice.
            if (alarmManager != null && (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms())) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
            }
        }
    }

    @Override // app.ui.BalanceTransferNotifier
    public final void updateNotification() {
        NotificationSupport.prepareChannels();
        // Unlike showNotification, the id here is the dedicated channel string and the name is the
        // plain scheduler name.
        String channelId = getChannelId();
        Object[] args = new Object[0];
        NotificationChannel channel = NotificationChannels.createChannel(channelId, this.resources.getString(R.string.balance_transfer_scheduler_name, args));
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override // app.ui.BalanceTransferNotifier
    public final String getChannelId() {
        Object[] args = new Object[0];
        // Channel ids come from a string resource, so changing that resource creates a new channel
        // and leaves the old one on the device.
        return this.resources.getString(R.string.balance_transfer_scheduler_channel, args);
    }

    @Override // app.ui.BalanceTransferNotifier
    public final String getChannelName() {
        Object[] args = new Object[0];
        return this.resources.getString(R.string.balance_transfer_scheduler_channel_name, args);
    }
}
