/*
 * Shows the more-info page inside the toolbar activity. It inflates the info layout into
 * processing_container and checks that each expected child view exists. It then wraps the root,
 * both buttons and two separators in an ActionBarBinding. The close image button and the
 * call-to-action button both go through presenter.viewSurface, which is this activity, and reach
 * onDismiss, which finishes the activity. The presenter is created directly in injectDependencies
 * with this activity as its view.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R

import app.binding.ActionBarBinding
import app.di8.ActivityComponents
import app.functional.setOnSafeClickListener
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SnswCpcRegistrationMoreInfoActivity : BaseToolbarActivity(), MoreInfoPresenter.MoreInfoView, ActionBarHost {
    /**
     * Assigned directly in injectDependencies; because its view is this activity,
     * presenter.viewSurface.onDismiss() calls back into this class.
     */
    @Inject
    lateinit var presenter: MoreInfoPresenter


    /**
     * Set in bindViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionBarBinding

    override fun injectDependencies() {
        App.getTripSearchSubcomponent(application as App)
        // Fails early when the activity module is missing.
        val module: ActivityComponents = activityModule
        presenter = MoreInfoPresenter(this)
    }

    override fun bindViews() {
        super.bindViews()
        // The !! makes a missing processing_container fail with NullPointerException before
        // anything is inflated.
        val group = findViewById<ViewGroup>(R.id.processing_container)!!
        // attachToRoot is false, so the group only supplies layout params and the view is added
        // explicitly on the next line.
        val view = layoutInflater.inflate(R.layout.page_opal_cpc_snsw_info, group, false)
        group.addView(view)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout

        // Every view of the layout is required; the first missing one is reported.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is not kept only check presence. For example, removing
        // snsw_cpc_registration_more_info_text_3 from the layout makes bindViews throw with that
        // resource name.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.snsw_cpc_registration_more_info_close_btn) ?: missingView(R.id.snsw_cpc_registration_more_info_close_btn)
        val closeBtn = ViewBindings.findChildViewById<ImageButton>(view, R.id.snsw_cpc_registration_more_info_close_btn_2) ?: missingView(R.id.snsw_cpc_registration_more_info_close_btn_2)
        val ctaBtn = ViewBindings.findChildViewById<Button>(view, R.id.cta_btn) ?: missingView(R.id.cta_btn)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_text_1) ?: missingView(R.id.snsw_cpc_registration_more_info_text_1)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_text_2) ?: missingView(R.id.snsw_cpc_registration_more_info_text_2)
        ViewBindings.findChildViewById<ImageView>(view, R.id.snsw_cpc_registration_more_info_image_1) ?: missingView(R.id.snsw_cpc_registration_more_info_image_1)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_text_3) ?: missingView(R.id.snsw_cpc_registration_more_info_text_3)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_text_4) ?: missingView(R.id.snsw_cpc_registration_more_info_text_4)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_first_separator) ?: missingView(R.id.snsw_cpc_registration_more_info_first_separator)
        ViewBindings.findChildViewById<ImageView>(view, R.id.snsw_cpc_registration_more_info_first_separator_2) ?: missingView(R.id.snsw_cpc_registration_more_info_first_separator_2)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_first_separator_3) ?: missingView(R.id.snsw_cpc_registration_more_info_first_separator_3)
        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.snsw_cpc_registration_more_info_first_separator_4) ?: missingView(R.id.snsw_cpc_registration_more_info_first_separator_4)
        val firstSeparator = ViewBindings.findChildViewById<View>(view, R.id.snsw_cpc_registration_more_info_first_separator_5) ?: missingView(R.id.snsw_cpc_registration_more_info_first_separator_5)
        val secondSeparator = ViewBindings.findChildViewById<View>(view, R.id.snsw_cpc_registration_more_info_second_separator) ?: missingView(R.id.snsw_cpc_registration_more_info_second_separator)
        ViewBindings.findChildViewById<TextView>(view, R.id.snsw_cpc_registration_more_info_text_5) ?: missingView(R.id.snsw_cpc_registration_more_info_text_5)

        // The binding receives root, closeBtn, ctaBtn and the two separators found above.
        binding = ActionBarBinding(root, closeBtn, ctaBtn, firstSeparator, secondSeparator)
        setHomeAsUpEnabled(true)

        setupToolbar()
        setupViews()

        // Both listeners do the same thing: they go through presenter.viewSurface, which is this
        // activity, to onDismiss, which finishes it.
        binding.imageButton.setOnSafeClickListener {
            presenter.viewSurface.onDismiss()
        }
        binding.button.setOnSafeClickListener {
            presenter.viewSurface.onDismiss()
        }
    }

    override fun onDismiss() {
        finish()
    }
}
