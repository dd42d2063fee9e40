package component

import au.com.calvelix.travel.application.presentation.MainActivity

/**
 * Component of the main screen: it injects MainActivity and builds the subcomponents of the
 * screens inside it.
 */
interface MainComponent {
    fun subcomponentFactory(): SubcomponentFactory

    fun inject(activity: MainActivity)
}
