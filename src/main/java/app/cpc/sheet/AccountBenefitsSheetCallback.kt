/*
 * Keeps the account benefits sheet's views in step with BottomSheetBehavior states. While the
 * sheet is dragging or settling, it hides the action views and the visible collapsed-header views
 * with makeInvisible. On expanded or collapsed, it shows the action views again, records the state
 * in sheet.currentState and switches the header content. Slide offsets are passed straight to
 * slideCallback, and hiddenCallback runs on both collapse and hide.
 */
package app.cpc.sheet

import android.view.View
import androidx.core.view.isVisible
import app.functional.hide
import app.functional.makeInvisible
import app.functional.postAction
import app.functional.setAccessibilityLabel
import app.functional.show
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * State and slide callback for the account benefits bottom sheet.
 */
class AccountBenefitsSheetCallback(
    private val slideCallback: (Float) -> Unit,
    private val sheet: CpcAccountBenefitsBottomSheet,
    private val hiddenCallback: () -> Unit,
    private val collapsedCallback: () -> Unit,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                sheet.actionViews.forEach { it.makeInvisible() }

                sheet.collapsedHeaderViews.forEach { v ->
                    if (v.isVisible) {
                        v.makeInvisible()
                    }
                }

                // currentState still holds the last expanded or collapsed state here, because only
                // those two branches update it.
                sheet.updateHeight(sheet.currentState)

                // Dragging started from the collapsed state
                if (sheet.currentState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // This fires when a drag begins from collapsed, not when the sheet later
                    // settles as collapsed.
                    collapsedCallback()
                }
            }
            // Settling hides the same views as dragging but skips the height update and the
            // collapsed callback.
            BottomSheetBehavior.STATE_SETTLING -> {
                sheet.actionViews.forEach { it.makeInvisible() }

                sheet.collapsedHeaderViews.forEach { v ->
                    if (v.isVisible) {
                        v.makeInvisible()
                    }
                }
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                sheet.actionViews.forEach { it.show() }

                // A later drag passes this value to updateHeight and checks it against
                // STATE_COLLAPSED.
                sheet.currentState = BottomSheetBehavior.STATE_EXPANDED
                val binding = sheet.binding
                binding.iconImage.hide()
                binding.titleText.hide()
                binding.summaryLayout.show()
                binding.descriptionText.apply {
                    postAction()
                    setAccessibilityLabel(null)
                }
                // The footer is removed from accessibility while the sheet is expanded, and no
                // branch of this callback turns it back on.
                binding.footerLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                sheet.actionViews.forEach { it.show() }

                hiddenCallback()
                sheet.currentState = BottomSheetBehavior.STATE_COLLAPSED
                // The header is shown again only here; the expanded branch hides iconImage and
                // titleText.
                sheet.setHeaderVisible(true)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                hiddenCallback()
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        slideCallback(slideOffset)
    }
}
