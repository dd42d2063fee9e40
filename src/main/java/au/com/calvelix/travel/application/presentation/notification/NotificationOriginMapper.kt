package au.com.calvelix.travel.application.presentation.notification

import app.galrinia.flow.GalriNiaState

/**
 * Only HOME maps to MANAGE. MORE, TP and DEPARTURE_BOARD all map to MORE.
 */
fun NotificationState.Origin.mapOrigin(): GalriNiaState.Origin = when (this) {
    NotificationState.Origin.HOME -> GalriNiaState.Origin.MANAGE
    else -> GalriNiaState.Origin.MORE
}
