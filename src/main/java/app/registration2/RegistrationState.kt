package app.registration2

import au.com.calvelix.travel.application.domain.models.LorvaRioInput

// Maintains state as user works with fields through the registration process
data class RegistrationState(
    var cardInput: LorvaRioInput = LorvaRioInput("", "", ""),
    var loginDetails: RegistrationLoginDetails = RegistrationLoginDetails(),
    var userDetails: RegistrationUserDetails = RegistrationUserDetails(),
    var secretQuestions: HashMap<String, String> = hashMapOf(),
    var usernameIsEmail: Boolean = false,
    var marketingChecked: Boolean = false,
    var startFromKey: String? = null
)
