package app.ui.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R

/**
 * A card of the static maps screen: its mode icon, its title and the maps it lists, in row order.
 * The constant's name, lowercased, is the section name reported to analytics.
 */
enum class StaticMapsSection(
    @DrawableRes val iconId: Int?,
    @StringRes val titleId: Int,
    val mapSet: Set<ClickableItem>
) {
    TRAINS(R.drawable.ic_train, R.string.static_maps_section_trains,
        linkedSetOf(ClickableItem.TRAIN_NETWORK_MAP, ClickableItem.REGIONAL_TRAIN_NETWORK_MAP)),
    METRO(R.drawable.ic_metro, R.string.static_maps_section_metro,
        linkedSetOf(ClickableItem.METRO_NETWORK_MAP)),
    BUSES(R.drawable.ic_bus_normal, R.string.static_maps_section_buses,
        linkedSetOf(ClickableItem.BUS_NETWORK_MAPS)),
    FERRIES(R.drawable.ic_ferry, R.string.static_maps_section_ferries,
        linkedSetOf(ClickableItem.FERRY_NETWORK_MAP)),
    LIGHT_RAIL(R.drawable.ic_lightrail, R.string.static_maps_section_light_rail,
        linkedSetOf(ClickableItem.LIGHT_RAIL_NETWORK_MAP))
}
