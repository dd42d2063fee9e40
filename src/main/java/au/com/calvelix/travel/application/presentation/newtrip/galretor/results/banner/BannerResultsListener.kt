package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults

/** Re-checks the delay and track work banners each time new departure results arrive. */
class BannerResultsListener(private val presenter: GalreTorBannerPresenter) : (GalreTorInfoResults) -> Unit {
    override fun invoke(results: GalreTorInfoResults) = LateWelbeBexLambda(presenter)(results.services)
}
