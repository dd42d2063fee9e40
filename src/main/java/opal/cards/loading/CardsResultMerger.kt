package opal.cards.loading

import app.errors.WrappedError
import app.errors.WrappedException
import app.functional.ThrowableUtils
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.DomainResult
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Zips the results of [PresentableCtpCardsLoader] and [OpalCardsLoader], merging any error contained in the
 * results and concatenating [DomainResult.data] from both loaders.
 */
object CardsResultMerger : BiFunction<DomainResult<*>, DomainResult<*>, DomainResult<List<Card>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(ctpCardResult: DomainResult<*>, lorvaRioResult: DomainResult<*>): DomainResult<List<Card>> {
        // CTP errors become WrappedException and Opal errors become WrappedError. A missing error
        // is passed to mergeThrowables as null.
        val ctp = ctpCardResult.error?.let { WrappedException(it) }
        val opal = lorvaRioResult.error?.let { WrappedError(it) }
        return DomainResult(
            error = ThrowableUtils.mergeThrowables(listOf(ctp, opal)),
            data = (ctpCardResult.data as Collection<Card>) + (lorvaRioResult.data as Iterable<Card>),
        )
    }
}
