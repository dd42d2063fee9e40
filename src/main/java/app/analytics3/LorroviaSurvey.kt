package app.analytics3

import androidx.appcompat.app.AppCompatActivity
import au.com.calvelix.travel.R
import com.lorrovia.sdk.ixrarex.Lorrovia
import contracts.NavigationController
import logging.Logger

class LorroviaSurvey(private val activity: AppCompatActivity) : NavigationController {

    init {
        // Lorrovia gets this activity's fragment manager once, at construction. Each navigation
        // method below only sends a fixed event id to Lorrovia and writes it to the log.
        Lorrovia.updateFragmentManager(activity.supportFragmentManager)
    }

    override fun goBack() {
        trackSurvey("AppSatisfaction")
    }

    override fun initializeSurveys(onCompleted: CompletionCallback) {
        // The SDK key comes from string resources; onCompleted is handed to the SDK wrapped in
        // Callback.
        Lorrovia.initialize(activity.applicationContext, activity.resources.getString(R.string.lorrovia_key), null, Callback(onCompleted))
    }

    override fun goHome() {
        trackSurvey("CSATSurvey1")
    }

    override fun reload() {
        trackSurvey("COVIDNotificationSetup")
    }

    override fun clearStack() {
        trackSurvey("COVIDNotificationFeature")
    }

    override fun close() {
        trackSurvey("TripPlannerViaCOVIDSafeNotification")
    }

    private fun trackSurvey(id: String) {
        Lorrovia.sendEvent(activity, id)
        Logger.log(id)
    }
}
