/*
 * Mutable holder for the personal details a registration form collects, starting from empty text
 * and false flags.
 */
package app.cpc.registration2

data class CpcRegistrationPersonalDetails(
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var password: String = "",
    var isAcknowledged: Boolean = false,
    var optInMarketing: Boolean = false
)
