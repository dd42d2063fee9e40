/*
 * Maps a notification origin to Origin2: HOME becomes MANAGE, and every other origin, including
 * any new one, becomes MORE.
 */
package au.com.calvelix.travel.application.presentation.notification

import app.galrinia.flow.GalriNiaState

object NotificationOriginMapper {
    @JvmStatic
    fun mapOrigin(origin: NotificationState.Origin): GalriNiaState.Origin2 = when (origin) {
        NotificationState.Origin.HOME -> GalriNiaState.Origin2.MANAGE
        else -> GalriNiaState.Origin2.MORE
    }
}
