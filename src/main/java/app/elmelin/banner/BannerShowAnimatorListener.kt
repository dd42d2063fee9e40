/*
 * Makes the banner VISIBLE when the animation starts so the animation can be seen. It hides the
 * banner from accessibility until the animation ends, then restores AUTO.
 */
package app.elmelin.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinBannerView

class BannerShowAnimatorListener(@JvmField val banner: ElmeLinBannerView) : AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator) {
    banner.run {
      visibility = View.VISIBLE
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
  }

  override fun onAnimationEnd(animation: Animator) {
    banner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
  }
}
