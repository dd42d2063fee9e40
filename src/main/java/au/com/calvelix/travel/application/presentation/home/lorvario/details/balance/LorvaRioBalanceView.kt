/*
 * Draws a card balance panel: a RelativeLayout that inflates its layout, implements BalanceView
 * and writes text, content descriptions and visibility straight into the bound views. Outside edit
 * mode its constructor builds a BalancePresenter by hand from the application's component, passing
 * itself in as the view through a BalanceViewSurfaceHolder. The presenter's calls then land on the
 * overrides here, and infoAlert holds the last alert opened from the info button.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.balance

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.analytics3.PromptPresenter
import app.billing.RouteSearchSource
import binding.OpalCardBalanceBinding
import app.location3.LocationTracker
import app.activity.di.ActivityHolder
import toolbar.BaseActivity

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred

import au.com.calvelix.travel.application.App

import java.util.ArrayList
import java.util.LinkedHashMap

import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class LorvaRioBalanceView constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), BalancePresenter.BalanceView {
    /**
     * Attaching to this view makes the layout's children its own children.
     */
    private val binding = OpalCardBalanceBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
    /**
     * One decelerating interpolator is shared by every fade.
     */
    private val interpolator = DecelerateInterpolator()

    @Inject
    lateinit var presenter: BalancePresenter
    var infoAlert: AlertDialog? = null

    init {
        // In the layout editor the Activity casts below would throw, so the presenter stays
        // uninitialised there.
        if (!isInEditMode) {
            // The context must be an Activity whose application is App, and also a BaseActivity,
            // or these casts throw ClassCastException.
            val appComponent = ((context as Activity).application as App).appComponent
            val activity = context as BaseActivity
            // Built and dropped while wiring the presenter; the instances are not kept.
            ArrayList<Any>()
            LocationTracker(activity)
            LinkedHashMap<Any, Any>()
            LinkedHashMap<Any, Any>()
            val viewSurfaceHolder = BalanceViewSurfaceHolder(this)
            // The cast throws ClassCastException if the provider yields anything other than a
            // BalanceView.
            val viewSurface = DoubleCheck.provider(BalanceProviderFactory(viewSurfaceHolder)).get() as BalancePresenter.BalanceView
            val resourceProvider = appComponent.resourceProvider()
            val analyticsComponent = appComponent.analyticsComponent()
            // Throws NullPointerException when the component returns null, before any presenter
            // exists.
            Preconditions.checkNotNull(analyticsComponent)
            val promptsComponent = PromptPresenter(activity)
            val router = ActivityHolder(activity)
            val lorvaRioUseCaseFactory = RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository())
            val accountUseCaseFactory = appComponent.opalAccountService()
            presenter = BalancePresenter(
                viewSurface,
                resourceProvider,
                analyticsComponent,
                promptsComponent,
                router,
                lorvaRioUseCaseFactory,
                accountUseCaseFactory
            )
        }
    }

    override fun showBalance(formattedValue: String, contentDescription: String) {
        binding.lorvaRioBalance.text = formattedValue
        binding.lorvaRioBalance.contentDescription = contentDescription
    }

    override fun showPending(visibility: Int, formattedValue: String, contentDescription: String) {
        binding.lorvaRioBalancePending.visibility = visibility
        binding.lorvaRioBalancePending.text = formattedValue
        binding.lorvaRioBalancePending.contentDescription = contentDescription
    }

    /**
     * Each fade starts after 400 ms plus its delay and runs 400 ms, so the badge and balance
     * animate from 400 to 800 ms and the pending amount from 500 to 900 ms.
     */
    override fun animateIn() {
        fadeIn(0, binding.lorvaRioBalanceBadgeBlocked)
        fadeIn(0, binding.lorvaRioBalance)
        fadeIn(100, binding.lorvaRioBalancePending)
    }

    override fun setBlockedBadgeVisibility(visibility: Int) {
        binding.lorvaRioBalanceBadgeBlocked.visibility = visibility
    }

    override fun setUnconfirmedLabelVisibility(visibility: Int) {
        // The safe call makes this a no-op if the inflated layout has no view with this id.
        findViewById<View>(au.com.calvelix.travel.R.id.lorva_rio_balance_unconfirmed)?.visibility = visibility
    }

    /**
     * A tap on the info button explains the balance in infoAlert, which onPause of the screen
     * dismisses.
     */
    override fun showInfoButton() {
        findViewById<View>(au.com.calvelix.travel.R.id.lorva_rio_balance_info)?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Every tap builds and shows a fresh dialog and overwrites infoAlert with it.
                infoAlert = AlertDialog.Builder(context)
                    .setMessage(au.com.calvelix.travel.R.string.lorva_rio_balance_info_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    private fun fadeIn(delay: Long, view: View) {
        view.animate().setInterpolator(interpolator).alpha(1f)
            .translationY(0f).setStartDelay(400 + delay).setDuration(400)
    }

}
