/*
 * Base type for notification states; its one subtype here, Timed, carries a single int value that
 * is set once in its constructor.
 */
package au.com.calvelix.travel.application.presentation.home.notification;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class NotificationState {

    @StabilityInferred(parameters = 1)
    public static final class Timed extends NotificationState {
        public final int value;

        public Timed(int value) {
            this.value = value;
        }
    }
}
