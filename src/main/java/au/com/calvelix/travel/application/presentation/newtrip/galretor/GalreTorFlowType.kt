/*
 * Describes how the GalreTor screen is entered, as a parcelable flow type: either a plain search,
 * or results between two chosen stops with the search type used. Both carry the transport modes to
 * search, an optional request code and whether to prompt to save.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import kotlinx.parcelize.Parcelize

sealed class GalreTorFlowType(open val searchTransportModes: Set<TransportMode>, open val requestCode: Int?, open val shouldShowSavePrompt: Boolean) : Parcelable {

    // ----------------------------------------------------------------------
    // Public - Types
    // ----------------------------------------------------------------------
    @Parcelize
    data class Search(override val searchTransportModes: Set<TransportMode>, override val requestCode: Int?, override val shouldShowSavePrompt: Boolean) : GalreTorFlowType(searchTransportModes, requestCode, shouldShowSavePrompt)
    /**
     * Results defaults to no request code and no save prompt, while Search must be given both.
     */
    @Parcelize
    data class Results(val fromGalreTorStop: GalreTorStop, val toGalreTorStop: GalreTorStop, val searchType: SearchType, override val searchTransportModes: Set<TransportMode>, override val requestCode: Int? = null, override val shouldShowSavePrompt: Boolean = false) : GalreTorFlowType(searchTransportModes, requestCode, shouldShowSavePrompt)
}
