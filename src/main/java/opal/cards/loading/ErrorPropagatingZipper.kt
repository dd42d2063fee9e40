package opal.cards.loading

import au.com.calvelix.travel.application.domain.models.DomainResult
import uc.b_2

/**
 * Propagates throwables contained in the [DomainResult]s of both Opal and CPC cards.
 */
internal object ErrorPropagatingZipper : b_2<DomainResult<*>, DomainResult<*>, Unit> {
    /**
     * The CTP error is thrown first, so when both results carry errors, only the CTP one surfaces.
     */
    override fun a(ctpCardResult: DomainResult<*>, lorvaRioResult: DomainResult<*>) {
        ctpCardResult.error?.let { throw it }
        lorvaRioResult.error?.let { throw it }
    }
}
