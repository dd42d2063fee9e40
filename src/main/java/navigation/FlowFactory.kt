package navigation

import android.app.Activity

/**
 * Starts the flows a screen leads to, from the activity it was built for.
 */
class FlowFactory(val activity: Activity)
