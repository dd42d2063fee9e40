package toggle

import android.view.View

/**
 * A screen part holding two controls that are enabled and disabled together (ActionRunnable of
 * any kind but 0 applies [enabled] to both).
 */
interface ToggleHost {
    val controls: Pair<View, View>
    val enabled: Boolean
}
