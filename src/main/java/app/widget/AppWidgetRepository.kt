package app.widget

/**
 * The app's home screen widgets that are placed.
 */
interface AppWidgetRepository {
    /** Ids of the placed departure board widgets; empty when none is placed. */
    fun getWidgetIds(): IntArray
}
