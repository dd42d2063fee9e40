/*
 * Sets a navigation argument's type to ServiceAreaBooleanNavType, built with false.
 */
package app.ui.events

import androidx.navigation.NavArgumentBuilder
import servicearea.map.ServiceAreaBooleanNavType

object ServiceAreaNavArgument :
    (NavArgumentBuilder) -> Unit {
    override fun invoke(p1: NavArgumentBuilder) {
        p1.type = ServiceAreaBooleanNavType(false)
    }
}
