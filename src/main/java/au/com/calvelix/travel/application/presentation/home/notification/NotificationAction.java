/*
 * Base type for notification actions; its one subtype here, Setting, carries a single int value
 * that is set once in its constructor.
 */
package au.com.calvelix.travel.application.presentation.home.notification;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class NotificationAction {

    @StabilityInferred(parameters = 1)
    public static final class Setting extends NotificationAction {
        public final int value;

        public Setting(int value) {
            this.value = value;
        }
    }
}
