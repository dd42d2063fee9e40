package au.com.calvelix.travel.application.presentation.newtrip.galretor

import kotlin.jvm.internal.Lambda

/**
 * Passes the boolean it is invoked with on to the activity.
 */
class GalreTorActivityLambda(val activity: GalreTorActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * The arity 1 given to Lambda matches this single Boolean parameter.
     */
    override fun invoke(p1: Boolean) {
        activity.finishWithResult(p1)
    }

}
