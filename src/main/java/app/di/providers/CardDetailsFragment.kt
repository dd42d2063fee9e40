/*
 * Runs a card details screen that has three buttons and a message text, and implements the view
 * callbacks that its presenter drives. injectDependencies builds the presenter from the
 * application component. onCreateView inflates the layout and checks every required view before it
 * stores the binding. onViewCreated makes each button tap first record an analytics event and then
 * call the presenter's view surface, which leads to openCardDetails, openSignIn or navigateNext.
 * The binding is usable only between onCreateView and onDestroyView, and Continue reaches
 * whichever listener onAttach found.
 */
package app.di.providers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import toolbar.BaseToolbarActivity.startForResultSameLayer
import app.binding.ButtonBarBinding
import app.base.BaseFragment
import app.functional.setOnSafeClickListener
import app.location3.LocationTracker
import mvp.Presenter
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity
import javax.inject.Inject
import javax.inject.Provider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

internal class CardDetailsFragment : BaseFragment(), ActionBarHost, CardDetailsPresenter.CardDetailsView {

    /**
     * Set by hand in injectDependencies. Reading it before that throws
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    @Inject
    lateinit var cardDetailsPresenter: CardDetailsPresenter
    /**
     * Non-null only from a successful onCreateView until onDestroyView. Each binding!! outside
     * that window throws NullPointerException.
     */
    private var binding: ButtonBarBinding? = null
    /**
     * Stays null when neither the parent fragment nor the activity implements CardDetailsListener,
     * and then navigateNext does nothing.
     */
    private var listener: CardDetailsListener? = null

    interface CardDetailsListener {

        fun onCardDetailsComplete()
    }

    override fun openCardDetails(cardNumber: String?) {
        // cardNumber may be null. The cast throws if the fragment is detached or its host is not
        // an AppCompatActivity.
        RegistrationCardDetailsActivity.Launcher.start(activity as AppCompatActivity, cardNumber)
    }

    override fun getPresenter(): Presenter {
        return cardDetailsPresenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins when both it and the activity implement
        // the listener.
        if (parentFragment is CardDetailsListener) {
            listener = parentFragment as CardDetailsListener
        } else if (activity is CardDetailsListener) {
            listener = activity as CardDetailsListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_card_details, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.card_details_first_button
        // Each lookup runs only if the previous one succeeded, and missingId is advanced just
        // before it. For example, if both the first and second buttons are found but the third is
        // not, the exception names card_details_third_button.
        val firstButton = ViewBindings.findChildViewById<Button>(root, R.id.card_details_first_button)

        if (firstButton != null) {
            missingId = R.id.card_details_second_button
            val secondButton = ViewBindings.findChildViewById<Button>(root, R.id.card_details_second_button)

            if (secondButton != null) {
                missingId = R.id.card_details_third_button
                val thirdButton = ViewBindings.findChildViewById<Button>(root, R.id.card_details_third_button)
                if (thirdButton != null) {
                    missingId = R.id.card_details_linear_layout_1
                    // This view and the next two are only checked for presence and are not kept in
                    // the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.card_details_linear_layout_1) != null) {
                        missingId = R.id.card_details_message_text
                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.card_details_message_text) != null) {
                            missingId = R.id.card_details_message_text_2
                            if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.card_details_message_text_2) != null) {
                                missingId = R.id.card_details_message_text_3
                                val messageText = ViewBindings.findChildViewById<TextView>(root, R.id.card_details_message_text_3)
                                if (messageText != null) {
                                    // Throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    val layout = root as ConstraintLayout
                                    binding = ButtonBarBinding(layout,
                                        firstButton, secondButton, thirdButton, messageText)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.firstButton.setOnSafeClickListener {
            cardDetailsPresenter.analytics.trackRegisterTapped()
            // Passes the presenter's cardNumber, which is null unless the presenter's onCreate
            // received it.
            cardDetailsPresenter.viewSurface.openCardDetails(cardDetailsPresenter.cardNumber)
        }
        binding!!.secondButton.setOnSafeClickListener {
            cardDetailsPresenter.analytics.trackSignInTapped()
            cardDetailsPresenter.viewSurface.openSignIn()
        }
        binding!!.thirdButton.setOnSafeClickListener {
            cardDetailsPresenter.analytics.trackContinueTapped()
            cardDetailsPresenter.viewSurface.navigateNext()
        }
    }

    override fun injectDependencies() {
        val application = (activity as AppCompatActivity).application as App
        val appComponent = application.appComponent()
        // the activity-level location client is built along with the graph but not used here
        LocationTracker(baseActivity)
        // DoubleCheck caches the first get(), but get() is called only once here. The cast fails
        // if the provider yields something other than a CardDetailsView.
        val viewSurface = (DoubleCheck.provider(ComponentProvider(ViewSurfaceAdapter(this))) as Provider<*>).get() as CardDetailsPresenter.CardDetailsView
        val analytics = appComponent.analyticsComponent()
        // Throws NullPointerException if the component is null.
        Preconditions.checkNotNull(analytics)
        // Each call replaces the presenter with a new one.
        cardDetailsPresenter = CardDetailsPresenter(viewSurface, analytics, appComponent.resourcesSurface())
    }

    override fun showCardNumber(serialNumber: String, contentDescription: String) {
        val messageText = binding!!.messageText

        // The visible text is the formatted number, and screen readers get the separate
        // contentDescription string.
        messageText.text = serialNumber
        messageText.contentDescription = contentDescription
    }

    override fun navigateNext() {
        if (listener != null) {
            listener!!.onCardDetailsComplete()
        }
    }

    override fun openSignIn() {
        startForResultSameLayer(activity as AppCompatActivity, Intent(activity as AppCompatActivity, SignInActivity::class.java))
    }
}
