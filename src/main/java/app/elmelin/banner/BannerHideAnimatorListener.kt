/*
 * Keeps the banner out of accessibility while it animates away. At the end it sets GONE so it
 * leaves the layout, and resets accessibility to AUTO so a later show starts from the default.
 */
package app.elmelin.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinBannerView

class BannerHideAnimatorListener(@JvmField val banner: ElmeLinBannerView) : AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator) {
    banner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  override fun onAnimationEnd(animation: Animator) {
    banner.run {
      visibility = View.GONE
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
  }
}
