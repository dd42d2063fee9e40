/*
 * Activity that shows a registration entry screen inside a toolbar host. It inflates a layout into
 * processing_container, fills two labels whose leading part gets the Toolbar_Title text
 * appearance, and wires a close button that finishes the activity. The boolean intent extra
 * SHOULD_SHOW_BADGE picks between showing or hiding valueText. When that extra is false, it also
 * restacks the first and second rows under the title through ConstraintSet. The activity
 * implements the view interface it hands to its presenter in injectDependencies.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.RegistrationEntryPresenter.RegistrationEntryView
import app.binding.ListItemBinding2
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity

/**
 * Defines what should be displayed as an entry point to the registration process
 */
class CpcRegistrationEntryPointInfoActivity : BaseToolbarActivity(),
    ActionBarHost, RegistrationEntryView {
    @Inject
    lateinit var presenter: RegistrationEntryPresenter

    lateinit var binding: ListItemBinding2

    override fun providePresenter(): Presenter = presenter

    override fun injectDependencies() {
        App.getTripSearchSubcomponent(application as App)
        // the activity module is resolved before the presenter is created
        activityModule
        // The presenter is built here with this activity passed to its constructor, replacing
        // whatever the injected field held.
        presenter = RegistrationEntryPresenter(this@CpcRegistrationEntryPointInfoActivity)
    }

    override fun initViews() {
        val container = findViewById<ViewGroup>(R.id.processing_container)
        // Manually inflate it...
        val viewBinding: ListItemBinding2 = ListItemBinding2.inflate(layoutInflater, container, true)
        binding = viewBinding
        super.initViews()
        setBadgeEnabled(true)
        changeBackButtonToClose()
        setBackgroundColorResource()
        val labelString = resources.getString(R.string.registration_entry_text_part_1)
        val labelStringBold = resources.getString(R.string.registration_entry_text_part_2_payg)
        // The span covers indexes 0 up to the end of the first string only. For example, part 1 of
        // length 10 plus part 2 of length 5 gives end 15, so the span is 0..10 and the appended
        // part keeps default styling.
        val labelSpannableString = SpannableStringBuilder()
            .append(labelString)
            .also { start ->
                val end = start.append(labelStringBold).length
                start.setSpan(
                    TextAppearanceSpan(this, R.style.Toolbar_Title),
                    ZERO_VALUE,
                    end - labelStringBold.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        binding.labelText.setText(labelSpannableString)

        val subtitleString = resources.getString(R.string.registration_entry_subtitle_text_part_1)
        val subtitleStringBold = resources.getString(R.string.registration_entry_subtitle_text_part_2)
        val subtitleSpannableString = SpannableStringBuilder()
            .append(subtitleString)
            .also { start ->
                val end = start.append(subtitleStringBold).length
                start.setSpan(
                    TextAppearanceSpan(this, R.style.Toolbar_Title),
                    ZERO_VALUE,
                    end - subtitleStringBold.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        binding.subtitleText.setText(subtitleSpannableString)
        // Defaults to true when the extra is absent.
        val shouldShowBadge = intent.getBooleanExtra("SHOULD_SHOW_BADGE", true)
        // With the extra true: valueText is shown and setLoading(false) changes nothing. With
        // false: valueText is hidden and setLoading(true) rearranges the rows.
        presenter.viewSurface.run {
            if (shouldShowBadge) {
                showRetryPrompt()
            } else {
                closeScreen()
            }
            setLoading(shouldShowBadge.not())
        }
        binding.closeButton.setOnSafeClickListener {
            finish()
        }
    }

    override fun showRetryPrompt() {
        binding.valueText.show()
    }

    /**
     * Only hides valueText. The activity stays open.
     */
    override fun closeScreen() {
        binding.valueText.hide()
    }

    /**
     * A false argument leaves the constraints untouched; it does not undo an earlier
     * rearrangement.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // Cloning keeps all existing constraints of contentLayout, so only the two top
            // connections below are changed when applied.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.contentLayout)
            // The dimension is in pixels and toInt truncates any fraction.
            val roundDp = resources.getDimension(R.dimen.ten_points).toInt()
            constraintSet.connect(
                binding.firstRow.id, ConstraintSet.TOP,
                binding.titleText.id, ConstraintSet.BOTTOM,
                roundDp
            )
            constraintSet.connect(
                binding.secondRow.id, ConstraintSet.TOP,
                binding.firstRow.id, ConstraintSet.BOTTOM,
                roundDp
            )
            constraintSet.applyTo(binding.contentLayout)
        }
    }

    companion object {
        /**
         * Start index of each title span.
         */
        private const val ZERO_VALUE = 0
    }
}
