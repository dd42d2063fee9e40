/*
 * Suspending Kotlin functions as seen from Java. Each takes a Continuation and returns either its
 * result or the coroutine suspension marker, hence the nullable Object return type.
 */
package app.remoteconfig3;

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationInboxSource {
    @Nullable
    Object fetchInboxItems(@NotNull String id, @NotNull Continuation<? super java.util.List<NotificationInboxItem>> $completion);

    /**
     * Looks up a single item by int index rather than by String id.
     */
    @Nullable
    Object getInboxItem(int index, @NotNull Continuation<? super NotificationInboxItem> continuation);
}
