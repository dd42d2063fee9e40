package au.com.calvelix.travel.application.presentation

import app.di8.ActivityModule
import app.launcher.ActivityBinding
import app.launcher.PresenterHolder
import di.AppComponent

/**
 * The main screen's component as MainActivity and its bottom navigation see it: binding injects
 * the activity, and the holder gives the views the same presentation component.
 */
class MainComponentImpl(
    activityModule: ActivityModule,
    mainModule: MainActivityHolder,
    appComponent: AppComponent
) : ActivityBinding {

    private val presentationComponent = PresentationComponent(activityModule, mainModule, appComponent)

    private val presenterHolder = PresenterHolder(presentationComponent)

    override fun getHolder(): PresenterHolder = presenterHolder

    override fun bind(activity: MainActivity) {
        presentationComponent.inject(activity)
    }
}
