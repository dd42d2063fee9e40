/*
 * Holds the payment gateway in one injectable object that exposes it publicly.
 */
package app.billing

import app.remoteconfig3.PaymentGateway
import javax.inject.Inject

class BillingRepositoryProvider @Inject constructor(
    val billingRepository: PaymentGateway
)
