package appcomponent

import app.analytics3.LorroviaSurvey

/**
 * The home screen's in-app campaigns, shown as survey events once the survey SDK is ready.
 */
class AppCampaignComponent(private val surveys: LorroviaSurvey) {

    /** Initialises the surveys; listener runs once they are ready. */
    fun setOnReadyListener(listener: () -> Unit) {
        surveys.initializeSurveys { listener() }
    }

    fun showTripTrackingCampaign() {
        surveys.close()
    }

    fun showDisruptionsCampaign() {
        surveys.clearStack()
    }

    fun showFeatureCampaign() {
        surveys.goHome()
    }

    fun showNotificationsCampaign() {
        surveys.reload()
    }
}
