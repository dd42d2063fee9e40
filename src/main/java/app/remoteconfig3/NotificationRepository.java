package app.remoteconfig3;

import androidx.annotation.WorkerThread;

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails;
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationRepository {
    @WorkerThread
    void saveSubscriptions(@NotNull List<NotificationSubscriptionDetails> subscriptions);

    /**
     * Raw ArrayList, as is getGalriNia; the caller has to cast the elements.
     */
    @NotNull
    ArrayList getSubscriptions();

    @NotNull
    io.reactivex.rxjava3.subjects.BehaviorSubject observeChanges();

    @WorkerThread
    void clearSubscriptions();

    @NotNull
    ArrayList getGalriNia();

    void refresh();

    @WorkerThread
    void saveGalriNia(@NotNull List<SmartNotification> notifications);

    /**
     * Declares a checked Exception, so callers must catch or rethrow it.
     */
    boolean updateSubscription(@NotNull NotificationSubscriptionDetails details) throws Exception;

    /**
     * The key may be null, but the result is never null.
     */
    @WorkerThread
    @NotNull
    AbstractList findSubscriptions(@Nullable String key);

    @WorkerThread
    void setEnabled(@Nullable String key, boolean enabled);

    boolean isEnabled();

    /**
     * Registers the device's push token with the notification server; subscribe asks the server to
     * send notifications to it.
     */
    void setNotificationRead(@Nullable String fcmToken, boolean subscribe);
}
