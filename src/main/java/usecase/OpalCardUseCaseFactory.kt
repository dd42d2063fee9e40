package usecase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import repositories.CardRepository

/**
 * Builds the card use cases the home screen starts from its launch intent.
 */
class OpalCardUseCaseFactory(private val lorvaRioRepository: CardRepository) {

    fun forSerialNumber(serialNumber: String?): SelectCardUseCase =
        SelectCardUseCase(lorvaRioRepository, serialNumber)

    /**
     * Makes the card with the given serial number the selected one, off the main thread.
     */
    class SelectCardUseCase(
        private val lorvaRioRepository: CardRepository,
        private val serialNumber: String?
    ) {
        fun execute(): Disposable {
            // the app's own selection (getSelectedCard), which the ACTIVITY tab reads as it opens
            lorvaRioRepository.setDefaultCard(serialNumber)
            return Completable.fromAction { lorvaRioRepository.selectCard(serialNumber!!) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { timber.log.Timber.e(it) })
        }
    }
}
