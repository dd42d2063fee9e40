package app.ui.widgets

import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R

/**
 * One row of a static maps section: the text shown on the row and the address of the map it
 * opens. The constant's name, lowercased, is the item name reported to analytics.
 */
enum class ClickableItem(@StringRes val descriptionId: Int, @StringRes val urlId: Int) {
    TRAIN_NETWORK_MAP(R.string.static_maps_train_network_map, R.string.static_maps_train_network_map_url),
    REGIONAL_TRAIN_NETWORK_MAP(R.string.static_maps_regional_train_network_map, R.string.static_maps_regional_train_network_map_url),
    METRO_NETWORK_MAP(R.string.static_maps_metro_network_map, R.string.static_maps_metro_network_map_url),
    BUS_NETWORK_MAPS(R.string.static_maps_bus_network_maps, R.string.static_maps_bus_network_maps_url),
    FERRY_NETWORK_MAP(R.string.static_maps_ferry_network_map, R.string.static_maps_ferry_network_map_url),
    LIGHT_RAIL_NETWORK_MAP(R.string.static_maps_light_rail_network_map, R.string.static_maps_light_rail_network_map_url)
}
