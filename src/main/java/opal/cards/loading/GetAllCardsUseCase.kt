package opal.cards.loading

import Ic.a_2
import app.remoteconfig3.AuthRepository
import app.remoteconfig3.LorvaRioRepository
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.DomainResult
import cpc.CpcRepository
import javax.inject.Inject
import rc.g

/**
 * Load all this Pax's cards, using appropriate providers for each brand / variety of card.
 */
class GetAllCardsUseCase @Inject constructor(
    private val opalCardsRepository: LorvaRioRepository,
    private val accountRepository: AuthRepository,
    private val cpcRepository: CpcRepository,
    private val resourcesSurface: ResourceProvider,
) {

    /**
     * Load all this Pax's cards, using appropriate providers for each brand / variety of card.
     *
     * @return observable containing combined cards of both Opal and CTP
     */
    fun loadCards(includeInactive: Boolean): g<DomainResult<List<Card>>> {
        // Each loader is wrapped in its own g and passed through .o(a_2.b), and CardsResultMerger
        // combines the two results. The CTP default nickname string is read here, when loadCards
        // is called, not when the loaders run.
        return g.r(
            g
                .i(
                    PresentableCtpCardsLoader(
                        CpcCardLoader(cpcRepository, includeInactive),
                        resourcesSurface.getString(R.string.string_access_pass_card),
                    ),
                )
                .o(a_2.b),
            g
                .i(
                    OpalCardsLoader(
                        opalCardsRepository,
                        accountRepository,
                        includeInactive,
                    ),
                )
                .o(a_2.b),
            CardsResultMerger,
        )
    }
}
