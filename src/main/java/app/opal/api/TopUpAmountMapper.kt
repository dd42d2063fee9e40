package app.opal.api

import au.com.calvelix.travel.application.data.api.reponses.OpalTopUpAmountsResponse
import com.google.common.base.Function
import java.math.BigDecimal

/**
 * A top-up amount offered for a card, in dollars: AmountInCents 2000 gives 20.00.
 */
class TopUpAmountMapper : Function<OpalTopUpAmountsResponse.TopUpAmount, BigDecimal> {
    override fun apply(input: OpalTopUpAmountsResponse.TopUpAmount?): BigDecimal =
        BigDecimal.valueOf((input?.amountInCents ?: 0).toLong(), 2)
}
