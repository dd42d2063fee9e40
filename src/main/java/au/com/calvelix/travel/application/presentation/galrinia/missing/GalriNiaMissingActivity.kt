/*
 * Shows a screen with two buttons: one closes the screen through the navigation held in
 * NavigationDependencies, and the other opens a learn-more URL read from string resources.
 * injectDependencies builds that NavigationDependencies object by hand from an AppNavigator and a
 * resource provider, and getPresenter hands the same object to BaseActivity. onCreate inflates the
 * layout and checks that six child views exist. It then wraps the root and both buttons in
 * TwoButtonBinding, sets the content view and calls super.onCreate before wiring the clicks. A
 * missing child view ends onCreate with a NullPointerException that names that view's resource.
 */
package au.com.calvelix.travel.application.presentation.galrinia.missing

import app.binding.TwoButtonBinding
import app.di7.AppComponentProviderFactory
import app.functional.setOnSafeClickListener
import app.functional.openUrl
import app.navigation2.NavigationDependencies
import app.navigation.AppNavigator
import app.session.ActionBarHost
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseActivity

class GalriNiaMissingActivity : BaseActivity(), ActionBarHost {
    @Inject
    lateinit var galriNiaMissingPresenter: NavigationDependencies

    override fun getPresenter(): Presenter {
        return galriNiaMissingPresenter
    }

    /**
     * Assigned only on the success path of onCreate. If any view check fails, the exception is
     * thrown first and binding stays uninitialised.
     */
    lateinit var binding: TwoButtonBinding

    override fun injectDependencies() {
        val settingsModule = (this@GalriNiaMissingActivity.application as
                App).getTripTrackingComponent()
        val module = activityModule
        galriNiaMissingPresenter = NavigationDependencies(
            AppNavigator(activity = module.activity),
            AppComponentProviderFactory.createAppComponentProvider(
                settingsModule.appComponent.applicationModule
            ),
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val view = layoutInflater.inflate(R.layout.two_button, null, false)
        // Every required child view must be present; the first missing one is reported below
        var missingId = R.id.missingNotificationsMessage
        // Message, subtitle, image and title are only checked for presence, and the binding keeps
        // just the root and the two buttons.
        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
            missingId = R.id.missingNotificationsSubtitle
            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                missingId = R.id.missingNotificationsImage
                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = R.id.galriNiaMissingLink
                    val galriNiaMissingLink = ViewBindings.findChildViewById<Button>(view, missingId)
                    if (galriNiaMissingLink != null) {
                        missingId = R.id.galriNiaMissingOk
                        val galriNiaMissingOk = ViewBindings.findChildViewById<Button>(view, missingId)
                        if (galriNiaMissingOk != null) {
                            missingId = R.id.galriNiaMissingTitle
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                // The cast assumes the layout root is a NestedScrollView. Any
                                // other root type throws ClassCastException here.
                                val rootView = view as NestedScrollView
                                binding = TwoButtonBinding(
                                    rootView,
                                    galriNiaMissingLink,
                                    galriNiaMissingOk
                                )
                                // The content view is attached before super.onCreate, so
                                // BaseActivity's onCreate already sees this layout.
                                setContentView(rootView)
                                super.onCreate(savedInstanceState)
                                binding.bottomButton.setOnSafeClickListener {
                                    // Handlers read galriNiaMissingPresenter at click time, not
                                    // when they are registered.
                                    galriNiaMissingPresenter.navigation.close()
                                }
                                binding.topButton.setOnSafeClickListener {
                                    openUrl(
                                        galriNiaMissingPresenter.resources.getString(
                                            R.string.smart_notifications_learn_more_url
                                        )
                                    )
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the lookup that returned null. For example, if only
        // galriNiaMissingOk is absent, the checks stop after missingId becomes
        // R.id.galriNiaMissingOk, so the message names that entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
