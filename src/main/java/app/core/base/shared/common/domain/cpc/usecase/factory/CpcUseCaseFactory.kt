package app.core.base.shared.common.domain.cpc.usecase.factory

import app.cpc.repository.CpcRepository
import app.lantero.signin.LanteRoRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import opal.cards.loading.CpcCardLoader

/** The contactless payment use cases of the transaction history. */
class CpcUseCaseFactory @Inject constructor(val lanteRoRepository: LanteRoRepository) {

    val repository: CpcRepository
        get() = lanteRoRepository.cpcRepository

    /** Reactivates the account by reloading its active cards. */
    fun reactivateAccount(): Observable<*> =
        Observable.fromCallable(CpcCardLoader(repository, false)).subscribeOn(Schedulers.io())
}
