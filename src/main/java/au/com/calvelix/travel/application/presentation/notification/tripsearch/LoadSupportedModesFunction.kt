package au.com.calvelix.travel.application.presentation.notification.tripsearch

/**
 * Reloads the supported transport modes; the retry action of the supported-modes error prompts.
 */
typealias LoadSupportedModesFunction = () -> Unit
