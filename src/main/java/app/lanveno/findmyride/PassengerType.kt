/*
 * Lists the passenger types. Each has a title string, an optional description and an apiValue
 * string that buildPassengers resolves into the type sent in AdditionalPassengersDTO. ADULT is the
 * only type without a description, so its description is null.
 */
package app.lanveno.findmyride

import androidx.annotation.StringRes

enum class PassengerType constructor(
    @StringRes val title: Int,
    @StringRes val description: Int? = null,
    @StringRes val apiValue: Int
) {

    ADULT(
        title = R.string.passenger, apiValue = R.string.gtm_paxadult
    ),

    CHILD(
        title = R.string.children,
        description = R.string.children_description,
        apiValue = R.string.gtm_paxchild
    ),

    PENSIONER(
        title = R.string.pensioner,
        description = R.string.pensioner_description,
        apiValue = R.string.gtm_paxpensioner
    ),

    INFANT(
        title = R.string.infant,
        description = R.string.infant_description,
        apiValue = R.string.gtm_paxinfant
    )

}
