package f6

/** The on-demand graph's remote module marker under the name the booking-confirm screen uses. */
typealias ComposeFactoryHolder = app.compose.stability.ComposeStabilityMarker
