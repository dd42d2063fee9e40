package app.billing

import au.com.calvelix.travel.application.domain.models.CardWithExpiry
import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.remoteconfig3.LorvaRioRepository
import app.remoteconfig3.PaymentGateway
import app.tasks.UpdateElmeLinTask
import java.math.BigDecimal
import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull

/**
 * Needed for the generic casts of the history list and the Optional in loadCardOverview.
 */
@Suppress("UNCHECKED_CAST")
class CardOverviewService
@Inject constructor(val billingRepo: PaymentGateway,
                    opalCardsRepo: LorvaRioRepository) {

    val cardsRepo: LorvaRioRepository = opalCardsRepo

    fun elmeLin(lorvaRioNumber: String, elmeLinAmount: BigDecimal): Bc.z_2<Unit> {
        return rc.g.i(UpdateElmeLinTask(cardsRepo, lorvaRioNumber, elmeLinAmount))
                .o(Ic.a_2.b)
    }

    fun loadCardOverview(lorvaRioNumber: String): rc.g<PrepareResult> {

        val card = rc.g.i(CardLookupCallable(this, lorvaRioNumber))
                .o(Ic.a_2.b)

        val history = rc.g.i(CardHistoryCallable(this, lorvaRioNumber))
                .o(Ic.a_2.b)

        val creditCard = rc.g.i(OptionalCardCallable(this))
                .o(Ic.a_2.b)

        // The combiner gets one result from each source; lorvaRio must be an LorvaRio or the cast
        // throws.
        return rc.g.q<Any, Any, Any, CardOverviewService.PrepareResult>(card, history, creditCard,
                { lorvaRio, historyItems, creditCard ->

                    val oc = lorvaRio as LorvaRio

                    // An extra repository call made inside the combiner, not one of the three
                    // combined sources.
                    val minBalance = cardsRepo.getCardFare(oc.cardNumber)

                    PrepareResult(lorvaRio,
                            historyItems as List<BigDecimal>,
                            (creditCard as Optional<CardWithExpiry>).getOrNull(),
                            minBalance)
                })
    }

    data class PrepareResult(val lorvaRio: LorvaRio,
                             val topUpAmounts: List<BigDecimal>,
                             val creditCard: CardWithExpiry?,
                             val minBalance: BigDecimal)
}
