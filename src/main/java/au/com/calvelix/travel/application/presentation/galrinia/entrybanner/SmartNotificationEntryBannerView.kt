/*
 * Inflates a banner layout into this card and binds its child views. Construction fails if any of
 * six required children is absent. The two setup calls then reveal and wire the dismiss and
 * primary action buttons. Dismissing hides the whole banner before the optional handler runs.
 * Accessibility actions on the description move focus to the primary action button.
 */
package au.com.calvelix.travel.application.presentation.galrinia.entrybanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.R

import f5.SmartNotificationEntryBannerBinding

import w1.ActionAccessibilityDelegate
import w1.ViewUtils

@StabilityInferred(parameters = 0)
class SmartNotificationEntryBannerView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Holds only the dismiss button, description and primary action button; the container, icon
     * and title are checked for presence but not kept.
     */
    private val binding: SmartNotificationEntryBannerBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.smart_notification_entry_banner, this)
        // Binds the inflated layout, failing on the first required child view that is missing
        binding = run {
            // missingId always holds the id being looked up, so the exception names the first
            // absent child; if the icon is missing, the message names the icon's resource and
            // later children are never checked.
            var missingId = R.id.smart_notification_entry_banner_dismiss_button
            val dismissButton = ViewBindings.findChildViewById<ImageButton>(this, missingId)
            if (dismissButton != null) {
                missingId = R.id.smart_notification_entry_banner_container
                if (ViewBindings.findChildViewById<ConstraintLayout>(this, missingId) != null) {
                    missingId = R.id.smart_notification_entry_banner_description
                    val description = ViewBindings.findChildViewById<TextView>(this, missingId)
                    if (description != null) {
                        missingId = R.id.smart_notification_entry_banner_icon
                        if (ViewBindings.findChildViewById<ImageView>(this, missingId) != null) {
                            missingId = R.id.smart_notification_entry_banner_primary_action_button
                            val primaryActionButton = ViewBindings.findChildViewById<Button>(this, missingId)
                            if (primaryActionButton != null) {
                                missingId = R.id.smart_notification_entry_banner_title
                                if (ViewBindings.findChildViewById<TextView>(this, missingId) != null) {
                                    return@run SmartNotificationEntryBannerBinding(this, dismissButton, description, primaryActionButton)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        // Zero elevation removes the card shadow; the drawable resource supplies the banner's
        // background instead.
        cardElevation = 0f
        ViewUtils.setBackgroundRes(this, R.drawable.smart_notification_entry_banner_background)
        // An accessibility action on the description is forwarded to the primary action button
        ViewCompat.setAccessibilityDelegate(binding.description, ActionAccessibilityDelegate { ViewUtils.requestAccessibilityFocus(binding.primaryActionButton) })
    }

    /**
     * Shows the dismiss button; on click it hides the entire banner first, then calls the handler
     * if one was given, so a null handler still dismisses.
     */
    fun setUpDismissAction(handler: (() -> Unit)?) {
        ViewUtils.setVisible(binding.dismissButton, true)
        ViewUtils.setOnClick(binding.dismissButton, {
            ViewUtils.setVisible(this, false)
            handler?.invoke()
        })
    }

    /**
     * The handler is adapted by ClickHandlerWrapper to take the clicked view, and the button
     * becomes visible only after its listener is attached.
     */
    fun setUpPrimaryAction(clickHandler: () -> Unit) {
        ViewUtils.setOnClick(binding.primaryActionButton, ClickHandlerWrapper(clickHandler))
        ViewUtils.setVisible(binding.primaryActionButton, true)
    }
}
