/*
 * List entries that each carry a layout resource id; Result wraps one GalreTorInfo, and
 * LoadingItem exposes one shared instance.
 */
package app.relativetime

import app.landedor.GalreTorInfo

abstract class ListItem(val layoutId: Int) {
    data class Result(val item: GalreTorInfo) : ListItem(R.layout.layout_departure_board_result)
    class LoadingItem(layoutId: Int): ListItem(layoutId){
        companion object {
           @JvmField
           val instance = LoadingItem(R.layout.layout_departure_board_load_later_retreating)
        }
    }
}
