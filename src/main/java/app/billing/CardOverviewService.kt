/*
 * Builds overview data for one card by zipping three lookups, each on the io scheduler: the card,
 * its fare list and the stored payment method. Each lookup is a Callable that reaches back into
 * this service's cardsRepo or billingRepo, so those fields stay public. Each source emits once, so
 * the zip yields a single CardOverview, and an error from any source fails the whole result.
 * elmeLin is a separate single-step update, also run on the io scheduler.
 */
package app.billing

import au.com.calvelix.travel.application.domain.models.CardWithExpiry
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.remoteconfig3.PaymentGateway
import app.tasks.UpdateElmeLinTask
import java.math.BigDecimal
import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull

/**
 * The zip combiner receives Any values and casts them to generic List and Optional types that
 * cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class CardOverviewService
@Inject constructor(val billingRepo: PaymentGateway,
                    opalCardsRepo: LorvaRioRepository) {

    // Public so CardLookupCallable and CardHistoryCallable can call the repository.
    val cardsRepo: LorvaRioRepository = opalCardsRepo

    fun elmeLin(lorvaRioNumber: String, elmeLinAmount: BigDecimal): io.reactivex.rxjava3.core.Observable<Unit> {
        return io.reactivex.rxjava3.core.Observable.fromCallable(UpdateElmeLinTask(cardsRepo, lorvaRioNumber, elmeLinAmount))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    fun loadCardOverview(lorvaRioNumber: String): io.reactivex.rxjava3.core.Observable<CardOverview> {

        val card = io.reactivex.rxjava3.core.Observable.fromCallable(CardLookupCallable(this, lorvaRioNumber))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

        val history = io.reactivex.rxjava3.core.Observable.fromCallable(CardHistoryCallable(this, lorvaRioNumber))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

        val creditCard = io.reactivex.rxjava3.core.Observable.fromCallable(OptionalCardCallable(this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

        // The combiner gets one result from each source; lorvaRio must be an LorvaRio or the cast
        // throws.
        return io.reactivex.rxjava3.core.Observable.zip<Any, Any, Any, CardOverviewService.CardOverview>(card, history, creditCard,
                { lorvaRio, historyItems, creditCard ->

                    val oc = lorvaRio as LorvaRio

                    // This lookup runs synchronously inside the combiner, on the io thread that
                    // delivers the last of the three results.
                    val minBalance = cardsRepo.getCardFare(oc.cardType)

                    // An empty Optional becomes a null creditCard, so a card with no stored
                    // payment method still produces an overview.
                    CardOverview(lorvaRio,
                            historyItems as List<BigDecimal>,
                            (creditCard as Optional<CardWithExpiry>).getOrNull(),
                            minBalance)
                })
    }

    // @JvmField exposes plain Java fields instead of getters; creditCard is the only nullable
    // member.
    data class CardOverview(@JvmField val lorvaRio: LorvaRio,
                            @JvmField val topUpAmounts: List<BigDecimal>,
                            @JvmField val creditCard: CardWithExpiry?,
                            @JvmField val minBalance: BigDecimal)
}
