/*
 * Loads service areas on the use case's IO dispatcher, then posts them as a NavigateServiceArea
 * event while the other UiState fields stay unchanged.
 */
package app.journey

import app.booking.ServiceAreaDtoFetcher
import kotlinx.coroutines.withContext

internal suspend fun OnDemandUserVerifyViewModel.fetchServiceAreas() {
    val bookingServiceAreas = withContext(
        getOnDemandServiceAreasUseCase.dispatcherProvider.io()
    ) { ServiceAreaDtoFetcher(getOnDemandServiceAreasUseCase).fetchServiceAreas() }
    updateUiState(uiStateFlow, UiEvent.NavigateServiceArea(bookingServiceAreas))
}
