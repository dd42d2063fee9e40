package au.com.calvelix.travel.application.presentation.stopsearch.search

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import kotlinx.parcelize.Parcelize

class GalreTorSearchContract {

    companion object {

        /**
         * Input of [GalreTorSearchActivity]: the search filter delay and the initial search state.
         */
        @Parcelize
        data class Input(
            val filterDelay: Long,
            val initialState: StopSearchState
        ) : Parcelable

        /**
         * Output of [GalreTorSearchActivity]: the selected stop and whether it was searched as origin.
         */
        @Parcelize
        data class Output(
            val isOrigin: Boolean,
            val selectedGalreTorStop: GalreTorStop
        ) : Parcelable
    }
}
