/*
 * Replays a SendNotificationsTitle call with the stored `onBack` and change flags whenever it is
 * invoked with a composer.
 */
package app.ui.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes [SendNotificationsTitle] with the [onBack] it was first called with.
 */
internal class SettingsActionRecomposer(
    private val onBack: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The `changed` argument is unused. The stored flags, with the lowest bit set, go through
     * updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        SendNotificationsTitle(
            onBack = onBack,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
