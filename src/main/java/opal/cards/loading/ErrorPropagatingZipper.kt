package opal.cards.loading

import au.com.calvelix.travel.application.domain.models.DomainResult
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Propagates throwables contained in the [DomainResult]s of both Opal and CPC cards.
 */
internal object ErrorPropagatingZipper : BiFunction<DomainResult<*>, DomainResult<*>, Unit> {
    /**
     * The CTP error is thrown first, so when both results carry errors, only the CTP one surfaces.
     */
    override fun apply(ctpCardResult: DomainResult<*>, lorvaRioResult: DomainResult<*>) {
        ctpCardResult.error?.let { throw it }
        lorvaRioResult.error?.let { throw it }
    }
}
