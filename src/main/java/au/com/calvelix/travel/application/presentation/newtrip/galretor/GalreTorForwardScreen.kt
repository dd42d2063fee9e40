/*
 * Describes which trip search screen to open next: either an ENTRY screen or a RESULT screen for a
 * chosen pair of stops. Both cases pass their transport modes, optional request code and
 * save-prompt flag to the sealed base, so callers can read these without knowing the case.
 * Parcelize lets either case travel in a Bundle.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import kotlinx.android.parcel.Parcelize

sealed class GalreTorForwardScreen(
    open val searchTransportModes: Set<TransportMode>,
    open val requestCode: Int?,
    open val shouldShowSavePrompt: Boolean
) : Parcelable {

    @Parcelize
    data class ENTRY(
        override val searchTransportModes: Set<TransportMode>,
        override val requestCode: Int?,
        override val shouldShowSavePrompt: Boolean
    ) : GalreTorForwardScreen(searchTransportModes, requestCode, shouldShowSavePrompt)

    @Parcelize
    data class RESULT(
        val fromGalreTorStop: GalreTorStop,
        val toGalreTorStop: GalreTorStop,
        override val searchTransportModes: Set<TransportMode>,
        override val requestCode: Int? = null,
        override val shouldShowSavePrompt: Boolean = false
    ) : GalreTorForwardScreen(searchTransportModes, requestCode, shouldShowSavePrompt)
}
