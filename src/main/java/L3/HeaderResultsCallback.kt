package L3

import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter

internal class HeaderResultsCallback(
    private val header: GalreTorHeaderPresenter,
) : (GalreTorInfoResults) -> Unit {
    /**
     * The results are ignored; only the save-trip button state is recomputed.
     */
    override fun invoke(results: GalreTorInfoResults) = header.updateSaveTripButton()
}
