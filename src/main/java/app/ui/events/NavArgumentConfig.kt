/*
 * Builder block that sets the navigation argument type to an NavArgType instance.
 */
package app.ui.events

import androidx.navigation.NavArgumentBuilder
import ondemand.navtype.NavArgType

object NavArgumentConfig : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavArgType(false)
    }
}
