/*
 * Runs one of two deferred actions chosen by an integer type code. Type 0 adjusts a banner view's
 * layout for narrow screens and wires its other-options click; any other type asks a password
 * presenter to change the password. The container is typed Any and cast per branch, so the caller
 * must pair each type with the matching object.
 */
package app.newtrip.banner

import androidx.constraintlayout.widget.ConstraintSet
import app.functional.setOnSafeClickListener
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerSearchClick

class BannerLayoutTask(
    private val bannerContainer: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (bannerContainer as BannerView2).run {
                    val resourcesSurface = resourcesSurface
                    val screenWidth = resourcesSurface.getScreenWidth()
                    binding.run {
                        // On narrow screens the icons move below the title
                        if (screenWidth < 360) {
                            // The set clones the current layout first so that only the icon
                            // group's constraints change; a width of 320, for example, takes this
                            // path, while 360 or more keeps the layout as inflated.
                            ConstraintSet().apply {
                                clone(binding.contentLayout)
                                connect(
                                    R.id.iconsGroup,
                                    ConstraintSet.TOP,
                                    R.id.title,
                                    ConstraintSet.BOTTOM
                                )
                                connect(
                                    R.id.iconsGroup,
                                    ConstraintSet.END,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.END
                                )
                                // Zero biases pin the icons to the start and top of their new
                                // constraints.
                                setHorizontalBias(R.id.iconsGroup, 0f)
                                setVerticalBias(R.id.iconsGroup, 0f)
                                applyTo(binding.contentLayout)
                            }
                        }
                        // The click listener is set on every run, whatever the width.
                        depbResultBannerOtherOptions.setOnSafeClickListener(BannerSearchClick(bannerContainer))
                    }
                }

            }
            else -> (bannerContainer as ChangePasswordPresenter).changePassword()
        }
    }
}
