package au.com.calvelix.travel.widget.galretor

import app.contracts.AppServices

/**
 * Reacts to the departure board widget being placed: the analytics user property "widget" is set
 * to "departure_board", the value MainActivity sets on resume while a widget is placed.
 */
class GalreTorWidgetController(private val appServices: AppServices) {

    fun onWidgetEnabled() {
        appServices.analytics.setUserProperty("widget", "departure_board")
    }
}
