/*
 * Hosts the add-card panel: it inflates one of two layouts chosen by the "EXTRA_MODE" argument,
 * keeps the binding for that layout and implements AddCardView so that AddCardPresenter can drive
 * it. The presenter is built in injectDependencies with this fragment as its view, and onCreate
 * then copies the "EXTRA_SELECTED" flag into it. A click on the bound divider view reads the
 * presenter's activatedByUser flag and forwards either to onCancel or to onPrimaryAction of
 * addCardListener. setLoading rewrites that flag. Both bindings are cleared in onDestroyView, so
 * every view method is a no-op without a live view.
 */
package app.carddetail

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.binding.ScalableCardBinding
import app.binding.ScalableDualBinding
import app.ixvalix.CardActionListener
import app.functional.setOnSafeClickListener
import mvp.Presenter
import app.session.ActionBarHost
import app.tasks.DeferredAction
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout
import javax.inject.Inject
import dagger.internal.Preconditions

class AddCardFragment : BaseFragment(), LoadingView, ActionBarHost, AddCardPresenter.AddCardView {
  private var mainBinding: ScalableCardBinding? = null

  private var secondaryBinding: ScalableDualBinding? = null

  override fun providePresenter(): Presenter = this.mPresenter

  /**
   * Must be assigned before the first divider click, otherwise the lateinit access throws.
   */
  lateinit var addCardListener: CardActionListener

  @Inject
  lateinit var mPresenter: AddCardPresenter

  /**
   * mPresenter must already be assigned here, or reading it throws
   * UninitializedPropertyAccessException.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      this.mPresenter.activatedByUser = requireArguments().getBoolean("EXTRA_SELECTED")
      this.mPresenter.displayAddLorvaRioOptionsUseCase = DeferredAction(this.mPresenter, this.mPresenter.opalAccountRepository)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Missing arguments or a missing key both give mode 0.
    val mode = arguments?.getInt("EXTRA_MODE", 0) ?: 0
    when (mode) {
      0, 1 -> {
        mainBinding = ScalableCardBinding.bind(inflater.inflate(R.layout.add_card_fragment, container, false))
      }
      2 -> {
        val view = inflater.inflate(R.layout.add_card_images_fragment, container, false)
        // Both icons and the divider must be present in the layout
        var missingId = R.id.scalable_card_overlay
        var fragmentWithImagesBinding: ScalableDualBinding? = null
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.scalable_card_overlay) != null) {
          missingId = R.id.second_icon
          if (ViewBindings.findChildViewById<ImageView>(view, R.id.second_icon) != null) {
            // The root itself is the scalable layout and is passed twice, together with the
            // separator.
            val layout = view as ScalableRelativeLayout
            val dividerView = ViewBindings.findChildViewById<View>(view, R.id.top_separator)
            if (dividerView != null) {
              fragmentWithImagesBinding = ScalableDualBinding(layout, layout, dividerView)
            } else {
              missingId = R.id.top_separator
            }
          }
        }
        this.secondaryBinding = fragmentWithImagesBinding
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      else -> {
        throw IllegalArgumentException("Unknown mode: $mode")
      }
    }
    // At most one binding is set after the branch above, so the order only picks whichever exists.
    val bindings = this.secondaryBinding?.rootLayout ?: this.mainBinding?.rootLayout
    return bindings ?: throw IllegalStateException("Bindings were null")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both listeners run the same branch; only the listener of the inflated layout is attached.
    // When activated, analytics is tracked and the listener's onCancel runs; otherwise
    // onPrimaryAction runs.
    this.mainBinding?.dividerView?.setOnSafeClickListener {
      val presenter = this.mPresenter
      val presenterView = presenter.viewSurface
      if (presenter.activatedByUser) {
        presenter.analyticsComponent.trackAddCardSelected()
        presenterView.enableCardListener()
      } else {
        presenterView.disableCardListener()
      }
    }
    this.secondaryBinding?.dividerView?.setOnSafeClickListener {
      val presenter = this.mPresenter
      val presenterView = presenter.viewSurface
      if (presenter.activatedByUser) {
        presenter.analyticsComponent.trackAddCardSelected()
        presenterView.enableCardListener()
      } else {
        presenterView.disableCardListener()
      }
    }
  }

  override fun setSelectedState(activated: Boolean) {
    // An activated state passes 1.0 and any other state passes -1.0 to every bound scalable
    // container.
    this.scaleLayouts(if (activated) 1.0f else -1.0f)
  }

  override fun announceAccessibilityChange() {
    val view = this.getActiveView()
    // Sends a focus event, so accessibility services move to the divider.
    view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
  }

  override fun setAccessibilityImportant(important: Boolean) {
    this.getActiveView()?.importantForAccessibility = if (important) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  override fun disableCardListener() {
    this.addCardListener.onPrimaryAction()
  }

  override fun enableCardListener() {
    this.addCardListener.onCancel()
  }

  override fun applyAccessibilityLabel() {
    this.getActiveView()?.run {
      // The same string is both the content description and the delegate's text.
      val string = this@AddCardFragment.getString(R.string.content_description_card_add_opal)
      this.contentDescription = string
      ViewCompat.setAccessibilityDelegate(this, ContentDescriptionDelegate(string))
    }
  }

  /**
   * Only the main layout is moved; in mode 2 this does nothing. With firstIcon 120 px wide,
   * secondIcon 40 px wide and an offset of 8 px, translationX is (60 - 20 - 8) * alpha = 32 *
   * alpha. With a content height of 200 and a secondIcon height of 40, translationY is 80 * alpha,
   * and alpha 0 puts the icon back in place.
   */
  fun layoutOverlay(alpha: Float) {
    this.mainBinding?.run {
      val size = Point()
      // If the fragment has no activity, size stays (0, 0) for the measurements below.
      this@AddCardFragment.activity?.windowManager?.defaultDisplay?.getSize(size)
      val opalIconX = firstIcon.run{ measure(size.x, size.y); measuredWidth }
      val opalIconY = secondIcon.run{ measure(size.x, size.y); measuredWidth }
      val card = contentLayout.run{ measure(size.x, size.y); measuredHeight }
      secondIcon.translationX = ((opalIconX / 2) - (opalIconY / 2) - resources.getDimensionPixelSize(R.dimen.add_card_icon_offset_x)) * alpha
      secondIcon.translationY = ((card / 2) - (secondIcon.measuredHeight / 2)) * alpha
    }
  }

  fun setViewAlpha(alpha: Float) {
    this.mainBinding?.run {
      titleView.alpha = alpha
      cardLayout.alpha = alpha
    }
  }

  override fun setHeadingText() {
    this.mainBinding?.titleView?.setText(getString(R.string.card_detail_title_add_card))
  }

  /**
   * Called by the presenter when the panel is not activated: it applies the full overlay offset
   * and hides the title and the card.
   */
  override fun resetLayout() {
    this.layoutOverlay(1.0f)
    this.setViewAlpha(0.0f)
  }

  fun scaleLayouts(scale: Float) {
    this.mainBinding?.scalableContainer?.applyScaleFactor(scale)
    this.secondaryBinding?.secondaryLayout?.applyScaleFactor(scale)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    this.mainBinding = null
    this.secondaryBinding = null
  }

  override fun injectDependencies() {
    // Throws ClassCastException unless the host is an AppCompatActivity whose application is App.
    val rc = ((this.activity as AppCompatActivity).application as App).getAppComponent()
    val analyticsComponent = rc.analyticsComponent()
    // Throws NullPointerException if the component provides no analytics component.
    Preconditions.checkNotNull(analyticsComponent)
    this.mPresenter = AddCardPresenter(this, rc.resourceProvider(), rc.authRepository(),
      analyticsComponent, rc.opalAccountService())
  }

  override fun setLoading(loading: Boolean) {
    // Has an effect only while the fragment is shown. The flag written here also decides the
    // branch taken by later divider clicks.
    if (this.isAdded && this.isVisible && !this.isDetached) {
      this.mPresenter.activatedByUser = loading
      val view = this.mPresenter.viewSurface
      view.setAccessibilityImportant(loading)
      if (loading) {
        view.announceAccessibilityChange()
      }
    }
  }

  fun getActiveView(): View? {
    // The main binding's divider is preferred; null when no view exists.
    return this.mainBinding?.dividerView ?: this.secondaryBinding?.dividerView
  }
}
