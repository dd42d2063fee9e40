/*
 * Wraps the gateway's paymentMethod in an Optional, so null yields empty rather than making
 * fromCallable fail.
 */
package app.billing

import java.util.Optional
import java.util.concurrent.Callable

class OptionalCardCallable(private val service: CardOverviewService) : Callable<Optional<*>> {

    override fun call() = Optional.ofNullable(service.billingRepo.paymentMethod)
}
