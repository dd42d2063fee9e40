/*
 * Starts the scan label animation, doing nothing when the binding or scan layout is null.
 */
package home

import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

class LabelAnimationRunnable(
    val fragment: HomeFragment,
) : Runnable {
    override fun run() {
        fragment.binding?.homeScanLayout?.startAnimation()
    }
}
