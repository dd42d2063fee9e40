/*
 * Shows the card-scanning screen and acts as the CardScanView that CardScanPresenter drives. The
 * presenter calls the show, hide and set methods, which animate views in the binding and schedule
 * follow-up work on a Handler. The binding exists only between onCreateView and onDestroyView, and
 * pending callbacks on the fragment's own handler are dropped in onPause. After animateScanThen, a
 * scanned card leads either to activation (request code 2) or to the results screen (request code
 * 1), and onActivityResult feeds both outcomes back into the presenter's state and handler. The
 * presenter must be set before onCreate.
 */
package app.lorvario.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.binding.FragmentCardScanBinding
import app.format.DelayedUpdater
import app.location3.LocationTracker
import app.lorvario.scan.CardScanPresenter.CardScanView
import mvp.Presenter
import app.session.ActionBarHost
import app.analytics3.AccessibilityAnnouncer
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.TripKey
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity
import javax.inject.Inject
import toolbar.BaseActivity
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class ScanFragment :
    BaseFragment(),
    ActionBarHost,
    CardScanView {

    /**
     * onCreate reads this, so it must be assigned before then; reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException. initPresenter assigns a hand-built
     * instance over whatever was injected.
     */
    @Inject
    lateinit var presenter: CardScanPresenter

    /**
     * Non-null only from onCreateView until onDestroyView. Every binding!! here, and the one in
     * TaskRunnable, throws NullPointerException outside that window.
     */
    @JvmField
    var binding: FragmentCardScanBinding? = null
    /**
     * Base animation length, read from resources in onCreate. Several fades use twice this value:
     * a value of 300 gives 600 ms overlay fades.
     */
    var animationDuration: Int = 0
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * onPause clears every callback pending on it.
     */
    private val handler = Handler()
    /**
     * Optional flow name from the arguments. When it is null, the presenter's flowTag falls back
     * to TAG_FLOW_DEFAULT.
     */
    var screenFlow: String?
         = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        animationDuration = resources.getInteger(R.integer.scan_animation_duration)

        // Stays true both when there are no arguments and when the key is missing from them.
        var extraAutoNavigate = true
        if (arguments != null) {
            extraAutoNavigate =
                requireArguments().getBoolean("EXTRA_AUTOMATIC_NAVIGATION", true)
            screenFlow = requireArguments().getString("EXTRA_SCREEN_FLOW", null)
        }

        // Resets the presenter's state each time the fragment is created; onActivityResult later
        // moves it to 3 or 4.
        presenter.state = 0

        presenter.scanEnabled = extraAutoNavigate
        presenter.flowTag = screenFlow ?: "TAG_FLOW_DEFAULT"
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_scan, viewGroup, false)
        // Id of the view whose lookup failed, reported in the exception below
        var missingViewId = R.id.scan_cancel_button
        // Each lookup first records its id in missingViewId and goes one level deeper only if the
        // view is found. The first missing view falls through to the throw with its own id. For
        // example, a layout without idle_icon reports idle_icon's resource name.
        val cancelButton: Button? = ViewBindings.findChildViewById(rootView, R.id.scan_cancel_button)
        if (cancelButton != null) {
            missingViewId = R.id.card_preview_button
            val cardPreviewButton: ImageView? = ViewBindings.findChildViewById(rootView, R.id.card_preview_button)
            if (cardPreviewButton != null) {
                missingViewId = R.id.icon_preview
                val iconPreview: ImageView? = ViewBindings.findChildViewById(rootView, R.id.icon_preview)
                if (iconPreview != null) {
                    missingViewId = R.id.idle_icon
                    val idleIcon: ImageView? = ViewBindings.findChildViewById(rootView, R.id.idle_icon)
                    if (idleIcon != null) {
                        missingViewId = R.id.processing_container
                        val processingContainer: RelativeLayout? = ViewBindings.findChildViewById(rootView, R.id.processing_container)
                        if (processingContainer != null) {
                            missingViewId = R.id.idle_container
                            val idleContainer: RelativeLayout? = ViewBindings.findChildViewById(rootView, R.id.idle_container)
                            if (idleContainer != null) {
                                missingViewId = R.id.scan_card_surface
                                val cardInfoContainer: LinearLayout? =
                                    ViewBindings.findChildViewById(rootView, R.id.scan_card_surface)
                                if (cardInfoContainer != null) {
                                    missingViewId = R.id.scan_card_surface_2
                                    val cardSurface: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.scan_card_surface_2)
                                    if (cardSurface != null) {
                                        missingViewId = R.id.scan_view_1
                                        val statusContainer: FrameLayout? =
                                            ViewBindings.findChildViewById(rootView, R.id.scan_view_1)
                                        if (statusContainer != null) {
                                            // The layout root must be a RelativeLayout; any other
                                            // root type throws ClassCastException here.
                                            val relativeLayout = rootView as RelativeLayout
                                            missingViewId = R.id.scan_view_2
                                            val statusTitle: TextView? =
                                                ViewBindings.findChildViewById(rootView, R.id.scan_view_2)
                                            if (statusTitle != null) {
                                                missingViewId = R.id.scan_view_3
                                                val statusDetail: TextView? =
                                                    ViewBindings.findChildViewById(rootView, R.id.scan_view_3)
                                                if (statusDetail != null) {
                                                    missingViewId = R.id.scan_view_4
                                                    val cardLabel: TextView? =
                                                        ViewBindings.findChildViewById(rootView, R.id.scan_view_4)
                                                    if (cardLabel != null) {
                                                        missingViewId = R.id.scan_view_5
                                                        val title: TextView? =
                                                            ViewBindings.findChildViewById(rootView, R.id.scan_view_5)
                                                        if (title != null) {
                                                            missingViewId = R.id.scan_view_6
                                                            val subtitle: View? =
                                                                ViewBindings.findChildViewById(rootView, R.id.scan_view_6)
                                                            if (subtitle != null) {
                                                                // Reached only when every lookup above succeeded.
                                                                // The constructor takes the root and then the views
                                                                // by position. Swapping two arguments of the same
                                                                // type, such as the ImageViews, still compiles but
                                                                // binds the wrong views.
                                                                binding =
                                                                    FragmentCardScanBinding(
                                                                        relativeLayout,
                                                                        cancelButton,
                                                                        iconPreview,
                                                                        idleIcon,
                                                                        processingContainer,
                                                                        idleContainer,
                                                                        cardInfoContainer,
                                                                        cardSurface,
                                                                        statusTitle,
                                                                        statusDetail,
                                                                        cardLabel,
                                                                        title,
                                                                        subtitle,
                                                                    )
                                                                return relativeLayout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its package:type/name form for the message.
        val missingId = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be released. Any later binding!! then
        // throws instead of touching detached views.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on this handler, so delayed
        // fades and announcements that are still queued when the fragment pauses never run.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).setScreenActive(true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the binding created in onCreateView; the listener receives this fragment.
        binding!!.actionButton.setOnClickListener(
            ScanFlowClickListener(this),
        )
    }

    override fun getPresenter(): Presenter = presenter

    /**
     * Alpha is restored as well as visibility because showMessage and setScanEnabled can leave the
     * progress container at alpha 0.
     */
    override fun showSpinner() {
        binding!!.progressContainer.alpha = 1.0f
        binding!!.progressContainer.visibility = View.VISIBLE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only the two request codes this screen starts are handled here. Code 1 is the results
        // screen (ScanResultsRunnable, openScanResults) and code 2 is activation
        // (ActivateRunnable). Every other code goes to super.
        if (requestCode == 1 || requestCode == 2) {
            val presenter = presenter

            if (requestCode != 1) {
                // Only with RESULT_OK is the activated card read and shown as scan results.
                if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                    presenter.state = 3
                    // Throws NullPointerException if the result intent or its extras are missing,
                    // and ClassCastException if the extra is not a TripKey.
                    val tripKey = data!!.getExtras()!!.get("EXTRA_RESULT_CARD_DATA") as TripKey
                    val parcelableCard = ParcelableLorvaRioScan(tripKey)
                    presenter.view.openScanResults(parcelableCard)
                }
            } else {
                // Result codes 2, 3 and 4 each set state 4 and post a follow-up after 500 ms. Any
                // other code, including RESULT_OK (-1) and RESULT_CANCELED (0), is ignored. These
                // posts use the presenter's handler, not the fragment's own, so onPause does not
                // cancel them.
                presenter.handler
                    .also { handler ->
                        if (resultCode != 2) {
                            // Code 3 hands the error to ConstraintUpdateRunnable in mode 0 and
                            // code 4 hands it to NotifyScanErrorRunnable. Both expect an Exception
                            // under CARD_READ_ERROR.
                            if (resultCode != 3) {
                                if (resultCode == 4) {
                                    presenter.state = 4
                                    val error =
                                        data!!.getExtras()!!.get("CARD_READ_ERROR") as Exception
                                    val message = 500L
                                    handler.postDelayed(
                                        NotifyScanErrorRunnable(presenter, error),
                                        message,
                                    )
                                }
                            } else {
                                presenter.state = 4
                                val error =
                                    data!!.getExtras()!!.get("CARD_READ_ERROR") as Exception
                                val message = 500L
                                handler.postDelayed(ConstraintUpdateRunnable(0, presenter, error), message)
                            }
                        } else {
                            // Code 2 carries a TripKey under EXTRA_RESULT_CARD_DATA, the same
                            // extra the activation result uses.
                            presenter.state = 4
                            val tripKey =
                                data!!.getExtras()!!.get("EXTRA_RESULT_CARD_DATA") as TripKey
                            val card = tripKey
                            val message = 500L
                            handler.postDelayed(
                                NotifyCardScannedRunnable(presenter, card),
                                message,
                            )
                        }
                    }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showMessage(
        title: CharSequence,
        detail: String,
    ) {
        // The overlay fades in over twice the base duration, while the text change lands one base
        // duration in. With 300 ms, the overlay finishes at 600 ms and the new text is shown from
        // 300 ms.
        binding!!.overlay.visibility = View.VISIBLE
        binding!!.overlay.animate().alpha(1.0f).setDuration((animationDuration * 2).toLong())
        handler.post(ScanFragmentPostRunnable(this))
        handler.postDelayed(
            ScanFragmentDelayedRunnable(this, 1),
            animationDuration.toLong(),
        )
        // When a message is already showing, only the title cross-fades. It fades out,
        // SetCardTextRunnable receives the new title and detail after one duration, and
        // FadeInViewsRunnable fades the title back in. Otherwise the texts are set at once, the
        // progress container fades out and the whole message container fades in.
        if (binding!!.messageContainer.visibility == View.VISIBLE) {
            binding!!.messageTitleText.animate().alpha(0.0f).setDuration(
                animationDuration.toLong(),
            )
            handler.postDelayed(
                SetCardTextRunnable(this, title, detail),
                animationDuration.toLong(),
            )
            val integer =
                animationDuration.toLong()
            handler.postDelayed(FadeInViewsRunnable(arrayOf(binding!!.messageTitleText), integer), integer)
        } else {
            binding!!.messageTitleText.text = title
            binding!!.messageDetailText.text = detail
            binding!!.progressContainer.animate().alpha(0.0f).setDuration(animationDuration.toLong())
            handler.postDelayed(
                DelayedActionRunnable(this, 0),
                animationDuration.toLong(),
            )
            // Made visible at alpha 0 first so the delayed fade-in starts from transparent instead
            // of appearing at full opacity.
            binding!!.messageContainer.alpha = 0.0f
            binding!!.messageContainer.visibility = View.VISIBLE
            val integer =
                animationDuration.toLong()
            handler.postDelayed(FadeInViewsRunnable(arrayOf(binding!!.messageContainer), integer), integer)
        }
        // TaskRunnable mode 0 takes detail as its first argument and title as its second, so the
        // accessibility announcement reads the detail before the title.
        handler.postDelayed(
            TaskRunnable(this, detail, 0, title),
            animationDuration.toLong(),
        )
    }

    /**
     * Started from the host activity with request code 1. ScanResultsRunnable starts the same
     * screen from the fragment with the same code.
     */
    override fun openScanResults(scan: ParcelableLorvaRioScan) {
        val host: ComponentActivity = activity as AppCompatActivity
        val intent = Intent(host, ScanResultsActivity::class.java)
        intent.putExtra("EXTRA_CARD_DATA", scan)
        host.startActivityForResult(intent, 1)
    }

    override fun clearError() {
        binding!!.cardContainer.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the card container's layout space, unlike GONE, so nearby views do not
     * shift; clearError makes it visible again.
     */
    override fun showIdleState() {
        binding!!.cardContainer.setVisibility(View.INVISIBLE)
    }

    /**
     * Builds the presenter by hand from the application's component and replaces any injected
     * instance. Each Preconditions.checkNotNull throws NullPointerException when the component
     * returns null. The view given to the presenter is the CardScanView that CardScanViewFactory
     * builds around a ButtonComposable of this fragment.
     */
    override fun initPresenter() {
        val application = (activity as AppCompatActivity).application as App
        val appComponent = application.appComponent
        val activity = activity as BaseActivity
        ArrayList<Any>()
        val locationProvider = LocationTracker(activity)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        val composable = ButtonComposable(this)
        // DoubleCheck.provider caches the factory's result so that repeated get() calls return one
        // instance; here get() is called once.
        val view =
            (DoubleCheck.provider(CardScanViewFactory(composable)) as DoubleCheck<*>)
                .get() as CardScanView
        val context = appComponent.getAppContext()
        Preconditions.checkNotNull(context)
        val localizer = appComponent.getResourceProvider()
        val tracker = appComponent.getAnalyticsComponent()
        Preconditions.checkNotNull(tracker)
        val scanController = appComponent.getNfcController()
        Preconditions.checkNotNull(scanController)
        val rateLimiter = DelayedUpdater()
        // Comes from getResourceProvider(), the same accessor that supplies the presenter's
        // localizer.
        rateLimiter.countDownCalculator = appComponent.getResourceProvider()
        val hapticController = appComponent.getCardEventRegistry()
        Preconditions.checkNotNull(hapticController)
        val cardRepository = appComponent.getLorvaRioRepository()
        Preconditions.checkNotNull(cardRepository)
        val announcer = AccessibilityAnnouncer(activity)
        presenter =
            CardScanPresenter(
                view,
                context,
                localizer,
                tracker,
                scanController,
                rateLimiter,
                hapticController,
                cardRepository,
                announcer,
            )
    }

    override fun showCardAccepted(card: ParcelableLorvaRioScan) {
        // ActivateRunnable mode 0 opens activation with request code 2 once the animation ends,
        // and its result returns through onActivityResult.
        animateScanThen(ActivateRunnable(0, this, card))
    }

    /**
     * Plays the pulse animation and then runs next. The pulse scales to 1.8 and fades out over
     * twice the base duration, and CardFadeRunnable fires after one base duration. next runs at
     * 1.5 times the resolve duration, truncated to whole milliseconds: a resolve duration of 333
     * gives 499 ms. Pulse alpha is reset to 1 first so a repeated call starts from a visible
     * pulse.
     */
    fun animateScanThen(next: Runnable) {
        binding!!.pulseImage.alpha = 1.0f
        val resolveCircularSize = resources.getInteger(R.integer.scan_resolve_circular_duration)
        val post = ScanFragmentPostRunnable(this)
        val delayed = ScanFragmentDelayedRunnable(this, 1)
        val listener = CardFadeRunnable(this, resolveCircularSize)
        binding!!.pulseImage.animate().scaleX(1.8f).scaleY(1.8f).alpha(0.0f)
            .setDuration((animationDuration * 2).toLong())
        handler.post(post)
        handler.postDelayed(delayed, animationDuration.toLong())
        handler.postDelayed(listener, animationDuration.toLong())
        handler.postDelayed(
            next,
            (resolveCircularSize * 1.5).toLong(),
        )
    }

    override fun showCardRejected(card: ParcelableLorvaRioScan) {
        // Same animation as showCardAccepted, but it ends on the results screen instead of
        // activation.
        animateScanThen(ScanResultsRunnable(0, this, card))
    }

    override fun setTitle(title: String) {
        binding!!.titleText.text = title
    }

    override fun setSubtitle(subtitle: String) {
        binding!!.subtitleText.text = subtitle
    }

    /**
     * Fades out the message container and the overlay. After one base duration, it fades in the
     * progress container when enabled is true, or the prompt container when it is false. The
     * chosen container is made visible at alpha 0 so the fade starts from transparent.
     */
    override fun setScanEnabled(enabled: Boolean) {
        binding!!.messageContainer.animate().alpha(0.0f).setDuration(animationDuration.toLong())
        handler.postDelayed(
            DelayedCardRunnable(this, 0),
            animationDuration.toLong(),
        )
        binding!!.overlay.animate().alpha(0.0f).setDuration((animationDuration * 2).toLong())
        handler.postDelayed(
            DelayedHandlerRunnable(this, 0),
            (animationDuration * 2).toLong(),
        )
        val target = if (enabled) binding!!.progressContainer else binding!!.promptContainer
        target.alpha = 0.0f
        target.visibility = View.VISIBLE
        val integer =
            animationDuration.toLong()
        handler.postDelayed(
            FadeInViewsRunnable(arrayOf(target), integer),
            integer,
        )
    }

    override fun hideProgress() {
        binding!!.progressContainer.setVisibility(View.GONE)
    }

    /**
     * Snaps every animated property back to its baseline without animation. This undoes what
     * animateScanThen and the message and overlay fades changed. The three containers end up GONE
     * but at alpha 1.
     */
    override fun hideIndicator() {
        binding!!.cardImage.setTranslationY(0.0f)
        binding!!.cardImage.rotation = 0.0f
        binding!!.cardImage.scaleX = 1.0f
        binding!!.cardImage.scaleY = 1.0f
        binding!!.cardContainer.visibility = View.VISIBLE
        binding!!.cardContainer.alpha = 1.0f
        binding!!.cardContainer.setTranslationY(0.0f)
        binding!!.pulseImage.alpha = 1.0f
        binding!!.pulseImage.scaleX = 1.0f
        binding!!.pulseImage.scaleY = 1.0f
        binding!!.overlay.alpha = 0.0f
        binding!!.overlay.visibility = View.GONE
        binding!!.progressContainer.alpha = 1.0f
        binding!!.messageContainer.alpha = 1.0f
        binding!!.promptContainer.alpha = 1.0f
        binding!!.progressContainer.visibility = View.GONE
        binding!!.messageContainer.visibility = View.GONE
        binding!!.promptContainer.visibility = View.GONE
    }

    override fun showScanPrompt() {
        binding!!.promptContainer.alpha = 1.0f
        binding!!.promptContainer.visibility = View.VISIBLE
    }

    /**
     * Hides the prompt container that showScanPrompt makes visible.
     */
    override fun hideSpinner() {
        binding!!.promptContainer.visibility = View.GONE
    }

    /**
     * Opens the system NFC settings screen through the android.settings.NFC_SETTINGS action.
     * startActivity throws ActivityNotFoundException on a device with no activity for that action.
     */
    override fun playFeedback() {
        (activity as AppCompatActivity).startActivity(
            Intent("android.settings.NFC_SETTINGS"),
        )
    }
}
