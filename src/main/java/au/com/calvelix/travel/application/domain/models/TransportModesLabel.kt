package au.com.calvelix.travel.application.domain.models

/** The analytics label of a set of transport modes (see [analyticsTag]). */
fun transportModesLabel(modes: Set<TransportMode>): String = modes.analyticsTag()
