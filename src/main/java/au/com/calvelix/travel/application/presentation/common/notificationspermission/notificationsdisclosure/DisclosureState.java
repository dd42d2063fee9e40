/*
 * Abstract state type for the notifications disclosure screen; its Default subclass carries no
 * data and is used through its one shared INSTANCE.
 */
package au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class DisclosureState {

    @StabilityInferred(parameters = 1)
    public static final class Default extends DisclosureState {

        @NotNull
        public static final DisclosureState.Default INSTANCE = new DisclosureState.Default();
    }

}
