package opal.cards.loading

import io.reactivex.rxjava3.schedulers.Schedulers
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.DomainResult
import app.cpc.repository.CpcRepository
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

/**
 * Load all this Pax's cards, using appropriate providers for each brand / variety of card.
 */
class GetAllCardsUseCase @Inject constructor(
    val opalCardsRepository: LorvaRioRepository,
    val accountRepository: AuthRepository,
    val cpcRepository: CpcRepository,
    private val resourcesSurface: ResourceProvider,
) {

    /**
     * Load all this Pax's cards, using appropriate providers for each brand / variety of card.
     *
     * @return observable containing combined cards of both Opal and CTP
     */
    fun loadCards(includeInactive: Boolean): Observable<DomainResult<List<Card>>> {
        // Each loader is wrapped in its own g and passed through .subscribeOn(Schedulers.io()), and CardsResultMerger
        // combines the two results. The CTP default nickname string is read here, when loadCards
        // is called, not when the loaders run.
        return Observable.zip(
            Observable
                .fromCallable(
                    PresentableCtpCardsLoader(
                        CpcCardLoader(cpcRepository, includeInactive),
                        resourcesSurface.getString(R.string.string_access_pass_card),
                    ),
                )
                .subscribeOn(Schedulers.io()),
            Observable
                .fromCallable(
                    OpalCardsLoader(
                        opalCardsRepository,
                        accountRepository,
                        includeInactive,
                    ),
                )
                .subscribeOn(Schedulers.io()),
            CardsResultMerger,
        )
    }
}
