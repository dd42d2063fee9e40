package app.di.factories

import android.view.View
import Wc.w0_2
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

/**
 * Observable UI state for the stop search. Every panel starts hidden, the query starts empty and
 * every location list starts empty.
 */
class GalreTorSearchState(placeholderText: String) {

    val placeholder = Qd.b_2(placeholderText)
    val spinnerVisibility = w0_2.a(View.GONE)
    val emptyVisibility = w0_2.a(View.GONE)
    val errorVisibility = w0_2.a(View.GONE)
    val queryText = w0_2.a("")
    val clearButtonVisibility = w0_2.a(View.GONE)
    val recentSearches = w0_2.a(emptyList<OpalLocation>())
    val savedLocations = w0_2.a(emptyList<OpalLocation>())
    val suggestions = w0_2.a(emptyList<OpalLocation>())
    val searchResults = w0_2.a(emptyList<OpalLocation>())
}
