package power

import android.content.Context
import android.os.PowerManager

/**
 * Battery saver state of the device. While it is on, background refreshes are not made.
 */
object BatterySaveMode {
    @JvmStatic
    fun isOn(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.isPowerSaveMode == true
    }
}
