package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.domain.models.Address2
import java.util.concurrent.Callable

/**
 * Loads the signed-in user's details for the personal details screen, in the slots that screen's
 * presenter reads from an [Address2], one per input (the inputs in the layout's order: e-mail,
 * first name, last name, postcode, street address, suburb): postcode = e-mail (first input),
 * suburb = first name (second), unitNumber = last name (third), street = postcode (fourth),
 * levelNumber = street address (fifth), streetNumber = suburb (sixth), then state and country.
 */
class SourceTask5(private val source: AuthRepository) : Callable<Address2> {
    override fun call(): Address2 {
        val details = source.getUserProfile()
        return Address2(
            buildingName = null,
            unitNumber = details.lastName,
            levelNumber = details.street,
            streetNumber = details.suburb,
            street = details.postcode,
            suburb = details.firstName,
            state = details.state,
            postcode = details.email ?: "",
            country = details.country,
        )
    }
}
