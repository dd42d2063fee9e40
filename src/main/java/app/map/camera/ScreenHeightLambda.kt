/*
 * Reads the activity's current display height in pixels on each call.
 */
package app.map.camera

class ScreenHeightLambda(private val mapCameraController: MapCameraController) : () -> Int {
    override fun invoke(): Int = mapCameraController.activity.resources.displayMetrics.heightPixels
}
