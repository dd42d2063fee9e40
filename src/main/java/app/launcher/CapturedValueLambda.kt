package app.launcher

import galretor.GalreTorWidgetData

class CapturedValueLambda(private val value: GalreTorWidgetData) {

    // ignores the current data and always yields the captured value
    suspend operator fun invoke(current: GalreTorWidgetData): GalreTorWidgetData {
        return value
    }
}
