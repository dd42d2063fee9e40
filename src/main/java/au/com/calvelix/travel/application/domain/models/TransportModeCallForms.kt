package au.com.calvelix.travel.application.domain.models

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

/*
 * Call forms taking the mode set as an argument, for callers written against them; each one
 * runs the extension of the same meaning.
 */

/** The modes both origin and destination serve (only a metro and train set is narrowed). */
fun getMutualTransportModes(modes: Set<TransportMode>, origin: OpalLocation, destination: OpalLocation): Set<TransportMode> =
    modes.filterByLocationModes(origin, destination)

fun getStandardIconResId(modes: Set<TransportMode>): Int = modes.getStandardIconResId()

fun getAccessibilityResId(modes: Set<TransportMode>): Int = modes.getAccessibilityResId()
