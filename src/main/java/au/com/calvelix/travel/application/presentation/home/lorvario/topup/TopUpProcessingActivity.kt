/*
 * Shows the top-up processing screen, whose one button and the back key both finish with
 * RESULT_OK, so the caller sees the same result either way. injectDependencies wraps this activity
 * in a TopUpStateHolder, obtains a TopUpView through TopUpStateProvider and builds a
 * TopUpPresenter from that view, analytics and the resource provider. inflateContent adds
 * top_up_processing_activity under content_root and requires both the button and a
 * TopUpProcessingView to be present before it calls super.inflateContent and wires the button.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.app.Activity
import app.contracts.AnalyticsComponent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import app.binding.ButtonBarBinding2 as ButtonBarBinding
import di.AppComponent
import app.functional.setOnSafeClickListener
import inject.DaggerProviders
import inject.ProvisionChecks
import mvp.Presenter
import app.navigation.AndroidResourceProvider
import app.session.ActionBarHost
import toolbar.BaseActivity
import javax.inject.Inject

@StabilityInferred(parameters = 0)
public class TopUpProcessingActivity() : BaseActivity(), ActionBarHost, TopUpPresenter.TopUpView {
    public lateinit var binding: ButtonBarBinding

    @Inject
    public lateinit var presenter: TopUpPresenter

    public override fun providePresenter(): Presenter = presenter

    public override fun injectDependencies() {
        val appComponent: AppComponent = (getApplication() as App).appComponent
        val stateHolder: TopUpStateHolder = TopUpStateHolder()
        // The holder wraps this activity, and TopUpStateProvider hands it back as the view passed
        // to the presenter.
        stateHolder.state = (this)
        val topUpView: TopUpPresenter.TopUpView =
            DaggerProviders.provide(TopUpStateProvider(stateHolder)).get() as TopUpPresenter.TopUpView
        val analytics: AnalyticsComponent? =
            appComponent.analytics()
        ProvisionChecks.checkProvided(analytics)
        val provider: AndroidResourceProvider =
            appComponent.androidResourceProvider()
        // analytics!! throws NullPointerException if the app component returned null.
        presenter = TopUpPresenter(topUpView, analytics!!, provider)
    }

    public override fun inflateContent() {
        // The !! throws if the window has no content_root view.
        val initialMargin: ViewGroup = findViewById(R.id.content_root)!!
        val parent: View = getLayoutInflater().inflate(
            R.layout.top_up_processing_activity,
            initialMargin,
            false,
        )
        initialMargin.addView(parent)
        // id tracks the view being checked, so the exception below names the first missing one:
        // button, then topUpProcessingView.
        var id: Int = R.id.button
        val button: Button? = ViewBindings.findChildViewById(parent, R.id.button)
        if (button != null) {
            id = R.id.topUpProcessingView
            if (ViewBindings.findChildViewById<TopUpProcessingView>(parent, R.id.topUpProcessingView) != null) {
                binding = ButtonBarBinding(parent as LinearLayout, button)
                // super.inflateContent runs only after binding is assigned, so a missing view
                // throws before it.
                super.inflateContent()
                binding.button.setOnSafeClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(
            parent.getResources().getResourceName(id),
        ))
    }

    public override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.activity_alert)
        val actionBar: ActionBar? = getSupportActionBar()
        // The Up arrow is hidden, so the only ways out are the button and the back key, and both
        // report RESULT_OK.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false)
    }

    public override fun onBackPressed() {
        // Back does not run the default behaviour; it reports success, exactly like the button.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
