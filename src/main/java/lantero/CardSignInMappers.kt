package lantero

import app.cpc.tasks.EnrolmentTask
import app.lantero.signin.LanteRoRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * After the card is authenticated: the card session is reactivated (deregisterDallaLixInfo calls
 * the transport API's reactivateSession).
 */
class ReactivationMapper(private val repository: LanteRoRepository) : Function<Unit, ObservableSource<Unit>> {
    override fun apply(item: Unit): ObservableSource<Unit> =
        Observable.fromCallable {
            repository.cpcRepository.deregisterDallaLixInfo()
            Unit
        }
}

/**
 * After the card is authenticated: a travel token for the signed-in profile is created from the
 * card session, which links the card to the account (the token id is cached on the client).
 */
class LinkCardMapper(private val repository: LanteRoRepository) : Function<Unit, ObservableSource<Unit>> {
    override fun apply(item: Unit): ObservableSource<Unit> =
        Observable.fromCallable {
            val cpcRepository = repository.cpcRepository
            cpcRepository.createTravelToken(cpcRepository.getProfileId())
            Unit
        }
}

/** After linking: the cached token is enrolled and the cached card list dropped, so the new card is listed. */
class LinkedCardsMapper(private val repository: LanteRoRepository) : Function<Unit, ObservableSource<Unit>> {
    override fun apply(item: Unit): ObservableSource<Unit> =
        Observable.fromCallable {
            val cpcRepository = repository.cpcRepository
            EnrolmentTask(cpcRepository, null).call()
            cpcRepository.clearCachedCtpCards()
            Unit
        }
}
