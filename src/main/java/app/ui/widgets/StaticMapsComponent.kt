package app.ui.widgets

import au.com.calvelix.travel.application.presentation.help.staticmaps.StaticMapsActivity

/**
 * Injects the static maps screen.
 */
interface StaticMapsComponent {
    fun inject(staticMapsActivity: StaticMapsActivity)
}
