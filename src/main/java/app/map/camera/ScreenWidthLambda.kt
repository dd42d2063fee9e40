package app.map.camera

/**
 * Reads the activity's current display width in pixels on each call.
 */
class ScreenWidthLambda(private val mapCameraController: MapCameraController) : () -> Int {
    override fun invoke(): Int = mapCameraController.activity.resources.displayMetrics.widthPixels
}
