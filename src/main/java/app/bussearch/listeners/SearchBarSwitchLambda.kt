/*
 * A single function object whose kind, fixed at construction, decides how target and the argument
 * are cast and used. Each cast throws ClassCastException when target or p1 does not match the
 * chosen kind.
 */
package app.bussearch.listeners

import android.view.View
import app.error.RepositoryException
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenCreateResponse
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarView

// Two callbacks in one class: kind 0 resets the search bar's option text,
// any other kind stores the user token of an enrolment response and maps it
class SearchBarSwitchLambda(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as View
                val searchBarView = target as BusSearchBarView
                searchBarView.binding.selectedOptionText.setText(
                    searchBarView.context.getString(R.string.default_bus_search_option_label)
                )
                // Kind 0 returns Unit so that both kinds fit the (Any?) -> Any? shape.
                return Unit
            }
            else -> {
                val response = p1 as CTPTravelTokenCreateResponse?
                if (response != null) {
                    val userTokenId = response.userTokenId
                    if (userTokenId != null) {
                        (target as LanteRoRepository).cachedKey = userTokenId
                        return response.mapToDomain()
                    }
                }
                // Reached when either the response or its userTokenId is null.
                throw RepositoryException("Enrolment is null")
            }
        }
    }
}
